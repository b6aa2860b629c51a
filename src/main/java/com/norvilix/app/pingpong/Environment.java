package com.norvilix.app.pingpong;

/**
 * Plain holder for two int settings, sound and shake, and two float settings, voice and rate, each
 * with a getter and setter that store values unchecked.
 */
public class Environment {
   private int sound;
   private int shake;
   private float voice;
   private float rate;
public int getSound() {
	return sound;
}
public void setSound(int sound) {
	this.sound = sound;
}
public int getShake() {
	return shake;
}
public void setShake(int shake) {
	this.shake = shake;
}
public float getVoice() {
	return voice;
}
public void setVoice(float voice) {
	this.voice = voice;
}
public float getRate() {
	return rate;
}
public void setRate(float rate) {
	this.rate = rate;
}
   
}
