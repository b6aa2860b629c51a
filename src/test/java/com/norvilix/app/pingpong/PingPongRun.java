/*
 * Plays a script of steps from the steps system property and prints, after the start and after
 * each step, what a player would see. Each step is a word with arguments after colons, handed to
 * PingPongHost. Names that match no command are taken as view ids, clicked on the page or, failing
 * that, in the latest dialog. Game threads are stopped when the script ends.
 */
package com.norvilix.app.pingpong;

import android.app.Dialog;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts PingPong under Robolectric and prints what shows, after the start and after each step of
 * -Dsteps (see the README): the page, its texts and buttons, a dialog, a toast, a game's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PingPongRun {
	private PingPongHost host;
	private String toast;

	@Test
	public void run() {
		host = new PingPongHost();
		show("start");
		// A missing or blank property splits to one empty string, which the check below skips; a
		// run of spaces counts as one separator.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (!step.isEmpty()) {
				// For example seek:gmsound:75 gives the command seek, the slider's id name and the
				// progress.
				step(step.split(":"));
				show(step);
			}
		}
		PingPongHost.stopGames();
	}

	private void step(String[] step) {
		switch (step[0]) {
		case "back": host.back(); break;
		case "wait": host.play(Long.parseLong(step[1])); break;
		case "serve": host.serve(); break;
		// One point at the middle of the 800 by 480 frame: a down, then an up, each followed by
		// 120 ms of play.
		case "tap": host.touch(host.content(), 400, 240, 400, 240); break;
		case "touch": host.touch(host.content(), floats(step[1])); break;
		case "seek": host.seek(id(step[1]), Integer.parseInt(step[2])); break;
		case "type": ((TextView) host.view(R.id.EditText01)).setText(step.length > 1 ? step[1] : ""); break;
		case "score": // the scores so far: score:MY,MY,..:PC,PC,.. of each game against the computer
			// Values are parsed as floats and truncated to int; only as many games as are given
			// are overwritten.
			copy(floats(step[1]), PingPong.gameSurfaceView.getScore().getMyScore());
			copy(floats(step[2]), PingPong.gameSurfaceView.getScore().getPcScore());
			break;
		case "fail": AppConnect.getInstance(host.activity).fail("no network"); break;
		case "pause": host.controller.pause(); host.play(300); break;
		// Focus comes back after the resume, then a second of play.
		case "resume": host.controller.resume().windowFocusChanged(true); host.play(1000); break;
		case "restart": host.restart(); break;
		default:
			// getIdentifier turns the name into an id; a view found on the page is clicked,
			// anything else goes to the latest dialog's button.
			if (host.view(id(step[0])) != null) {
				host.click(id(step[0]));
			} else {
				host.dialogClick(id(step[0]));
			}
		}
	}

	private int id(String name) {
		return host.activity.getResources().getIdentifier(name, "id", host.activity.getPackageName());
	}

	private static float[] floats(String list) {
		String[] parts = list.split(",");
		float[] xy = new float[parts.length];
		for (int i = 0; i < parts.length; i++) xy[i] = Float.parseFloat(parts[i]);
		return xy;
	}

	private static void copy(float[] from, int[] to) {
		for (int i = 0; i < from.length; i++) to[i] = (int) from[i];
	}

	private void show(String step) {
		StringBuilder out = new StringBuilder("> " + step + "\n  page: " + host.page());
		View content = host.content();
		// Game views draw on a surface, so their text comes from the last posted frame's canvas
		// rather than the view tree.
		if (content instanceof SurfaceView) {
			out.append("\n  screen (frame ").append(HostSurfaceShadow.frames((SurfaceView) content)).append("): ")
					.append(String.join(" ", HostSurfaceShadow.shownTexts((SurfaceView) content)));
		} else {
			out.append(describe(content));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("\n  dialog:").append(describe(dialog.getWindow().getDecorView()));
		}
		if (host.activity.isFinishing()) {
			out.append("\n  the activity finished");
		}
		// A toast is printed only when its text differs from the one seen at the previous show, so
		// an unchanged latest toast is not repeated.
		String latest = ShadowToast.getTextOfLatestToast();
		if (latest != null && !latest.equals(toast)) {
			out.append("\n  toast: ").append(latest);
		}
		toast = latest;
		System.out.println(out);
	}

	/** the texts and the buttons that show in a view tree */
	private String describe(View root) {
		List<String> texts = new ArrayList<>(), buttons = new ArrayList<>();
		PingPongHost.collect(root, texts, buttons);
		return "\n  texts: [" + String.join("] [", texts) + "]\n  buttons: " + String.join(" ", buttons);
	}
}
