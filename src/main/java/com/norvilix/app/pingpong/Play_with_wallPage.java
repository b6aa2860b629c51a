/*
 * Difficulty menu for two-player matches. loadPage sets the title and wires three difficulty
 * buttons to this page. A click stores difficulty 1, 3 or 5 in the shared rank, creates a
 * CompetitionGameView at that difficulty, keeps it in PingPong.gv and makes it the content view.
 * There is no points check here.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvilix.app.pingpong.com.CompetitionGameView;
import com.norvilix.app.pingpong.mybutton.CustomImageButton;

public class Play_with_wallPage extends CommonPage {

	private CustomImageButton play_with_person_easy, play_with_person_hard,
			play_with_person_normal;
	private TextView title;
	PingPong.WelcomePageData pageData;
	/**
	 * Stays 0 until a difficulty button is clicked.
	 */
	private int difficulty = 0;
	Bitmap bitmap;
	public Play_with_wallPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (activity != null) {
			pageData = gameData.welcomePageData;
		}
	}

	@Override
	protected void addEventListener() {}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {
		this.title = (TextView) activity.findViewById(R.id.choisetitle);
		title.setText("玩家对战");
	
		this.play_with_person_easy = (CustomImageButton) activity
				.findViewById(R.id.per_easy);
		play_with_person_easy.setButtonImages(R.drawable.easy_active,
				R.drawable.easy_deactive, 0, 0);
		this.play_with_person_normal = (CustomImageButton) activity
				.findViewById(R.id.per_normal);
		play_with_person_normal.setButtonImages(R.drawable.normal_active,
				R.drawable.normal_deactive, 0, 0);
		this.play_with_person_hard = (CustomImageButton) activity
				.findViewById(R.id.per_diffic);
		play_with_person_hard.setButtonImages(R.drawable.hard_active,
				R.drawable.hard_deactive, 0, 0);
		
		this.play_with_person_easy.setOnClickListener(this);
		this.play_with_person_normal.setOnClickListener(this);
		this.play_with_person_hard.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		// Delegates to unloadPage, which has an empty body.
		unloadPage();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void unloadPage() {
	}

	@Override
	public void onClick(View v) {
		// Easy, normal and hard map to 1, 3 and 5, matching the computer-opponent page.
		if (v == this.play_with_person_easy) {	
			difficulty = 1;
			PingPong.rank.setDifficulty(difficulty);
			PingPong.gv = new CompetitionGameView(activity,
					PingPong.rank.getDifficulty());
			activity.setContentView(PingPong.gv);

		} else if (v == this.play_with_person_normal) {
			difficulty = 3;
			PingPong.rank.setDifficulty(difficulty);
			PingPong.gv = new CompetitionGameView(activity,
					PingPong.rank.getDifficulty());
			activity.setContentView(PingPong.gv);
		} else if (v == this.play_with_person_hard) {
			difficulty = 5;
			PingPong.rank.setDifficulty(difficulty);
			PingPong.gv = new CompetitionGameView(activity,
					PingPong.rank.getDifficulty());
			activity.setContentView(PingPong.gv);
		}
	}
	
	double angle = Math.PI / 2;
	double ball_centerX = 20;

	/**
	 * Evaluated at construction with ball_centerX 20: (20 - 21) squared is 1, so the value is 30.0
	 * + 0.01 = 30.01.
	 */
	double ball_centerY = 30.0 + 0.01 * ((ball_centerX - 21) * (ball_centerX - 21));
	
	@Override
	protected void onDraw(Canvas canvas) {

		// Drawing is left entirely to the superclass.
		super.onDraw(canvas);
	
	}
}
