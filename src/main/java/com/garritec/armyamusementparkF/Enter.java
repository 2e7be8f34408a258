/*
 * Shows the entry screen: it reads both five-entry high-score tables from shared preferences into
 * G.dataQ and G.dataM, places the board, logo and enter button in the 480x320 design space through
 * G.setParams, and adds a banner ad. Releasing the enter button resets G.score and replaces this
 * activity with Game. The shared background music is paused and resumed along with this activity.
 */
package com.garritec.armyamusementparkF;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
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

public class Enter extends Activity 
{
    private ImageView ImageBoard, ImageLogo;
	private ImageButton ButtonEnter;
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
	    setContentView(R.layout.enter);
	    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	    
	    // One stream is enough for the single click sound; load returns the id that play uses
	    // later.
	    snd = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sdButton = snd.load(getApplicationContext(), R.raw.button, 1);
	    
	    //displaying score list	   
	    SharedPreferences data = getSharedPreferences("ARMY_AMUSEMENT_PARK", MODE_PRIVATE);
	    // Each table becomes five lines of date, seven spaces and score, with no newline after the
	    // last; a slot never saved shows the literal dd/mm/yyyy and 0. The static string is
	    // cleared first because the loop only appends to it.
	    G.dataQ = "";
	    
	    for (byte i = 0; i < 5; i++)
	    {
	        G.dataQ += data.getString("NQ" + i, "dd/mm/yyyy");
	        G.dataQ += "       ";
	        G.dataQ += data.getInt("SQ" + i, 0);
	        if (i < 4) G.dataQ += "\n";
	    }
	    
	    G.dataM = "";
	    
	    for (byte i = 0; i < 5; i++)
	    {
	        G.dataM += data.getString("NM" + i, "dd/mm/yyyy");
	        G.dataM += "       ";
	        G.dataM += data.getInt("SM" + i, 0);
	        if (i < 4) G.dataM += "\n";
	    }
	        	    
	    ImageBoard = (ImageView)findViewById(R.id.imageBoard);
	    ImageBoard.setLayoutParams(G.setParams(200, 320, 135, 0));	    
	    
	    ImageLogo = (ImageView)findViewById(R.id.imageLogo);
	    ImageLogo.setLayoutParams(G.setParams(200, 80, 150, 125));	    
	    
	    ButtonEnter = (ImageButton)findViewById(R.id.buttonEnter);
	    ButtonEnter.setLayoutParams(G.setParams(180, 60, 150, 240));
	  		
	    ButtonEnter.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Any event other than a release, such as the initial press, shows the pressed
				// image; returning true consumes every event of the gesture.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					snd.play(sdButton, 1, 1, 0, 0, 1);
					ButtonEnter.setBackgroundDrawable(getResources().getDrawable(R.drawable.enter_btn));
					G.score = 0;
			        
			        startActivity(new Intent(Enter.this, Game.class));
			        finish();					
				}
				else ButtonEnter.setBackgroundDrawable(getResources().getDrawable(R.drawable.enter_btn_over));			
				return true;
			}			
		});
	    		
	    //AdMob banner       
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // Dividing by the scale undoes the scaling in setParams, so the banner comes out at about
        // 320x50 pixels. On an 800x480 screen, 320/1.667 gives 192, drawn as about 320 px, and the
        // margin (480-192)/2 = 144 becomes about 240, which centres it.
        adView.setLayoutParams(G.setParams((int)(320 / G.scaleX), (int)(50 / G.scaleY), 
        		(int)((480 - 320 / G.scaleX) / 2), (int)(240 - 50 / G.scaleY)));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}	
	
}
