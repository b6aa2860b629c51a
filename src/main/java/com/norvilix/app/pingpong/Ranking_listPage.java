/*
 * Shows a leaderboard page with three level tabs, a back button and a reset button, listing up to
 * five name and score rows for the chosen level. loadPage looks up every view from the activity
 * and then opens the easy tab. Each tab click stores its level code in which, clears all ten text
 * views and refills them from PingPongDatabase. The reset button opens a confirm dialog: OK
 * deletes all records and blanks the rows, while cancel redraws the tab recorded in which.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvilix.app.pingpong.mybutton.CustomImageButton;

import java.util.Vector;

public class Ranking_listPage extends CommonPage{
	CustomImageButton go_home,refresh_rank,rank_easy,rank_general,rank_difficulty;
	/**
	 * Level code of the tab now shown: 1, 3 or 5. The reset dialog's cancel path reads it to
	 * redraw the same tab.
	 */
	private int which;
	TextView ranking_score1,ranking_score2,ranking_score3,
			 ranking_score4,ranking_score5,
			 ranking_name1,ranking_name2,ranking_name3,
			 ranking_name4,ranking_name5;
	private TextView title;
	PingPong.WelcomePageData pageData;
	public Ranking_listPage(Context context, AttributeSet attrs) {
		super(context, attrs);	
		// pageData is read from gameData only when the inherited activity is set; otherwise it
		// stays null.
		if(activity!=null)
			this.pageData=gameData.welcomePageData;
	}
	@Override
	protected void addEventListener() {
		
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {

		 // Every view is looked up from the activity, so this must run after the ranking layout is
		 // on screen; a missing id gives null and the next call on it throws.
		 title=(TextView)activity.findViewById(R.id.choisetitle);
		 title.setText("排行榜");
		 rank_easy=(CustomImageButton)activity.findViewById(R.id.ranking_easy);
		 rank_easy.setOnClickListener(this);
		 // The easy tab starts with its deactive image because loadPage opens that tab first,
		 // matching what default_into sets.
		 rank_easy.setButtonImages(R.drawable.top_deactive, 0, 0, 0);
		 rank_general=(CustomImageButton)activity.findViewById(R.id.ranking_general);
		 rank_general.setOnClickListener(this);
		 rank_general.setButtonImages(R.drawable.middle_active, 0, R.drawable.middle_deactive, R.drawable.middle_deactive);
		 rank_difficulty=(CustomImageButton)activity.findViewById(R.id.ranking_difficulty);
		 rank_difficulty.setOnClickListener(this);
		 rank_difficulty.setButtonImages(R.drawable.bottom_active, 0, R.drawable.bottom_deactive, R.drawable.bottom_deactive);
		 go_home=(CustomImageButton)activity.findViewById(R.id.go_home);
		 go_home.setOnClickListener(this);
		 go_home.setButtonImages(R.drawable.back_active, 0, R.drawable.back_deactive, R.drawable.back_deactive);
		 refresh_rank=(CustomImageButton)activity.findViewById(R.id.refresh_rank);
		 refresh_rank.setOnClickListener(this);
		 refresh_rank.setButtonImages(R.drawable.reset_active, 0, R.drawable.reset_deactive, R.drawable.reset_deactive);
		 
		 ranking_score1=(TextView)activity.findViewById(R.id.ranking_score1);
		 ranking_score2=(TextView)activity.findViewById(R.id.ranking_score2);
		 ranking_score3=(TextView)activity.findViewById(R.id.ranking_score3);
		 ranking_score4=(TextView)activity.findViewById(R.id.ranking_score4);
		 ranking_score5=(TextView)activity.findViewById(R.id.ranking_score5);
		 ranking_name1=(TextView)activity.findViewById(R.id.ranking_name1);
		 ranking_name2=(TextView)activity.findViewById(R.id.ranking_name2);
		 ranking_name3=(TextView)activity.findViewById(R.id.ranking_name3);
		 ranking_name4=(TextView)activity.findViewById(R.id.ranking_name4);
		 ranking_name5=(TextView)activity.findViewById(R.id.ranking_name5);
		 // which is set before the first query so that cancelling the reset dialog redraws the
		 // easy tab.
		 which=1;
		 default_into();
		 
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
		if(v==rank_easy){
			SoundManager.PlayMusic_KeyDown();
			which=1;
			default_into();
		}else if(v==rank_general){
			SoundManager.PlayMusic_KeyDown();
			// Levels are coded 1, 3 and 5, not 1 to 3; the same code is passed as a string to the
			// database query.
			which=3;
			default_Three();
		}else if(v==rank_difficulty){
			SoundManager.PlayMusic_KeyDown();
			which=5;
			default_Five();
		}else if(v==go_home){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.game_index, false, null);
		}else if(v==refresh_rank){
			SoundManager.PlayMusic_KeyDown();
		 // OK deletes every record and blanks the rows without querying again; cancel re-runs the
		 // query for the current tab.
		 MyDialog dialog=new MyDialog(activity,new MyDialogListener() {
			
			@Override
			public void onOkClick(MotionEvent event) {
				refresh_rank();
				clearRanking();
			}
			
			@Override
			public void onCancelClick(MotionEvent event) {
				// which only ever holds 1, 3 or 5, so exactly one branch runs.
				if(which==1){
					default_into();
				}
				if(which==3){
					default_Three();
				}
				if(which==5){
					default_Five();
				}
				
			}
		},"确认删除已录入的分数吗？");
		dialog.setViewId(R.layout.reset);
		dialog.setOk(R.id.ok);
		dialog.setNo(R.id.cancel);
		dialog.setText(R.id.TextView01);
		dialog.show();
		// While the dialog is open all three tabs show their active image; choosing cancel resets
		// the current tab's image through its default_ method.
		rank_easy.setButtonImages(R.drawable.top_active, 0, 0, 0);
		rank_general.setButtonImages(R.drawable.middle_active, 0, 0, 0);
		rank_difficulty.setButtonImages(R.drawable.bottom_active, 0, 0, 0);
	}
	}
