/*
 * A page that keeps all of End_of_gamePage's behaviour and adds only a constructor.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面切换中保留的页面，没有入口
 */
public class Continue_playPage extends End_of_gamePage{
	public Continue_playPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
