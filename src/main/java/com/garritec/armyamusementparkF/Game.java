/*
 * Runs a dart-throwing booth round on a SurfaceView. A menu plate picks quick or match play, then
 * a thread redraws the booth about 30 times a second, counts the round down and opens Over when
 * time reaches 0. Touches on the surface pick up one of six darts and throw it. Each frame the
 * dart's draw step moves it along a curve and, on landing, asks the targets in its own column to
 * score the hit. Targets add to G.score, fill a per-column Message sprite and start the shrinking
 * word banner kept in the Activity's fields. The loop draws a whole frame while holding
 * SVGameHolder's lock, and touchGame calls setMove under the same lock, so a throw is never set up
 * halfway through a frame.
 */
package com.garritec.armyamusementparkF;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class Game extends Activity
{
	// Variables used throughout app
	private boolean showMenu = true;
	/**
	 * hasMsg, msgSize and msg make up one word banner. msgSize starts at 40 and drops by 2 each
	 * frame, and the banner ends once it falls below 20, so it lasts 11 frames (40, 38, ..., 20).
	 */
	private boolean hasMsg = false;
	private byte msgSize;
	private String msg = "";
	/**
	 * Each frame of play subtracts one. A first bullseye adds 150, capped back at 1379. Reaching 0
	 * ends the round.
	 */
	private short time = 1379;		// Round length in frames (30 per second)
	/**
	 * Computed once when the Activity is constructed. gx32 and gy32 give the half size of each
	 * target rectangle; gx32 is also the half width of small message sprites, and gy32 is the
	 * baseline of the top-bar text.
	 */
	private final short gx32 = G.getX(32);
	private final short gy32 = G.getY(32);
	
	// Sound resources
	private SoundPool snd1;
	/**
	 * These are sound IDs returned by snd1.load and passed back to snd1.play. An ID only works
	 * with the pool that loaded it.
	 */
	private int sdButton;
	private int sdBomb;
	private int sdBell;
	private int sdBonus;
	/**
	 * A second pool for throw, impact and start sounds, so these never compete with snd1 for its
	 * three streams.
	 */
	private SoundPool snd2;
	private int sdCanvas;
	private int sdWood;
	private int sdGo;
	private int sdThrow;
	
	// Sprite resources
	private Drawable imBackground;
	private Drawable imCupLeft;
	private Drawable imCupRight;
	private Drawable imBlack;
	private Drawable imTable;
	private Drawable imLine1;
	private Drawable imLine2;
	private Drawable imLine3;
	private Drawable imLine4;
	
	/**
	 * Indexed by Dart.index: 0 resting, 1 held, 2 to 4 the three flight sprites.
	 */
	private Drawable[] imDart;
	/**
	 * The target arrays are indexed by Target.id (0 to 8). imTarget0 holds the whole balloons,
	 * imTarget1 to imTarget3 the burst frames in order, and imTarget4 the sprites shown while a
	 * target is in star state.
	 */
	private Drawable[] imTarget0;
	private Drawable[] imTarget1;
	private Drawable[] imTarget2;
	private Drawable[] imTarget3;
	private Drawable[] imTarget4;
	/**
	 * Indexed by Message.index, the same code 0 to 5 that Message.setXY maps to banner text.
	 */
	private Drawable[] imMessage;
	
	// User interface resources
	private GameThread gameThread;			// Thread
	
	private SurfaceView SVGame;				// Layout objects
	private SurfaceHolder SVGameHolder;
	private ImageButton ButtonMenu;
	/**
	 * Holds the menu. Animations slide it on and off screen, and its layout is moved to match when
	 * each animation ends.
	 */
	private ViewFlipper FlipPlate;
	private ImageView ImageLogo1;
	private ImageView ImageLogo2;
	private ImageButton ButtonQuick;
	private ImageButton ButtonMatch;
	private ImageButton ButtonHighQ;
	private ImageButton ButtonHighM;
	private TextView TextHigh;
	private ImageButton ButtonDone;
	
	// What happens when we touch the soft key buttons
	private OnTouchListener touchMenu;
	private OnTouchListener touchQM;
	private OnTouchListener touchHigh;
	private OnTouchListener touchDone;
	/**
	 * Attached to the surface; it only acts while showMenu is false.
	 */
	private OnTouchListener touchGame;
	
	// Game objects
	private java.util.List<Target> target;
	/**
	 * Rebuilt at the start of each round by touchQM. The game loop iterates both lists, so they
	 * must exist before showMenu becomes false, which touchQM only sets after filling them.
	 */
	private java.util.List<Dart> dart;
	/**
	 * One slot per target column, six in all, filled in onCreate. Target.checkHit reuses the slot
	 * for its column, so a new hit there replaces a sprite still showing.
	 */
	private java.util.List<Message> message = new ArrayList<Message>();
	
	private Paint ptTime;	// Time display
	private Paint ptScore;	// Score display
	private Paint ptMessage;
	
	/**
	 * Only the music is paused here. The game thread is stopped separately in surfaceDestroyed.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		G.sdBackground.pause();			// Stop music
	}
	
	/**
	 * Sets the layout and looks up the views again on every resume, and always shows the menu. A
	 * round that was in play stays behind the menu, frozen, until a mode button starts a new one.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Set up user interface
		setContentView(R.layout.game);
		
		// Restart music
		if (!G.sdBackground.isPlaying())
			G.sdBackground.start();
		
		// Set menu open
		showMenu = true;
		// A new thread is made on each resume because a Java Thread can only be started once. It
		// is started in surfaceCreated.
		gameThread = new GameThread();
		
		// Layout objects
		ButtonMenu = (ImageButton) this.findViewById(R.id.buttonMenu);
		// The last argument, -37, is switched to 0 when a round starts and back to -37 when the
		// menu reopens.
		ButtonMenu.setLayoutParams(G.setParams(50, 37, 0, -37));
		
		FlipPlate = (ViewFlipper) this.findViewById(R.id.flipPlate);
		FlipPlate.setLayoutParams(G.setParams(480, 320, 0, -20));
		
		ImageLogo1 = (ImageView) this.findViewById(R.id.imageLogo1);
		ImageLogo1.setLayoutParams(G.setParams(114, 28, 183, 116));
		
		ImageLogo2 = (ImageView) this.findViewById(R.id.imageLogo2);
		ImageLogo2.setLayoutParams(G.setParams(114, 28, 183, 252));
		
		ButtonQuick = (ImageButton) this.findViewById(R.id.buttonQuick);
		ButtonQuick.setLayoutParams(G.setParams(129, 25, 120, 165));
		
		ButtonMatch = (ImageButton) this.findViewById(R.id.buttonMatch);
		ButtonMatch.setLayoutParams(G.setParams(195, 25, 90, 210));
		
		ButtonHighQ = (ImageButton) this.findViewById(R.id.buttonHighQ);
		ButtonHighQ.setLayoutParams(G.setParams(64, 32, 290, 165));
		
		ButtonHighM = (ImageButton) this.findViewById(R.id.buttonHighM);
		ButtonHighM.setLayoutParams(G.setParams(64, 32, 290, 210));
		
		TextHigh = (TextView) this.findViewById(R.id.textHigh);
		TextHigh.setLayoutParams(G.setParams(165, 100, 115, 150));
		
		ButtonDone = (ImageButton) this.findViewById(R.id.buttonDone);
		ButtonDone.setLayoutParams(G.setParams(48, 28, 300, 190));
		
		SVGame = (SurfaceView) this.findViewById(R.id.SVGame);
		SVGame.setLayoutParams(G.setParams(480, 320, 0, 0));
		
		SVGameHolder = SVGame.getHolder();
		SVGameHolder.addCallback(
			new SurfaceHolder.Callback()
			{
				// Listeners are attached only here, after the loop has started, so no touch
				// reaches touchGame before the game thread is drawing.
				public void surfaceCreated(SurfaceHolder holder)
				{
					// Start Game Loop
					gameThread.setRunning(true);
					gameThread.start();
					
					// Set listener triggers on buttons
					SVGame.setOnTouchListener(touchGame);
					ButtonQuick.setOnTouchListener(touchQM);
					ButtonMatch.setOnTouchListener(touchQM);
					ButtonHighQ.setOnTouchListener(touchHigh);
					ButtonHighM.setOnTouchListener(touchHigh);
					ButtonDone.setOnTouchListener(touchDone);
					ButtonMenu.setOnTouchListener(touchMenu);
				}
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
				{
								
				}
				// Clears running so the loop's while test fails, and interrupts any sleep in
				// progress. It then joins, retrying because join can throw InterruptedException
				// before the thread has ended.
				public void surfaceDestroyed(SurfaceHolder holder)
				{
					boolean retry = true;
					gameThread.setRunning(false);			// Stop Game Loop
					gameThread.interrupt();
					// Exit cleanly and terminate thread
					while (retry)
					{
						try { gameThread.join(); retry = false; }
						catch (InterruptedException ie) { /* nothing */ }
					}
				}
			}
		);
		
	}
	
	/**
	 * Releases both pools made in onCreate. Their sound IDs are useless after this.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Release sound pool
		snd1.release();
		snd2.release();
	}
	
	/**
	 * Loads everything that does not depend on the layout: sounds, sprites, touch listeners, the
	 * six message slots and the text paints. The window flags are set here because
	 * requestWindowFeature must precede setContentView, which only runs later in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    //  Make full screen
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // Make sure display stays on
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    // Play music
	    G.sdBackground.start();
		
		// Sound effects
		snd1 = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// Each pool plays at most three sounds at once, so splitting the effects over snd1 and
		// snd2 allows six together. Every play call here uses full left and right volume, priority
		// 0, no loop and normal rate.
		sdButton = snd1.load(getApplicationContext(), R.raw.button, 1);
		sdBomb = snd1.load(getApplicationContext(), R.raw.bomb, 1);
		sdBell = snd1.load(getApplicationContext(), R.raw.bell, 1);
		sdBonus = snd1.load(getApplicationContext(), R.raw.bonus_time, 1);
		snd2 = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		sdCanvas = snd2.load(getApplicationContext(), R.raw.canvas, 1);
		sdWood = snd2.load(getApplicationContext(), R.raw.dart_hit_wood, 1);
		sdGo = snd2.load(getApplicationContext(), R.raw.go, 1);
		sdThrow = snd2.load(getApplicationContext(), R.raw.throw1, 1);
		
		// Background images
		imBackground = getResources().getDrawable(R.drawable.dartboothbkg);
		// These background sprites get fixed bounds once and are then drawn every frame without
		// resetting them.
		imBackground.setBounds( new Rect(0, 0, G.getX(480), G.getY(320)) );
		
		imCupLeft = getResources().getDrawable(R.drawable.dartstuffedanimal_left);
		imCupLeft.setBounds( new Rect(0, 0, G.getX(73), G.getY(110)) );
		
		imCupRight = getResources().getDrawable(R.drawable.dartstuffedanimal_right);
		imCupRight.setBounds( new Rect(G.getX(407), 0, G.getX(480), G.getY(110)) );
		
		imBlack = getResources().getDrawable(R.drawable.black);
		imBlack.setBounds( new Rect(G.getX(134), G.getY(9), G.getX(321), G.getY(40)) );
		
		imTable = getResources().getDrawable(R.drawable.dartfrontcounter);
		imTable.setBounds( new Rect(0, G.getY(250), G.getX(480), G.getY(320)) );
		
		imLine1 = getResources().getDrawable(R.drawable.dartshelfront1);
		imLine1.setBounds( new Rect(G.getX(68), G.getY(50), G.getX(416), G.getY(70)) );
		
		imLine2 = getResources().getDrawable(R.drawable.dartshelfront2);
		imLine2.setBounds( new Rect(G.getX(68), G.getY(100), G.getX(416), G.getY(120)) );
		
		imLine3 = getResources().getDrawable(R.drawable.dartshelfront3);
		imLine3.setBounds( new Rect(G.getX(68), G.getY(150), G.getX(416), G.getY(170)) );
		
		imLine4 = getResources().getDrawable(R.drawable.dartshelfront4);
		imLine4.setBounds( new Rect(G.getX(68), G.getY(200), G.getX(416), G.getY(220)) );
		
		// Load drawables
		imDart = new Drawable[5];
		// Dart, target and message sprites get no bounds here. Each draw call sets them from the
		// object's current rectangle just before drawing.
		imDart[0] = getResources().getDrawable(R.drawable.dartunlit);
		imDart[1] = getResources().getDrawable(R.drawable.dart_selected);
		imDart[2] = getResources().getDrawable(R.drawable.dart1);
		imDart[3] = getResources().getDrawable(R.drawable.dart2);
		imDart[4] = getResources().getDrawable(R.drawable.dart3);
		
		imTarget0 = new Drawable[9];
		imTarget0[0] = getResources().getDrawable(R.drawable.blueballoon);
		imTarget0[1] = getResources().getDrawable(R.drawable.zebraballoon);
		imTarget0[2] = getResources().getDrawable(R.drawable.tigerballoon);
		imTarget0[3] = getResources().getDrawable(R.drawable.tealballoon);
		imTarget0[4] = getResources().getDrawable(R.drawable.redballoon);
		imTarget0[5] = getResources().getDrawable(R.drawable.purpleballoon);
		imTarget0[6] = getResources().getDrawable(R.drawable.magballoon);
		imTarget0[7] = getResources().getDrawable(R.drawable.leopardballoon);
		imTarget0[8] = getResources().getDrawable(R.drawable.greenballoon);
		
		imTarget1 = new Drawable[9];
		imTarget1[0] = getResources().getDrawable(R.drawable.blueburst1);
		imTarget1[1] = getResources().getDrawable(R.drawable.zebraburst1);
		imTarget1[2] = getResources().getDrawable(R.drawable.tigerburst1);
		imTarget1[3] = getResources().getDrawable(R.drawable.tealburst1);
		imTarget1[4] = getResources().getDrawable(R.drawable.redburst1);
		imTarget1[5] = getResources().getDrawable(R.drawable.purpleburst1);
		imTarget1[6] = getResources().getDrawable(R.drawable.magburst1);
		imTarget1[7] = getResources().getDrawable(R.drawable.leopardburst1);
		imTarget1[8] = getResources().getDrawable(R.drawable.greenburst1);
		
		imTarget2 = new Drawable[9];
		imTarget2[0] = getResources().getDrawable(R.drawable.blueburst2);
		imTarget2[1] = getResources().getDrawable(R.drawable.zebraburst2);
		imTarget2[2] = getResources().getDrawable(R.drawable.tigerburst2);
		imTarget2[3] = getResources().getDrawable(R.drawable.tealburst2);
		imTarget2[4] = getResources().getDrawable(R.drawable.redburst2);
		imTarget2[5] = getResources().getDrawable(R.drawable.purpleburst2);
		imTarget2[6] = getResources().getDrawable(R.drawable.magburst2);
		imTarget2[7] = getResources().getDrawable(R.drawable.leopardburst2);
		imTarget2[8] = getResources().getDrawable(R.drawable.greenburst2);
		
		imTarget3 = new Drawable[9];
		imTarget3[0] = getResources().getDrawable(R.drawable.blueburst3);
		imTarget3[1] = getResources().getDrawable(R.drawable.zebraburst3);
		imTarget3[2] = getResources().getDrawable(R.drawable.tigerburst3);
		imTarget3[3] = getResources().getDrawable(R.drawable.tealburst3);
		imTarget3[4] = getResources().getDrawable(R.drawable.redburst3);
		imTarget3[5] = getResources().getDrawable(R.drawable.purpleburst3);
		imTarget3[6] = getResources().getDrawable(R.drawable.magburst3);
		imTarget3[7] = getResources().getDrawable(R.drawable.leopardburst3);
		imTarget3[8] = getResources().getDrawable(R.drawable.greenburst3);
		
		imTarget4 = new Drawable[9];
		imTarget4[0] = getResources().getDrawable(R.drawable.bluestar);
		imTarget4[1] = getResources().getDrawable(R.drawable.greenstar);
		imTarget4[2] = getResources().getDrawable(R.drawable.magstar);
		imTarget4[3] = getResources().getDrawable(R.drawable.leopardstar);
		imTarget4[4] = getResources().getDrawable(R.drawable.redstar);
		imTarget4[5] = getResources().getDrawable(R.drawable.purplestar);
		imTarget4[6] = getResources().getDrawable(R.drawable.tigerstar);
		imTarget4[7] = getResources().getDrawable(R.drawable.tealstar);
		imTarget4[8] = getResources().getDrawable(R.drawable.zebrastar);
		
		imMessage = new Drawable[6];
		imMessage[0] = getResources().getDrawable(R.drawable.dart100bonus);
		imMessage[1] = getResources().getDrawable(R.drawable.dart50);
		imMessage[2] = getResources().getDrawable(R.drawable.dart40);
		imMessage[3] = getResources().getDrawable(R.drawable.dart20);
		imMessage[4] = getResources().getDrawable(R.drawable.dart10);
		imMessage[5] = getResources().getDrawable(R.drawable.dartmatch);
		
		// What happens when the menu button is pressed
		touchMenu =
			new OnTouchListener()
			{
	    		// On release, slides the menu button up out of view and the plate down into view
	    		// over 1500 ms. Any other action, such as down or move, only shows the pressed
	    		// image. Returning true keeps the rest of the gesture coming to this listener.
	    		public boolean onTouch(View v, MotionEvent event)
    			{
    				if (event.getAction() == MotionEvent.ACTION_UP)
    				{
    					ButtonMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_btn_balloon));
    					snd1.play(sdButton, 1, 1, 0, 0, 1);
    					
    					// A TranslateAnimation moves only the drawing, not the layout. fillAfter
    					// holds the view at the end point until onAnimationEnd clears the
    					// animation and sets layout params at that same place, so the view does
    					// not jump back.
    					TranslateAnimation ta = new TranslateAnimation(0, 0, 0, G.getY(-37));
    					ta.setDuration(1500);
    					ta.setFillAfter(true);
    					ButtonMenu.startAnimation(ta);
    					
    					FlipPlate.setLayoutParams(G.setParams(480, 320, 0, -20));
    					// The plate starts one pixel less than a full screen height above its
    					// layout position and ends one pixel below it.
    					ta = new TranslateAnimation(0, 0, 1 - G.getY(320), 1);
    					ta.setDuration(1500);
    					ta.setFillAfter(true);
    					FlipPlate.startAnimation(ta);
    					ta.setAnimationListener(
    						new AnimationListener()
    						{
    							public void onAnimationStart(Animation animation) { /* nothing */ }
    							
    							public void onAnimationRepeat(Animation animation) { /* nothing */ }
    						
    							public void onAnimationEnd(Animation animation)
    							{
    	    						ButtonMenu.clearAnimation();
    	    						ButtonMenu.setLayoutParams(G.setParams(50, 37, 0, -37));
    	    						FlipPlate.clearAnimation();
    	    						FlipPlate.setLayoutParams(G.setParams(480, 320, 0,-20));
    	    						// The menu flag is set only after the slide finishes. Until
    	    						// then the round keeps playing and the clock keeps dropping.
    	    						showMenu = true;
    							}
    					 	}
    					);
    				}
    				else ButtonMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_btn_balloon_over));
    				return true;
    			}
			};
		
		// Pressing Quickplay/Progressive buttons
		touchQM =
			new OnTouchListener()
			{
	    		// On release, records the chosen mode, resets the score, clock, darts and targets,
	    		// then slides the plate up and the menu button down. Play starts only when that
	    		// slide ends. Other actions show the pressed image of the touched button.
	    		public boolean onTouch(View v, MotionEvent event)
    			{
    				if (event.getAction() == MotionEvent.ACTION_UP)
    				{
    					if (v.getId() == R.id.buttonQuick)
    					{
    						ButtonQuick.setBackgroundDrawable(getResources().getDrawable(R.drawable.quickplay_balloon));
    						G.mode = false;						// Quick play mode
    					}
    					else {
    						ButtonMatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.progressiveplay_balloon));
    						G.mode = true;						// Match play mode
    					}
    					
    					snd1.play(sdButton, 1, 1, 0, 0, 1);
    					
    					// Initialize for start of round
    					G.score = 0;
    					// The clock is reset here rather than in the loop, so a round left by
    					// reopening the menu is discarded, not continued.
    					time = 1379;
    					// The timer may have been left red from the last round, which turns it red
    					// at 300.
    					ptTime.setColor(Color.WHITE);
    					
    					// Make six darts
    					dart = new ArrayList<Dart>();
    					// Dart i rests at x 98 + 58*i, the same x as target column i, and carries
    					// i as its num. For example, i = 2 gives 214.
    					for (byte i = 0; i < 6; i++)
    						dart.add(new Dart(G.getX(98 + i*58), G.getY(286), i));
    					
    					// Make all the targets
    					target = new ArrayList<Target>();
    					// Targets are made row by row with n = row*6 + column, and Target keeps n
    					// % 6 as its column. For example, row 2, column 3 gives n = 15 and num =
    					// 3. G.mode is set before this point because each Target copies it into
    					// star when built. The loop relies on this order to draw a shelf line
    					// before every sixth target.
    					for (byte i = 0; i < 4; i++)
    						for (byte j = 0; j < 6; j++)
    							target.add(new Target(G.getX(98 + j*58), G.getY(80 + i*50), (byte)(i*6 + j)));
    					
    					
    					// The menu button slides down into view while the plate slides up out of
    					// it.
    					TranslateAnimation ta = new TranslateAnimation(0, 0, 0, G.getY(37));
    					ta.setDuration(1500);
    					ta.setFillAfter(true);
    					ButtonMenu.startAnimation(ta);
    					
    					ta = new TranslateAnimation(0, 0, 0, G.getY(-320));
    					ta.setDuration(1500);
    					ta.setFillAfter(true);
    					FlipPlate.startAnimation(ta);
    					ta.setAnimationListener(
    						new AnimationListener()
    						{
    							public void onAnimationStart(Animation animation) { /* nothing */ }
    							
    							public void onAnimationRepeat(Animation animation) { /* nothing */ }
    						
    							public void onAnimationEnd(Animation animation)
    							{
    	    						ButtonMenu.clearAnimation();
    	    						ButtonMenu.setLayoutParams(G.setParams(50, 37, 0, 0));
    	    						FlipPlate.clearAnimation();
    	    						FlipPlate.setLayoutParams(G.setParams(480, 320,0,-340));
    	    						// Set directly rather than through Message.setXY, so GO!
    	    						// replaces any banner still shrinking.
    	    						hasMsg = true;
    	    						msgSize = 40;
    	    						msg = "GO!";
    	    						
    	    						// From here gameLoop plays, and time drops by one each frame.
    	    						showMenu = false;
    	    						snd2.play(sdGo, 1, 1, 0, 0, 1);
    							}
    					 	}
    					);
    				}
    				else {
    					if (v.getId() == R.id.buttonQuick) ButtonQuick.setBackgroundDrawable(getResources().getDrawable(R.drawable.quickplay_over_balloon));
    					else ButtonMatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.progressive_over_balloon));
    				}
    	    		return true;
    			}
			};
			
		// What happens when the high score button is pressed
		touchHigh =
				new OnTouchListener()
				{
		    		// On release, fills TextHigh from G.dataQ or G.dataM depending on the button,
		    		// then swaps the four mode buttons for the text and the Done button. touchDone
		    		// reverses the swap.
		    		public boolean onTouch(View v, MotionEvent event)
	    			{
	    				if (event.getAction() == MotionEvent.ACTION_UP)
	    				{
	    					if (v.getId() == R.id.buttonHighQ)
	    					{
	    						ButtonHighQ.setBackgroundDrawable(getResources().getDrawable(R.drawable.hiscores_balloon));
	    						TextHigh.setText(G.dataQ);					// Current quick play high scores
	    					}
	    					else {
	    						ButtonHighM.setBackgroundDrawable(getResources().getDrawable(R.drawable.hiscores_balloon));
	    						TextHigh.setText(G.dataM);					// Current match play high scores
	    					}

	    					snd1.play(sdButton, 1, 1, 0, 0, 1);
	    					
	    					ButtonQuick.setVisibility(View.GONE);
	    					ButtonMatch.setVisibility(View.GONE);
	    					ButtonHighQ.setVisibility(View.GONE);
	    					ButtonHighM.setVisibility(View.GONE);
	    					TextHigh.setVisibility(View.VISIBLE);
	    					ButtonDone.setVisibility(View.VISIBLE);
	    				}
	    				else {
	    					if (v.getId() == R.id.buttonHighQ) ButtonHighQ.setBackgroundDrawable(getResources().getDrawable(R.drawable.hiscores_over_balloon));
	    					else ButtonHighM.setBackgroundDrawable(getResources().getDrawable(R.drawable.hiscores_over_balloon));
	    				}
	    	    		return true;
	    			}
				};
			
		// What happens when the done button is pressed
		touchDone =
			new OnTouchListener()
			{
	    		// On release, hides the score text and Done button and brings back the four
	    		// buttons that touchHigh hid.
	    		public boolean onTouch(View v, MotionEvent event)
    			{
    				if (event.getAction() == MotionEvent.ACTION_UP)
    				{
    					ButtonDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.done_btn));

    					snd1.play(sdButton, 1, 1, 0, 0, 1);
    					
    					TextHigh.setVisibility(View.GONE);
    					ButtonDone.setVisibility(View.GONE);
    					ButtonQuick.setVisibility(View.VISIBLE);
    					ButtonMatch.setVisibility(View.VISIBLE);
    					ButtonHighQ.setVisibility(View.VISIBLE);
    					ButtonHighM.setVisibility(View.VISIBLE);
    				}
    				else ButtonDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.done_btn_over));
    	    		return true;
    			}
			};
			
		// What happens when the game area is touched
		touchGame =
			new OnTouchListener()
			{
	    		// Works in two steps of one gesture. ACTION_DOWN on a resting dart's rectangle
	    		// marks it held, and ACTION_UP throws the first held dart. Moves are ignored. The
	    		// dart, not where the finger lifts, decides which column is hit.
	    		public boolean onTouch(View v, MotionEvent event)
    			{
    				if (!showMenu) {
    					
    					int x = (int)event.getX();
    					int y = (int)event.getY();
    					if (event.getAction() == MotionEvent.ACTION_DOWN)
    					{
    						// Only a dart with index 0 can be picked. The loop stops at the first
    						// match, so where rectangles overlap the lower-numbered dart wins.
    						for (Dart ddd: dart)
    							if (ddd.rect.contains(x, y))
    								if (ddd.index == 0) {
    									ddd.index = 1;
    									break;
    								}
    					}
    					else {
    						if (event.getAction() == MotionEvent.ACTION_UP)
    						{
    							for (Dart ddd: dart)
    								if (ddd.index == 1) {
    									// Releasing below G.getY(230) cancels the throw and puts
    									// the dart back to rest. Above that line, the release
    									// height decides where the dart lands.
    									if (y > G.getY(230)) { ddd.index = 0; break; }
    									else
    									{
    										// setMove changes several fields the draw step reads,
    										// so it takes the lock the game thread holds for a
    										// whole frame.
    										synchronized (SVGameHolder) { ddd.setMove(y); }
    	    		    	    	    	
    	    		    	    	    	snd2.play(sdThrow, 1, 1, 0, 0, 1);
    										break;
    									}
        							}
    						}
    					}
    	    			}
    				return true;
    			}
			};
			
		// Initialize message collector
		for (byte i = 0; i < 6; i++) message.add(new Message());
		
		// Font format texts
		Typeface tf = Typeface.createFromAsset(getAssets(), "ICBMSS25.ttf");
		ptTime = new Paint(Paint.ANTI_ALIAS_FLAG);
		ptTime.setTypeface(tf);
		ptTime.setColor(Color.WHITE);
		ptTime.setTextSize(20 * G.scaleY );	// Scaling for resolution
		ptTime.setTextAlign(Align.CENTER);
		
		ptScore = new Paint(Paint.ANTI_ALIAS_FLAG);
		ptScore.setTypeface(tf);
		ptScore.setColor(Color.WHITE);
		ptScore.setTextSize(20 * G.scaleY );	// Scaling for resolution
		ptScore.setTextAlign(Align.CENTER);
		
		ptMessage = new Paint(Paint.ANTI_ALIAS_FLAG);
		ptMessage.setTypeface(tf);
		ptMessage.setTextSize(20 * G.scaleY );	// Scaling for resolution
		ptMessage.setTextAlign(Align.CENTER);
		
		// Picks one of three colours. The first comes with probability 1/2 and each of the other
		// two with 1/4, since the second test only runs when the first fails.
		if (Math.random() > 0.5) ptMessage.setColor(Color.rgb(205, 172, 58));
		else if (Math.random() > 0.5) ptMessage.setColor(Color.rgb(102, 204, 51));
		else ptMessage.setColor(Color.rgb(255, 114, 255));
	 }
	
	/**
	 * Math.random is in [0, 1), so the value before rounding lies in [inf, sup). Rounding then
	 * makes each end value half as likely as an inner one. For example, getRandom(1, 10) returns 1
	 * to 10, with 1 and 10 each about half as common as 5.
	 */
	public int getRandom(double inf, double sup)
	{
		return (int)Math.round(inf + (sup - inf)*Math.random());
	}
	
	// Dart object
	public final class Dart
	{
		/**
		 * x0 and y0 are the resting centre. Only y changes in flight, so a dart travels straight
		 * up and down its column.
		 */
		public final short x0;
		public final short y0;
		public short y;
		/**
		 * The landing y, computed by setMove; the hit is tested there.
		 */
		public short y2;
		
		public final Rect rect0;		// Rectangle when resting on the counter
		public final Rect rect1;		// Rectangle when held
		public final Rect rect;			// Current drawing rectangle
		
		/**
		 * t runs from 0 to 1 along the flight in steps of 1/16, and scale shrinks the sprite by
		 * 0.05 each flight frame.
		 */
		public float t;
		public float scale;
		/**
		 * Used only by setMove's search for the top of the path.
		 */
		public short yOld;
		/**
		 * Below tChange1 the first flight sprite shows, below tChange2 the second, and after that
		 * the third.
		 */
		public float tChange1;
		public float tChange2;
		/**
		 * The number of frames a landed dart stays before returning to rest; 45 frames is 1.5 s at
		 * 30 per second.
		 */
		public byte toReset;
		
		/**
		 * Both the dart's state and its imDart sprite: 0 resting, 1 held, 2 to 4 in flight or
		 * landed.
		 */
		public byte index;
		/**
		 * The column, compared with Target.num so a dart only hits its own column.
		 */
		public byte num;
		
		// Dart constructor
		public Dart(short x, short y, byte n)
		{
			y0 = y;
			x0 = x;
			num = n;
			this.y = y;
			this.index = 0;
			// rect0 and rect1 are fixed around the resting centre. rect is the one drawn, and it
			// is reset every frame from one of them or from the flight position.
			this.rect0 = new Rect(x - G.getX(40), y - G.getY(27), x + G.getX(40), y + G.getY(27));
			this.rect1 = new Rect(x - G.getX(60), y - G.getY(60), x + G.getX(60), y + G.getY(60));
			this.rect = new Rect();
		}
		
		// Set dart in flight motion
		public final void setMove(int y)
		{
			// Scales the release y by G.getY(258)/G.getY(230), so a release exactly on the cut-off
			// line lands at G.getY(258) and higher releases land proportionally higher. The
			// multiply comes before the integer division, so the result is truncated only once.
			y2 = (short)(G.getY(258) * y/G.getY(230));
			
			// Initialize movement variables.
			index = 2;
			t = 0;
			scale = 1;
			// toReset starts counting only after the flight ends.
			toReset = 45;
			
			// Find where the path turns back down to pick the sprite changes
			while (t <= 1)
			{
				// Samples y = (1-t)^2*y0 + t^2*y2 at steps of 0.1 and stops at the first sample
				// lower on screen than the one before, where the dart starts falling. For example,
				// y0 = 286 and y2 = 100 give 74 at t = 0.7 and 75 at t = 0.8, so tChange1 is about
				// 0.7 and tChange2 about 0.9. If no sample rises before t passes 1, both keep
				// their values from the previous throw (0 on the first).
				yOld = this.y;
				this.y = (short)((1 - t)*(1 - t)*y0 + t*t*y2);
				if (yOld < this.y)
				{
					tChange1 = t - 0.1f;
					tChange2 = t + 0.1f;
					t = 1;
					break;
				}
				t += 1/10f;
			}
			// Resets t so the draw step starts the flight from the rest position. this.y was
			// changed by the search but is recomputed each frame.
			t = 0;
		}
		
		// Draw dart
		public final void draw(Canvas cvs)
		{
			// Advances the dart one frame, then draws it, so flight speed is tied to the game
			// loop's frame rate.
			if (index == 0) rect.set(rect0);			// If not used yet
			else if (index == 1) rect.set(rect1);		// In hand
			else {
				// calculate x, y from quadratic following path
				if (t <= 1)
				{
					// This gives y0 at t = 0 and y2 at t = 1. With no middle term, the dart first
					// rises up the screen and then falls back to y2.
					this.y = (short)((1 - t)*(1 - t)*y0 + t*t*y2);
				
					if (t < tChange1) index = 2;
					else if (t < tChange2) index = 3;
					else index = 4;
				
					// Before G.getX and G.getY, the box is 300 by 300 and shrinks with scale. It
					// reaches 180 above y and 120 below, so the hit point sits below the box
					// centre.
					rect.set(x0 - G.getX(150 * scale), this.y - G.getY(180 * scale), x0 + G.getX(150 * scale), this.y + G.getY(120 * scale)); 
					// Sixteen steps of 1/16 reach t = 1 exactly, so a flight draws 17 frames and
					// scale falls from 1 to about 0.2 by the last.
					t += 1/16f;
					scale -= 0.05;
					// Runs in the frame that draws t = 1, so the hit is tested at (x0, y2). Only
					// targets in the dart's column are asked, and the first that reports a hit
					// ends the search, so one dart scores at most once.
					if (t > 1) {
						boolean noHit = true;
						for (Target ttt: target)
							if (ttt.num == this.num)
								if (ttt.checkHit(x0, this.y)) {
									noHit = false;
									break;
								}
						if (noHit) {
							// Hit board
							snd2.play(sdWood, 1, 1, 0, 0, 1);
						}
					}
				}
				else {
					// After landing, the dart keeps its last sprite and rectangle for 45 frames,
					// then returns to rest and can be picked again.
					if (--toReset == 0)
					{
						index = 0;
						this.y = y0;
						rect.set(rect0);
					}
				}
			}
			imDart[index].setBounds(rect);
			imDart[index].draw(cvs);				// Draw it
		}
	}
	
	// Target object
	public final class Target
	{
		/**
		 * The centre where the target was built. The star pivot uses it, while rect and r1 to r4
		 * move away from it as the balloon sways.
		 */
		public final short x0;
		public final short y0;
		public final Rect rect;
		
		/**
		 * num is the column, 0 to 5; id picks the sprite, 0 to 8, in every target array.
		 */
		public final byte num;
		public final byte id;
		
		/**
		 * r0 is the star's hit oval. r1 to r4 are successively smaller balloon ovals, tested
		 * smallest first in checkHit.
		 */
		public final Region r0;
		public final Region r1;
		public final Region r2;
		public final Region r3;
		public final Region r4;
		
		/**
		 * The current sideways offset in pixels, kept between -moveMax and moveMax.
		 */
		public byte move;
		public final byte moveMax;
		
		/**
		 * Counts down the burst frames after a first bullseye.
		 */
		public byte toExplode;
		/**
		 * The direction of both the balloon sway and the star rocking.
		 */
		public boolean inc;
		public boolean burst;
		public float angle;
		public boolean star;
		
		public Target(short x, short y, byte n)
		{
			x0 = x;
			y0 = y;
			num = (byte)(n % 6);		// 6 columns
			rect = new Rect(x - gx32, y - gy32, x + gx32, y + gy32);
			
			id = (byte)getRandom(-0.45, 8.45);		// Select type of balloon object uniformly on range of 9
			move = 0;
			// From 1 to 10, with the ends half as likely (see getRandom).
			moveMax = (byte)getRandom(1, 10);
			toExplode = 0;
			
			if (Math.random() > 0.5) inc = true;
			else inc = false;
			
			burst = false;
			angle = (float)getRandom(-6, 6);
			
			Path p = new Path();
			// Each region is an oval clipped to its own bounding rectangle. Only r1 to r4 are
			// moved later; r0 stays where the target was built, since stars do not sway.
			p.addOval(new RectF(x - G.getX(18), y - G.getY(27), x + G.getX(18), y + G.getY(13)), Path.Direction.CW);
			r0 = new Region();
			r0.setPath(p, new Region(x - G.getX(18), y - G.getY(27), x + G.getX(18), y + G.getY(13)));
			
			p = new Path();
			p.addOval(new RectF(x - G.getX(28), y - G.getY(25), x + G.getX(28), y + G.getY(25)), Path.Direction.CW);
			r1 = new Region();
			r1.setPath(p, new Region(x - G.getX(28), y - G.getY(25), x + G.getX(28), y + G.getY(25)));
			
			p = new Path();
			p.addOval(new RectF(x - G.getX(21), y - G.getY(20), x + G.getX(21), y + G.getY(20)), Path.Direction.CW);
			r2 = new Region();
			r2.setPath(p, new Region(x - G.getX(21), y - G.getY(20), x + G.getX(21), y + G.getY(20)));
			
			p = new Path();
			p.addOval(new RectF(x - G.getX(14), y - G.getY(12), x + G.getX(14), y + G.getY(12)), Path.Direction.CW);
			r3 = new Region();
			r3.setPath(p, new Region(x - G.getX(14), y - G.getY(12), x + G.getX(14), y + G.getY(12)));

			p = new Path();
			p.addOval(new RectF(x - G.getX(6), y - G.getY(6), x + G.getX(6), y + G.getY(6)), Path.Direction.CW);
			r4 = new Region();
			r4.setPath(p, new Region(x - G.getX(6), y - G.getY(6), x + G.getX(6), y + G.getY(6)));
			
			star = G.mode;		// Set star equal to game mode (true for match play mode)
		}
			
		/**
		 * Scores one dart landing at (x, y) and returns whether it counted, so Dart.draw plays the
		 * board sound on a miss. Star targets test only r0. Balloons test r4, r3, r2 and r1 in
		 * that order, so the smallest oval containing the point sets the points.
		 */
		public final boolean checkHit(short x, short y)
		{
			boolean isHit = false;
			if (star)
			{
				if (r0.contains(x, y))
				{
					isHit = true;
					// Each star branch pairs its points with a Message code: 100 with 5, 40 with 2
					// and 10 with 4. The code indexes both imMessage and the banner text.
					if (id == 8) { G.score += 100; message.get(num).setXY(x, y, 5); snd1.play(sdBell, 1, 1, 0, 0, 1); }		// Match star
					else if (id > 5) { G.score += 40; message.get(num).setXY(x, y, 2); snd1.play(sdBell, 1, 1, 0, 0, 1);}		// Stars 6 and 7
					else { G.score += 10; message.get(num).setXY(x, y, 4); snd1.play(sdBell, 1, 1, 0, 0, 1); }					// Any other star
					// A hit star becomes a balloon from the next frame, so later darts score by
					// rings.
					star = false;
				}
			}
			else {
				if (r4.contains(x, y))
				{
					isHit = true;
					// The first bullseye pops the balloon, giving 100 points, 150 more frames (5
					// s) and the burst animation. Later bullseyes on the popped target score 50
					// instead.
					if (!burst)
					{
						toExplode = 6;
						burst = true;
						time += 150;
						
						G.score += 100;
						message.get(num).setXY(x, y, 0);
						
						// For example, time 200 becomes 350 and the red warning colour is undone.
						// Time 1300 would become 1450 and is capped at 1379.
						if (time > 300) ptTime.setColor(Color.WHITE);
						if (time > 1379) time = 1379;
						snd1.play(sdBomb, 1, 1, 0, 0, 1);
						snd1.play(sdBonus, 1, 1, 0, 0, 1);
					}
					else {
						G.score += 50;
						message.get(num).setXY(x, y, 1);
						snd2.play(sdCanvas, 1, 1, 0, 0, 1);
					}
				}
				else if (r3.contains(x, y))
				{
					isHit = true;
					G.score += 40;
					message.get(num).setXY(x, y, 2);
					snd2.play(sdCanvas, 1, 1, 0, 0, 1);
				}
				else if (r2.contains(x, y))
				{
					isHit = true;
					G.score += 20;
					message.get(num).setXY(x, y, 3);
					snd2.play(sdCanvas, 1, 1, 0, 0, 1);
				}
				else if (r1.contains(x, y))
				{
					isHit = true;
					G.score += 10;
					message.get(num).setXY(x, y, 4);
					snd2.play(sdCanvas, 1, 1, 0, 0, 1);
				}
			}
			return isHit;
		}
			
		/**
		 * Called once per frame. Besides drawing, it advances the sway, rocking and burst
		 * counters, so drawing twice in a frame would double their speed.
		 */
		public final void draw(Canvas cvs)
		{
			if (star)
			{
				if (inc)
				{
					// Stars rock 0.4 degrees per frame and turn back once past 10 or -10, pivoting
					// at G.getY(22) above the centre.
					angle += 0.4;
					if (angle > 10) inc = false;
				}
				else {
					angle -= 0.4;
					if (angle < -10) inc = true;
				}
			
				imTarget4[id].setBounds(rect);
				
				// save and restore keep the rotation from affecting anything drawn later.
				cvs.save();
				cvs.rotate(angle, x0, y0 - G.getY(22));
				imTarget4[id].draw(cvs);
				cvs.restore();
			}
			else {
				if (inc)
				{
					// Balloons sway one pixel per frame, and r1 to r4 move with rect so scoring
					// follows the sprite. move starts at 0 and never changes while the target is a
					// star, and moveMax is at least 1, so stepping by 1 always lands exactly on
					// ±moveMax and the equality tests turn it.
					move++;
					rect.offset(1, 0);
					
					r1.translate(1, 0);
					r2.translate(1, 0);
					r3.translate(1, 0);
					r4.translate(1, 0);
					
					if (move == this.moveMax) inc = false;
				}
				else {
					move--;
					rect.offset(-1, 0);
					
					r1.translate(-1, 0);
					r2.translate(-1, 0);
					r3.translate(-1, 0);
					r4.translate(-1, 0);
					
					if (move == -this.moveMax) inc = true;
				}
				if (!burst)
				{
					imTarget0[id].setBounds(rect);
					imTarget0[id].draw(cvs);
				}
				else {
					// toExplode starts at 6 and is decremented before drawing. The values 5 and 4
					// show the first burst frame, 3 down to 0 the second, and after that the third
					// frame stays for the rest of the round.
					if (toExplode > 0) {
						toExplode--;
						if (toExplode > 3)
						{
							imTarget1[id].setBounds(rect);
							imTarget1[id].draw(cvs);
						}
						else
						{
							imTarget2[id].setBounds(rect);
							imTarget2[id].draw(cvs);
						}
					}
					else
					{
						imTarget3[id].setBounds(rect);
						imTarget3[id].draw(cvs);
					}
				}
			}
		}
	}
	
	// Player messages
	public final class Message
	{
		/**
		 * The centre of the score sprite, copied from the dart's landing point.
		 */
		public short x;
		public short y;
		public byte index;
		/**
		 * Frames left to show; 0 means the slot is idle.
		 */
		public byte toDie;
		
		public Message()
		{ toDie = 0; index = 0; }
		
		/**
		 * Shows sprite m at (x, y) for 45 frames. It starts the word banner only if none is
		 * showing, so a banner that is already shrinking is not replaced.
		 */
		public final void setXY(short x, short y, int m)
		{
			this.x = x; this.y = y; index = (byte)m;
			toDie = 45;
			
			if (!hasMsg) {
				hasMsg = true;
				msgSize = 40;
				
				if (Math.random() > 0.5) ptMessage.setColor(Color.rgb(205, 172, 58));
				else if (Math.random() > 0.5) ptMessage.setColor(Color.rgb(102, 204, 51));
				else ptMessage.setColor(Color.rgb(255, 114, 255));
				
				switch (m)
				{
					case 0: msg = "Bonus Time"; break;
					case 1: msg = "50 Points"; break;
					case 2: msg = "40 Points"; break;
					case 3: msg = "20 Points"; break;
					case 4: msg = "10 Points"; break;
					case 5: msg = "Match"; break;
				}
			}
		}
		
		public final void draw(Canvas cvs)
		{
			if (toDie > 0)
			{
				toDie--;
				// Codes below 5 use a box 2*gx32 wide. Code 5 uses a box 2*G.getX(128) wide.
				if (index < 5) {
					imMessage[index].setBounds( new Rect( x - gx32, y - G.getY(16), x + gx32, y + G.getY(16) ) );
					imMessage[index].draw(cvs);
				}
				else {
					imMessage[index].setBounds( new Rect( x - G.getX(128), y - G.getY(16), x + G.getX(128), y + G.getY(16) ) );
					imMessage[index].draw(cvs);
				}
			}
		}
	}
	
	// Regulate game loop
	class GameThread extends Thread
	{
		/**
		 * Also turns frame counts into whole seconds for the timer text.
		 */
		static final long FPS = 30;
		/**
		 * Read by run on this thread and set from the UI thread through setRunning.
		 */
		private boolean running = false;
		/**
		 * Valid only between lockCanvas and unlockCanvasAndPost in run; gameLoop draws on it.
		 */
		private Canvas cv;

		// Start or stop the loop
		public void setRunning(boolean run) { running = run; }
		/**
		 * The index of the target about to be drawn in the current frame.
		 */
		private byte toNext = 0;
		
		@Override
		public void run()
		{
			// 1000 / 30 is 33 ms in integer math, so the loop aims at about 30.3 frames per
			// second. A frame that runs long is not made up.
			long ticksPS = 1000 / FPS;
			while (running)
			{
				cv = null;
				long startTime = System.currentTimeMillis();
				long sleepTime;
				try
				{
					// The canvas must be posted back in finally, even if gameLoop throws, or the
					// surface stays locked.
					cv = SVGameHolder.lockCanvas();
					// Holding this lock for the whole frame keeps setMove from running mid-frame.
					synchronized (SVGameHolder)
					{
						gameLoop();
					}
				}
				finally { if (cv != null) SVGame.getHolder().unlockCanvasAndPost(cv); }
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
				try {
					if (sleepTime > 0) sleep(sleepTime);
				}
				catch (InterruptedException ie) { /* nothing */ }
			}
		}
	
		/**
		 * Draws one frame back to front and, during play, moves the clock on. The menu branch
		 * draws the clock and score but changes nothing. Either way, the round ends when time
		 * equals 0.
		 */
		public void gameLoop()
		{
			if (!showMenu)
			{
				imBackground.draw(cv);
				imCupLeft.draw(cv);
				imCupRight.draw(cv);
				imBlack.draw(cv);
					
				time--;
				// 300 frames is 10 s left, when the timer turns red.
				if (time == 300) ptTime.setColor(Color.RED);
				// time/FPS gives whole seconds, and below 300 frames that is one digit, hence the
				// extra "0". Example: 1379 shows "0:45", 299 shows "0:09".
				if (time > 299) cv.drawText("0:" + time/FPS, G.getX(105), gy32, ptTime);
				else cv.drawText("0:0" + time/FPS, G.getX(105), gy32, ptTime);
				cv.drawText("" + G.score, G.getX(363), gy32, ptScore);
					
				imTable.draw(cv);
					
				// At 0, 6, 12 and 18, the first target of each row of six, the row's shelf line is
				// drawn first. Each line therefore comes after the previous row's targets and
				// before its own.
				toNext = 0;
				// Draw screen stuff here, normal targets
				for (Target ttt: target)
				{
					if (toNext == 0) imLine1.draw(cv);
					else if (toNext == 6) imLine2.draw(cv);
					else if (toNext == 12) imLine3.draw(cv);
					else if (toNext == 18) imLine4.draw(cv);
					ttt.draw(cv);
					toNext++;
				}
				// Darts
				for (Dart ddd: dart) ddd.draw(cv);
					
				// Messages
				for (Message mmm: message) mmm.draw(cv);
					
				// Word Messages
				if (hasMsg)
				{
					// msgSize is rescaled each frame, so the banner shrinks as it counts down.
					ptMessage.setTextSize(G.getY(msgSize));
					cv.drawText(msg, G.getX(223), gy32, ptMessage);
					msgSize -= 2;
					if (msgSize < 20) hasMsg = false;
				}
			// Drawing the menu screen, that is, not the game screen
			}
			else {
				// The menu shows the booth, the frozen clock and the score; no objects are drawn
				// and time does not change.
				imBackground.draw(cv);
				imCupLeft.draw(cv);
				imCupRight.draw(cv);
				imBlack.draw(cv);
				if (time > 299) cv.drawText("0:" + time/FPS, G.getX(105), gy32, ptTime);
				else cv.drawText("0:0" + time/FPS, G.getX(105), gy32, ptTime);
				cv.drawText("" + G.score, G.getX(363), gy32, ptScore);
				imTable.draw(cv);
			}
			// End game if time has run out
			if (time == 0) { startActivity(new Intent(Game.this, Over.class)); finish(); }
		}
	}
}
