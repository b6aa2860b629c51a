/*
 * Settings page that binds two seek bars to the shared PingPong.environment: the first sets voice
 * and the second sets rate, each as bar progress divided by ten. loadPage looks up the views and
 * calls setAmplification, which seeds each bar from stored settings and attaches its listener.
 * Releasing the second bar plays the background track and queues a RefreshRec message that stops
 * it one second later. The back button writes environment to the database before returning to the
 * index page, and unloadPage cancels any pending stop and ends playback.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvilix.app.pingpong.mybutton.CustomImageButton;

public class Set_environmentPage extends CommonPage{
	private TextView title;
    PingPong.Set_environmentPageDate pageData;
    private CustomImageButton setting_save;
    private SeekBar GM_sound,BG_sound ;
    private static final String AMPLIFICATION_SIZE = "amplification_size";
    int GM_soundSize,BG_soundSize;
    RefreshRec rec;
    /**
     * True only between playBackgroundSound in the second bar's release handler and the next
     * stop(); it guards the call to stop_music.
     */
    private boolean bgMusicPlaying;
    public Set_environmentPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (activity != null) {
			pageData = gameData.setEnvironmentPage;
		}
	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		this.setFocusable(true);
	    rec = new RefreshRec();
        title = (TextView)activity.findViewById(R.id.choisetitle);
        title.setText("游戏设置");
        GM_sound =(SeekBar)activity.findViewById(R.id.gmsound);
        BG_sound =(SeekBar)activity.findViewById(R.id.bggsound);
        setting_save = (CustomImageButton)activity.findViewById(R.id.go_back);
        setting_save.setButtonImages(R.drawable.back_active,0,R.drawable.back_deactive, R.drawable.back_deactive);
        setAmplification();
		setting_save.setOnClickListener(this);

	}

	@Override
	protected void addEventListener() {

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
		// Removing message 0 before dropping rec keeps a queued delayed stop from firing after the
		// page is gone.
		if (rec != null) {
			rec.removeMessages(0);
			rec = null;
		}
		BG_sound = null;
		GM_sound = null;
		if (bgMusicPlaying) {
			stop();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == setting_save) {
			SoundManager.PlayMusic_KeyDown();
			setting_saveClick();
			activity.gotoPage(R.layout.game_index, false, null);
		}
	}
	private void setting_saveClick() {
		PingPongDatabase.updateEnvironment(PingPong.environment);
	}
	private void setAmplification() {

		// Volume is kept as a float, and times ten gives bar units, e.g. 0.5 becomes 5.
		int voiceSize = (int) (PingPong.environment.getVoice() * 10);

		int rateSize = (int) (PingPong.environment.getRate() * 10);

		GM_sound.setMax(pageData.ampliMaxSize);
		// The stored int under AMPLIFICATION_SIZE wins; the environment value is used only when
		// that key is absent.
		GM_sound.setProgress(activity.setting.getInt(AMPLIFICATION_SIZE, voiceSize));
		GM_sound.setOnSeekBarChangeListener(GM_soundSizeChange);

		BG_sound.setMax(pageData.BGMaxSize);
		BG_sound.setProgress(activity.setting.getInt(AMPLIFICATION_SIZE, rateSize));
		BG_sound.setOnSeekBarChangeListener(BG_soundSizeChange);

	}
	private SeekBar.OnSeekBarChangeListener GM_soundSizeChange = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			SoundManager.PlayMusic_BG(PingPong.environment.getVoice());
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			GM_soundSize = seekBar.getProgress();
			// Integer division: progress 7 stores 0 here, while setVoice receives 0.7f.
			pageData.ampliSize1 = GM_soundSize/10;
			PingPong.environment.setVoice(GM_soundSize/10f);
		}
	};

	private SeekBar.OnSeekBarChangeListener BG_soundSizeChange = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			PingPong.soundManager.playBackgroundSound(PingPong.environment.getRate());

			bgMusicPlaying = true;
			// Each release reschedules the stop, so the preview ends one second after the last
			// release.
			rec.sleep(1000);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			// Any movement halts the preview before the new rate is stored, so it restarts only on
			// release.
			stop();
			BG_soundSize = seekBar.getProgress();
			pageData.ampliSize2 = BG_soundSize/10;
			PingPong.environment.setRate(BG_soundSize/10f);
		}
	};


	public void stop() {
		if (bgMusicPlaying) {
			PingPong.soundManager.stop_music();
		}
		// Reset unconditionally so that a repeated call does nothing.
		bgMusicPlaying = false;

	}
	class RefreshRec extends Handler {
	    @Override
	    public void handleMessage(Message msg) {
			stop();
	    }
	    public void sleep(long delayMillis) {
	        // Dropping the pending message first keeps at most one delayed stop queued.
	        this.removeMessages(0);
	        sendMessageDelayed(obtainMessage(0), delayMillis);
	    }
	}
}
