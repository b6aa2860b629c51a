package com.norvilix.app.pingpong;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheWelcomePageThenTheGameMenu() {
		PingPongHost host = new PingPongHost();
		assertEquals(R.layout.game_index, host.activity.gameData.currPage.pageId);
		assertEquals("Game_indexPage", host.page());
	}
}
