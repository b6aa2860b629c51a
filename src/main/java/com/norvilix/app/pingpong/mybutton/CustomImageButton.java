/*
 * Draws an ImageButton whose background picture follows its state, and writes its
 * contentDescription over the picture as centred black text. setButtonImages builds a
 * StateListDrawable from up to four resource ids; onDraw adds the text after the image is drawn.
 */
package com.norvilix.app.pingpong.mybutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
		// StateListDrawable uses the first entry whose states match, so pressed wins over focused
		// and selected, and the normal picture, added last with no states, matches only when none
		// of these do.
		addImage(images, pressed, android.R.attr.state_pressed);
		addImage(images, focused, android.R.attr.state_focused);
		addImage(images, selected, android.R.attr.state_selected);
		addImage(images, normal);
		setBackgroundDrawable(images);
	}

	/**
	 * 按钮上的字：布局里的contentDescription
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no contentDescription only the picture shows.
		if (getContentDescription() != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setTextSize(24);
			paint.setTextAlign(Paint.Align.CENTER);
			// x is the horizontal middle with centred alignment; the baseline sits 8 px below the
			// vertical middle.
			canvas.drawText(getContentDescription().toString(), getWidth() / 2, getHeight() / 2 + 8, paint);
		}
	}

	private void addImage(StateListDrawable images, int id, int... state) {
		// An id of 0 adds no entry, so that state falls through to the entries added after it.
		if (id != 0) {
			images.addState(state, getResources().getDrawable(id));
		}
	}
}
