package com.taldeno.fruits;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite
{

	public float x, y;
	int reel;
	public int tip; //1-8, slike[tip-1]
	Bitmap bmp;
	boolean win = false; //pokazuje slovo dobitka umesto simbola

	Singleton stn = Singleton.getInstance();

	public Sprite(float x, float y, int reel, int tip, Bitmap bmp)
	{
		this.x = x;
		this.y = y;
		this.reel = reel;
		this.tip = tip;
		this.bmp = bmp;
	}

	//PREBACUJE IZMEDJU SIMBOLA I SLOVA DOBITKA
	public void setwin()
	{
		win = !win;
	}

	public void draw(Canvas c)
	{
		c.drawBitmap(win ? stn.winbmp[reel] : bmp, x, y, null);
	}
}
