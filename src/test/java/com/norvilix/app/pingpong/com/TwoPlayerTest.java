/*
 * Drives the two-player mode through PingPongHost: the points check that gates it, pausing and
 * resuming, and the end-of-match rules. Each test reaches the mode from the start page's
 * two-player button. Each test also uses AppConnect's static instance, whose points carry over
 * between getInstance calls. The @After step stops game threads so a match cannot keep drawing
 * into the next test.
 */
package com.norvilix.app.pingpong.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norvilix.app.pingpong.HostSurfaceShadow;
import com.norvilix.app.pingpong.PingPongHost;
import com.norvilix.app.pingpong.R;
import com.waps.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
	private final PingPongHost host = new PingPongHost();

	@After
	public void stopGames() {
		// Static call, so it also ends games the test never kept a reference to.
		PingPongHost.stopGames();
	}

	@Test
	public void twoPlayerGameIsBehindThePointsCheckThenRunsToItsEnd() throws Exception {
		host.click(R.id.game_start);
		host.click(R.id.play_with_wall); // 0 points: the offer, no game
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Start_game_selectPage", host.page());
		AppConnect.getInstance(host.activity).givePoints(200);
		host.click(R.id.play_with_wall);
		assertEquals("CompetitionGameView", host.page());
		// This saved flag is what lets the later click open the game once the points are gone.
		assertTrue(host.activity.getSharedPreferences("setting_name", Context.MODE_PRIVATE).getBoolean("is_state", false));
		host.back();
		assertEquals("Start_game_selectPage", host.page());
		AppConnect.getInstance(host.activity).finalize(); // unpaid again: the check passed is remembered
		host.click(R.id.play_with_wall);
		CompetitionGameView game = (CompetitionGameView) host.content();
		Field win = CompetitionGameView.class.getDeclaredField("win");
		win.setAccessible(true);
		// The drawable is private, so reflection reads it and Robolectric's shadow reports which
		// resource built it.
		assertEquals(R.drawable.win, shadowOf((Drawable) win.get(game)).getCreatedFromResId());

		host.play(300);
		host.touch(game, 700, 60, 700, 60); // player 2 holds the blue bat out of the way
		// Forcing 10-3 means one red point ends the match at 11 with more than two clear.
		game.thread.player_Red = 10;
		game.thread.player_Blue = 3;
		host.touch(game, 40, 240, 70, 240, 70, 240); // player 1 serves with the red bat: 11-3
		// Steps the game in 100 ms slices until the page changes, bounded by ten seconds of wall
		// time so a stuck match fails rather than hangs.
		for (long end = System.currentTimeMillis() + 10000; host.content() == game && System.currentTimeMillis() < end;) {
			host.play(100);
		}
		assertEquals("Easygame", host.page());
		assertEquals(Arrays.asList("11", "3", "11", "3"), host.texts());
		// The touch moves on to the winner page, whose difference is 11 - 3 = 8.
		host.touch(host.content(), 400, 240, 400, 240);
		assertEquals(Arrays.asList("玩家1", "获胜", "分差:8"), host.texts());
		assertEquals(View.GONE, host.view(R.id.go_rank).getVisibility());
		int frames = HostSurfaceShadow.frames(game);
		host.play(300);
		assertEquals(frames, HostSurfaceShadow.frames(game)); // the match is over: its thread has stopped
	}

	@Test
	public void leavingPausesTheGameAndComingBackResumesItAfterASecond() {
		AppConnect.getInstance(host.activity).givePoints(200);
		host.click(R.id.game_start);
		host.click(R.id.play_with_wall);
		CompetitionGameView game = (CompetitionGameView) host.content();
		host.play(300);
		// The 300 ms after pausing lets the thread settle before the frame count is taken.
		host.controller.pause();
		host.play(300);
		int frames = HostSurfaceShadow.frames(game);
		host.play(500);
		assertEquals(frames, HostSurfaceShadow.frames(game));
		host.controller.resume().windowFocusChanged(true);
		// 1300 ms is longer than the one-second delay before play resumes.
		host.play(1300);
		assertTrue(HostSurfaceShadow.frames(game) > frames);
	}

	@Test
	public void aGameEndsAtElevenWithTwoClearAndTheHigherTotalWins() {
		AppConnect.getInstance(host.activity).givePoints(200);
		host.click(R.id.game_start);
		host.click(R.id.play_with_wall); // two players chosen
		// Stops the game the click started, so only the views built below are checked.
		PingPongHost.stopGames();
		// 11-10 has only one clear and must go on, 12-10 ends with red ahead, and 9-11 ends with
		// blue ahead.
		int[][] scores = { { 11, 10 }, { 12, 10 }, { 9, 11 } };
		boolean[] over = { false, true, true };
		for (int i = 0; i < scores.length; i++) {
			CompetitionGameView game = new CompetitionGameView(host.activity, 1); // its thread waits for a surface
			game.thread.player_Red = scores[i][0];
			game.thread.player_Blue = scores[i][1];
			game.thread.gameover();
			// The view never gets a surface, so gameover is called directly and its result read
			// back.
			game.setRunning(false);
			assertEquals(scores[i][0] + "-" + scores[i][1], over[i], game.getScore().getMyScore()[0] == scores[i][0]);
			if (over[i]) {
				assertEquals(scores[i][0], game.getScore().getMyAllScore());
				assertEquals(scores[i][1], game.getScore().getPcAllScore());
				host.activity.score = game.getScore();
				host.activity.gotoPage(R.layout.sucess_result, false, null);
				assertEquals(scores[i][0] > scores[i][1] ? "玩家1" : "玩家2", host.texts().get(0));
				assertEquals("获胜", host.texts().get(1));
				// Both finished cases, 12-10 and 9-11, differ by 2.
				assertEquals("分差:2", host.texts().get(2)); // the winner's total less the loser's
			}
		}
	}
}
