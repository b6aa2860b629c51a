/*
 * Shows the about screen with one back button. loadPage binds that button once the layout is in
 * the activity, and onClick plays the key sound and returns to the game_index layout. The other
 * lifecycle hooks do nothing.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvilix.app.pingpong.mybutton.CustomImageButton;

public class About extends CommonPage{
	CustomImageButton go_home;
	public About(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addEventListener() {

	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		// The button is found through the activity, not this view, so loadPage must run after the
		// about layout is shown.
		go_home = (CustomImageButton)activity.findViewById(R.id.go_home);
		go_home.setOnClickListener(this);
		go_home.setButtonImages(R.drawable.back_active, 0, R.drawable.back_deactive, R.drawable.back_deactive);
		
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
		if(v == go_home){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.game_index, false, null);
		}
	}

}
