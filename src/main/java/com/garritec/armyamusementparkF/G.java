/*
 * Holds static state shared by the activities: background music, high-score text, current score,
 * game mode, and the scale that maps 480x320 design coordinates to pixels. Main sets the scale, so
 * setParams scales by 1 until then.
 */
package com.garritec.armyamusementparkF;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

public final class G
{
    public static MediaPlayer sdBackground;   //shared between activities
    public static String dataQ = "", dataM = "";
    
    public static float width =  480, height = 320;
    public static float scaleX = 1.0f, scaleY = 1.0f;	
    public static int score = 0;
    
    public static boolean mode = false;   	//quick = false, match = true
    
    public static RelativeLayout.LayoutParams params;
   	
    public static short getX(float value)	{ return (short)(G.scaleX * value); }
   	public static short getY(float value) 	{ return (short)(G.scaleY * value); }
   	
   	/**
   	 * Each call makes new params with scaled size and top-left margin; with scaleX 1.667, a width
   	 * of 180 becomes 300.
   	 */
   	public static RelativeLayout.LayoutParams setParams(int sizeX, int sizeY, int positionX, int positionY)
   	{
   		params = new RelativeLayout.LayoutParams(getX(sizeX), getY(sizeY));
   		params.setMargins(getX(positionX), getY(positionY), 0, 0);
   		return params;   		
   	}
}
