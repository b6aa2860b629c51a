/*
 * Result page whose click handler sends the home button to the index layout and the ranking button
 * to the ranking list. The constructor takes its page data from the shared welcome page data when
 * an activity is present.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvilix.app.pingpong.mybutton.CustomImageButton;

public class Show_fail_resultPage extends CommonPage{
	CustomImageButton play_again,go_home,go_ranking;
    PingPong.WelcomePageData pageData;
	public Show_fail_resultPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // Without an activity, pageData stays null.
		 if (activity != null) {
			 pageData = gameData.welcomePageData;
	        }
	}
	@Override
	protected void addEventListener() {

	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {

	}

	@Override
	public void onClick(View v) {
	    if (v == play_again) {

	    } else if (v == go_home) {
	    	activity.gotoPage(R.layout.game_index, false, null);
	    }else if (v == go_ranking) {
	    	activity.gotoPage(R.layout.ranking_list, false, null);
	    }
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

}
