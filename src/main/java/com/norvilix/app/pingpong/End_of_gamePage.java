/*
 * A concrete page whose lifecycle hooks and click handler all have empty bodies, so loading,
 * showing, pausing, resuming, unloading or clicking it does nothing beyond the setup CommonPage
 * does at construction.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面切换中保留的页面，没有入口
 */
public class End_of_gamePage extends CommonPage{
	public End_of_gamePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addEventListener() {
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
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
	}
}
