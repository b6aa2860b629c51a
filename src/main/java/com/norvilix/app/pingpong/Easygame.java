/*
 * Shows the result of a single game. loadPage picks a background by rank type, blanks the four
 * score labels and fills them from activity.score. It also starts a handler that opens the
 * sucess_result layout after 5000 ms. A touch down opens that layout at once, and unloadPage
 * removes the pending message so the timer cannot navigate after the page is gone. Only the first
 * element of each per-game array is shown, next to both totals.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Easygame extends CommonPage{
	public Easygame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Easygame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	TextView player_1;
	TextView player_2;
	TextView totalp_1;
	TextView totalp_2;
	int totalp1;
	int totalp2;
	int[] player1 =null;
	int[] player2 =null;
	LinearLayout easygames;

	RefreshRec refresh; 
	@Override
	protected void addEventListener() {

	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		refresh = new RefreshRec();
        easygames = (LinearLayout)activity.findViewById(R.id.scoreseasy1);
        // Types 1 and 2 pick different background images; any other type keeps the background the
        // layout already sets.
        switch (PingPong.rank.getType()) {
        case 1:
        	easygames.setBackgroundResource(R.drawable.score1);
			break;
        case 2:
        	easygames.setBackgroundResource(R.drawable.score11);
			break;
		default:
			break;
		}
        player_2 = (TextView)activity.findViewById(R.id.first_game_person);
        // The com label, player_1, gets the pc score and the person label, player_2, gets the
        // player's score; see setvalue.
        player_1 = (TextView)activity.findViewById(R.id.first_game_com);
        totalp_2 = (TextView)activity.findViewById(R.id.total_score_person);
        totalp_1 = (TextView)activity.findViewById(R.id.total_score_com);
        // Unless unloadPage removes the message first, the handler opens sucess_result five
        // seconds from now.
        refresh.sleep(5000);
		clearRanking();
		setvalue();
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
		if (refresh != null)
		{
			refresh.removeMessages(0);
			refresh = null;
		}
	}

	@Override
	public void onClick(View v) {

	}
	/**
	 * A press anywhere skips the wait. The delayed message stays queued until unloadPage removes
	 * it.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			activity.gotoPage(R.layout.sucess_result, false, null);
		}
		return super.onTouchEvent(event);
    }
	private void clearRanking(){
		player_1.setText("");
		player_2.setText("");
		totalp_1.setText("");
		totalp_2.setText("");
	}
	class RefreshRec extends Handler{

		@Override
		public void handleMessage(Message msg) {
			activity.gotoPage(R.layout.sucess_result, false, null);
		}
		
		/**
		 * Any pending message 0 is removed before a new one is queued, so a second call restarts
		 * the countdown instead of navigating twice.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
		
	}
	/**
	 * activity.score must be non-null here, and each score array needs at least one element.
	 */
	private void setvalue(){
		player1 = activity.score.getPcScore();
		player2 = activity.score.getMyScore();
		totalp1 = activity.score.getPcAllScore();
		totalp2 = activity.score.getMyAllScore();
		Log.e("totalp1", "totalp1" + totalp1 + "," + "totalp2" + totalp2);

		// Zero and non-zero both end as the number's text: 0 shows "0" and 11 shows "11".
		if(player1[0]!=0)
		{
			player_1.setText(player1[0]+"");
		}
		else
		{
			player_1.setText("0");
		}
		if(player2[0]!=0)
		{
			player_2.setText(player2[0]+"");
		}
		else
		{
			player_2.setText("0");
		}
		
		totalp_2.setText(totalp2+"");
		totalp_1.setText(totalp1+"");
	}
}
