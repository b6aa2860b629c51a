/*
 * Game-mode menu: the computer-opponent button sets rank type 1 and opens the AI setup layout, and
 * the back button returns to the index. The two-player button starts a CompetitionGameView at once
 * when the stored is_state flag is true; otherwise it records clickState 3 and asks AppConnect for
 * the point balance, with this page as the notifier. The callbacks report back through
 * activity.mHandler, and when enough points are found the registered handlerResult resumes the
 * two-player start.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvilix.app.pingpong.com.CompetitionGameView;
import com.norvilix.app.pingpong.mybutton.CustomImageButton;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class Start_game_selectPage extends CommonPage implements UpdatePointsNotifier {
	private TextView title;
	private CustomImageButton go_back, play_with_person, play_with_com;
    PingPong.WelcomePageData pageData;
    /**
     * Which pending action the points check should resume; only 3 is set and handled here.
     */
    private int clickState;
    private PingPong.HandlerResult handlerResult = new PingPong.HandlerResult() {
		@Override
		public void run(int clickState) {
			// Only the two-player request is resumed; any other value is ignored.
			if (clickState == 3) {
				goToPlay_with_person();
			}
		}
	};
	public Start_game_selectPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (activity != null) {
			pageData = gameData.welcomePageData;
        }
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
        title = (TextView)activity.findViewById(R.id.choisetitle);
        title.setText("新游戏");
        play_with_person = (CustomImageButton)activity.findViewById(R.id.play_with_wall);
        play_with_person.setButtonImages(R.drawable.one_one_active,0,R.drawable.one_one_deactive, R.drawable.one_one_deactive);
        play_with_person.setOnClickListener(this);
        play_with_com = (CustomImageButton)activity.findViewById(R.id.play_with_ai);
        play_with_com.setButtonImages(R.drawable.one_com_active,0,R.drawable.one_com_deactive, R.drawable.one_com_deactive);
        play_with_com.setOnClickListener(this);
	    go_back = (CustomImageButton)activity.findViewById(R.id.go_home);
	    go_back.setButtonImages(R.drawable.back_active,0,R.drawable.back_deactive, R.drawable.back_deactive);
	    go_back.setOnClickListener(this);
	}

	@Override
	protected void addEventListener() {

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
		if(v == play_with_person){
			boolean state = PingPong.utils.getBoolean("is_state", false);
			if (!state) {
				clickState = 3;
				// The answer comes back through getUpdatePoints or getUpdatePointsFailed.
				AppConnect.getInstance(activity).getPoints(this);
			}else {
				goToPlay_with_person();
			}
		}else if(v == play_with_com){
			SoundManager.PlayMusic_KeyDown();
			// Clears the replay flag before a new computer match is set up.
			PingPong.replay = false;
			PingPong.rank.setType(1);
			activity.gotoPage(R.layout.play_with_ai,false,null);
		} else if (v == go_back) {
	    	SoundManager.PlayMusic_KeyDown();
	    	activity.gotoPage(R.layout.game_index,false,null);
	    }
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// below 200 points the activity reports the shortfall, otherwise it resumes the pending click
		if (pointTotal < 200) {
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = pointTotal;
			activity.mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = clickState;
			// Registered before sending, so the handler result is in place when message 1 is
			// handled.
			activity.setHandlerResult(handlerResult);
			activity.mHandler.sendMessage(msg);
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// Message 2 reports a failed points lookup.
		activity.mHandler.sendEmptyMessage(2);
	}

	private void goToPlay_with_person() {
		SoundManager.PlayMusic_KeyDown();
		// Two-player matches always use difficulty 1 here; type 2 makes the result page compare
		// totals.
		PingPong.rank.setType(2);
		PingPong.rank.setDifficulty(1);
		PingPong.gv =  new CompetitionGameView(activity,PingPong.rank.getDifficulty());
		activity.setContentView(PingPong.gv);
	}
}
