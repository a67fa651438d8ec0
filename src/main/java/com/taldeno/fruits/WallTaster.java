/*
 * A touch area showing one of 24 wall bitmaps held by Singleton, picked at random and re-picked
 * every 15 seconds by a self-reposting Runnable on a Handler. Hit testing works like the other
 * buttons, with the bounds shifted down by the shared offset.
 */
package com.taldeno.fruits;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.Random;

public class WallTaster
{

	
public boolean enabled = true;
	
	public boolean pressed = false;
	float scale, left,right,top, buttom;    
    public int width, height;
    Random rnd = new Random();
    /**
     * Index is 0 to 23, so stn.wall needs at least 24 entries.
     */
    int img = rnd.nextInt(24);
    
    Singleton stn = Singleton.getInstance();
    
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so it must be created on
     * a thread that has one.
     */
    private Handler okidac = new Handler();   
    
	public WallTaster(float la, float ta, float bu, float ra, float sc)
	{
		scale = sc;
		left = la*sc;
		right = ra*sc;
		top =ta*sc + stn.offset;
		buttom = bu*sc + stn.offset;
		width = (int) ((ra-la)*sc);
		height = (int) ((bu-ta)*sc);
		
		// promena is a field initializer, so it is already set when the constructor body runs.
		okidac.postDelayed(promena, 15000);
	}
	
	public boolean isColision(MotionEvent mot)
	{
		if((mot.getY() > top) && (mot.getY() < buttom) && (mot.getX() > left) && (mot.getX() < right))
		{return true;}
		else
		{return false;}
	}
	
	public void draw( Canvas c)
	{
		// All three branches draw the same bitmap, so enabled and pressed do not change the
		// picture.
		if(enabled && !pressed)
		
			c.drawBitmap(stn.wall[img], left, top, null);
	
	if(enabled && pressed)
		
		c.drawBitmap(stn.wall[img], left, top, null);
		
		if(!enabled)
		
			c.drawBitmap( stn.wall[img], left, top, null);
		
	}
	
	private Runnable promena = new Runnable(){
	   	 public void run() 
	   	 { 

	   		img = rnd.nextInt(24);
	   		
	   		// Reposting from inside run keeps the cycle going every 15000 ms while the Looper
	   		// runs.
	   		okidac.postDelayed(promena, 15000);
	   		
	   	 }//end run()
	};
	
}
