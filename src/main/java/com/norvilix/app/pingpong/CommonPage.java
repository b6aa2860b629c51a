/*
 * Abstract base for pages that are LinearLayout views and handle their own clicks. On construction
 * it keeps the hosting PingPong activity and its game data. Subclasses fill in the hooks for
 * loading, showing, pausing, resuming and unloading a page.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 所有页面的基类：页面是布局的根视图，由PingPong.gotoPage加载和切换
 */
public abstract class CommonPage extends LinearLayout implements View.OnClickListener {
	protected PingPong activity;
	protected PingPong.GameData gameData;

	public CommonPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Under any other context, activity and gameData stay null, so subclasses should check
		// them before use.
		if (context instanceof PingPong) {
			activity = (PingPong) context;
			gameData = activity.gameData;
		}
	}

	protected abstract void addEventListener();

	public abstract void loadPage(Object parm, Boolean isCanceled);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onShow();

	public abstract void unloadPage();
}
