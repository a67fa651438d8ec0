/*
 * Draws the game and drives the reel animation from a Handler loop that runs only while the view
 * is attached. Each frame steps the reels while startanim is set, then redraws. All game state
 * lives in the Singleton shared with the activity. A touch acts on release, and only after a
 * matching press for the spin and bet buttons.
 */
package com.taldeno.fruits;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class SlotView extends View
{

	Singleton stn = Singleton.getInstance();

	/**
	 * Created on the thread that builds the view, so frame callbacks run there too.
	 */
	private Handler okidac = new Handler();

	public SlotView(Context context)
	{
		super(context);
	}

	//SVAKI FREJM POMERA REELOVE I CRTA
	private Runnable frejm = new Runnable() {
		public void run()
		{
			if(stn.startanim)
				pomeri();
			invalidate();
			// Rescheduling itself keeps the loop going, one frame every framerate milliseconds.
			okidac.postDelayed(frejm, Singleton.framerate);
		}
	};

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		okidac.post(frejm);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Removing the callback stops a detached view from running frames on shared state.
		okidac.removeCallbacks(frejm);
		super.onDetachedFromWindow();
	}

	//ANIMACIJA REELOVA: UBRZAVA, PA OD max1, max2, max3 USPORAVA I STAJE NA REDU ZA BODOVANJE
	void pomeri()
	{
		// Counts frames since the spin began; max[i] is the frame at which reel i starts slowing,
		// which staggers the stops.
		stn.speedtick++;
		int []max = {stn.max1, stn.max2, stn.max3};
		for(int i=0;i<Singleton.nr;i++){
			// A reel that has already stopped is left untouched.
			if(stn.played[i])
				continue;
			if(stn.speedtick >= max[i])
				stn.usporavanje[i] = true;
			if(!stn.usporavanje[i])
				stn.speed[i] = Math.min(stn.mspeed, stn.speed[i] + stn.mspeed/10f);
			else
				stn.speed[i] = Math.max(stn.dstep, stn.speed[i] - stn.reelstep[i]);
			for(int o=0;o<Singleton.ns;o++){
				stn.sp[i][o].y += stn.speed[i];
				// A symbol that passes maximum jumps back one strip length, so the ns symbols of a
				// reel cycle endlessly.
				if(stn.sp[i][o].y > stn.maximum)
					stn.sp[i][o].y -= stn.duzinatrake;
			}
			// na brzini dstep reel staje kad vrh simbola predje sbp, trim ga vraca tacno na sbp
			for(int o=0;o<Singleton.ns && stn.speed[i] == stn.dstep;o++){
				if(stn.sp[i][o].y >= stn.sbp && stn.sp[i][o].y < stn.sbp + stn.dstep){
					stn.trim(i, stn.sp[i][o].y - stn.sbp);
					stn.played[i] = true;
					stn.sviraj(1);
				}
			}
		}
		// done ensures stopAnimation runs once per spin, even though frames keep arriving.
		if(stn.played[0] && stn.played[1] && stn.played[2] && !stn.done){
			stn.done = true;
			stn.stopAnimation();
		}
	}

	@Override
	protected void onDraw(Canvas c)
	{
		c.drawBitmap(stn.pozadina, 0, 0, null);
		c.drawBitmap(stn.pozback, 0, stn.offset, null);
		c.save();
		// Symbols are clipped to the reel window, and the mask drawn over them frames it.
		c.clipRect(stn.rectmaska);
		for(int i=0;i<Singleton.nr;i++)
			for(int o=0;o<Singleton.ns;o++)
				stn.sp[i][o].draw(c);
		c.restore();
		c.drawBitmap(stn.maska, 0, stn.offset, null);
		stn.spin.draw(c);
		stn.bone.draw(c);
		stn.bmax.draw(c);
		stn.mutet.draw(c);
		stn.wboard.draw(c);
		stn.fgame.draw(c);
		stn.bettext.draw(c, String.valueOf(stn.bet));
		stn.wintext.draw(c, String.valueOf(stn.win));
		stn.cachetext.draw(c, String.valueOf(stn.cache));
		// Overlay screens are drawn last so they cover the whole board.
		if(stn.infoon)
			c.drawBitmap(stn.info, 0, stn.offset, null);
		if(stn.winsc)
			c.drawBitmap(stn.wins, 0, stn.offset, null);
		if(stn.govers)
			c.drawBitmap(stn.gover, 0, stn.offset, null);
	}

	//TASTERI: PRITISAK POKAZUJE pressed, PUSTANJE NA TASTERU RADI
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// While an overlay shows, a press marks no button and a release only closes the overlay,
		// so the first tap is taken alone.
		boolean ekran = stn.infoon || stn.winsc || stn.govers;
		if(e.getAction() == MotionEvent.ACTION_DOWN && !ekran){
			stn.spin.pressed = stn.spin.enabled && stn.spin.isColision(e);
			stn.bone.pressed = stn.bone.enabled && stn.bone.isColision(e);
			stn.bmax.pressed = stn.bmax.enabled && stn.bmax.isColision(e);
		}
		if(e.getAction() != MotionEvent.ACTION_UP)
			return true;
		// Runs before the flags are cleared, so game over resets the game on the same tap.
		if(stn.govers)
			stn.restartgame();
		if(ekran)
			stn.infoon = stn.winsc = stn.govers = false;
		else if(stn.spin.pressed && stn.spin.isColision(e))
			stn.startAnimation();
		else if(stn.bone.pressed && stn.bone.isColision(e))
			stn.addBet();
		else if(stn.bmax.pressed && stn.bmax.isColision(e))
			stn.maxBet();
		else if(stn.mutet.isColision(e)){
			stn.mutet.enabled = !stn.mutet.enabled;
			stn.muteS(!stn.mutet.enabled);
		}else if(stn.wboard.isColision(e))
			stn.winsc = true;
		else if(stn.fgame.isColision(e))
			stn.act.market("market://search?q=" + getContext().getPackageName());
		// Cleared on every release, so a press that slides off a button does nothing later.
		stn.spin.pressed = stn.bone.pressed = stn.bmax.pressed = false;
		return true;
	}
}
