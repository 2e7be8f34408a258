/*
 * Robolectric tests of the Main, Enter and Over screens and the state they share: G's static
 * fields and the "ARMY_AMUSEMENT_PARK" preferences. Over writes a date under NQ or NM and a score
 * under SQ or SM, slots 0 to 4, one set of keys per mode. Enter reads them into G.dataQ and
 * G.dataM as five lines of date, seven spaces and score, with "dd/mm/yyyy" and 0 for an empty
 * slot. Most tests open Main first so G is set up, then chain the other screens through Host.
 */
package com.garritec.armyamusementparkF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Main, Enter and Over: the screens' flow, the saved high scores, music and ads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	/**
	 * The same file whose NQ, SQ, NM and SM keys Over writes and Enter reads.
	 */
	private static SharedPreferences data()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("ARMY_AMUSEMENT_PARK", Context.MODE_PRIVATE);
	}

	/**
	 * The resource id the view's background drawable was made from, so pressed and plain pictures
	 * can be told apart.
	 */
	private static int background(Activity activity, int id)
	{
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static boolean clicked(Activity activity)
	{
		return shadowOf((SoundPool)Host.field(activity, "snd")).wasResourcePlayed(R.raw.button);
	}

	/**
	 * Peeking leaves the intent in place, so Host.next can still start that screen.
	 */
	private static String next(Activity activity)
	{
		return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainMeasuresTheScreenAndPlayOpensEnter() throws Exception
	{
		// Cleared, so the values asserted below must come from Main.
		G.width = G.height = G.scaleX = G.scaleY = 0;
		Activity main = Host.open(Main.class).get();
		assertEquals(470, G.width, 0);
		assertEquals(320, G.height, 0);
		// A 470 by 320 screen gives 470 / 480 across and 1 down, so sizes are scaled from a 480 by
		// 320 layout.
		assertEquals(470 / 480f, G.scaleX, 1e-6);
		assertEquals(1, G.scaleY, 1e-6);
		assertTrue(G.sdBackground.isPlaying() && G.sdBackground.isLooping());

		View play = main.findViewById(R.id.buttonPlay);
		// Five pixels in from the corner lands on the button, whose pressed picture shows until
		// the finger lifts.
		Host.touch(main, MotionEvent.ACTION_DOWN, play.getLeft() + 5, play.getTop() + 5);
		assertEquals(R.drawable.main_play_btn_over, background(main, R.id.buttonPlay));
		Host.touch(main, MotionEvent.ACTION_UP, play.getLeft() + 5, play.getTop() + 5);
		assertEquals(R.drawable.main_play_btn, background(main, R.id.buttonPlay));
		assertTrue(clicked(main));
		assertEquals(Enter.class.getName(), next(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void enterListsTheSavedScoresAndOpensGame() throws Exception
	{
		// Quick slot 0 and match slot 1 are filled; commit writes at once, before Enter reads.
		data().edit().putString("NQ0", "01/02/2026").putInt("SQ0", 900).putString("NM1", "03/04/2026").putInt("SM1", 70).commit();
		Host.open(Main.class);
		// A nonzero score shows that tapping Enter's button resets it.
		G.score = 55;
		Activity enter = Host.open(Enter.class).get();
		assertEquals(R.anim.zoom_enter, shadowOf(enter).getPendingTransitionEnterAnimationResourceId());
		// Lines are joined by newlines with none after the last.
		assertEquals("01/02/2026       900\ndd/mm/yyyy       0\ndd/mm/yyyy       0\ndd/mm/yyyy       0\ndd/mm/yyyy       0", G.dataQ);
		assertEquals("dd/mm/yyyy       0\n03/04/2026       70\ndd/mm/yyyy       0\ndd/mm/yyyy       0\ndd/mm/yyyy       0", G.dataM);

		Host.tap(enter, R.id.buttonEnter);
		assertEquals(0, G.score);
		assertTrue(clicked(enter));
		assertEquals(Game.class.getName(), next(enter));
		assertTrue(enter.isFinishing());
	}

	@Test
	public void overSavesTheScoreAndContinueShowsItInEnter() throws Exception
	{
		Host.open(Main.class);
		G.mode = false;
		G.score = 12000;
		Activity over = Host.open(Over.class).get();
		TextView text = over.findViewById(R.id.textScore);
		assertEquals("12000 points", text.getText().toString());
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		assertEquals(R.drawable.pr_balloon_large, background(over, R.id.imagePrize));

		Host.tap(over, R.id.buttonContinue);
		assertEquals(0, G.score);
		assertTrue(clicked(over));
		assertTrue(over.isFinishing());
		// Opening Enter reloads the lists from what Over saved.
		Host.next(over);
		// The same dd/MM/yyyy form Over stores for today.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		assertTrue(G.dataQ, G.dataQ.startsWith(today + "       12000\ndd/mm/yyyy       0\n"));
	}

	/** Saves score in the given mode and returns that mode's list as Enter shows it. */
	private static String play(boolean mode, int score) throws Exception
	{
		G.mode = mode;
		G.score = score;
		// Opening Over is enough to save, since no button is tapped here.
		Host.open(Over.class);
		Host.open(Enter.class);
		return mode ? G.dataM : G.dataQ;
	}

	@Test
	public void overInsertsBeforeTheFirstLowerScoreInItsOwnMode() throws Exception
	{
		SharedPreferences.Editor editor = data().edit();
		// Five quick scores: 900, 700, 500, 300 and 100, dated 00/01 to 04/01.
		for (int i = 0; i < 5; i++) editor.putString("NQ" + i, "0" + i + "/01/2026").putInt("SQ" + i, 900 - 200 * i);
		editor.commit();
		Host.open(Main.class);
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

		// 600 goes in ahead of 500, and 100 drops off the end.
		assertEquals("00/01/2026       900\n01/01/2026       700\n" + today + "       600\n02/01/2026       500\n03/01/2026       300",
				play(false, 600));
		// A tie goes behind the older entry, and the lowest drops out.
		assertEquals("00/01/2026       900\n01/01/2026       700\n" + today + "       600\n" + today + "       600\n02/01/2026       500",
				play(false, 600));
		// A score that beats none is not stored.
		assertEquals(G.dataQ, play(false, 500));
		// Match play keeps its own list.
		assertTrue(play(true, 50).startsWith(today + "       50\ndd/mm/yyyy       0\n"));
		// The quick list is unchanged by a match play score.
		assertTrue(G.dataQ.startsWith("00/01/2026       900\n"));
	}

	@Test
	public void prizesFollowStrictThresholds() throws Exception
	{
		Host.open(Main.class);
		// Each pair is a score and its prize: exactly 5000, 10000 or 15000 keeps the lower prize,
		// and one point more moves up.
		int[][] prizes = { { 5000, R.drawable.pr_balloon_small }, { 5001, R.drawable.pr_balloon_med },
				{ 10000, R.drawable.pr_balloon_med }, { 10001, R.drawable.pr_balloon_large },
				{ 15000, R.drawable.pr_balloon_large }, { 15001, R.drawable.pr_balloon_grand } };
		for (int[] prize : prizes)
		{
			G.score = prize[0];
			assertEquals("score " + prize[0], prize[1], background(Host.open(Over.class).get(), R.id.imagePrize));
		}
	}

	@Test
	public void musicPausesAndResumesWithEachScreen() throws Exception
	{
		// Each screen must pause the shared music when paused and restart it when resumed.
		for (Class<? extends Activity> screen : new Class[] { Main.class, Enter.class, Game.class, Over.class })
		{
			ActivityController<? extends Activity> controller = Host.open(screen);
			controller.pause();
			assertFalse(screen.getSimpleName(), G.sdBackground.isPlaying());
			controller.resume();
			assertTrue(screen.getSimpleName(), G.sdBackground.isPlaying());
			// Torn down so only the next screen is running.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void mainEnterAndOverShowAnAdBanner() throws Exception
	{
		for (Class<? extends Activity> screen : new Class[] { Main.class, Enter.class, Over.class })
		{
			ViewGroup layout = Host.open(screen).get().findViewById(R.id.layout);
			// The banner is the last child of each screen's layout.
			assertTrue(screen.getSimpleName(), layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		}
	}
}
