/*
 * Mutable holder for one ball: its screen position in pixels, its table position in centimetres,
 * matching shadow coordinates and a size, all as plain fields behind getters and setters.
 * BallTrack reads the 3D values from the same instance and rewrites the 2D ones on each update.
 */
package com.norvilix.app.pingpong.ai;

class BallPosition{

	private int ballWidth = 0;
	private int ballHeight = 0;
	
	private float x2D = 0;
	private float y2D = 0;
	
	private float x3D = 0;
	private float y3D = 0;
	private float z3D = 0;
	
	private float shadowX2D = 0;
	private float shadowY2D = 0;
	
	private float shadowX3D = 0;
	private float shadowY3D = 0;
	private float shadowZ3D = 0;
	
	
	public int getBallWidth() {
		return ballWidth;
	}
	public void setBallWidth(int ballWidth) {
		this.ballWidth = ballWidth;
	}
	public int getBallHeight() {
		return ballHeight;
	}
	public void setBallHeight(int ballHeight) {
		this.ballHeight = ballHeight;
	}
	public float getShadowX2D() {
		return shadowX2D;
	}
	public void setShadowX2D(float shadowX2D) {
		this.shadowX2D = shadowX2D;
	}
	public float getShadowY2D() {
		return shadowY2D;
	}
	public void setShadowY2D(float shadowY2D) {
		this.shadowY2D = shadowY2D;
	}
	public float getShadowX3D() {
		return shadowX3D;
	}
	public void setShadowX3D(float shadowX3D) {
		this.shadowX3D = shadowX3D;
	}
	public float getShadowY3D() {
		return shadowY3D;
	}
	public void setShadowY3D(float shadowY3D) {
		this.shadowY3D = shadowY3D;
	}
	public float getShadowZ3D() {
		return shadowZ3D;
	}
	public void setShadowZ3D(float shadowZ3D) {
		this.shadowZ3D = shadowZ3D;
	}
	public float getX2D() {
		return x2D;
	}
	public float getY2D() {
		return y2D;
	}
	public float getX3D() {
		return x3D;
	}
	public float getY3D() {
		return y3D;
	}
	public float getZ3D() {
		return z3D;
	}
	
	public void setX2D(float x2d) {
		x2D = x2d;
	}
	public void setY2D(float y2d) {
		y2D = y2d;
	}
	public void setX3D(float x3d) {
		x3D = x3d;
	}
	public void setY3D(float y3d) {
		y3D = y3d;
	}
	public void setZ3D(float z3d) {
		z3D = z3d;
	}
	public BallPosition(){
		
	}
	/**
	 * Sets only the 3D point; the 2D, shadow and size fields stay 0.
	 */
	public BallPosition(float x,float y,float z){
		x3D = x;
		y3D = y;
		z3D = z;
	}
	/**
	 * Sets only the screen point and leaves the 3D fields at 0, the form a serving BallTrack
	 * converts from.
	 */
	public BallPosition(float x,float y){
		x2D = x;
		y2D = y;
	}
	/**
	 * Start pose: column 400, which BallTrack maps to X 0, row 280, and a height of 60 cm. X3D and
	 * Y3D keep whatever they held before.
	 */
	public void init(){
		x2D = 400;
		y2D = 280;
		z3D = 60;
	}
	@Override
	public String toString() {
		return "X3D=" + x3D + ",Y3D=" + y3D + ",Z3D=" + z3D + ",X2D=" + x2D + ",Y2D="
				+ y2D ;
	}
	
	
}
