/*
 * Drives the main menu. loadPage binds five image buttons to the new-game select, settings,
 * ranking, help and about pages, and starts a handler that cycles the background. The first frame
 * comes after 1000 ms; then changeBackImage steps through five images, each call queuing the next
 * in 300 ms while timer is true. unloadPage removes the pending message, resets the frame to 1 and
 * clears timer so the cycle stops. Each click plays the key sound before calling
 * activity.gotoPage.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.norvilix.app.pingpong.mybutton.CustomImageButton;

public class Game_indexPage extends CommonPage{
	private CustomImageButton game_start;
	private CustomImageButton help_look;
	private CustomImageButton environment_setting;
	private CustomImageButton ranking_look;
	private CustomImageButton about;
	ImageView imageView;
	RefreshRec refreshBackground;
	/**
	 * Next background frame to show, from 1 to 5; after 5 it wraps back to 1.
	 */
	private int flag=1;
	
	/**
	 * changeBackImage checks this before rescheduling; unloadPage clears it and sets
	 * refreshBackground to null, so the check keeps the cycle from calling the null handler.
	 */
	private boolean timer = true;//结束时停止
	public Game_indexPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(activity!=null) {
			pageData = gameData.welcomePageData;
		}
	}
	PingPong.WelcomePageData pageData;

	@Override
	protected void addEventListener() {

	}
	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		imageView = (ImageView)activity.findViewById(R.id.bgchange);
		// The first frame change comes one second after load; later ones come every 300 ms from
		// changeBackImage.
		refreshBackground = new RefreshRec();
		refreshBackground.sleep(1000);
		game_start = (CustomImageButton)activity.findViewById(R.id.game_start);
    	game_start.setButtonImages(R.drawable.newgame_active, 0, R.drawable.newgame_deactive, R.drawable.newgame_deactive);
    	game_start.setOnClickListener(this);
    	environment_setting = (CustomImageButton)activity.findViewById(R.id.environment_setting);
    	// Unlike the other buttons, this one fills the first two image slots and passes zeros for
    	// the last two.
    	environment_setting.setButtonImages(R.drawable.option_active, R.drawable.option_deactive,0,0);
    	environment_setting.setOnClickListener(this);
    	ranking_look = (CustomImageButton)activity.findViewById(R.id.ranking_look);
    	ranking_look.setButtonImages(R.drawable.ranking_active, 0, R.drawable.ranking_deactive,R.drawable.ranking_deactive);
    	ranking_look.setOnClickListener(this);
    	help_look = (CustomImageButton)activity.findViewById(R.id.help_look);
    	help_look.setButtonImages(R.drawable.help_active, 0, R.drawable.help_deactive, R.drawable.help_deactive);
    	help_look.setOnClickListener(this);
    	about = (CustomImageButton)activity.findViewById(R.id.about);
    	about.setButtonImages(R.drawable.about_active, 0, R.drawable.about_deactive, R.drawable.about_deactive);
    	about.setOnClickListener(this);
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
		if(refreshBackground!=null)
		{
			refreshBackground.removeMessages(0);
			refreshBackground = null;
		}
		// Resetting flag makes the next load begin again from gameindexbg1.
		flag = 1;
		timer = false;
	}
	class RefreshRec extends Handler{
		@Override
		public void handleMessage(Message msg) {
			changeBackImage();
		}
		/**
		 * Removing message 0 before queuing keeps at most one frame change pending.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}
	@Override
	public void onClick(View v) {

		if(v == environment_setting){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.set_environment, false, null);
		}else if(v == help_look){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.game_help, false, null);
		}else if(v == game_start){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.start_game_select, false, null);
		}else if(v == ranking_look){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.ranking_list, false, null);
		}else if(v == about){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.about, false, null);
		}
	}
	/**
	 * Runs on each handler message. It shows the image for the current flag, advances flag and
	 * queues the next call in 300 ms. Example: flag 5 shows gameindexbg5 and sets flag to 1, so
	 * the sixth call shows gameindexbg1 again.
	 */
	public void changeBackImage(){
		switch(flag){
		case 1:
			imageView.setBackgroundResource(R.drawable.gameindexbg1);
			flag=2;
			break;
		case 2:
			imageView.setBackgroundResource(R.drawable.gameindexbg2);
			flag=3;
			break;
		case 3:
			imageView.setBackgroundResource(R.drawable.gameindexbg3);
			flag=4;
			break;
		case 4:
			imageView.setBackgroundResource(R.drawable.gameindexbg4);
			flag=5;
			break;
		case 5:
			imageView.setBackgroundResource(R.drawable.gameindexbg5);
			flag=1;
			break;
		}
		if(timer)
		refreshBackground.sleep(300);
	}
}
