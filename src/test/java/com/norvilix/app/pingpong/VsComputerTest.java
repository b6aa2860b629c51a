/*
 * Plays the game against the computer end to end: starting a level, the points check on the harder
 * levels, whole matches, the score and result pages, and leaving or pausing a game. Play runs in
 * real time on the game threads through serve and play. Tests shorten matches by writing the
 * computer's scores into the live Score arrays. showResult skips play and opens the result page on
 * a Score built by hand.
 */
package com.norvilix.app.pingpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.norvilix.app.pingpong.ai.PlayGameSurfaceView;
import com.norvilix.app.pingpong.ai.Score;
import com.waps.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VsComputerTest {
	private final PingPongHost host = new PingPongHost();

	/**
	 * Game threads keep running after a test, so each one that got a surface is stopped here.
	 */
	@After
	public void stopGames() {
		PingPongHost.stopGames();
	}

	@Test
	public void easyGameRunsToItsEndThenScorePageThenResult() {
		startLevel(R.id.pc_easy);
		PlayGameSurfaceView game = PingPong.gameSurfaceView;
		assertEquals(1, PingPong.rank.getDifficulty());
		host.serve();
		// Real time, up to 10 s, until either side has a point.
		for (long end = System.currentTimeMillis() + 10000; points(game) == 0 && System.currentTimeMillis() < end;) {
			host.play(100);
		}
		assertEquals(1, points(game)); // a point, by the game's own rules
		game.getScore().getPcScore()[0] = 10; // to the end of the game: the computer leads 10 to 0 or 1
		playToTheEnd();
		assertEquals("Easygame", host.page());
		int my = game.getScore().getMyScore()[0], pc = game.getScore().getPcScore()[0];
		// Whatever the last points were, the game must have ended at 11 or more with two clear.
		assertTrue(my + "-" + pc, Math.max(my, pc) >= 11 && Math.abs(my - pc) >= 2);
		// The easy score page shows the single game and then the total, which are equal.
		assertEquals(Arrays.asList(my + "", pc + "", my + "", pc + ""), host.texts());
		host.touch(host.content(), 400, 240, 400, 240);
		assertEquals("Show_sucess_resultPage", host.page());
	}

	@Test
	public void normalAndHardAreBehindThePointsCheck() {
		// 0 stops on the level page without choosing a level.
		startLevel(0);
		host.click(R.id.pc_normal); // 0 points
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Play_with_aiPage", host.page());
		// With the points service failing, the check gives a toast instead of the dialog.
		AppConnect.getInstance(host.activity).fail("no network");
		host.click(R.id.pc_diffic);
		assertEquals("此功能需要积分,打开网络可免费获取积分", ShadowToast.getTextOfLatestToast());
		assertEquals("Play_with_aiPage", host.page());
		AppConnect.getInstance(host.activity).finalize();
		// finalize resets the service to unpaid, then 200 points are given, enough here to open
		// the level.
		AppConnect.getInstance(host.activity).givePoints(200);
		host.click(R.id.pc_diffic);
		assertEquals("PlayGameSurfaceView", host.page());
		assertEquals(5, PingPong.rank.getDifficulty());
		// Passing the check is stored in preferences, which is why the unpaid service below still
		// lets normal start.
		assertTrue(host.activity.getSharedPreferences("setting_name", Context.MODE_PRIVATE).getBoolean("is_state", false));
		host.back();
		AppConnect.getInstance(host.activity).finalize(); // unpaid again: the check passed is remembered
		host.click(R.id.play_with_ai);
		host.click(R.id.pc_normal);
		assertEquals("PlayGameSurfaceView", host.page());
		assertEquals(3, PingPong.rank.getDifficulty());
	}

	@Test
	public void normalIsBestOfThreeAndItsScorePageShowsEachGame() {
		// The computer starts the first two games at 10 and wins both with 11, which ends a best
		// of three; the third game stays 0-0.
		playMatch(R.id.pc_normal, 10, 10, 0);
		assertEquals("NormalGame", host.page());
		Score score = host.activity.score;
		assertEquals(2, score.getPcWinNum());
		assertEquals(Arrays.asList(score.getMyScore()[0] + "", "11", score.getMyScore()[1] + "", "11", "0", "0",
				score.getMyAllScore() + "", "22"), host.texts());
		// This score page moves on by time, with no touch.
		host.idle(5000);
		assertEquals("Show_sucess_resultPage", host.page());
	}

	@Test
	public void hardIsBestOfFiveAndItsScorePageShowsEachGame() {
		// Three games started at 10 give the computer the three wins a best of five needs.
		playMatch(R.id.pc_diffic, 10, 10, 10, 0, 0);
		assertEquals("HardGame", host.page());
		Score score = host.activity.score;
		assertEquals(3, score.getPcWinNum());
		assertEquals(Arrays.asList(score.getMyScore()[0] + "", "11", score.getMyScore()[1] + "", "11",
				score.getMyScore()[2] + "", "11", "0", "0", "0", "0", score.getMyAllScore() + "", "33"), host.texts());
		// This score page moves on with a touch.
		host.touch(host.content(), 400, 240, 400, 240);
		assertEquals("Show_sucess_resultPage", host.page());
	}

	@Test
	public void resultAfterALossHasNoSaveAndReplayStartsTheLevelAgain() {
		// Level 3, lost 1 game to 2.
		showResult(3, new int[] { 5, 11, 8 }, new int[] { 11, 6, 11 }, 1, 2);
		assertEquals(Arrays.asList("玩家", "失败"), host.texts());
		assertEquals(View.GONE, host.view(R.id.go_rank).getVisibility());
		host.click(R.id.replay_game);
		assertEquals("PlayGameSurfaceView", host.page());
		assertEquals(3, PingPong.rank.getDifficulty());
		// Back from the new game goes to game select, not to the result page.
		host.back();
		assertEquals("Start_game_selectPage", host.page());
	}

	@Test
	public void resultAfterAWinShowsDifferenceAndPlaceAndSavesTheName() {
		save("a", 9);
		save("b", 7);
		save("c", 2);
		showResult(1, new int[] { 11 }, new int[] { 4 }, 1, 0);
		// Difference 11 - 4 = 7; place 2, since only a with 9 is higher and b's equal 7 does not
		// count.
		assertEquals(Arrays.asList("玩家", "获胜", "分差:7", "排名:2"), host.texts()); // only a higher score ranks before
		host.click(R.id.go_rank);
		assertEquals("EditName", host.page());
		host.click(R.id.exist_edit); // no name: nothing happens
		assertEquals("EditName", host.page());
		host.click(R.id.save_edit); // cancel
		assertEquals("Show_sucess_resultPage", host.page());
		host.click(R.id.go_rank);
		((TextView) host.view(R.id.EditText01)).setText("Li");
		host.click(R.id.exist_edit);
		assertEquals("Game_indexPage", host.page());
		host.click(R.id.ranking_look);
		// Li, saved last, shows before b at the same score.
		assertEquals(Arrays.asList("排行榜", "a", "9", "Li", "7", "b", "7", "c", "2"), host.texts());
		assertEquals(1, PingPongDatabase.GetRankList("1", "1").getCount()); // saved with its type, vs computer
	}

	@Test
	public void resultHomeGoesBackToTheMenu() {
		showResult(1, new int[] { 3 }, new int[] { 11 }, 0, 1);
		host.click(R.id.go_home);
		assertEquals("Game_indexPage", host.page());
		// Leaving through home drops the match's score.
		assertNull(host.activity.score);
	}

	@Test
	public void backKeyDuringAGameStopsItAndReturnsToGameSelect() {
		startLevel(R.id.pc_easy);
		SurfaceView game = PingPong.gameSurfaceView;
		// Lets the game thread post frames before leaving.
		host.play(300);
		host.back();
		assertEquals("Start_game_selectPage", host.page());
		assertNull(PingPong.gameSurfaceView);
		// Once the back press has settled, no new frames are posted: the thread has stopped.
		host.play(200);
		int frames = HostSurfaceShadow.frames(game);
		host.play(300);
		assertEquals(frames, HostSurfaceShadow.frames(game));
	}

	@Test
	public void leavingPausesTheGameAndItsMusicAndComingBackResumesThem() throws Exception {
		startLevel(R.id.pc_easy);
		host.play(300);
		assertTrue(PingPongHost.music().isPlaying());
		host.controller.pause();
		host.play(300);
		assertFalse(PingPongHost.music().isPlaying());
		assertTrue(HostSurfaceShadow.shownTexts(PingPong.gameSurfaceView).contains("暂停"));
		host.controller.resume().windowFocusChanged(true);
		host.idle(1000);
		assertTrue(PingPongHost.music().isPlaying());
		host.touch(host.content(), 400, 240, 400, 240); // a touch goes on with the game
		assertFalse(HostSurfaceShadow.shownTexts(PingPong.gameSurfaceView).contains("暂停"));
	}

	/** from the menu to the computer's levels, then the level's button, if any */
	private void startLevel(int level) {
		host.click(R.id.game_start);
		host.click(R.id.play_with_ai);
		if (level != 0) {
			host.click(level);
		}
	}

	/** a level played, after the points check, from these computer's scores on, to the end of the match */
	private void playMatch(int level, int... pcScores) {
		AppConnect.getInstance(host.activity).givePoints(200);
		startLevel(level);
		// Copied into the running game's own array, so the thread plays on from these scores.
		System.arraycopy(pcScores, 0, PingPong.gameSurfaceView.getScore().getPcScore(), 0, pcScores.length);
		playToTheEnd();
	}

	private void playToTheEnd() {
		// Serves every 2 s of play until a score page replaces the game view, or 60 s have passed.
		for (long end = System.currentTimeMillis() + 60000; host.content() instanceof PlayGameSurfaceView
				&& System.currentTimeMillis() < end;) {
			host.serve();
			host.play(2000);
		}
	}

	/**
	 * Builds a finished match by hand and opens the result page on it as a type 1 rank at the
	 * given level, with no game played.
	 */
	private void showResult(int level, int[] my, int[] pc, int myWins, int pcWins) {
		Score score = new Score();
		score.setMyScore(my);
		score.setPcScore(pc);
		score.getAllScore();
		score.setMyWinNum(myWins);
		score.setPcWinNum(pcWins);
		PingPong.rank.setType(1);
		PingPong.rank.setDifficulty(level);
		host.activity.score = score;
		host.activity.gotoPage(R.layout.sucess_result, false, null);
	}

	private static int points(PlayGameSurfaceView game) {
		// The points played in the first game, by both sides.
		return game.getScore().getMyScore()[0] + game.getScore().getPcScore()[0];
	}

	private void save(String name, int score) {
		Rank rank = new Rank();
		rank.setName(name);
		rank.setDifficulty(1);
		rank.setScore(score);
		PingPongDatabase.InsertGameDataWithPc(rank);
	}
}
