/*
 * Result page shown after a match: loadPage binds the replay, home and ranking buttons and five
 * text views, blanks the texts, then setvalue fills them from activity.score and the shared
 * PingPong.rank. Mode 1 scores against the computer and, on a win, stores the point difference in
 * rank and looks up a placing; mode 2 compares the two players' totals and hides the ranking
 * button. Replay rebuilds the game view for the current mode and difficulty and shows it directly,
 * home clears the score and returns to the index page, and ranking opens the edit layout.
 */
package com.norvilix.app.pingpong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvilix.app.pingpong.ai.PlayGameSurfaceView;
import com.norvilix.app.pingpong.com.CompetitionGameView;
import com.norvilix.app.pingpong.mybutton.CustomImageButton;

import java.util.Vector;

public class Show_sucess_resultPage extends CommonPage{
	CustomImageButton play_again,go_home,go_ranking;
	TextView title,result,tv1,tv2,tv3;
    PingPong.WelcomePageData pageData;
	public Show_sucess_resultPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		 if (activity != null) {
			 pageData = gameData.welcomePageData;
	        }
	}

	@Override
	protected void addEventListener() {

	}

	@Override
	public void loadPage(Object parm, Boolean isCanceled) {


        play_again = (CustomImageButton)activity.findViewById(R.id.replay_game);
        play_again.setButtonImages(R.drawable.replay_active,0,R.drawable.replay_deactive, R.drawable.replay_deactive);
        play_again.setOnClickListener(this);

        go_home = (CustomImageButton)activity.findViewById(R.id.go_home);
        go_home.setButtonImages(R.drawable.active_right,0,R.drawable.deactive_right, R.drawable.deactive_right);
        go_home.setOnClickListener(this);

        go_ranking = (CustomImageButton)activity.findViewById(R.id.go_rank);
        go_ranking.setButtonImages(R.drawable.mid_active,0,R.drawable.mid_deactive, R.drawable.mid_deactive);
        go_ranking.setOnClickListener(this);

        title = (TextView)activity.findViewById(R.id.winner);
        result = (TextView)activity.findViewById(R.id.is_win);
        tv1 = (TextView)activity.findViewById(R.id.tv1);
        tv2 = (TextView)activity.findViewById(R.id.scores);
        tv3 = (TextView)activity.findViewById(R.id.choise);

        // Blanking first means any view a branch below leaves unset shows empty text.
        cleantextview();
        setvalue();
	}

	@Override
	public void onClick(View v) {
	    if (v == play_again) {
			SoundManager.PlayMusic_KeyDown();
			// Clears the stored score and the activity's result before a new match is built.
			PingPong.rank.setScore(0);
			activity.score = null;
			if (PingPong.rank.getType() == 1) {
				if (PingPong.gameSurfaceView != null) {
					// The old view is told to stop running before being replaced by a fresh one at
					// the same difficulty.
					PingPong.gameSurfaceView.setRunning(false);
					PingPong.gameSurfaceView = null;
					PingPong.gameSurfaceView = new PlayGameSurfaceView(activity, PingPong.rank.getDifficulty());
				} else {
					PingPong.gameSurfaceView = new PlayGameSurfaceView(activity,PingPong.rank.getDifficulty());
				}
				// Shown as the content view directly rather than through gotoPage.
				activity.setContentView(PingPong.gameSurfaceView);
			} else {
				if (PingPong.gv != null) {
					PingPong.gv.setRunning(false);
					PingPong.gv = null;
					PingPong.gv = new CompetitionGameView(activity, PingPong.rank.getDifficulty());
				} else {
					PingPong.gv = new CompetitionGameView(activity, PingPong.rank.getDifficulty());
				}
				activity.setContentView(PingPong.gv);
			}
	    } else if (v == go_home) {
	    	SoundManager.PlayMusic_KeyDown();
			PingPong.rank.setScore(0);
			activity.score = null;
			activity.gotoPage(R.layout.game_index, false, null);
	    }else if (v == go_ranking) {
	    	SoundManager.PlayMusic_KeyDown();
	    	// Opens the edit layout, not the ranking list; the rank score set in setvalue is kept.
	    	activity.gotoPage(R.layout.edit, false, null);
	    }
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

	}
	private void cleantextview(){
		title.setText("");
		result.setText("");
		tv1.setText("");
		tv2.setText("");
		tv3.setText("");
	}
	/**
	 * Precondition: activity.score is non-null, since both modes read it; type values other than 1
	 * and 2 leave every text blank.
	 */
	private void setvalue() {
	    int dis =0;
	    int rank =0;
	    int type = PingPong.rank.getType();
		switch (type) {
			case 1:{
				// Mode 1 picks the winner by games won, but the difference uses total points, e.g.
				// 2 games to 1 with 30 points to 25 gives 5.
				if (activity.score.getMyWinNum()>activity.score.getPcWinNum()) {
					dis = activity.score.getMyAllScore()-activity.score.getPcAllScore();
					PingPong.rank.setScore(dis);
					// Difficulty 1 and 3 map to their own ranking tables; any other value reads
					// table "5".
					if (PingPong.rank.getDifficulty() ==1) {
						rank = getnow_rank("1",dis);
						title.setText("玩家");
						result.setText("获胜");
						tv2.setText("分差:"+dis);
						tv3.setText("排名:"+rank);
					}else if (PingPong.rank.getDifficulty() == 3) {
						rank = getnow_rank("3",dis);
						title.setText("玩家");
						result.setText("获胜");
						tv1.setText("职业");
						tv2.setText("分差: "+dis);
						tv3.setText("排名:"+rank);
					}else {
						rank = getnow_rank("5",dis);
						title.setText("玩家");
						result.setText("获胜");
						tv1.setText("国手");
						tv2.setText("分差: "+dis);
						tv3.setText("排名:"+rank);
					}

				}
				else {
					// A loss shows no figures and hides the ranking button at every difficulty.
					if (PingPong.rank.getDifficulty() ==1) {
							title.setText("玩家");
							result.setText("失败");
							tv1.setText("");
							tv2.setText("");
							tv3.setText("");
							go_ranking.setVisibility(View.GONE);
					}else if (PingPong.rank.getDifficulty() == 3) {
							title.setText("玩家");
							result.setText("失败");
							tv1.setText("");
							tv2.setText("");
							tv3.setText("");
							go_ranking.setVisibility(View.GONE);
					}else {
						title.setText("玩家");
						result.setText("失败");
						tv1.setText("");
						tv2.setText("");
						tv3.setText("");
						go_ranking.setVisibility(View.GONE);
					}
				}

				break;
			}
			case 2:{
				// Mode 2 compares totals only; a tie falls to the else branch, naming player 2
				// with a difference of 0.
				if (activity.score.getMyAllScore()>activity.score.getPcAllScore()) {
					dis = activity.score.getMyAllScore()-activity.score.getPcAllScore();
					if (PingPong.rank.getDifficulty() ==1) {
							title.setText("玩家1");
							result.setText("获胜");
							tv2.setText("分差:"+dis);
							go_ranking.setVisibility(View.GONE);
					}else if (PingPong.rank.getDifficulty() == 3) {
							title.setText("玩家1");
							result.setText("获胜");
							tv2.setText("分差:"+dis);
							go_ranking.setVisibility(View.GONE);
					}else {
							title.setText("玩家1");
							result.setText("获胜");
							tv2.setText("分差:"+dis);
							go_ranking.setVisibility(View.GONE);
						}
				}else {
					dis = activity.score.getPcAllScore()-activity.score.getMyAllScore();
					if (PingPong.rank.getDifficulty() ==1) {
						title.setText("玩家2");
						result.setText("获胜");
						tv2.setText("分差:"+dis);
						go_ranking.setVisibility(View.GONE);
				}else if (PingPong.rank.getDifficulty() == 3) {
						title.setText("玩家2");
						result.setText("获胜");
						tv2.setText("分差:"+dis);
						go_ranking.setVisibility(View.GONE);
				}else {
						title.setText("玩家2");
						result.setText("获胜");
						tv2.setText("分差:"+dis);
						go_ranking.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	}
    /**
     * Counts stored scores above this one and stops at the first that is not, so the list is read
     * as highest first. For example, with the list 30, 20, 10 a score of 15 gives rank 3, a score
     * of 20 gives rank 2 because a tie places ahead, and an empty list gives rank 1.
     */
    private int getnow_rank(String type,int score) {
    	Vector <Integer> score_list_old = PingPongDatabase.GetRankPcVector(type);
    	int rank =1;
    	if (score_list_old.size()>0) {
    		for (int i=0;i<score_list_old.size();i++) {
    			if (score < score_list_old.get(i)) rank ++;
    			else break;
    		}
    	}
    	return rank;
    }

}
