/*
 * Checks the launch: the welcome page hands over to the menu, a back press before that changes
 * nothing, and the menu background steps through its pictures.
 */
package com.norvilix.app.pingpong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheWelcomePageThenTheGameMenu() {
		PingPongHost host = new PingPongHost();
		// The host has already let 1000 ms pass, so the page id is the menu's.
		assertEquals(R.layout.game_index, host.activity.gameData.currPage.pageId);
		assertEquals("Game_indexPage", host.page());
	}

	@Test
	public void backBeforeTheWelcomePageDoesNothing() {
		PingPongHost host = new PingPongHost();
		PingPong activity = Robolectric.buildActivity(PingPong.class).setup().get(); // main shows for a second
		// The back press comes while the welcome page still shows; the menu still follows after a
		// second.
		activity.onBackPressed();
		host.idle(1000);
		assertEquals(R.layout.game_index, activity.gameData.currPage.pageId);
	}

	@Test
	public void theMenuBackgroundCyclesItsFivePictures() {
		PingPongHost host = new PingPongHost();
		int[] pictures = { R.drawable.gameindexbg1, R.drawable.gameindexbg2, R.drawable.gameindexbg3,
				R.drawable.gameindexbg4, R.drawable.gameindexbg5, R.drawable.gameindexbg1 };
		// From here each 300 ms shows the next of five pictures; the sixth check finds the first
		// again.
		host.idle(1000);
		for (int picture : pictures) {
			assertEquals(picture, shadowOf(host.view(R.id.bgchange).getBackground()).getCreatedFromResId());
			host.idle(300);
		}
	}
}
