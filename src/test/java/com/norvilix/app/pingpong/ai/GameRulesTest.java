/*
 * Calls the computer game's thread methods by reflection, without running the thread, to check the
 * scoring rules: who serves, when a game ends, when a match ends, and that a ball's 2D x maps back
 * to its 3D x. Each case sets scores or private fields, calls one method such as pingPongInit or
 * setState, and reads the private fields it changed.
 */
package com.norvilix.app.pingpong.ai;

import static org.junit.Assert.assertEquals;

import com.norvilix.app.pingpong.PingPongHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The scoring rules of the game against the computer, as its game thread applies them after each point */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/**
	 * The values of the thread's mMode and game_over that these checks read.
	 */
	private static final int STATE_PAUSE = 3, STATE_OVER = 4;
	private final PingPongHost host = new PingPongHost();

	@Test
	public void serveChangesEveryTwoPointsThenEveryPointFromTenAll() throws Exception {
		PlayGameSurfaceView view = new PlayGameSurfaceView(host.activity, 1);
		Object thread = get(view, "thread");
		Score score = view.getScore();
		for (int points = 1; points <= 24; points++) {
			if (points % 2 == 1) score.getMyScore()[0]++; else score.getPcScore()[0]++;
			call(thread, "pingPongInit");
			// Worked: after point 3 (2-1), 3/2 = 1 is odd, so the computer serves; from point 21
			// (11-10) the serve alternates, with the player serving after even counts such as 22
			// (11-11).
			boolean playerServes = points <= 20 ? points / 2 % 2 == 0 : points % 2 == 0;
			assertEquals("after " + score.getMyScore()[0] + "-" + score.getPcScore()[0], playerServes, get(view, "isBallSend"));
		}
	}

	@Test
	public void aGameEndsAtElevenWithTwoClear() throws Exception {
		// 11-10 is not over; 12-10 is.
		int[][] scores = { { 11, 9 }, { 11, 10 }, { 12, 10 }, { 9, 11 } };
		boolean[] over = { true, false, true, true };
		for (int i = 0; i < scores.length; i++) {
			PlayGameSurfaceView view = new PlayGameSurfaceView(host.activity, 1);
			Object thread = get(view, "thread");
			view.getScore().getMyScore()[0] = scores[i][0];
			view.getScore().getPcScore()[0] = scores[i][1];
			call(thread, "pingPongInit");
			assertEquals(scores[i][0] + "-" + scores[i][1], over[i], (int) get(thread, "mMode") == STATE_OVER);
		}
	}

	@Test
	public void theMatchEndsWhenAPlayerHasWonMostOfTheLevelsGames() throws Exception {
		for (int level : new int[] { 1, 3, 5 }) {
			PlayGameSurfaceView view = new PlayGameSurfaceView(host.activity, level);
			Object thread = get(view, "thread");
			for (int game = 0; game < level; game++) {
				// Level 3: game 0 goes to the computer, games 1 and 2 to the player.
				boolean playerWins = game >= level / 2; // the computer wins the first games, the player the others
				(playerWins ? view.getScore().getMyScore() : view.getScore().getPcScore())[game] = 11;
				set(view, "ballCurrentPortion", game);
				set(thread, "game_over", 0);
				set(thread, "mMode", STATE_OVER);
				call(thread, "setState");
				// Only the last game ends the match with STATE_PAUSE; before that, game_over names
				// the winner: 1 for the player, 2 for the computer.
				int expected = game == level - 1 ? STATE_PAUSE : playerWins ? 1 : 2;
				assertEquals("level " + level + " game " + game, expected, get(thread, "game_over"));
			}
			// The player won level/2+1 games at 11 points each, so each total is 11 times that
			// side's wins.
			assertEquals(level / 2 + 1, view.getScore().getMyWinNum());
			assertEquals(level / 2, view.getScore().getPcWinNum());
			assertEquals(11 * (level / 2 + 1), view.getScore().getMyAllScore());
			assertEquals(11 * (level / 2), view.getScore().getPcAllScore());
		}
	}

	@Test
	public void aBallInTheAirIsDrawnWhereThePictureIsTakenBackToBe() throws Exception {
		BallPosition ball = new BallPosition(50, 100, 60);
		BallTrack track = new BallTrack(ball, 300, 0, 30, 60, false);
		// updateBall2DX sets the ball's 2D x; getX3DFrom2D must give back 50, the first value the
		// ball was made with.
		call(track, "updateBall2DX");
		assertEquals(50, track.getX3DFrom2D(ball.getX2D()), 0.01);
	}

	/**
	 * getDeclaredField looks only at the object's own class, not at its superclasses.
	 */
	private static Field field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Object get(Object o, String name) throws Exception {
		return field(o, name).get(o);
	}

	private static void set(Object o, String name, int value) throws Exception {
		field(o, name).setInt(o, value);
	}

	/**
	 * Only methods without parameters, declared on the object's own class.
	 */
	private static void call(Object o, String name) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(o);
	}
}
