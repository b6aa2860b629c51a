package com.norvilix.app.pingpong.mybutton;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 按状态切换背景图片的按钮
 */
public class CustomImageButton extends ImageButton {

	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 各状态的图片id，0表示该状态没有图片
	 */
	public void setButtonImages(int normal, int focused, int pressed, int selected) {
		StateListDrawable images = new StateListDrawable();
		addImage(images, pressed, android.R.attr.state_pressed);
		addImage(images, focused, android.R.attr.state_focused);
		addImage(images, selected, android.R.attr.state_selected);
		addImage(images, normal);
		setBackgroundDrawable(images);
	}

	private void addImage(StateListDrawable images, int id, int... state) {
		if (id != 0) {
			images.addState(state, getResources().getDrawable(id));
		}
	}
}
