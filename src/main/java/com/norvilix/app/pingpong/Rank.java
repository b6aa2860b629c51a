/*
 * Plain holder for one ranking record. Its fields start at zero or null and change only through
 * the setters; time has a setter but no getter.
 */
package com.norvilix.app.pingpong;

/**
 * 一次游戏的排名记录：类型(1人机 2双人)、难度(1, 3, 5局)、玩家名、分差和时间
 */
public class Rank {
	private int type;
	private int difficulty;
	private String name;
	private int score;
	private long time;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
