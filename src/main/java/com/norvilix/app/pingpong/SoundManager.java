/*
 * Sound playback for the game: short effects go through one static SoundPool and a map from the
 * class's own sound ids to pool ids, while the looping background track uses a per-instance
 * MediaPlayer. The constructor must run before any static PlayMusic method, because initSounds
 * creates the pool and map and addSound loads every resource in soundResources. Each effect call
 * plays once at the given volume on both channels; PlayMusic_KeyDown takes its volume from
 * PingPong.environment instead.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private static final int SOUND_Cheer = 1;
	private static final int SOUND_First_point_near = 2;
	private static final int SOUND_First_point = 3;
	private static final int SOUND_Hit_ball = 4;
	private static final int SOUND_KnockWithRacket = 5;
	private static final int SOUND_KnockWithMesa = 6;
	private static final int SOUND_Applause = 7;
	private static final int SOUND_LoseGame = 8;
	private static final int SOUND_BackGroundMusic = 9;
	private static final int SOUND_key = 10;
	private static SoundPool soundPool;
	/**
	 * Keys are the SOUND_ constants; values are the ids that SoundPool.load returned.
	 */
	private static HashMap<Integer, Integer> soundPoolMap;
	private PingPong activity;
	private MediaPlayer myPlayer;
	int streamID = 0;
	private Context context;

	/**
	 * Flat list of pairs: each even index holds a SOUND_ id and the next index holds its raw
	 * resource.
	 */
	static final int[] soundResources = {SOUND_Cheer, R.raw.cheer,
			 SOUND_First_point_near,
					R.raw.first_point_near,
			 SOUND_First_point,
					R.raw.first_point,
			 SOUND_Hit_ball,
					R.raw.hit_ball,
			 SOUND_KnockWithRacket,
					R.raw.knockwithracket,
			 SOUND_KnockWithMesa,
					R.raw.knock_withmesa,
			 SOUND_Applause,
					R.raw.applause,
			 SOUND_LoseGame,
					R.raw.wrong,
			 SOUND_BackGroundMusic,
					R.raw.background,
			 SOUND_key,
					R.raw.key,
	 };

	public SoundManager(Context context) {
		this.initSounds(context);
		this.addSound();
	}

	public void initSounds(Context theContext) {
		this.context = theContext;
		// At most 9 streams play at once; constructing another SoundManager replaces the static
		// pool and map for every caller.
		soundPool = new SoundPool(9, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	/**
	 * Populate the SoundPool
	 */
	public void addSound() {
		// Half the array length is the pair count, 10 here; pair i uses index 2i as key and 2i+1
		// as resource, e.g. i=3 maps SOUND_Hit_ball to hit_ball.
		for (int i = 0; i < soundResources.length >> 1; i++)
			soundPoolMap.put(soundResources[i << 1],
					soundPool.load(context, soundResources[(i << 1) + 1], 1));
	}

	/*
	 * Close Sound
	 */
	public void close() {
		soundPool.release();
	}

	public static void PlayMusic_SOUND_Hit_ball(float Volume) {
		// The arguments after the id are left and right volume, priority 1, loop 0 (play once) and
		// rate 1f; the other effect methods follow the same pattern.
		soundPool.play(soundPoolMap.get(SOUND_Hit_ball).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	public static void PlayMusic_First_point(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_First_point).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	public static void PlayMusic_First_point_near(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_First_point_near).intValue(),
				Volume, Volume, 1, 0, 1f);
	}

	public static void PlayMusic_cheer(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_Cheer).intValue(), Volume, Volume,
				1, 0, 1f);
	}

	public static void PlayMusic_Applause(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_Applause).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	/*
	 * 球拍上发出的声音
	 * */
	public static void PlayMusic_KnockWithRacket(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_KnockWithRacket).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	/*
	 * 球桌上发出的声音
	 * */
	public static void PlayMusic_KnockWithMesa(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_KnockWithMesa).intValue(),
				Volume, Volume, 1, 0, 1f);
	}

	/**
	 * Reuses the first_point sample rather than a separate start sound.
	 */
	public static void PlayMusic_GameStart(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_First_point).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	/**
	 * Plays the hit_ball sample, as PlayMusic_BG does.
	 */
	public static void PlayMusic_WinGame(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_Hit_ball).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	public static void PlayMusic_KeyDown() {
		soundPool.play(soundPoolMap.get(SOUND_key).intValue(),
				PingPong.environment.getVoice(),
				PingPong.environment.getVoice(), 1, 0, 1f);
	}

	public static void PlayMusic_BG(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_Hit_ball).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

	public static void PlayMusic_LoseGame(float Volume) {
		soundPool.play(soundPoolMap.get(SOUND_LoseGame).intValue(), Volume,
				Volume, 1, 0, 1f);
	}

    public void playBackgroundSound(float Volume){
			activity = PingPong.activity;
			// Releasing the previous player before creating a new one keeps only one background
			// track loaded per instance.
			if (myPlayer != null) {
				myPlayer.release();
			}
			myPlayer = MediaPlayer
					.create(activity, R.raw.background);
			myPlayer.start();
			myPlayer.setLooping(true);
			myPlayer.setVolume(Volume, Volume);
	    }
	public void stop_music(){
		myPlayer.stop();
	}
}
