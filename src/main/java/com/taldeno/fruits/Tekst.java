/*
 * Draws a right-aligned numeric value over a faint row of eights that fills the same slot, like a
 * segment display. The constructor sizes the font from the box height and measures the pattern
 * once to fix the horizontal margin; draw then measures each value as an equally long run of
 * eights, so its right edge lines up with the pattern's right edge.
 */
package com.taldeno.fruits;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

public class Tekst
{

	public Typeface tf = null;
	
	Paint paintt = new Paint();
	Rect r = new Rect();
	 float leftmargin;
	
	int deltaw =0;
	int meltaw=0;
	int bgfs=0;
	int fs=0;
	
	String pattern="888888888888";
	 
	float scale, left,right,top, buttom;    
    public int width, height;
    
    float fontsize;
    float bmargin;
    int bgfp;
    
    Singleton stn = Singleton.getInstance();
    
	public Tekst(float la, float ta, float bu, float ra, float sc, int brojslova, Typeface tfc)
	{
		this.tf = tfc;
		scale = sc;
		left = la*sc;
		right = ra*sc;
		top =ta*sc;
		buttom = bu*sc;
		width = (int) ((ra-la)*sc);
		height = (int) ((bu-ta)*sc);
		// Font takes 86% of the height and bmargin centres it, e.g. height 100 gives fontsize 86
		// and bmargin 7.
		fontsize = height*0.86f;
		bmargin=(height-fontsize)/2.0f;		
		paintt = new Paint();		
	    paintt.setStyle(Paint.Style.FILL);
	    paintt.setAntiAlias(true);
	    paintt.setTypeface(tf);
	    paintt.setTextSize(fontsize);
	    // brojslova must be at most 12 here, because it measures the initial 12-character pattern.
	    paintt.getTextBounds( pattern, 0, brojslova, r );
	    bgfs = r.right-r.left;
	    // meltaw is the side margin, e.g. width 200 and bgfs 150 give meltaw 25 and bgfp = right -
	    // 175.
	    meltaw = (width-bgfs)/2;
	    bgfp = (int) right - bgfs-meltaw;
	    	    
	    // The pattern is replaced only after measuring, and draw uses this shortened copy.
	    pattern = "888888888888888".substring(0, brojslova);
	    
	    // The offset is added after the horizontal layout, so it moves the text down only.
	    top+=stn.offset;
	    buttom+=stn.offset;
	    
	    Log.i("Tag", String.valueOf(ra) +"  "+ String.valueOf(bgfs) +"   "+ String.valueOf(meltaw)  +"   "+ String.valueOf(sc));
	}
	
	public boolean isColision(MotionEvent mot)
	{
		
		if((mot.getY() > top) && (mot.getY() < buttom) && (mot.getX() > left) && (mot.getX() < right))
		{return true;}
		else
		{return false;}
	}
	
	public void draw( Canvas c, String vrednost)
	{	    
	    paintt.setColor(Color.argb(50, 48, 35, 35));
	    c.drawText(pattern, bgfp, buttom - bmargin, paintt);
	    
	    paintt.setColor(Color.argb(255, 22, 215, 244));
	    r = new Rect();
	    // Measuring eights of the same length instead of vrednost keeps the value's width
	    // consistent with the pattern; vrednost may be at most 15 characters.
	    paintt.getTextBounds("888888888888888", 0, vrednost.length(), r);
	    fs = r.right-r.left;
	    c.drawText(vrednost, (int) right - fs - meltaw , buttom - bmargin, paintt);
		
	}
}
