// Stand-in for the ad SDK's banner view: the ad service is not rebuilt. It is a plain View that
// takes the banner's place in the layout and shows a grey strip once an ad is asked for.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize adSize, String adUnitId) { super(activity); }

	public void loadAd(AdRequest request) { setBackgroundColor(Color.GRAY); }

	public void destroy() { }
}
