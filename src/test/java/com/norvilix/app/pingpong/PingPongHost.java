package com.norvilix.app.pingpong;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvilix.app.pingpong.ai.PlayGameSurfaceView;
import com.norvilix.app.pingpong.com.CompetitionGameView;
import com.waps.AppConnect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts PingPong under Robolectric as a phone would and plays it as a player does: clicks,
 * touches, the back key, and time passing.
 */
public class PingPongHost {
	public ActivityController<PingPong> controller;
	public PingPong activity;

	/** PingPongDatabase.finalize closes the database that is open now: the old ones stay out of the collector's way */
	private static final List<PingPongDatabase> CLOSED = new ArrayList<>();

	public PingPongHost() {
		AppConnect.getInstance(null).finalize(); // the points service starts unpaid
		// the sounds as media that plays for an hour: Robolectric's looping MediaPlayer doubles its events at each loop
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		start();
	}

	/** PingPong launched: main, then the welcome page hands over to the menu */
	public void start() {
		// This is null on the first start of a run. Later starts close the previous database
		// before a new one is opened.
		if (PingPong.gameDatabase != null) {
			PingPong.gameDatabase.finalize();
			CLOSED.add(PingPong.gameDatabase);
		}
		PingPong.gameDatabase = null; // each start opens the database, in this run's own files
		// setup runs create, start, resume and makes the window visible. That attaches the views,
		// so game surfaces get created.
		controller = Robolectric.buildActivity(PingPong.class).setup();
		activity = controller.get();
		// One second on the main clock lets the welcome page hand over to the menu.
		idle(1000);
	}

	/** the activity made again, as after the app was left and started anew */
	public void restart() {
		// The full teardown makes the next start read saved state as a fresh launch would.
		controller.pause().stop().destroy();
		start();
	}

	/** stops the threads of the games that showed (the host never destroys their surfaces) */
	public static void stopGames() {
		for (SurfaceView view : HostSurfaceShadow.SHOWN) {
			// Only these two kinds of game view may show. Any other SurfaceView would fail the
			// cast.
			if (view instanceof PlayGameSurfaceView) {
				((PlayGameSurfaceView) view).setRunning(false);
			} else {
				((CompetitionGameView) view).setRunning(false);
				((CompetitionGameView) view).setDrawing(false);
			}
		}
		// SHOWN is static, so it is cleared to keep the next test from stopping views it never
		// showed.
		HostSurfaceShadow.SHOWN.clear();
	}

	/** lets the main looper's clock run for ms, at once */
	public void idle(long ms) {
		// Only the main looper's clock moves. Game threads live on real time, which play covers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** lets ms pass in real time, for the game threads too */
	public void play(long ms) {
		// Each step sleeps 20 ms and then runs the main looper 20 ms. ms of 0 runs no step, and 30
		// runs two steps, that is 40 ms.
		for (long t = 0; t < ms; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle(20);
		}
	}

	/** the player of the music that plays */
	public static MediaPlayer music() throws Exception {
		// This is SoundManager's field myPlayer, read through reflection. Renaming the field
		// breaks these tests.
		Field player = SoundManager.class.getDeclaredField("myPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(PingPong.soundManager);
	}

	public View content() {
		// The first child of the content frame is the page or game view that the activity set.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** the page or game view that shows */
	public String page() {
		return content().getClass().getSimpleName();
	}

	/** the texts that show on the page */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(content(), texts, new ArrayList<>());
		return texts;
	}

	/** the texts, the sliders' values and the ids of the buttons that show in a view tree */
	public static void collect(View view, List<String> texts, List<String> buttons) {
		// A hidden view and everything under it are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only leaves are listed. A ViewGroup is searched only when it is none of the kinds above,
		// and an empty TextView adds nothing.
		if (view instanceof ImageButton && view.getId() != View.NO_ID) {
			buttons.add(view.getResources().getResourceEntryName(view.getId()));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof SeekBar) {
			// A slider reads as its name and progress, for example gmsound=75.
			texts.add(view.getResources().getResourceEntryName(view.getId()) + "=" + ((SeekBar) view).getProgress());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, buttons);
			}
		}
	}

	public View view(int id) {
		return activity.findViewById(id);
	}

	public String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public void click(int id) {
		view(id).performClick();
		// idle(0) runs what the click posted to the main looper, without moving its clock.
		idle(0);
	}

	public void back() {
		activity.onBackPressed();
		idle(0);
	}

	/** a button of the dialog that shows: the dialogs' buttons answer touches */
	public void dialogClick(int id) {
		View button = ShadowDialog.getLatestDialog().findViewById(id);
		// DOWN and then UP at the same point, 120 ms apart, so the button sees a whole tap.
		touch(button, 1, 1, 1, 1);
	}

	/** a slider dragged to progress */
	public void seek(int id, int progress) {
		SeekBar bar = (SeekBar) view(id);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// Start, change and stop are called in the order a real drag reports them.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onStopTrackingTouch(bar);
		idle(0);
	}

	/** a finger that touches down at the first point, moves through the others and lifts at the last */
	public void touch(View view, float... xy) {
		// All events share one down time, because they belong to one gesture.
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The values come in x, y pairs. The first pair is DOWN, the last is UP and the rest
			// are MOVE. One pair sends only DOWN, and an odd count reads past the end.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
			// A 120 ms pause after each event gives the game thread real time to see it.
			play(120);
		}
	}

	/** the player serves against the computer: the racket drawn to the bottom middle, then swiped up through the ball */
	public void serve() {
		// The finger goes down at the top, is drawn to (0, 500), then swept up to 320. The last
		// point is repeated so that UP follows a MOVE there.
		touch(content(), 400, 100, -400, 500, 0, 500, 0, 340, 0, 320, 0, 320);
	}
}
