/*
 * Shows the per-game scores of a multi-game match. loadPage binds five person labels and five com
 * labels plus two totals, then blanks them all. It fills as many games as
 * PingPong.rank.getDifficulty() gives from activity.score, then starts a handler that opens the
 * sucess_result layout after 5000 ms. A touch down opens that layout at once, and unloadPage
 * removes the pending message. Games past the difficulty count stay blank, while both totals are
 * filled on every load.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class HardGame extends CommonPage{
	TextView player1_1;
	TextView player1_2;
	TextView player1_3;
	TextView player1_4;
	TextView player1_5;
	TextView player1_total;
	TextView player2_1;
	TextView player2_2;
	TextView player2_3;
	TextView player2_4;
	TextView player2_5;
	TextView player2_total;
	/**
	 * player1_array holds the player's per-game scores from getMyScore and player2_array the pc's
	 * from getPcScore, matching the person and com labels; Easygame uses the reverse naming.
	 */
	int[] player1_array;
	int[] player2_array;
	Refresh refresh ;
	public HardGame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HardGame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addEventListener() {
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		player1_1= (TextView)activity.findViewById(R.id.first_hard_person); 
		player1_2= (TextView)activity.findViewById(R.id.second_hard_person);  
		player1_3= (TextView)activity.findViewById(R.id.third_hard_person);
		player1_4= (TextView)activity.findViewById(R.id.fourth_hard_person);  
		player1_5= (TextView)activity.findViewById(R.id.fifth_hard_person);  
		player1_total= (TextView)activity.findViewById(R.id.total_hard_person);   
		player2_1= (TextView)activity.findViewById(R.id.first_hard_com);  
		player2_2= (TextView)activity.findViewById(R.id.second_hard_com);  
		player2_3= (TextView)activity.findViewById(R.id.third_hard_com); 
		player2_4= (TextView)activity.findViewById(R.id.fourth_hard_com);  
		player2_5= (TextView)activity.findViewById(R.id.fifth_hard_com);  
		player2_total= (TextView)activity.findViewById(R.id.total_hard_com);  
		// setvalue writes only the games within the difficulty, so blanking first stops the other
		// labels from keeping the text the layout gave them.
		clean();
		setvalue();
		// The countdown starts only after the labels are filled; after 5000 ms the handler opens
		// sucess_result unless unloadPage removes the message.
		refresh = new Refresh();
		refresh.sleep(5000);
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
		// Without removing the message, the handler would still call gotoPage five seconds after
		// load even if the page had already been left.
		if(refresh!=null)
		{
			refresh.removeMessages(0);
			refresh = null;
		}
	}

	@Override
	public void onClick(View v) {

	}
	private void clean(){
		player1_1.setText("");
		player1_2.setText("");
		player1_3.setText("");
		player1_4.setText("");
		player1_5.setText("");
		player1_total.setText("");
		player2_1.setText("");
		player2_2.setText("");
		player2_3.setText("");
		player2_4.setText("");
		player2_5.setText("");
		player2_total.setText("");
	}
	private void setvalue(){
		player1_array = activity.score.getMyScore();
		player2_array = activity.score.getPcScore();
        // Difficulty sets how many games are shown: with 3, cases 0 to 2 fill games one to three
        // and games four and five stay blank. Passes at 5 and above match no case, but each array
        // must hold at least min(difficulty, 5) elements.
        for(int i = 0;i < PingPong.rank.getDifficulty();i++)
        {
        	switch(i)
        	{
        	case 0:
        		// Zero and non-zero both end as the number's text, so 0 shows "0" and 11 shows
        		// "11"; every case repeats this for its own index.
        		if(player1_array[0] != 0)
        		{
        			player1_1.setText(player1_array[0]+"");
        		}
        		else
        		{
        			player1_1.setText("0");
        		}
        		if(player2_array[0] != 0)
        		{
        			player2_1.setText(player2_array[0]+"");
        		}
        		else
        		{
        			player2_1.setText("0");
        		}
        		break;
        	case 1:
        		if(player1_array[1] != 0)
        		{
        			player1_2.setText(player1_array[1]+"");
        		}
        		else
        		{
        			player1_2.setText("0");
        		}
        		if(player2_array[1] != 0)
        		{
        			player2_2.setText(player2_array[1]+"");
        		}
        		else
        		{
        			player2_2.setText("0");
        		}
        		break;
        	case 2:
        		if(player1_array[2] != 0)
        		{
        			player1_3.setText(player1_array[2]+"");
        		}
        		else
        		{
        			player1_3.setText("0");
        		}
        		if(player2_array[2] != 0)
        		{
        			player2_3.setText(player2_array[2]+"");
        		}
        		else
        		{
        			player2_3.setText("0");
        		}
        		break;
        	case 3:
        		if(player1_array[3] != 0)
        		{
        			player1_4.setText(player1_array[3]+"");
        		}
        		else
        		{
        			player1_4.setText("0");
        		}
        		if(player2_array[3] != 0)
        		{
        			player2_4.setText(player2_array[3]+"");
        		}
        		else
        		{
        			player2_4.setText("0");
        		}
        		break;
        	case 4:
        		if(player1_array[4] != 0)
        		{
        			player1_5.setText(player1_array[4]+"");
        		}
        		else
        		{
        			player1_5.setText("0");
        		}
        		if(player2_array[4] != 0)
        		{
        			player2_5.setText(player2_array[4]+"");
        		}
        		else
        		{
        			player2_5.setText("0");
        		}
        		break;
        	}
        }
        // Both totals come straight from activity.score, whatever the number of games shown.
        player1_total.setText(activity.score.getMyAllScore()+"");
        player2_total.setText(activity.score.getPcAllScore()+"");
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// A press skips the five-second wait; the delayed message stays queued until unloadPage
		// removes it.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			activity.gotoPage(R.layout.sucess_result, false, null);
		}
		return super.onTouchEvent(event);
    }
	class Refresh extends Handler{
		@Override
		public void handleMessage(Message msg) {
			activity.gotoPage(R.layout.sucess_result, false, null);
		}
		
		/**
		 * Any pending message 0 is removed before queuing, so calling sleep again restarts the
		 * countdown.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
		
	}
}
