/*
 * Holds the whole shared state of a three-reel fruit slot game as the Android Application object:
 * scaled bitmaps, buttons and text fields, the reel sprites, the spin animation flags, and the
 * balance, bet and win. The screen fields (sirina, visinaekrana, fromtop) and tf must be set
 * before loadimages runs, and loadimages must run before initSprites, because the sprites use
 * slike and the scaled visina. loadZvuk must run before sviraj or muteS, and act must be set
 * before a spin starts. startAnimation charges the bet and locks the buttons; once the reels stop,
 * stopAnimation reads the pay row, works out the win, and schedules countit on a Handler, which
 * moves the win into cache step by step and then unlocks the buttons.
 */
package com.taldeno.fruits;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import java.util.Random;

public class Singleton extends Application {

	/**
	 * Symbol bitmaps: initSprites gives each reel's slot o the image slike[o] and the type o+1, so
	 * index o always shows symbol type o+1.
	 */
	public Bitmap slike[]=new Bitmap[8]; //slike za slotove
	public Bitmap winbmp[]=new Bitmap[3]; //slike za winove
	public Bitmap wall[]=new Bitmap[24];
	/**
	 * ns is the number of symbols per reel and nr the number of reels, and all per-reel and sprite
	 * arrays are sized by them.
	 */
	public static final int ns = 8;
	public static final int nr = 3;
	public static final int framerate=16;
	private static Singleton instance;
	/**
	 * X positions of the three reel columns, scaled in loadimages from 44, 176 and 308 on a
	 * 480-wide board.
	 */
	public float pz1; //pozicije sirina kolona
	public float pz2;
	public float pz3;
	public Typeface tf;
	public Bitmap maska;
	public Bitmap info;
	public Bitmap pozadina; //pozadina trenutna
	public Bitmap pozback; // pozadina za back
	public Bitmap wins;
	public Bitmap gover;
	public boolean winsc=false;
	public boolean govers=false;//game over flag
	public SlotActivity act;
	int visinaekrana;

	/**
	 * Indexed as sp[reel][slot], so there are 3 reels of 8 sprites each.
	 */
	public Sprite [][]sp=new Sprite[nr][ns];
	Taster spin; //spin taster
	Taster mutet; //mute taster
	Taster bone; //taster bet one
	Taster bmax; //taster bet max
	Taster wboard;
	WallTaster fgame; //wallpapers taster
	Tekst bettext;//tekst za cenu spina
	Tekst wintext;//tekst za cenu dobitka
	Tekst cachetext;//tekst za kes

