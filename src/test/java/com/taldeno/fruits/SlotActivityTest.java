/*
 * Runs Robolectric tests on a 480x800 screen, building a fresh SlotActivity before each test. Each
 * test drives the game through touch events on the game view and reads the shared Singleton state
 * directly. Frame-timed behaviour is moved forward by idling the main looper. The helpers tap
 * button centres, seed the randomness, place chosen symbols on the scoring row, and recompute the
 * expected payout with pays.
 */
package com.taldeno.fruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SlotActivityTest {

	SlotActivity act;
	Singleton stn;
	View view;

	@Before
	public void start() {
		act = Robolectric.buildActivity(SlotActivity.class).setup().get();
		stn = Singleton.getInstance();
		// The game view is the only child of the content frame.
		view = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(Taster t) {
		tap((t.left + t.right) / 2, (t.top + t.buttom) / 2);
	}

	void run(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Closes the info screen and spins once with a seed whose first spin loses. */
	void losingSpin() {
		// A tap at the screen centre closes the info screen shown at start.
		tap(240, 400);
		stn.rnd = new Random(0);
		tap(stn.spin);
		run(2000);
	}

	/** What the pay table gives for three symbols on the scoring row. */
	static int pays(int bet, int a, int b, int c) {
		// Example: pays(2, 4, 4, 4) gives 2 * 40 = 80.
		if (a == b && b == c)
			return bet * new int[] {10, 30, 20, 40, 50, 75, 100, 200}[a - 1];
		// Counts tip 1 anywhere on the row. Example: {2, 1, 1} has two, so it pays bet * 5.
		int cherries = (a == 1 ? 1 : 0) + (b == 1 ? 1 : 0) + (c == 1 ? 1 : 0);
		return cherries == 1 ? bet * 2 : cherries == 2 ? bet * 5 : 0;
	}

	/** Puts the symbols of the given tips on the scoring row. */
	void scoringRow(int... tips) {
		for (int i = 0; i < Singleton.nr; i++)
			for (int o = 0; o < Singleton.ns; o++)
				stn.sp[i][o].y = stn.sp[i][o].tip == tips[i] ? stn.sbp : stn.sbp - stn.visina;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void startLoadsTheBoardOnceSizedFromTheScreenUnderTheInfoScreen() {
		// An xhdpi 360x640dp screen is 720x1280 pixels, and 720 / 480 gives the scale of 1.5.
		assertEquals(1.5f, stn.scale, 0);
		assertEquals(160, stn.offset);
		assertEquals(192f, stn.visina, 0);
		assertEquals(720, stn.maska.getWidth());
		assertEquals(1280, stn.pozadina.getHeight());
		// The scoring row is two symbol heights below the offset: 2 * 192 + 160 = 544.
		assertEquals(2 * 192 + 160, stn.sbp, 0);
		assertTrue(stn.infoon);
		Robolectric.buildActivity(SlotActivity.class).setup();
		// A second start must not rescale the height again.
		assertEquals(192f, stn.visina, 0);
	}

	@Test
	public void wallTileChangesEveryFifteenSeconds() {
		stn.fgame.rnd = new Random(3);
		// next repeats the first draw of the same seed, so it is the tile that the change should
		// pick.
		int before = stn.fgame.img, next = new Random(3).nextInt(24);
		// At 14 s the tile is unchanged, and one more second brings the change.
		run(14000);
		assertEquals(before, stn.fgame.img);
		run(1000);
		assertEquals(next, stn.fgame.img);
	}

	@Test
	public void infoScreenTakesTheFirstTapAlone() {
		tap(stn.spin);
		assertFalse(stn.infoon);
		// The tap only closed the info screen, so no bet was charged.
		assertEquals(200, stn.cache);
		assertTrue(stn.spin.enabled);
	}

	@Test
	public void betOneAndBetMaxSetTheBet() {
		tap(240, 400);
		tap(stn.bone);
		assertEquals(2, stn.bet);
		tap(stn.bmax);
		assertEquals(10, stn.bet);
		tap(stn.bmax);
		// Bet max from 10 drops back to 1.
		assertEquals(1, stn.bet);
		touch(MotionEvent.ACTION_DOWN, stn.bone.left + 5, stn.bone.top + 5);
		assertTrue(stn.bone.pressed);
		touch(MotionEvent.ACTION_UP, stn.bone.left + 5, stn.bone.top + 5);
		assertFalse(stn.bone.pressed);
		stn.bone.enabled = false;
		tap(stn.bone);
		// The press and release before this raised the bet from 1 to 2. The disabled button then
		// leaves it at 2.
		assertEquals(2, stn.bet);
	}

	@Test
	public void spinChargesTheBetStopsEachReelOnTheScoringRowAndPays() {
		tap(240, 400);
		tap(stn.bone);
		tap(stn.spin);
		// A bet of 2 is taken from 200 at once, and all three buttons lock while the reels turn.
		assertEquals(198, stn.cache);
		assertFalse(stn.spin.enabled || stn.bone.enabled || stn.bmax.enabled);
		// 1.2 s of frames is enough for all three reels to stop.
		run(1200);
		assertFalse(stn.startanim);
		int[] shown = new int[Singleton.nr];
		for (int i = 0; i < Singleton.nr; i++)
			for (int o = 0; o < Singleton.ns; o++)
				if (stn.sp[i][o].y == stn.sbp)
					shown[i] = stn.sp[i][o].tip;
		// Each reel has some symbol resting exactly on the scoring row.
		assertTrue(shown[0] * shown[1] * shown[2] > 0);
		// After the wait, the win has been counted into the balance and win is back at 0.
		run(12000);
		assertEquals(198 + pays(2, shown[0], shown[1], shown[2]), stn.cache);
		assertEquals(0, stn.win);
		assertTrue(stn.spin.enabled && stn.bone.enabled && stn.bmax.enabled);
	}

	@Test
	public void payTableCountsTheWinIntoTheBalance() {
		// Covers no match (0), two of tip 1 (5), a triple of tip 1 (10), the top triple (200), a
		// middle triple and a plain loss.
		int[][] rows = {{1, 2, 3}, {2, 1, 1}, {1, 1, 1}, {8, 8, 8}, {5, 5, 5}, {2, 3, 4}};
		for (int[] row : rows) {
			stn.cache = 100;
			stn.bet = 1;
			scoringRow(row);
			stn.stopAnimation();
			assertEquals(pays(1, row[0], row[1], row[2]), stn.win);
			run(10000);
			assertEquals(100 + pays(1, row[0], row[1], row[2]), stn.cache);
			assertEquals(0, stn.win);
			assertTrue(stn.spin.enabled);
		}
	}

	@Test
	public void aTripleFlashesTheWinLettersAndEndsOnTheSymbols() {
		scoringRow(4, 4, 4);
		stn.stopAnimation();
		// Within 350 ms the win letters show on the scoring row, and 3 s later they are back to
		// symbols.
		run(350);
		assertTrue(stn.sp[0][3].win && stn.sp[1][3].win && stn.sp[2][3].win);
		run(3000);
		assertFalse(stn.sp[0][3].win || stn.sp[1][3].win || stn.sp[2][3].win);
	}

	@Test
	public void theBetNeverExceedsTheBalance() {
		stn.cache = 3;
		tap(240, 400);
		tap(stn.bmax);
		// With 3 coins, bet max stops at 3 and bet one wraps it to 1. A loss with no coins leaves
		// the bet at 1.
		assertEquals(3, stn.bet);
		tap(stn.bone);
		assertEquals(1, stn.bet);
		stn.cache = 0;
		scoringRow(1, 2, 3);
		stn.stopAnimation();
		assertEquals(1, stn.bet);
	}

	@Test
	public void soundButtonTurnsTheSoundOffAndOn() {
		tap(240, 400);
		tap(stn.mutet);
		assertTrue(stn.player.mute);
		assertFalse(stn.mutet.enabled);
		tap(stn.mutet);
		assertFalse(stn.player.mute);
		assertTrue(stn.mutet.enabled);
	}

	@Test
	public void winBoardShowsTheWinTableAndATapClosesIt() {
		tap(240, 400);
		tap(stn.wboard);
		assertTrue(stn.winsc);
		// This tap only closes the win table and does not spin.
		tap(stn.spin);
		assertFalse(stn.winsc);
		assertEquals(200, stn.cache);
	}

	@Test
	public void losingTheLastCoinShowsGameOverAndATapRestarts() {
		stn.cache = 1;
		losingSpin();
		assertTrue(stn.govers);
		tap(stn.spin);
		assertFalse(stn.govers);
		// Restart gives back the starting balance of 200.
		assertEquals(200, stn.cache);
		assertTrue(stn.spin.enabled);
	}

	@Test
	public void aLosingSpinShowsAnAd() {
		losingSpin();
		assertEquals(0, stn.win);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.equals("ad shown")));
	}

	@Test
	public void ratePromptComesOnTheTwelfthStartFourDaysOnAndYesOpensTheStore() {
		SharedPreferences p = act.getSharedPreferences("fruits", 0);
		// With 10 starts stored four days back, the next start makes 11 and shows no prompt, and
		// the one after makes 12.
		p.edit().putInt("nol", 10).putLong("prvopokretanje", System.currentTimeMillis() - 4 * 86400000L).commit();
		Robolectric.buildActivity(SlotActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SlotActivity twelfth = Robolectric.buildActivity(SlotActivity.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Flushes posted work so the started intent is recorded.
		run(0);
		Intent i = shadowOf(twelfth).getNextStartedActivity();
		assertEquals("market://details?id=com.taldeno.fruits", i.getDataString());
		assertFalse(p.getBoolean("rate", true));
	}

	@Test
	public void ratePromptWaitsFourDaysFromTheFirstStart() {
		// No first-start stamp is stored, so the stamp becomes now and the time condition fails
		// despite 21 starts.
		act.getSharedPreferences("fruits", 0).edit().putInt("nol", 20).commit();
		Robolectric.buildActivity(SlotActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void wallTileTapOpensTheStore() {
		tap(240, 400);
		// The offsets land inside the tile rather than on its edge.
		tap(stn.fgame.left + 60, stn.fgame.top + 30);
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=com.taldeno.fruits", i.getDataString());
	}
}
