/*
 * Difficulty menu for games against the computer. Easy starts at once. Normal and hard start at
 * once when the stored "is_state" flag is true; otherwise the page records which button was
 * pressed in clickState and asks the points service for the balance. getUpdatePoints posts what 0
 * with the total when it is under 200. Otherwise it registers handlerResult and posts what 1 with
 * clickState, and a failed query posts what 2. Every launch copies difficulty 1, 3 or 5 into the
 * shared rank and sets a new PlayGameSurfaceView as the content view.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvilix.app.pingpong.ai.PlayGameSurfaceView;
import com.norvilix.app.pingpong.mybutton.CustomImageButton;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class Play_with_aiPage extends CommonPage implements
		UpdatePointsNotifier {

	/**
	 * Static, so the last chosen level (1, 3 or 5) persists across page instances; it is always
	 * copied into PingPong.rank before use.
	 */
	private static int difficulty;
	private CustomImageButton play_with_pc_easy, play_with_pc_hard,
			play_with_pc_normal, go_back;
	private TextView title;
	PingPong.WelcomePageData pageData;
	RefreshRec refreshRec;
	/**
	 * 1 for normal, 2 for hard; sent as arg1 once the balance reaches 200.
	 */
	private int clickState;

	public Play_with_aiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (activity != null) {
			pageData = gameData.welcomePageData;
		}
	}

	@Override
	protected void addEventListener() {

	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		this.title = (TextView) activity.findViewById(R.id.choisetitle);
		title.setText("人机对打");
		refreshRec = new RefreshRec();

		this.play_with_pc_easy = (CustomImageButton) activity
				.findViewById(R.id.pc_easy);
		play_with_pc_easy.setButtonImages(R.drawable.easy_active,
				R.drawable.easy_deactive, 0, 0);

		this.play_with_pc_normal = (CustomImageButton) activity
				.findViewById(R.id.pc_normal);
		play_with_pc_normal.setButtonImages(R.drawable.normal_active,
				R.drawable.normal_deactive, 0, 0);

		this.play_with_pc_hard = (CustomImageButton) activity
				.findViewById(R.id.pc_diffic);
		play_with_pc_hard.setButtonImages(R.drawable.hard_active,
				R.drawable.hard_deactive, 0, 0);

		this.play_with_pc_easy.setOnClickListener(this);
		this.play_with_pc_normal.setOnClickListener(this);
		this.play_with_pc_hard.setOnClickListener(this);

		this.go_back = (CustomImageButton) activity.findViewById(R.id.go_back);
		go_back.setButtonImages(R.drawable.back_active, 0,
				R.drawable.back_deactive, R.drawable.back_deactive);
		go_back.setOnClickListener(this);
		// Queues message 0 ten seconds ahead; handleMessage ignores it.
		refreshRec.sleep(10000);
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
		
	}

	@Override
	public void onClick(View v) {
		if (v == this.play_with_pc_easy) {

			// Easy needs no stored flag and no points check.
			SoundManager.PlayMusic_KeyDown();
			difficulty = 1;
			PingPong.rank.setDifficulty(difficulty);
			PingPong.gameSurfaceView = new PlayGameSurfaceView(
					activity, PingPong.rank.getDifficulty());
			activity.setContentView(PingPong.gameSurfaceView);
		} else if (v == this.play_with_pc_normal) {

			// With no stored value the default false routes the click through the points query.
			boolean paysate = PingPong.utils.getBoolean("is_state", false);

			if (paysate) {
				goToPlay_with_pc_normal();
			} else {
				clickState = 1;
				// The reply arrives later through getUpdatePoints or getUpdatePointsFailed on this
				// page.
				AppConnect.getInstance(activity).getPoints(this);
			}

		} else if (v == this.play_with_pc_hard) {

			boolean paysate = PingPong.utils.getBoolean("is_state", false);

			if (paysate) {
				goToPlay_with_pc_hard();
			} else {
				clickState = 2;
				AppConnect.getInstance(activity).getPoints(this);
			}

		} else if (v == this.go_back) {

			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.start_game_select, false, null);
		}
	}

	private void goToPlay_with_pc_normal() {

		SoundManager.PlayMusic_KeyDown();
		difficulty = 3;
		PingPong.rank.setDifficulty(difficulty);

		PingPong.gameSurfaceView = new PlayGameSurfaceView(
				activity, PingPong.rank.getDifficulty());
		activity.setContentView(PingPong.gameSurfaceView);
	}

	private void goToPlay_with_pc_hard() {

		SoundManager.PlayMusic_KeyDown();
		difficulty = 5;
		PingPong.rank.setDifficulty(difficulty);

		PingPong.gameSurfaceView = new PlayGameSurfaceView(
				activity, PingPong.rank.getDifficulty());
		activity.setContentView(PingPong.gameSurfaceView);

	}

	/**
	 * starts the level chosen before the points check: 1 normal, 2 hard
	 */
	private PingPong.HandlerResult handlerResult = new PingPong.HandlerResult() {

		@Override
		public void run(int clickState) {
			if (clickState == 1) {
				goToPlay_with_pc_normal();
			} else if (clickState == 2) {
				goToPlay_with_pc_hard();
			}
		}
	};

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// 200 is the unlock threshold. A total of 150 posts what 0 with arg1 150, while 200 or
		// more posts what 1.
		if (pointTotal < 200) {
			// not enough points to unlock the level
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = pointTotal;
			activity.mHandler.sendMessage(msg);
		
		} else {
		
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = clickState;
			// Registered before sending so the activity's handler has the callback when message 1
			// arrives.
			activity.setHandlerResult(handlerResult);
			activity.mHandler.sendMessage(msg);
		
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
		// Message 2 reports that the points query failed.
		activity.mHandler.sendEmptyMessage(2);
	}

	

	class RefreshRec extends Handler {
		public void handleMessage(Message msg) {
		

		}

		public void sleep(long delayMillis) {
			// Dropping any pending message 0 first keeps at most one queued.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

}
