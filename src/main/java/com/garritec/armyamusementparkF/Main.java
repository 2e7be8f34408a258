/*
 * Opening screen: it measures the display, sets the shared scale factors in G, and creates the
 * looping background music used by every screen. It then lays out the logo, the play button and a
 * banner ad. Releasing the play button plays a click and replaces this activity with Enter. Enter
 * and Over call G.sdBackground with no null check, so they rely on this activity having run first
 * in the process.
 */
package com.garritec.armyamusementparkF;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Main extends Activity 
{
	private ImageView ImageLogo;
	private ImageButton ButtonPlay;
	private SoundPool snd;
	private int sdButton;
	
    private AdView adView;

    public void onPause()
    {                                    
        super.onPause();
        G.sdBackground.pause();
    }
    
    public void onResume()
    {
        super.onResume();
        G.sdBackground.start();
    }    
  
    public void onDestroy()
    {
        adView.destroy();
        super.onDestroy();
        snd.release();
    }
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	    
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	    
	    setContentView(R.layout.main);
	    
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    	    
	    G.width = dm.widthPixels;
	    G.height = dm.heightPixels;
	    
	    // Width and height are swapped when the display reports portrait order, so G.width is the
	    // longer side, matching the landscape design space. For example, 480x800 becomes width 800
	    // and height 480, giving scaleX about 1.667 and scaleY 1.5.
	    if (G.height > G.width)
	    {
	    	G.width = dm.heightPixels;
	    	G.height = dm.widthPixels;
	    }	    	    
	    G.scaleX = G.width / 480.0f;
	    G.scaleY = G.height / 320.0f;
	    	   
	    // onCreate runs before onResume, so the player exists by the time onResume starts it.
	    G.sdBackground = MediaPlayer.create(getApplicationContext(), R.raw.balloon_music);
	    G.sdBackground.setLooping(true);
	    G.sdBackground.setVolume(0.8f, 0.8f);
	    
	    snd = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sdButton = snd.load(getApplicationContext(), R.raw.button, 1);
	    
	    ImageLogo = (ImageView)findViewById(R.id.imageLogo);
	    // A negative x margin places part of the logo beyond the left edge.
	    ImageLogo.setLayoutParams(G.setParams(220, 60, -80, 0));
	    
	    ButtonPlay = (ImageButton)findViewById(R.id.buttonPlay);
	    ButtonPlay.setLayoutParams(G.setParams(180, 60, 150, 253));
	  		
	    ButtonPlay.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Any event but a release shows the pressed image; returning true consumes the
				// whole gesture.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					snd.play(sdButton, 1, 1, 0, 0, 1);
					ButtonPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_play_btn));					
				    startActivity(new Intent(Main.this, Enter.class));
				    finish();					
				}
				else ButtonPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_play_btn_over));			
				return true;
			}			
		});
	    
	    //loading ads at the bottom 
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // Same centred banner as Enter: dividing the size by the scale makes setParams yield about
        // 320x50 pixels.
        adView.setLayoutParams(G.setParams((int)(320 / G.scaleX), (int)(50 / G.scaleY), 
        		(int)((480 - 320 / G.scaleX) / 2), (int)(240 - 50 / G.scaleY)));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}
}
