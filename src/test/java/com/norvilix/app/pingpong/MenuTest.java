/*
 * Drives the menu pages through PingPongHost as a player would: help, about, settings, ranking,
 * new game and the back key. It checks the page that shows by its view class name and the texts on
 * it. Each test gets a fresh host, so the activity starts on the menu; ranking data is put in
 * straight through PingPongDatabase.
 */
package com.norvilix.app.pingpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Process;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final PingPongHost host = new PingPongHost();

	@Test
	public void helpShowsItsTextAndGoesBackToTheMenu() {
		host.click(R.id.help_look);
		assertEquals("Game_helpPage", host.page());
		assertEquals(host.activity.getString(R.string.game_help), host.texts().get(0));
		host.click(R.id.game_help);
		assertEquals("Game_indexPage", host.page());
	}

	@Test
	public void aboutShowsItsTextsAndGoesBackToTheMenu() {
		host.click(R.id.about);
		assertEquals("About", host.page());
		assertEquals(Arrays.asList(host.activity.getString(R.string.about1), host.activity.getString(R.string.about2),
				host.activity.getString(R.string.about3), host.activity.getString(R.string.about4)), host.texts());
		host.click(R.id.go_home);
		assertEquals("Game_indexPage", host.page());
	}

	@Test
	public void settingsAreSavedByBackAndReadOnTheNextStart() throws Exception {
		host.click(R.id.environment_setting);
		assertEquals(70, ((SeekBar) host.view(R.id.gmsound)).getProgress()); // the first start's defaults
		assertEquals(40, ((SeekBar) host.view(R.id.bggsound)).getProgress());
		host.seek(R.id.gmsound, 75);
		host.seek(R.id.bggsound, 60);
		// The player is taken between two changes of the music slider, so the second change can be
		// seen to release it.
		MediaPlayer music = PingPongHost.music();
		host.seek(R.id.bggsound, 45);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState()); // the music played before is released
		// Slider values are kept as tenths: 75 gives a voice of 7.5 and the last music value, 45,
		// gives a rate of 4.5.
		assertEquals(7.5, PingPong.environment.getVoice(), 0);
		assertEquals(4.5, PingPong.environment.getRate(), 0);
		host.click(R.id.go_back);
		assertEquals("Game_indexPage", host.page());
		// restart destroys the activity and builds a new one, so these values must come back from
		// what go_back saved.
		host.restart();
		host.click(R.id.environment_setting);
		assertEquals(75, ((SeekBar) host.view(R.id.gmsound)).getProgress());
		assertEquals(45, ((SeekBar) host.view(R.id.bggsound)).getProgress());
	}

	@Test
	public void rankingShowsEachLevelsTopFiveHighestFirst() {
		save("a", 1, 3);
		save("b", 1, 9);
		save("c", 1, 5);
		save("d", 1, 5); // of two equal scores the later shows first
		save("e", 1, 1);
		save("f", 1, 7);
		save("g", 3, 4);
		host.click(R.id.ranking_look);
		assertEquals("Ranking_listPage", host.page());
		// Level 1 has six scores; the lowest, e with 1, falls off the top five.
		assertEquals("排行榜 b 9 f 7 d 5 c 5 a 3", String.join(" ", host.texts()));
		host.click(R.id.ranking_general);
		// ranking_general lists level 3, where only g was saved.
		assertEquals("排行榜 g 4", String.join(" ", host.texts()));
		host.click(R.id.ranking_difficulty);
		// Nothing was saved at the level of ranking_difficulty, so only the title shows.
		assertEquals("排行榜", String.join(" ", host.texts()));
		host.click(R.id.go_home);
		assertEquals("Game_indexPage", host.page());
	}

	@Test
	public void rankingResetAsksThenDeletesOnOkOnly() {
		save("a", 3, 2);
		host.click(R.id.ranking_look);
		host.click(R.id.ranking_general);
		host.click(R.id.refresh_rank);
		assertEquals("确认删除已录入的分数吗？", ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.TextView01).getText().toString());
		// Cancel closes the dialog and keeps the score.
		host.dialogClick(R.id.cancel);
		assertEquals("排行榜 a 2", String.join(" ", host.texts()));
		host.click(R.id.refresh_rank);
		host.dialogClick(R.id.ok);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("排行榜", String.join(" ", host.texts()));
		// The delete reaches the database, not just the list on screen.
		assertEquals(0, PingPongDatabase.GetRankVectorByLevel("3").size());
	}

	@Test
	public void newGamePageLeadsToTheComputerLevelsTheTwoPlayerCheckAndBack() {
		host.click(R.id.game_start);
		assertEquals("Start_game_selectPage", host.page());
		host.click(R.id.play_with_ai);
		assertEquals("Play_with_aiPage", host.page());
		// Choosing the computer sets the rank's type to 1.
		assertEquals(1, PingPong.rank.getType());
		host.click(R.id.go_back);
		assertEquals("Start_game_selectPage", host.page());
		host.click(R.id.play_with_wall); // 0 points: the offer, no game
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Start_game_selectPage", host.page());
		host.click(R.id.go_home);
		assertEquals("Game_indexPage", host.page());
	}

	@Test
	public void backKeyOnTheMenuAsksToExitCancelStaysOkSavesAndQuits() {
		// Changed in code, not by a slider, so only the save on exit can keep it.
		PingPong.environment.setVoice(3);
		host.back();
		assertEquals("确认退出游戏吗?", ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.TextView01).getText().toString());
		host.dialogClick(R.id.cancel);
		assertFalse(host.activity.isFinishing());
		assertEquals("Game_indexPage", host.page());
		host.back();
		host.dialogClick(R.id.ok);
		assertTrue(host.activity.isFinishing());
		// Ok both finishes the activity and kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// start, not restart: the finished activity is left as it is and a new one is built, which
		// must read the saved voice.
		host.start();
		assertEquals(3, PingPong.environment.getVoice(), 0);
	}

	@Test
	public void backKeyOnOtherPagesGoesBackAPage() {
		host.click(R.id.ranking_look);
		host.back();
		assertEquals("Game_indexPage", host.page());
		host.click(R.id.game_start);
		host.click(R.id.play_with_ai);
		host.back();
		assertEquals("Start_game_selectPage", host.page());
		host.back();
		assertEquals("Game_indexPage", host.page());
	}

	/**
	 * Puts a score for a level straight into the database, with no game played.
	 */
	private void save(String name, int level, int score) {
		Rank rank = new Rank();
		rank.setName(name);
		rank.setDifficulty(level);
		rank.setScore(score);
		PingPongDatabase.InsertGameDataWithPc(rank);
	}
}