	public int brojniti = 0;
	//ANIMACIJA
	public boolean anim=false;// fleg za spiner anim
	public boolean stopanim=true;// fleg za spiner anim
	public boolean startanim=false;// fleg za spiner anim
	public float []speed= new float[nr];//brzina kretanja za sve reelove
	/**
	 * Set to a quarter of the scaled symbol height in initSprites.
	 */
	public float dstep=1f;// step za fino poravnavanje kod necentriranog zaustavljanja
	public int speedtick=0;
	public int []stoptick=new int[nr]; //za racunanje dokle usporava
	public boolean [] usporavanje=new boolean[nr]; //za detekciju usporavanja
	public boolean [] reel=new boolean[nr]; //za ispravljanje poravnavanja reela
	public int[]reelstep=new int[nr]; // svaki trenutni step da reel pri usporavanju
	/**
	 * Starts as the symbol height on a 480-wide board and is multiplied by scale in loadimages, so
	 * calling loadimages a second time would scale it twice.
	 */
	public float visina=128; //sirine i visine slotova
	public float maximum=0;
	Random rnd = new Random();
	/**
	 * Symbol type on the pay row for each reel, filled by stopAnimation.
	 */
	int[] score = new int[nr];// rezultati za sve reelove
	//SIZE
	public int sirina=0;
	/**
	 * Length of one full reel strip, ns times the scaled symbol height.
	 */
	public int duzinatrake=0; // duzina trake
	public float scale=0;
	int fromtop;
	int mspeed;
	public boolean[] played=new boolean[nr];
	//KESA I CENE
	public int bet=1;
	public int maxbet=10;
	public int win=0;
	/**
	 * The player's balance, which starts at 200 and is restored to 200 by restartgame and on game
	 * over.
	 */
	public int cache=200;
	Rect rectmaska;
	boolean done=false;
	/**
	 * offset is the vertical shift of the board, chosen in loadimages from the spare screen
	 * height.
	 */
	boolean triling = false;	int offset=0;
	/**
	 * Delay in milliseconds between two counting steps in countit.
	 */
	long pauza=0;
	boolean winloop=false;
	/**
	 * Number of counting steps still left; each step moves umanji from win to cache and plays the
	 * coinsound sound.
	 */
	int moneycounts=0;
	int coinsound=4;
	int umanji;
	/**
	 * Y of the top of the pay row, 2*visina+fromtop, which is where slot 0 starts in initSprites.
	 */
	float sbp;
	/**
	 * Slot index of the pay-row sprite on each reel, used by winanim to flash the winning symbols.
	 */
	int []poz=new int[nr];
	int winanimsek=0;
	/**
	 * Random values drawn for each spin, larger for each reel further right: 18–25, 24–31 and
	 * 32–39 in initSprites, and 21–28, 31–38 and 41–48 in startAnimation, since nextInt(8) returns
	 * 0 to 7.
	 */
	int max1,max2,max3;
	int sirmask;
	int vismask;
	/**
	 * While true, countit stops counting and ends the win loop.
	 */
	boolean prekiniodbrojavanj=false;
	/**
	 * Field loop counters used by stopAnimation.
	 */
	int i;
	int o;

