/*
 * Shows the end-of-game screen. It merges G.score into one of two five-entry high-score tables in
 * shared preferences, chosen by G.mode: Q keys when false, M keys when true. Each entry pairs
 * today's date with a score, in descending order. It then shows the score, a prize image picked by
 * score range, a continue button and a banner ad at the top. Releasing continue resets G.score and
 * replaces this screen with Enter.
 */
package com.garritec.armyamusementparkF;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class Over extends Activity 
{
	private ImageView ImageScore, ImageLogo, ImagePrize;
	private TextView TextScore;
	private ImageButton ButtonContinue;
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
        // onCreate already starts the music just before onResume runs, so this check skips a
        // second start on that first pass.
        if (!G.sdBackground.isPlaying()) 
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
	    setContentView(R.layout.over);
	    // Zero for both animations makes the screen change with no transition.
	    overridePendingTransition(0, 0);
	    
	    G.sdBackground.start();
	    
	    snd = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sdButton = snd.load(getApplicationContext(), R.raw.button, 1);
	
	    //score of present game added to high score list
	    SharedPreferences data = getSharedPreferences("ARMY_AMUSEMENT_PARK", MODE_PRIVATE);
	    
	    // Parallel lists: name holds each entry's date and score its points, at the same index.
	    Vector<String> name = new Vector<String>();
	    Vector<Integer> score = new Vector<Integer>();
	    
	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	    String date = dateFormat.format(new Date());
	    
	    SharedPreferences.Editor editor = data.edit();
	    
	    if (G.mode == false) 
	    {
	        for (byte i = 0; i < 5; i++)
	        {
	            name.add(i, data.getString("NQ" + i, "dd/mm/yyyy"));
	            score.add(i, data.getInt("SQ" + i, 0));
	        }
	    
	        // Inserts the new score above the first stored score it strictly beats, shifting the
	        // rest down. For example, with stored 9000, 7000, 5000, 0, 0 and a score of 8000, 8000
	        // beats 7000 at index 1, giving 9000, 8000, 7000, 5000, 0, 0. A tie ranks below the
	        // stored entry, and a score that beats none leaves the table unchanged.
	        for (byte i = 0; i < 5; i++)
	        {
	            if (G.score > score.get(i))
	            {
	                score.insertElementAt(G.score, i);
	                name.insertElementAt(date, i);
	                break;
	            }
	        }
	    
	        // Only the first five entries are written back, so the entry pushed to sixth place by
	        // an insertion is dropped.
	        for (byte i = 0; i < 5; i++)
	        {
	            editor.putString("NQ" + i, name.get(i));
	            editor.putInt("SQ" + i, score.get(i));
	        }
	    } 
	    else 
	    {
	        for (byte i = 0; i < 5; i++)
	        {
	            name.add(i, data.getString("NM" + i, "dd/mm/yyyy"));
	            score.add(i, data.getInt("SM" + i, 0));
	        }
	    
	        // Same ranking as quick mode, applied to the match table.
	        for (byte i = 0; i < 5; i++)
	        {
	            if (G.score > score.get(i))
	            {
	                score.insertElementAt(G.score, i);
	                name.insertElementAt(date, i);
	                break;
	            }
	        }
	    
	        for (byte i = 0; i < 5; i++)
	        {
	            editor.putString("NM" + i, name.get(i));
	            editor.putInt("SM" + i, score.get(i));
	        }
	    }
	    
	    // commit writes the edits synchronously, so Enter reads the updated table when it opens
	    // next.
	    editor.commit();	
	    
	    ImageLogo = (ImageView)findViewById(R.id.imageLogo);
	    ImageLogo.setLayoutParams(G.setParams(85, 116, 395, 0));
	    
	    ImageScore = (ImageView)findViewById(R.id.imageScore);
	    ImageScore.setLayoutParams(G.setParams(330, 176, 75, 72));
	    
	    ImagePrize = (ImageView)findViewById(R.id.imagePrize);
	    ImagePrize.setLayoutParams(G.setParams(40, 100, 280, 114));
	    
	    // The ranges are strict: above 15000 shows the grand prize, above 10000 the large one and
	    // above 5000 the medium one, so 12000 shows large. A score of 5000 or less sets no prize
	    // image.
	    if (G.score > 15000)
	    	ImagePrize.setBackgroundDrawable(getResources().getDrawable(R.drawable.pr_balloon_grand));
	    else 
	    if (G.score > 10000)
	    	ImagePrize.setBackgroundDrawable(getResources().getDrawable(R.drawable.pr_balloon_large));
	    else 
	    if (G.score > 5000)
	    	ImagePrize.setBackgroundDrawable(getResources().getDrawable(R.drawable.pr_balloon_med));
	    
	    Typeface tf = Typeface.createFromAsset(getAssets(), "ICBMSS25.ttf");
	    
	    TextScore = (TextView)findViewById(R.id.textScore);
	    TextScore.setLayoutParams(G.setParams(330, 40, 75, 46));
	    TextScore.setTypeface(tf);
	    TextScore.setText(G.score + " points");
	    
	    ButtonContinue = (ImageButton)findViewById(R.id.buttonContinue);
	    ButtonContinue.setLayoutParams(G.setParams(256, 64, 112, 256));
	  		
	    ButtonContinue.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Any event but a release shows the pressed image; returning true consumes the
				// whole gesture.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					snd.play(sdButton, 1, 1, 0, 0, 1);
					ButtonContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.pr_continue_btn));
					// Clearing the score here means the next round starts from zero.
					G.score = 0;
			        
			        startActivity(new Intent(Over.this, Enter.class));
			        finish();					
				}
				else ButtonContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.pr_continue_btn_over));			
				return true;			
			}			
		});    
	    		
		//AdMob on Top 
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
        // Same size scaling as the other banners, but placed at the top-left corner instead of
        // centred.
        adView.setLayoutParams(G.setParams((int)(320 / G.scaleX), (int)(50 / G.scaleY), 
        		0, 0));
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}	
	
}
