/*
 * Robolectric tests drive the Game screen through Host, opening Main before Game and reading
 * Game's private fields by reflection to check the menu, the high-score lists, rounds, darts,
 * scoring and the clock. Game's loop runs on its own thread, so tests poll with await and then run
 * the main looper's queue before asserting. G's static fields (score, mode, dataQ, dataM) are
 * shared by every test, so each test sets the ones it relies on first. Screen positions go through
 * G.getX and G.getY so they match the scaled screen.
 */
package com.garritec.armyamusementparkF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Game: the menu, high scores, rounds, darts and scoring, the clock and the menu during play. */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * Kept so close can take the same screen down after each test.
	 */
	private ActivityController<? extends Activity> controller;
	private Game game;

	@Before
	public void open() throws Exception
	{
		// Main sets G's screen measures and starts G.sdBackground, as ScreensTest checks, so it
		// runs before Game opens.
		Host.open(Main.class);
		controller = Host.open(Game.class);
		game = (Game)controller.get();
	}

	/**
	 * Pausing first ends the game loop thread, as the menu test shows, before the screen is
	 * destroyed.
	 */
	@After
	public void close() { controller.pause().stop().destroy(); }

	/** Waits for the game loop, at most ten seconds. */
	private static void await(BooleanSupplier done) throws InterruptedException
	{
		// At most 1000 polls of 10 ms, which is ten seconds; the main looper then runs what the
		// loop posted, and the final assert fails the test if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) Thread.sleep(10);
		Host.idle();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The caller's type is an unchecked cast, so a wrong type fails only where the value is used.
	 */
	private <T> T field(String name) { return Host.field(game, name); }

	/**
	 * Host.field only reads, so the clock is written here; it counts frames at 30 a second, so 305
	 * is just over ten seconds.
	 */
	private void setTime(int frames) throws ReflectiveOperationException
	{
		java.lang.reflect.Field time = Game.class.getDeclaredField("time");
		time.setAccessible(true);
		time.setShort(game, (short)frames);
	}

	private int visibility(int id) { return game.findViewById(id).getVisibility(); }

	/**
	 * Menu and plate slides move the top margin, so position is read from the RelativeLayout
	 * parameters.
	 */
	private int top(int id) { return ((RelativeLayout.LayoutParams)game.findViewById(id).getLayoutParams()).topMargin; }

	/** Taps a Quick or Match Play button, lets the plate slide away and waits for the darts. */
	private void startRound(int button) throws InterruptedException
	{
		Host.tap(game, button);
		// 1600 ms of main-looper time lets the plate's slide finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		List<Game.Dart> darts = field("dart");
		// Darts get a non-empty rect only once the loop has run with the round started.
		await(() -> !darts.get(5).rect.isEmpty());
	}

	@Test
	public void menuShowsThePlateOverTheBoothTheLoopDraws() throws Exception
	{
		for (int id : new int[] { R.id.buttonQuick, R.id.buttonMatch, R.id.buttonHighQ, R.id.buttonHighM })
			assertEquals(View.VISIBLE, visibility(id));
		assertEquals(View.GONE, visibility(R.id.textHigh));
		assertEquals(View.GONE, visibility(R.id.buttonDone));
		assertTrue((boolean)field("showMenu"));
		// Integer division, so any count from 1350 to 1379 passes: 1379 / 30 is 45.
		assertEquals(45, (short)field("time") / 30);

		// The loop draws the booth behind the plate, and the clock in white over its top.
		await(() -> Host.surface != null && boothAndClockDrawn());

		// Leaving the screen ends the loop by its running flag, with nothing thrown in it.
		Thread loop = field("gameThread");
		// Any exception thrown on the loop thread while pausing is recorded instead of lost, and
		// the old handler always comes back.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] thrown = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		try { controller.pause().resume(); }
		finally { Thread.setDefaultUncaughtExceptionHandler(handler); }
		// The thread was read before the pause, so a loop started again by resume is not the one
		// checked.
		assertFalse(loop.isAlive());
		assertEquals(null, thrown[0]);
	}

	private static boolean boothAndClockDrawn()
	{
		// The holder's lock is held, as Host.png does, while the bitmap is read.
		synchronized (Host.surface.holder)
		{
			boolean clock = false;
			// Any white pixel in the row at y 25 between x 85 and 125 counts as the clock.
			for (int x = G.getX(85); x < G.getX(125); x++) clock |= Host.surface.bitmap.getPixel(x, G.getY(25)) == Color.WHITE;
			return clock && Host.surface.bitmap.getPixel(G.getX(240), G.getY(150)) == Color.rgb(93, 64, 55);
		}
	}

	@Test
	public void scoreButtonsShowTheirListUntilDone() throws Exception
	{
		// Set directly, so the shown text is known without opening Enter.
		G.dataQ = "quick list";
		G.dataM = "match list";
		TextView high = game.findViewById(R.id.textHigh);
		int[] menu = { R.id.buttonQuick, R.id.buttonMatch, R.id.buttonHighQ, R.id.buttonHighM };
		int[] buttons = { R.id.buttonHighQ, R.id.buttonHighM };
		for (int i = 0; i < 2; i++)
		{
			Host.tap(game, buttons[i]);
			assertEquals(i == 0 ? "quick list" : "match list", high.getText().toString());
			for (int id : menu) assertEquals(View.GONE, visibility(id));
			assertEquals(View.VISIBLE, visibility(R.id.textHigh));
			assertEquals(View.VISIBLE, visibility(R.id.buttonDone));

			Host.tap(game, R.id.buttonDone);
			for (int id : menu) assertEquals(View.VISIBLE, visibility(id));
			assertEquals(View.GONE, visibility(R.id.textHigh));
			assertEquals(View.GONE, visibility(R.id.buttonDone));
		}
		assertTrue(shadowOf((SoundPool)field("snd1")).wasResourcePlayed(R.raw.button));
	}

	@Test
	public void quickAndMatchPlayStartARound() throws Exception
	{
		for (int button : new int[] { R.id.buttonQuick, R.id.buttonMatch })
		{
			// A nonzero score shows that starting the round resets it.
			G.score = 70;
			startRound(button);
			assertEquals(button == R.id.buttonMatch, G.mode);
			assertEquals(0, G.score);
			assertEquals(6, ((List<?>)field("dart")).size());
			List<Game.Target> targets = field("target");
			assertEquals(24, targets.size());
			for (Game.Target target : targets) assertEquals(G.mode, target.star);
			assertEquals(0, top(R.id.buttonMenu));
			// After the slide the plate sits far above the screen.
			assertEquals(G.getY(-340), top(R.id.flipPlate));
			assertEquals("GO!", field("msg"));
			assertFalse((boolean)field("showMenu"));
			// Counting below the starting 1379 shows the clock is running.
			await(() -> (short)field("time") < 1379);

			// The round goes back to the menu so the next button can be tapped.
			Host.tap(game, R.id.buttonMenu);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		}
	}

	@Test
	public void aDartFliesToItsColumnScoresAndComesBack() throws Exception
	{
		startRound(R.id.buttonQuick);
		List<Game.Dart> darts = field("dart");
		Host.touch(game, MotionEvent.ACTION_DOWN, G.getX(214), G.getY(286));
		assertEquals(1, darts.get(2).index);
		// Let go below the line, it goes back to the counter.
		Host.touch(game, MotionEvent.ACTION_UP, G.getX(214), G.getY(240));
		assertEquals(0, darts.get(2).index);
		assertFalse(shadowOf((SoundPool)field("snd2")).wasResourcePlayed(R.raw.throw1));

		Host.touch(game, MotionEvent.ACTION_DOWN, G.getX(214), G.getY(286));
		// Released at 72 it lands at 80, the middle of the top row, whose balloon sways less than a ring.
		Host.touch(game, MotionEvent.ACTION_UP, G.getX(214), G.getY(72));
		// Any index of 2 or more means the dart has left the counter.
		assertTrue(darts.get(2).index >= 2);
		assertTrue(shadowOf((SoundPool)field("snd2")).wasResourcePlayed(R.raw.throw1));

		// A ring sounds the canvas, a first bullseye the bomb, after the points are added.
		await(() -> shadowOf((SoundPool)field("snd2")).wasResourcePlayed(R.raw.canvas)
				|| shadowOf((SoundPool)field("snd1")).wasResourcePlayed(R.raw.bomb));
		// One of the three ring scores or a first bullseye, as the balloon tests below fix them.
		assertTrue(G.score == 10 || G.score == 20 || G.score == 40 || G.score == 100);
		// The dart stays where it landed until it goes back.
		assertEquals(80, darts.get(2).y);
		await(() -> darts.get(2).index == 0);
		assertEquals(G.getY(286), darts.get(2).y);
	}

	@Test
	public void clockTurnsRedAtTenSecondsAndEndsTheRoundAtZero() throws Exception
	{
		startRound(R.id.buttonQuick);
		Paint clock = field("ptTime");
		assertEquals(Color.WHITE, clock.getColor());
		setTime(305);
		await(() -> clock.getColor() == Color.RED);
		// Still above 270, nine seconds, so it turned red before a second had passed.
		assertTrue((short)field("time") > 270);
		// Three frames left, so the round ends at once and Game starts Over.
		setTime(3);
		await(game::isFinishing);
		assertEquals(Over.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuButtonBringsThePlateBackAndStopsTheClock() throws Exception
	{
		startRound(R.id.buttonQuick);
		Host.tap(game, R.id.buttonMenu);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertTrue((boolean)field("showMenu"));
		assertEquals(G.getY(-37), top(R.id.buttonMenu));
		assertEquals(G.getY(-20), top(R.id.flipPlate));
		// A frame under way when the plate came back ends first.
		Thread.sleep(100);
		// Two readings 200 ms apart must match once the clock has stopped.
		short time = field("time");
		Thread.sleep(200);
		assertEquals(time, (short)field("time"));
		assertEquals(View.VISIBLE, visibility(R.id.buttonQuick));
	}

	/** A target at 100, 100 of the kind that G.mode gives, with the given picture id. */
	private Game.Target target(int id)
	{
		Game.Target target;
		// The constructor picks the picture id, so targets are built until one has the wanted id;
		// an id it never picks keeps this loop going.
		do target = game.new Target((short)100, (short)100, (byte)0); while (target.id != id);
		return target;
	}

	/** Points that a hit at dx, dy from the middle of the target scores. */
	private int hit(Game.Target target, int dx, int dy)
	{
		int before = G.score;
		// checkHit takes screen positions, so the scaled offset is added to the target's middle at
		// 100, 100.
		target.checkHit((short)(100 + G.getX(dx)), (short)(100 + G.getY(dy)));
		return G.score - before;
	}

	@Test
	public void balloonRingsScoreFromTheOutsideIn() throws Exception
	{
		G.mode = false;
		Game.Target balloon = target(0);
		// Offsets of 40, 25, 18 and 10 cover a miss and the rings worth 10, 20 and 40.
		assertEquals(0, hit(balloon, 40, 0));
		assertEquals(10, hit(balloon, 25, 0));
		assertEquals(20, hit(balloon, 18, 0));
		assertEquals(40, hit(balloon, 10, 0));
		assertFalse(balloon.burst);
		assertFalse(balloon.checkHit((short)(100 + G.getX(40)), (short)100));
	}

	@Test
	public void firstBullseyeBurstsAndAddsTimeUpToTheStartLaterOnesScoreFifty() throws Exception
	{
		G.mode = false;
		setTime(1000);
		Game.Target balloon = target(0);
		assertEquals(100, hit(balloon, 0, 0));
		assertTrue(balloon.burst);
		// 1000 plus 150 frames, five seconds, for the first bullseye.
		assertEquals(1150, (short)field("time"));
		assertEquals(50, hit(balloon, 0, 0));
		// A bullseye on a burst balloon scores 50 and adds no time.
		assertEquals(1150, (short)field("time"));

		setTime(1300);
		assertEquals(100, hit(target(0), 0, 0));
		// 1300 plus 150 would be 1450, so the time is held at the starting 1379.
		assertEquals(1379, (short)field("time"));
	}

	@Test
	public void starsScoreByKindThenTurnIntoBalloons() throws Exception
	{
		G.mode = true;
		// Pairs of picture id and points: id 8 scores 100, ids 7 and 6 score 40, ids 5 and 0 score
		// 10.
		int[][] stars = { { 8, 100 }, { 7, 40 }, { 6, 40 }, { 5, 10 }, { 0, 10 } };
		for (int[] star : stars)
		{
			Game.Target target = target(star[0]);
			assertTrue(target.star);
			assertEquals(star[1], hit(target, 0, 0));
			assertFalse(target.star);
			// Once hit, a star is a balloon, so a bullseye then scores 100 and bursts it.
			assertEquals(100, hit(target, 0, 0));
			assertTrue(target.burst);
		}
	}
}
