package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 职业难度(三局)的比分页
 */
public class NormalGame extends CommonPage{
	TextView[] player1;
	TextView[] player2;
	Refresh refresh;
	public NormalGame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addEventListener() {
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		player1 = new TextView[] { find(R.id.first_normal_person), find(R.id.second_normal_person),
				find(R.id.third_normal_person), find(R.id.total_normal_person) };
		player2 = new TextView[] { find(R.id.first_normal_com), find(R.id.second_normal_com),
				find(R.id.third_normal_com), find(R.id.total_normal_com) };
		for (int i = 0; i < 3; i++) {
			player1[i].setText(activity.scors.getMyScore()[i] + "");
			player2[i].setText(activity.scors.getPcScore()[i] + "");
		}
		player1[3].setText(activity.scors.getMyAllScore() + "");
		player2[3].setText(activity.scors.getPcAllScore() + "");
		refresh = new Refresh();
		refresh.sleep(5000);
	}

	private TextView find(int id) {
		return (TextView) activity.findViewById(id);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void unloadPage() {
		if (refresh != null) {
			refresh.removeMessages(0);
			refresh = null;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.gotoPage(R.layout.sucess_result, false, null);
		}
		return super.onTouchEvent(event);
	}

	class Refresh extends Handler {
		@Override
		public void handleMessage(Message msg) {
			activity.gotoPage(R.layout.sucess_result, false, null);
		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}
}
