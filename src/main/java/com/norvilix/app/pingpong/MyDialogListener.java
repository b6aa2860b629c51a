package com.norvilix.app.pingpong;

import android.view.MotionEvent;

/**
 * Callbacks MyDialog calls when its ok or cancel button is released, passing the touch event.
 */
public interface MyDialogListener {
	 void onOkClick(MotionEvent event);
	 void onCancelClick(MotionEvent event);
}