	boolean infoon=true;
	int nol=0;
	int kadpokazatirateno=12;
	int kadpokazatiratedan=86400000*4;
	boolean rate=true;
	long prvopokretanje=0;
	boolean firstload=true;
	public boolean amazon=false;
	public boolean analyze=false;
	public boolean moregame=false;
	public String platform="Gplay";

	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;


	}

	/**
	 * Returns the object stored by onCreate; if onCreate has not run yet, it builds a plain new
	 * Singleton, which is not the object Android created for the process.
	 */
	public static Singleton getInstance() {
		if (instance == null) {
			instance = new Singleton();
		}
		return instance;
	}


	//UCITA SLIKE
	public void loadimages(Resources resources){
		// The layout is designed for a 480x640 board scaled to the screen width; for example,
		// sirina 720 gives a scale of 1.5 and a 720x960 board.
		printit("SIRINA",String.valueOf(sirina));
		scale=sirina/480f;


		sirmask=(int) (scale*480);
		vismask=(int) (scale*640);

		// Spare height below the board. For example, with a 960 board, a 1280 screen gives 320,
		// which is at least 160, so the offset is 160 and the board is centred; 1040 gives 80, so
		// the offset is 80; and 1000 gives an offset of 40. A screen shorter than the board gives
		// a negative offset.
		int vrazlika=visinaekrana-vismask;

		if(vrazlika>=160)
			offset=(visinaekrana-vismask)/2;
		else if(vrazlika>=80)
			offset=80;
		else offset=vrazlika;

		// With scale 1.5, visina becomes 192, duzinatrake 1536 and mspeed 64.
		visina*=scale;
		duzinatrake=(int) (ns*visina);

		pz1=44*scale;pz2=176*scale; pz3=308*scale;
		mspeed=(int) (visina/3);

		// Adds the offset to whatever fromtop already holds, so fromtop must be set before this
		// call, and a repeated call would shift it again.
		fromtop=fromtop+offset;

		sbp=2*visina+fromtop;

		printit("SIRINA", String.valueOf(sirina)+" : "+String.valueOf(sirmask)+" : "+String.valueOf(vismask)+" : "+String.valueOf(visina));
		maska=BitmapFactory.decodeResource(resources, R.drawable.maska);
		maska=Bitmap.createScaledBitmap(maska, sirmask, vismask, true);
		info=BitmapFactory.decodeResource(resources, R.drawable.info);
		info=Bitmap.createScaledBitmap(info, sirmask, vismask, true);
		pozadina=BitmapFactory.decodeResource(resources, R.drawable.bg);
		// Only the background is stretched to the full screen height; the other overlays keep the
		// board height.
		pozadina=Bitmap.createScaledBitmap(pozadina, sirmask, visinaekrana, true);
		pozback=BitmapFactory.decodeResource(resources, R.drawable.bgback);
		pozback=Bitmap.createScaledBitmap(pozback, sirmask, vismask, true);

		slike[0]=BitmapFactory.decodeResource(resources, R.drawable.a);
		// Symbols are scaled to visina wide and visina+2 tall, while the win bitmaps below are
		// square.
		slike[0]=Bitmap.createScaledBitmap(slike[0],(int) visina,(int) visina+2,true);
		slike[1]=BitmapFactory.decodeResource(resources, R.drawable.b);
		slike[1]=Bitmap.createScaledBitmap(slike[1],(int) visina,(int) visina+2,true);
		slike[2]=BitmapFactory.decodeResource(resources, R.drawable.c);
		slike[2]=Bitmap.createScaledBitmap(slike[2],(int) visina,(int) visina+2,true);
		slike[3]=BitmapFactory.decodeResource(resources, R.drawable.d);
		slike[3]=Bitmap.createScaledBitmap(slike[3],(int) visina,(int) visina+2,true);
		slike[4]=BitmapFactory.decodeResource(resources, R.drawable.e);
		slike[4]=Bitmap.createScaledBitmap(slike[4],(int) visina,(int) visina+2,true);
		slike[5]=BitmapFactory.decodeResource(resources, R.drawable.f);
		slike[5]=Bitmap.createScaledBitmap(slike[5],(int) visina,(int) visina+2,true);
		slike[6]=BitmapFactory.decodeResource(resources, R.drawable.g);
		slike[6]=Bitmap.createScaledBitmap(slike[6],(int) visina,(int) visina+2,true);
		slike[7]=BitmapFactory.decodeResource(resources, R.drawable.h);
		slike[7]=Bitmap.createScaledBitmap(slike[7],(int) visina,(int) visina+2,true);

		winbmp[0]=BitmapFactory.decodeResource(resources, R.drawable.winw);
		winbmp[0]=Bitmap.createScaledBitmap(winbmp[0],(int) visina,(int) visina,true);
		winbmp[1]=BitmapFactory.decodeResource(resources, R.drawable.wini);
		winbmp[1]=Bitmap.createScaledBitmap(winbmp[1],(int) visina,(int) visina,true);
		winbmp[2]=BitmapFactory.decodeResource(resources, R.drawable.winn);
		winbmp[2]=Bitmap.createScaledBitmap(winbmp[2],(int) visina,(int) visina,true);
		wins=BitmapFactory.decodeResource(resources, R.drawable.wins);
		wins=Bitmap.createScaledBitmap(wins,sirmask,vismask,true);
		gover=BitmapFactory.decodeResource(resources, R.drawable.gameover);
		gover=Bitmap.createScaledBitmap(gover,sirmask,vismask,true);

		// Each button's bitmaps are scaled to the width and height its Taster holds, so the Taster
		// must be built before its three images are loaded.
		spin= new Taster(245,550,610,440,scale);
		spin.bmp=BitmapFactory.decodeResource(resources, R.drawable.spin);
		spin.bmp=Bitmap.createScaledBitmap(spin.bmp,spin.width,spin.height,true);
		spin.bmpd=BitmapFactory.decodeResource(resources, R.drawable.spind);
		spin.bmpd=Bitmap.createScaledBitmap(spin.bmpd,spin.width,spin.height,true);
		spin.bmpp=BitmapFactory.decodeResource(resources, R.drawable.spinp);
		spin.bmpp=Bitmap.createScaledBitmap(spin.bmpp,spin.width,spin.height,true);

		bone=new Taster(40,550,610,137,scale);
		bone.bmp=BitmapFactory.decodeResource(resources, R.drawable.beta);
		bone.bmp=Bitmap.createScaledBitmap(bone.bmp,bone.width,bone.height,true);
		bone.bmpd=BitmapFactory.decodeResource(resources, R.drawable.betad);
		bone.bmpd=Bitmap.createScaledBitmap(bone.bmpd,bone.width,bone.height,true);
		bone.bmpp=BitmapFactory.decodeResource(resources, R.drawable.betap);
		bone.bmpp=Bitmap.createScaledBitmap(bone.bmpp,bone.width,bone.height,true);

		bmax=new Taster(143,550,610,240,scale);
		bmax.bmp=BitmapFactory.decodeResource(resources, R.drawable.betmax);
		bmax.bmp=Bitmap.createScaledBitmap(bmax.bmp,bmax.width,bmax.height,true);
		bmax.bmpd=BitmapFactory.decodeResource(resources, R.drawable.betmaxd);
		bmax.bmpd=Bitmap.createScaledBitmap(bmax.bmpd,bmax.width,bmax.height,true);
		bmax.bmpp=BitmapFactory.decodeResource(resources, R.drawable.betmaxp);
		bmax.bmpp=Bitmap.createScaledBitmap(bmax.bmpp,bmax.width,bmax.height,true);

		mutet=new Taster(388,135,207,460,scale);
		mutet.bmp=BitmapFactory.decodeResource(resources, R.drawable.nota);
		mutet.bmp=Bitmap.createScaledBitmap(mutet.bmp,mutet.width,mutet.height,true);
		mutet.bmpd=BitmapFactory.decodeResource(resources, R.drawable.notad);
		mutet.bmpd=Bitmap.createScaledBitmap(mutet.bmpd,mutet.width,mutet.height,true);
		// For the mute button the third image reuses the normal one, and wboard uses the same
		// image for all three.
		mutet.bmpp=BitmapFactory.decodeResource(resources, R.drawable.nota);
		mutet.bmpp=Bitmap.createScaledBitmap(mutet.bmpp,mutet.width,mutet.height,true);

		wboard=new Taster(20,135,207,92,scale);
		wboard.bmp=BitmapFactory.decodeResource(resources, R.drawable.winboard);
		wboard.bmp=Bitmap.createScaledBitmap(wboard.bmp,wboard.width,wboard.height,true);
		wboard.bmpd=BitmapFactory.decodeResource(resources, R.drawable.winboard);
		wboard.bmpd=Bitmap.createScaledBitmap(wboard.bmpd,wboard.width,wboard.height,true);
		wboard.bmpp=BitmapFactory.decodeResource(resources, R.drawable.winboard);
		wboard.bmpp=Bitmap.createScaledBitmap(wboard.bmpp,wboard.width,wboard.height,true);

		// The wall images take wboard's size, so wboard must be created first.
		wall[0]=BitmapFactory.decodeResource(resources, R.drawable.gaa);
		wall[0]=Bitmap.createScaledBitmap(wall[0],wboard.width,wboard.height,true);
		wall[1]=BitmapFactory.decodeResource(resources, R.drawable.gab);
		wall[1]=Bitmap.createScaledBitmap(wall[1],wboard.width,wboard.height,true);
		wall[2]=BitmapFactory.decodeResource(resources, R.drawable.gac);
		wall[2]=Bitmap.createScaledBitmap(wall[2],wboard.width,wboard.height,true);
		wall[3]=BitmapFactory.decodeResource(resources, R.drawable.gad);
		wall[3]=Bitmap.createScaledBitmap(wall[3],wboard.width,wboard.height,true);
		wall[4]=BitmapFactory.decodeResource(resources, R.drawable.gae);
		wall[4]=Bitmap.createScaledBitmap(wall[4],wboard.width,wboard.height,true);
		wall[5]=BitmapFactory.decodeResource(resources, R.drawable.gaf);
		wall[5]=Bitmap.createScaledBitmap(wall[5],wboard.width,wboard.height,true);
		wall[6]=BitmapFactory.decodeResource(resources, R.drawable.gah);
		wall[6]=Bitmap.createScaledBitmap(wall[6],wboard.width,wboard.height,true);
		wall[7]=BitmapFactory.decodeResource(resources, R.drawable.gai);
		wall[7]=Bitmap.createScaledBitmap(wall[7],wboard.width,wboard.height,true);

		wall[8]=BitmapFactory.decodeResource(resources, R.drawable.gba);
		wall[8]=Bitmap.createScaledBitmap(wall[8],wboard.width,wboard.height,true);
		wall[9]=BitmapFactory.decodeResource(resources, R.drawable.gbb);
		wall[9]=Bitmap.createScaledBitmap(wall[9],wboard.width,wboard.height,true);
		wall[10]=BitmapFactory.decodeResource(resources, R.drawable.gbc);
		wall[10]=Bitmap.createScaledBitmap(wall[10],wboard.width,wboard.height,true);
		wall[11]=BitmapFactory.decodeResource(resources, R.drawable.gbd);
		wall[11]=Bitmap.createScaledBitmap(wall[11],wboard.width,wboard.height,true);
		wall[12]=BitmapFactory.decodeResource(resources, R.drawable.gbe);
		wall[12]=Bitmap.createScaledBitmap(wall[12],wboard.width,wboard.height,true);
		wall[13]=BitmapFactory.decodeResource(resources, R.drawable.gbf);
		wall[13]=Bitmap.createScaledBitmap(wall[13],wboard.width,wboard.height,true);
		wall[14]=BitmapFactory.decodeResource(resources, R.drawable.gbh);
		wall[14]=Bitmap.createScaledBitmap(wall[14],wboard.width,wboard.height,true);
		wall[15]=BitmapFactory.decodeResource(resources, R.drawable.gbi);
		wall[15]=Bitmap.createScaledBitmap(wall[15],wboard.width,wboard.height,true);

		wall[16]=BitmapFactory.decodeResource(resources, R.drawable.gca);
		wall[16]=Bitmap.createScaledBitmap(wall[16],wboard.width,wboard.height,true);
		wall[17]=BitmapFactory.decodeResource(resources, R.drawable.gcb);
		wall[17]=Bitmap.createScaledBitmap(wall[17],wboard.width,wboard.height,true);
		wall[18]=BitmapFactory.decodeResource(resources, R.drawable.gcc);
		wall[18]=Bitmap.createScaledBitmap(wall[18],wboard.width,wboard.height,true);
		wall[19]=BitmapFactory.decodeResource(resources, R.drawable.gcd);
		wall[19]=Bitmap.createScaledBitmap(wall[19],wboard.width,wboard.height,true);
		wall[20]=BitmapFactory.decodeResource(resources, R.drawable.gce);
		wall[20]=Bitmap.createScaledBitmap(wall[20],wboard.width,wboard.height,true);
		wall[21]=BitmapFactory.decodeResource(resources, R.drawable.gcd);
		wall[21]=Bitmap.createScaledBitmap(wall[21],wboard.width,wboard.height,true);
		wall[22]=BitmapFactory.decodeResource(resources, R.drawable.gce);
		wall[22]=Bitmap.createScaledBitmap(wall[22],wboard.width,wboard.height,true);
		wall[23]=BitmapFactory.decodeResource(resources, R.drawable.gcf);
		wall[23]=Bitmap.createScaledBitmap(wall[23],wboard.width,wboard.height,true);

		fgame=new WallTaster(80,135,207,250,scale);

		// The text fields take tf, so the typeface must be set before loadimages is called.
		bettext=new Tekst(40,473,513,106,scale,2,tf);
		wintext=new Tekst(130,473,513,245,scale,5,tf);
		cachetext=new Tekst(266,473,513,440,scale,8,tf);

		// Rectangle covering the board, starting at the vertical offset.
		rectmaska=new Rect(0, offset, sirmask, vismask);
	}
	//UCITA ZVUKOVE
	Zvuk player;
	public void loadZvuk(Context context) {
		// Registers sounds under ids 1 to 6; in this class, 6 plays on spin, 2 on a triple, 3 on a
		// small win, and 4 and 5 are the coin sounds used while counting.
		player=new Zvuk(3);
		player.inicijalizacija(context,10);
		player.dodajZvuk(1, R.raw.klaka);
		player.dodajZvuk(2, R.raw.dobitak);
		player.dodajZvuk(3, R.raw.smallwin);
		player.dodajZvuk(4, R.raw.na);
		player.dodajZvuk(5, R.raw.nb);
		player.dodajZvuk(6, R.raw.spin);

	}
	//METODA ZA SVIRANJE ZVUKA
	public void sviraj(int id) {
		// player is only created by loadZvuk, so this needs loadZvuk to have run first.
		player.svirajR(id);
	}
	//UKLJUCUJE/ISKLJUCUJE ZVUK
	public void muteS(boolean pp) {
		player.setMute(pp);
	}
	//INICIJALIZUJE SPRITEOVE
	public void initSprites(){
		max1=rnd.nextInt(8)+18;
		max2=rnd.nextInt(8)+24;
		max3=rnd.nextInt(8)+32;

		// Gives each reel a speed of 1.
		speed[0]=1;
		speed[1]=1;
		speed[2]=1;

		// Places each reel's slots at fromtop+k*visina: slot 0 at k=2 (the pay row), slots 1 and 2
		// above it, slots 3 and 4 above the top, and slots 5 to 7 below. These are eight
		// neighbouring rows, and every reel starts with type 1 on the pay row.
		sp[0][0]=new Sprite(pz1,2*visina+fromtop,0,1,slike[0]);
		sp[1][0]=new Sprite(pz2,2*visina+fromtop,1,1,slike[0]);
		sp[2][0]=new Sprite(pz3,2*visina+fromtop,2,1,slike[0]);

		sp[0][1]=new Sprite(pz1,visina+fromtop,0,2,slike[1]);
		sp[1][1]=new Sprite(pz2,visina+fromtop,1,2,slike[1]);
		sp[2][1]=new Sprite(pz3,visina+fromtop,2,2,slike[1]);

		sp[0][2]=new Sprite(pz1,fromtop,0,3,slike[2]);
		sp[1][2]=new Sprite(pz2,fromtop,1,3,slike[2]);
		sp[2][2]=new Sprite(pz3,fromtop,2,3,slike[2]);

		sp[0][3]=new Sprite(pz1,fromtop-visina,0,4,slike[3]);
		sp[1][3]=new Sprite(pz2,fromtop-visina,1,4,slike[3]);
		sp[2][3]=new Sprite(pz3,fromtop-visina,2,4,slike[3]);

		sp[0][4]=new Sprite(pz1,fromtop-2*visina,0,5,slike[4]);
		sp[1][4]=new Sprite(pz2,fromtop-2*visina,1,5,slike[4]);
		sp[2][4]=new Sprite(pz3,fromtop-2*visina,2,5,slike[4]);

		sp[0][5]=new Sprite(pz1,fromtop+3*visina,0,6,slike[5]);
		sp[1][5]=new Sprite(pz2,fromtop+3*visina,1,6,slike[5]);
		sp[2][5]=new Sprite(pz3,fromtop+3*visina,2,6,slike[5]);

		sp[0][6]=new Sprite(pz1,fromtop+4*visina,0,7,slike[6]);
		sp[1][6]=new Sprite(pz2,fromtop+4*visina,1,7,slike[6]);
		sp[2][6]=new Sprite(pz3,fromtop+4*visina,2,7,slike[6]);

		sp[0][7]=new Sprite(pz1,fromtop+5*visina,0,8,slike[7]);
		sp[1][7]=new Sprite(pz2,fromtop+5*visina,1,8,slike[7]);
		sp[2][7]=new Sprite(pz3,fromtop+5*visina,2,8,slike[7]);

		// Lowest y the layout reaches, fromtop+4*visina.
		maximum=fromtop+3*visina+visina;
		dstep=visina/4f;
	}
	//START ANIMACIJE
	public void startAnimation(){
		// Uses act, so the activity must be attached before the first spin.
		act.testShouldShowInterstital();
		max1=rnd.nextInt(8)+21;
		max2=rnd.nextInt(8)+31;
		max3=rnd.nextInt(8)+41;

		sviraj(6);

		stopanim=false;startanim=true;
		spin.pressed=false;
		bone.pressed=false;
		bmax.pressed=false;
		spin.enabled=false;
		bone.enabled=false;
		bmax.enabled=false;

		// The bet is taken before the result is known; stopAnimation later adds any win through
		// countit.
		cache-=bet;
		win=0;

		// Resets each reel's slow-down state so all three reels start the new spin together.
		reelstep[0]=1;
		reelstep[1]=1;
		reelstep[2]=1;
		usporavanje[2]=usporavanje[1]=usporavanje[0]=false;
		stoptick[2]=stoptick[1]=stoptick[0]=0;

		played[0]=false;
		played[1]=false;
		played[2]=false;
	}
	public void restartgame(){
		// Raises the stop flag while the values are reset, then clears it at the end, restoring
		// the starting balance, bet 1, stopped reels, the initial sprite layout and enabled
		// buttons.
		prekiniodbrojavanj=true;
		win=0;
		bet=1;
		cache=200;
		speedtick=0;
		speed[0]=0;
		speed[1]=0;
		speed[2]=0;
		startanim=false;
		stopanim=false;
		anim=false;
		initSprites();
		done=false;
		spin.enabled=true;
		bone.enabled=true;
		bmax.enabled=true;
		prekiniodbrojavanj=false;
	}

	void printit(String s,String b){
		Log.i(s,b);
	}
	//STOP ANIMACIJE I ISPRAVLJANJE FORMATA
	public void stopAnimation(){
		int sviraj=0;
		speedtick=0;
		speed[0]=0;
		speed[1]=0;
		speed[2]=0;
		startanim=false;
		stopanim=false;
		anim=false;
		for(i=0;i<nr;i++){
			for(o=0;o<ns;o++){
				// A sprite is on the pay row when its y lies in [sbp, sbp+visina-1]; with sbp 400
				// and visina 192, that is 400 to 591. If no sprite matches, score keeps the
				// previous spin's value.
				if(sp[i][o].y>=sbp && sp[i][o].y<=sbp+visina-1){
					score[i]=sp[i][o].tip;
					poz[i]=o;
				}
			}
		}
		// visnja counts how many reels show symbol type 1.
		int visnja=0;
		int kombo=0;
		for(i=0;i<nr;i++){
			if(score[i]==1)
				visnja++;
		}
		for(i=0;i<nr;i++){
			if(score[i]==8)
				kombo++;
		}

		pauza=140;
		// One type-1 symbol pays 2×bet and two pay 5×bet, counted one unit per step every 140 ms
		// with coin sound 4. Three type-1 symbols fall through to the triple rule below.
		if(visnja==1){
			win=bet*2;
			sviraj=3;
			moneycounts=win;
			umanji=1;
			coinsound=4;

		}

		if(visnja==2){
			win=bet*5;
			sviraj=3;
			moneycounts=win;
			umanji=1;
			coinsound=4;
		}

		// A triple replaces any earlier result. Every multiplier (10, 20, 30, 40, 50, 75, 100,
		// 200) is a multiple of 5, so win/5 steps of 5 pay it exactly; for example, bet 3 on type
		// 6 gives a win of 225, paid as 45 steps of 5.
		if(score[0]==score[1] && score[1]==score[2]){
			sviraj=2;
			moneycounts=win/(bet*2);

			switch(score[0]){
			case 8: win=bet*200;pauza=80;moneycounts=win/5;umanji=5;coinsound=5;
				break;

			case 1: win=bet*10;pauza=150; moneycounts=win/5;umanji=5; coinsound=5;
				break;

			case 2: win=bet*30; pauza=100;moneycounts=win/5;umanji=5;coinsound=5;
				break;

			case 3: win=bet*20; pauza=120;moneycounts=win/5;umanji=5;coinsound=5;
				break;

			case 4: win=bet*40; pauza=100;moneycounts=win/5;umanji=5;coinsound=5;
				break;
				
			case 5: win=bet*50; pauza=100;moneycounts=win/5;umanji=5;coinsound=5;
				break;

			case 6: win=bet*75; pauza=95;moneycounts=win/5;umanji=5;coinsound=5;
				break;

			case 7: win=bet*100; pauza=80;moneycounts=win/5;umanji=5;coinsound=5;
				break;
			}
		}
		// With no win, an interstitial is shown and the buttons unlock after 650 ms.
		if(sviraj==0){
			act.showInterstital();
			handler.postDelayed(enableKey, 650);
		}

		if(sviraj!=0){
			
			sviraj(sviraj);

			// A small win starts counting after 1 s; a triple first flashes the winning symbols
			// every 300 ms and starts counting at 1.2 s.
			if(sviraj==3){
				winloop=true;
				okidac.postDelayed(odbrojavanje, 1000);
			}
			else {
				winanimsek=0;
				winloop=true;
				okidac.postDelayed(winanimacija, 300);
				okidac.postDelayed(odbrojavanje, 1200);
			}
		}

		// Clamps the bet to the balance with the pending win counted in, so the next spin never
		// costs more than cache once the payout has landed.
		if(bet >cache+win)
			bet=cache+win;

		// Game over only when the balance is 0 and nothing was won; it raises govers and resets
		// the balance, the bet and the reels at once.
		if(cache==0 && sviraj == 0){
			govers=true;
			win=0;
			bet=1;
			cache=200;
			initSprites();
		}



	}

	// ZA RAZDVAJANJE I BROJANJE NOVCA POSLE DOBITKA
	private Handler okidac = new Handler();

	/**
	 * Each run performs one counting step; countit re-posts this Runnable until the count ends.
	 */
	private Runnable odbrojavanje = new Runnable() {
		@Override
		public void run() {
			countit();
		}
	};

	Handler handler=new Handler();
	/**
	 * Unlocks the buttons after a losing spin.
	 */
	Runnable enableKey =new Runnable() {
		public void run() {
			done=false;
			spin.enabled=true;
			bone.enabled=true;
			bmax.enabled=true;
		}
	};

	/**
	 * Each call plays the coin sound, moves umanji from win to cache and schedules itself again
	 * after pauza. When moneycounts reaches 0, it stops and unlocks the buttons. For example, bet
	 * 5 on three type-1 symbols gives a win of 50, paid as 10 steps of 5.
	 */
	void countit() {
		if(prekiniodbrojavanj){
			winloop=false;
			okidac.removeCallbacks(odbrojavanje);
		}else  if(moneycounts>0){
			sviraj(coinsound);

			moneycounts--;
			win-=umanji;

			cache+=umanji;
			okidac.postDelayed(odbrojavanje, pauza);
		}else{
			okidac.removeCallbacks(odbrojavanje);
			winloop=false;
			done=false;
			spin.enabled=true;
			bone.enabled=true;
			bmax.enabled=true;
		}
	}

	private Handler okidaca = new Handler();
	private Runnable winanimacija = new Runnable() {
		@Override
		public void run() {
			winanim();
		}
	};

	/**
	 * Runs while winanimsek is at most 5, so setwin is called on the three pay-row sprites six
	 * times, 300 ms apart.
	 */
	void winanim() {
		if(winanimsek <=5){
			winanimsek++;
			sp[0][poz[0]].setwin();
			sp[1][poz[1]].setwin();
			sp[2][poz[2]].setwin();

			okidaca.postDelayed(winanimacija, 300);
		}else{
			okidaca.removeCallbacks(winanimacija);
		}
	}
	/**
	 * Cycles the bet from 1 up to maxbet, wrapping to 1 at maxbet or at the balance; with cache 3
	 * it goes 1, 2, 3, 1.
	 */
	public void addBet(){
		if(bet==maxbet || bet==cache)
			bet=1;
		else	
			bet++;
	}

	/**
	 * Switches between a bet of 1 and the smaller of maxbet and the balance.
	 */
	public void maxBet(){
		if(bet==maxbet || bet==cache){
			bet=1;
		}else{
			if(maxbet>cache)
				bet=cache;
			else
				bet=maxbet;}
	}
	/**
	 * Shifts every sprite of one reel up by c, keeping their spacing unchanged.
	 */
	void trim(int reel,float c){
		for(int i=0;i<ns;i++){
			sp[reel][i].y-=c;
		}
	}
}
