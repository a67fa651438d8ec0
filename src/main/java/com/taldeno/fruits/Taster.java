/*
 * A tappable on-screen button whose bounds are scaled by sc and shifted down by the shared
 * Singleton offset. isColision hit-tests a touch against those bounds, and draw paints one of
 * three bitmaps chosen by enabled and pressed; all three bitmaps must be assigned before draw is
 * called.
 */
package com.taldeno.fruits;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class Taster
{

	public Bitmap bmp = null;
	public Bitmap bmpd = null;
	public Bitmap bmpp = null;
	
	public boolean enabled = true;
	
	public boolean pressed = false;
	
	float scale, left,right,top, buttom;    
    public int width, height;
    
    Singleton stn = Singleton.getInstance();
    
	public Taster(float la, float ta, float bu, float ra, float sc)
	{
		scale = sc;
		left = la*sc;
		right = ra*sc;
		// Only the vertical bounds get stn.offset, so touches and drawing share the shifted
		// rectangle, while width and height come from unshifted differences.
		top =ta*sc + stn.offset;
		buttom = bu*sc + stn.offset;
		width = (int) ((ra-la)*sc);
		height = (int) ((bu-ta)*sc);
	}
	
	public boolean isColision(MotionEvent mot)
	{
		// Comparisons are strict, so a touch exactly on an edge misses.
		if((mot.getY() > top) && (mot.getY() < buttom) && (mot.getX() > left) && (mot.getX() < right))
		{return true;}
		else
		{return false;}
	}
	
	public void draw( Canvas c)
	{
		// The three checks exclude each other, and a disabled button shows bmpd whatever pressed
		// is.
		if(enabled && !pressed)
		
			c.drawBitmap(bmp, left, top, null);
	
	if(enabled && pressed)
		
		c.drawBitmap(bmpp, left, top, null);
		
		if(!enabled)
		
			c.drawBitmap( bmpd, left, top, null);
		
	}
}
