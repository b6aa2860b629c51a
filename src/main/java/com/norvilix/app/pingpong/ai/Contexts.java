/*
 * Shared constants: two string keys and three integer state values, with no behaviour.
 */
package com.norvilix.app.pingpong.ai;

/**
 * 常数设置类
 *
 */
public class Contexts {
	public static final String SETTING_NAME = "setting_name";
	public static final String IS_STATE = "is_state";

	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;

}
