/*
 * Lets the player type a name and save the finished game. loadPage binds the text field and two
 * image buttons. The ok button stores PingPong.rank with that name and the current time through
 * PingPongDatabase, and the cancel button goes back to the sucess_result page. After saving, the
 * rank's score is reset and activity.score cleared before returning to the game_index layout.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.norvilix.app.pingpong.mybutton.CustomImageButton;

public class EditName extends CommonPage{

	private EditText editText;
	private CustomImageButton ok;
	private CustomImageButton cancel;
	public EditName(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditName(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(activity!=null) {
			pageData = gameData.welcomePageData;
		}
	}
	PingPong.WelcomePageData pageData; 

	@Override
	protected void addEventListener() {
		if(activity!=null) {
			pageData = gameData.welcomePageData;
		}
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		editText = (EditText)activity.findViewById(R.id.EditText01);
		// The field named cancel is bound to save_edit and ok to exist_edit; onClick goes by the
		// fields, so ok is the one that saves.
		cancel = (CustomImageButton)activity.findViewById(R.id.save_edit);
		cancel.setButtonImages(R.drawable.edit1_active, 0, R.drawable.edit1_deactive, R.drawable.edit1_deactive);
		cancel.setOnClickListener(this);
		ok = (CustomImageButton)activity.findViewById(R.id.exist_edit);
		ok.setButtonImages(R.drawable.edit2_active, 0, R.drawable.edit2_deactive, R.drawable.edit2_deactive);
		ok.setOnClickListener(this);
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
		if(v == ok){
			SoundManager.PlayMusic_KeyDown();
			// With an empty field the key sound plays but nothing is saved and the page stays
			// open.
			if(editText.getText().length()>0){
				String name = editText.getText().toString();
				// Name and time are set on the shared rank object before the insert so the stored
				// row carries them. Only after the insert are the score reset to 0 and
				// activity.score dropped, so neither carries past this save.
				PingPong.rank.setName(name);
				PingPong.rank.setTime(System.currentTimeMillis());
				PingPongDatabase.InsertGameDataWithPc(PingPong.rank);
				PingPong.rank.setScore(0);
				activity.score=null;
				activity.gotoPage(R.layout.game_index, false, null);
			}
		}else if(v == cancel){
			SoundManager.PlayMusic_KeyDown();
			activity.gotoPage(R.layout.sucess_result, false, null);
		}
	}

}
