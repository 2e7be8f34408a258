package com.garritec.armyamusementparkF;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The game's host: what a phone gives the game and Robolectric lacks, with no change to the game.
 * robolectric.properties makes it the application of every test and of the start, with its
 * SurfaceView shadow and a landscape screen.
 */
public class Host extends Application
{
	/** The surface of the SurfaceView now on screen, null while there is none. */
	static Surface surface;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Every sound the game creates with MediaPlayer can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * A SurfaceView whose surface appears once it is on a window and goes when it leaves it, as on a
	 * phone. Its holder draws into a Bitmap of the view's size.
	 */
	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView
	{
		Bitmap bitmap;
		final FakeSurfaceHolder holder = new FakeSurfaceHolder()
		{
			@Override
			public Canvas lockCanvas() { return new Canvas(bitmap); }
		};

		@Override @Implementation
		protected SurfaceHolder getHolder() { return holder; }

		/** Android tells of a new surface once the view is laid out, before it is drawn. */
		final ViewTreeObserver.OnPreDrawListener appear = () -> {
			if (bitmap == null)
			{
				bitmap = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
				surface = this;
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
			}
			return true;
		};

		@Override @Implementation
		protected void onAttachedToWindow() { realView.getViewTreeObserver().addOnPreDrawListener(appear); }

		@Implementation
		protected void onDetachedFromWindow()
		{
			realView.getViewTreeObserver().removeOnPreDrawListener(appear);
			if (bitmap == null) return;
			if (surface == this) surface = null;
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
			bitmap = null;
		}
	}

	/** Starts the screen that the intent names, through its whole start-up. */
	static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	/** Starts the screen that the activity last asked for. */
	static ActivityController<? extends Activity> next(Activity from) throws ClassNotFoundException
	{
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Starts the screen from its class, as the app's own intents do. */
	static ActivityController<? extends Activity> open(Class<? extends Activity> screen) throws ClassNotFoundException
	{
		return open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The value of a screen's private field. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T)field.get(owner);
		}
		catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}

	/** Runs what the main thread has waiting. */
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** A finger goes down, moves or lifts at x, y of the window. */
	static void touch(Activity activity, int action, float x, float y)
	{
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	/** A finger taps the middle of the view. */
	static void tap(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		touch(activity, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		touch(activity, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** Writes what the screen shows: the surface, then the window over it. */
	static void png(Activity activity, String file) throws Exception
	{
		View window = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		if (surface != null) synchronized (surface.holder) { canvas.drawBitmap(surface.bitmap, 0, 0, null); }
		window.setBackground(null);
		window.draw(canvas);
		try (FileOutputStream out = new FileOutputStream(file)) { shot.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
}
