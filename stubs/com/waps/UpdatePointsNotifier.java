package com.waps;

/**
 * Stand-in for the Waps points service's callback (com.waps, an outside ad service that can't be had here).
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
