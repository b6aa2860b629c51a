/*
 * Holds screen pixel centres for the player's and the computer's rackets and derives their
 * bounding rectangles and tilt angles from those centres. init() puts both rackets at the
 * horizontal middle: the player's against the bottom edge and the computer's 20 pixels below the
 * top. Racket sizes must therefore be set before init(). Callers move a racket by changing the
 * PointF returned from its getter. The rectangle getters recompute both rectangles on every call.
 */
package com.norvilix.app.pingpong.ai;

import android.graphics.PointF;
import android.graphics.RectF;

public class Racket {
	private int myRacketWidth = 0;
	private int myRacketHeight = 0;
	private int pcRacketWidth = 0;
	private int pcRacketHeight = 0;
	private int screenWidth;
	private int screenHeight;
	private PointF myNowRacketXY = new PointF(0, 0);
	private PointF pcNowRacketXY = new PointF(0, 0);

	private RectF myNowRacketRectangleXY = new RectF(0, 0, 0, 0);
	private RectF pcNowRacketRectangleXY = new RectF(0, 0, 0, 0);

	private float myRacketAngle;
	private float pcRacketAngle;

	private float pcLocusDistance = 0.0f;
	private float pcLocusEachDistance = 0.0f;

	/**
	 * Start and end points change only through the returned PointF objects; this class leaves them
	 * at 0,0.
	 */
	private PointF startRacketXY = new PointF(0, 0);
	private PointF endRacketXY = new PointF(0, 0);

	public float getMyRacketAngle() {
		// Maps X across the screen to -90..90 degrees. With width 800, X 0 gives -90, 400 gives 0
		// and 800 gives 90; screenWidth / 2 is integer division.
		myRacketAngle = (myNowRacketXY.x * 90 / (screenWidth / 2) - 90);

		return myRacketAngle;
	}

	public float getPcRacketAngle() {

		// Same mapping for the computer's racket, so both angles share the scale.
		pcRacketAngle = (pcNowRacketXY.x * 90 / (screenWidth / 2) - 90);

		return pcRacketAngle;
	}

	public Racket(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public float getPcLocusEachDistance() {
		return pcLocusEachDistance;
	}

	public void setPcLocusEachDistance(float pcLocusEachDistance) {
		this.pcLocusEachDistance = pcLocusEachDistance;
	}

	public float getPcLocusDistance() {
		return pcLocusDistance;
	}

	public void setPcLocusDistance(float pcLocusDistance) {
		this.pcLocusDistance = pcLocusDistance;
	}

	public RectF getMyNowRacketRectangleXY() {
		// Rebuilds both rectangles from the current centres before returning the live RectF.
		getRectangle();
		return myNowRacketRectangleXY;
	}

	public RectF getPcNowRacketRectangleXY() {
		getRectangle();
		return pcNowRacketRectangleXY;
	}

	public PointF getMyNowRacketXY() {
		return myNowRacketXY;
	}

	public PointF getPcNowRacketXY() {
		return pcNowRacketXY;
	}

	public PointF getStartRacketXY() {
		return startRacketXY;
	}

	public PointF getEndRacketXY() {
		return endRacketXY;
	}

	public int getMyRacketWidth() {
		return myRacketWidth;
	}

	public void setMyRacketWidth(int myRacketWidth) {
		this.myRacketWidth = myRacketWidth;
	}

	public int getMyRacketHeight() {
		return myRacketHeight;
	}

	public void setMyRacketHeight(int myRacketHeight) {
		this.myRacketHeight = myRacketHeight;
	}

	public int getPcRacketWidth() {
		return pcRacketWidth;
	}

	public void setPcRacketWidth(int pcRacketWidth) {
		this.pcRacketWidth = pcRacketWidth;
	}

	public int getPcRacketHeight() {
		return pcRacketHeight;
	}

	public void setPcRacketHeight(int pcRacketHeight) {
		this.pcRacketHeight = pcRacketHeight;
	}

	public void init() {
		// Integer halves: an odd height of 41 puts the centre 20 pixels above the bottom.
		myNowRacketXY.set(screenWidth / 2, screenHeight - myRacketHeight / 2);
		pcNowRacketXY.set(screenWidth / 2, pcRacketHeight / 2 + 20);
	}

	public void getRectangle() {
		// Each half of the width and height is truncated by integer division, so an odd width of
		// 41 gives a 40-pixel-wide rectangle.
		myNowRacketRectangleXY.set(myNowRacketXY.x - myRacketWidth / 2, myNowRacketXY.y - myRacketHeight / 2, myNowRacketXY.x + myRacketWidth / 2, myNowRacketXY.y + myRacketHeight
				/ 2);
		pcNowRacketRectangleXY.set(pcNowRacketXY.x - pcRacketWidth / 2, pcNowRacketXY.y - pcRacketHeight / 2, pcNowRacketXY.x + pcRacketWidth / 2, pcNowRacketXY.y + pcRacketHeight
				/ 2);
	}

}
