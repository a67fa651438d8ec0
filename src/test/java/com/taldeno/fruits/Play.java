package com.taldeno.fruits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

/**
 * The host: plays the phone for the game. Starts SlotActivity on a 480x800 screen, taps each
 * "x,y" of -Dtaps (screen pixels; a shown dialog takes the tap) with 3 s of game time after each,
 * prints the log and the intents the game starts, and writes the screen to target/play.png. The
 * game's saved settings stay in target/phone/ from one start to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		File phone = new File("target/phone/fruits.xml");
		File data = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/fruits.xml");
		data.getParentFile().mkdirs();
		if (phone.exists())
			Files.copy(phone.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ActivityController<SlotActivity> game = Robolectric.buildActivity(SlotActivity.class).setup();
		View screen = game.get().getWindow().getDecorView();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			View top = top(screen);
			float x = Float.parseFloat(xy[0]) - left(screen, top), y = Float.parseFloat(xy[1]) - up(screen, top);
			long t = SystemClock.uptimeMillis();
			System.out.println("tap " + tap);
			top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			for (Intent i; (i = shadowOf(game.get()).getNextStartedActivity()) != null; )
				System.out.println("started: " + i.getAction() + " " + i.getDataString());
		}
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		screen.draw(c);
		View top = top(screen);
		c.translate(left(screen, top), up(screen, top));
		if (top != screen)
			top.draw(c);
		try (FileOutputStream o = new FileOutputStream("target/play.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		game.pause().stop().destroy();
		phone.getParentFile().mkdirs();
		Files.copy(data.toPath(), phone.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.out.println("screen: target/play.png");
	}

	/** The window on top: a shown dialog, else the game's screen. */
	static View top(View screen) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d.getWindow().getDecorView() : screen;
	}

	/** A dialog stands in the middle of the screen. */
	static float left(View screen, View top) {
		return (screen.getWidth() - top.getWidth()) / 2f;
	}

	static float up(View screen, View top) {
		return (screen.getHeight() - top.getHeight()) / 2f;
	}
}