//默认进入排行榜查询开启为简单
	private void default_into(){
		rank_easy.setButtonImages(R.drawable.top_deactive, 0, 0, 0);
		rank_general.setButtonImages(R.drawable.middle_active, 0, 0, 0);
		rank_difficulty.setButtonImages(R.drawable.bottom_active, 0, 0, 0);
		// Clearing before the query keeps rows left over from another level from showing when the
		// new level has fewer than five records.
		clearRanking();
		 searchRanking("1");
	} 
	private void default_Three(){
		rank_easy.setButtonImages(R.drawable.top_active, 0, 0, 0);
		rank_general.setButtonImages(R.drawable.middle_deactive, 0, 0, 0);
		rank_difficulty.setButtonImages(R.drawable.bottom_active, 0, 0, 0);
		clearRanking();
		searchRanking("3");
	}
	private void default_Five(){
		rank_easy.setButtonImages(R.drawable.top_active, 0, 0, 0);
		rank_general.setButtonImages(R.drawable.middle_active, 0, 0, 0);
		rank_difficulty.setButtonImages(R.drawable.bottom_deactive, 0, 0, 0);
		clearRanking();
		searchRanking("5");
	} 
   private void refresh_rank(){
	   // Removes records of every level, not only the level whose tab is open.
	   PingPongDatabase.DeleteAllRecord();
   }
     private void clearRanking(){
    	 ranking_score1.setText("");
 		 ranking_score2.setText("");
 		 ranking_score3.setText("");
 		 ranking_score4.setText("");
 		 ranking_score5.setText("");
 		 ranking_name1.setText("");
 		 ranking_name2.setText("");
 		 ranking_name3.setText("");
 		 ranking_name4.setText("");
 		 ranking_name5.setText("");  
     }
     /**
      * Fills row i+1 from vector entry i, in the order the database returns them. Entries past
      * index 4 match no case and are skipped, so at most five rows show. For example, three
      * records fill rows 1 to 3, and rows 4 and 5 stay blank from the clearRanking call before.
      */
     private void searchRanking(String level){
    	 Rank rank;
    	 Vector<Object> ranks = PingPongDatabase.GetRankVectorByLevel(level);
 		for (int i = 0; i < ranks.size(); i++) {
 			switch (i) {
 			case 0:
 				rank = (Rank) ranks.get(0);
 				// Concatenating with "" turns the name and score into text, so a null name shows
 				// as the word null.
 				ranking_name1.setText(rank.getName()+"");
 				ranking_score1.setText(rank.getScore()+"");
 				break;
 			case 1:
 				rank = (Rank) ranks.get(1);
 				ranking_name2.setText(rank.getName()+"");
 				ranking_score2.setText(rank.getScore()+"");
 				break;
 			case 2:
 				rank = (Rank) ranks.get(2);
 				ranking_name3.setText(rank.getName()+"");
 				ranking_score3.setText(rank.getScore()+"");
 				break;
 			case 3:
 				rank = (Rank) ranks.get(3);
 				ranking_name4.setText(rank.getName()+"");
 				ranking_score4.setText(rank.getScore()+"");
 				break;
 			case 4:
 				rank = (Rank) ranks.get(4);
 				ranking_name5.setText(rank.getName()+"");
 				ranking_score5.setText(rank.getScore()+"");
 				break;
 			}
 		}
		
		
 	}
}
