package com.waps;

import android.content.Context;

/**
 * Stand-in for the Waps offer-wall/points service (com.waps), an outside ad service that can't be
 * had here. It holds no account and shows no offers: it answers unpaid, 0 points. Only a test's own
 * call to givePoints or fail changes that answer.
 */
public class AppConnect {
	private static AppConnect instance;
	private int points = 0;
	private String error = null;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		if (error != null) {
			notifier.getUpdatePointsFailed(error);
		} else {
			notifier.getUpdatePoints("积分", points);
		}
	}

	public void showOffers(Context context) {
	}

	/** closes the connection: the next getInstance starts unpaid again */
	public void finalize() {
		if (instance == this) {
			instance = null;
		}
	}

	/** for tests only */
	public void givePoints(int points) {
		this.points += points;
	}

	/** for tests only: the next points calls fail with this error */
	public void fail(String error) {
		this.error = error;
	}
}
