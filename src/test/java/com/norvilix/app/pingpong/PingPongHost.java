package com.norvilix.app.pingpong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.waps.AppConnect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts PingPong under Robolectric as a phone would and plays it as a player does: clicks,
 * touches, the back key, and time passing.
 */
public class PingPongHost {
	public ActivityController<PingPong> controller;
	public PingPong activity;

	public PingPongHost() {
		PingPong.gameDatabase = null; // each start opens the database in this run's own files
		AppConnect.getInstance(null).finalize(); // the points service starts unpaid
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
	}

	/** PingPong launched: main, then the welcome page hands over to the menu */
	public void start() {
		controller = Robolectric.buildActivity(PingPong.class).setup();
		activity = controller.get();
		idle(1000);
	}

	/** the activity made again, as after the app was left and started anew */
	public void restart() {
		controller.pause().stop().destroy();
		start();
	}

	/** lets the main looper's clock run for ms, at once */
	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** lets ms pass in real time, for the game threads too */
	public void play(long ms) {
		for (long t = 0; t < ms; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle(20);
		}
	}

	public View content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** the page or game view that shows */
	public String page() {
		return content().getClass().getSimpleName();
	}

	public View view(int id) {
		return activity.findViewById(id);
	}

	public String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public void click(int id) {
		view(id).performClick();
		idle(0);
	}

	public void back() {
		activity.onBackPressed();
		idle(0);
	}

	/** a finger that touches down at the first point, moves through the others and lifts at the last */
	public void touch(View view, float... xy) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
			play(120);
		}
	}

	/** the player serves against the computer: the racket swiped up through the ball */
	public void serve() {
		touch(content(), 400, 430, 400, 320, 400, 300, 400, 300);
	}
}
