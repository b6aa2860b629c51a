/*
 * Keeps per-portion scores for the player and the computer in two arrays sized by the int
 * constructor, plus totals, win counts and a single score value, all read and set through
 * accessors. getAllScore() adds every array entry onto the current totals.
 */
package com.norvilix.app.pingpong.ai;

public class Score {
	/**
	 * Null until the int constructor or setMyScore supplies an array; getAllScore needs both
	 * arrays.
	 */
	private int[] myScore = null; 
	private int[] pcScore = null;
	private int myAllScore = 0;
	private int pcAllScore = 0;
	private int myWinNum = 0;
	private int pcWinNum = 0;
	private int score = 0;
	public Score() {
	}
	/**
	 * Array entries start at 0, one per portion.
	 */
	public Score(int ballPortion) {
		myScore = new int[ballPortion];
		pcScore = new int[ballPortion];
	}
	
	public int[] getMyScore() {
		return myScore;
	}
	public void setMyScore(int[] myScore) {
		this.myScore = myScore;
	}
	public int[] getPcScore() {
		return pcScore;
	}
	public void setPcScore(int[] pcScore) {
		this.pcScore = pcScore;
	}
	public int getMyAllScore() {
		return myAllScore;
	}
	public void setMyAllScore(int myAllScore) {
		this.myAllScore = myAllScore;
	}
	public int getPcAllScore() {
		return pcAllScore;
	}
	public void setPcAllScore(int pcAllScore) {
		this.pcAllScore = pcAllScore;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getMyWinNum() {
		return myWinNum;
	}
	public void setMyWinNum(int myWinNum) {
		this.myWinNum = myWinNum;
	}
	public int getPcWinNum() {
		return pcWinNum;
	}
	public void setPcWinNum(int pcWinNum) {
		this.pcWinNum = pcWinNum;
	}
	/**
	 * Adds onto the totals without resetting them, so a second call adds the same entries again.
	 * For example, {3, 2} on a total of 0 gives 5.
	 */
	public void getAllScore(){
		for (int i = 0; i < myScore.length; i++) {
			this.myAllScore+=myScore[i];
		}
		for (int i = 0; i < pcScore.length; i++) {
			this.pcAllScore+=pcScore[i];
		}
		
	}
}
