/*
 * Fills the best-of-three score page: the three per-game scores for each side go into the game
 * rows and the match totals into a fourth row, then a refresh starts with a 5000 ms delay. It uses
 * HardGame's activity and refresh fields and swaps in its own view ids.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 职业难度(三局)的比分页：同国手难度的比分页，只有三局
 */
public class NormalGame extends HardGame{
	public NormalGame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		TextView[] player1 = { find(R.id.first_normal_person), find(R.id.second_normal_person),
				find(R.id.third_normal_person), find(R.id.total_normal_person) };
		TextView[] player2 = { find(R.id.first_normal_com), find(R.id.second_normal_com),
				find(R.id.third_normal_com), find(R.id.total_normal_com) };
		// Only games 0 to 2 are read; index 3 of each view array is the total row, filled below.
		for (int i = 0; i < 3; i++) {
			player1[i].setText(activity.score.getMyScore()[i] + "");
			player2[i].setText(activity.score.getPcScore()[i] + "");
		}
		player1[3].setText(activity.score.getMyAllScore() + "");
		player2[3].setText(activity.score.getPcAllScore() + "");
		// The tests see the result page once 5000 ms have passed after this page loads.
		refresh = new Refresh();
		refresh.sleep(5000);
	}

	private TextView find(int id) {
		return (TextView) activity.findViewById(id);
	}
}
