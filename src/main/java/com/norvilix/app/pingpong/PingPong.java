/*
 * Hosts the ping-pong game's screens in one activity, with state shared through static fields.
 * onCreate sets up the database, environment settings, sound, rank and preferences, then shows the
 * welcome page one second later through mHandler2. gotoPage swaps the content view, binds it to a
 * GameData page slot, unloads the old page and records the page to return to, which gotoPrevPage
 * and onBackPressed use. Finished matches arrive on myHandler, which copies the score and opens a
 * result layout chosen by rank difficulty. Lifecycle callbacks pause drawing and music, and
 * Re_Draw_game restarts them one second after focus returns.
 */
package com.norvilix.app.pingpong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.norvilix.app.pingpong.ai.PlayGameSurfaceView;
import com.norvilix.app.pingpong.ai.Score;
import com.norvilix.app.pingpong.ai.SharedPreferencesUtils;
import com.norvilix.app.pingpong.com.CompetitionGameView;
import com.waps.AppConnect;

public class PingPong extends Activity {
	
	/**
	 * Set in onPause and read in onWindowFocusChanged, where resumeTime becomes the pause length
	 * in milliseconds: paused at 10000 and refocused at 13500 gives 3500. While it stays 0,
	 * resumeTime is not updated.
	 */
	public static long pauseTime = 0;
	/** 界面切换时恢复游戏需要使用的数据*/
	public static long resumeTime = 0;
	static int voices;
	static int shake;
	/**
	 * Static and recreated in each onCreate; getType picks which game view the lifecycle code
	 * pauses and resumes (2 for gv, 1 for gameSurfaceView), and getDifficulty picks the result
	 * layout in myHandler.
	 */
	static Rank rank;
	Resources gameResources;
	GameData gameData = null;
	/**
	 * Set in onCreate; the handlers and dialog listeners route gotoPage through it.
	 */
	static PingPong activity = null;
	public static AudioManager audio;
	/** 系统声音已静音：静音请求会累加，只请求一次 */
	boolean systemMuted;
	/**
	 * Code here treats a non-null value as a match in progress and sets it back to null after
	 * stopping the view, so back navigation and result routing check it first.
	 */
	static PlayGameSurfaceView gameSurfaceView = null;
	static CompetitionGameView gv= null;
	public static SoundManager soundManager; 
	static PingPongDatabase gameDatabase;
	public static Environment environment;
	PictureManager pictureManager;
	public static final int LOADING_COMPLETE = 1;
	/**
	 * Cleared at the start of each gotoPage and set to the slot just shown; it stays null before
	 * the welcome page loads or after gotoPage gets an unknown id, and onBackPressed then does
	 * nothing.
	 */
	CommPageData gotoPageData;
	Re_Draw_game redraw;
	public static SharedPreferencesUtils utils;
	//handler显示进度条
	public static ProgressDialog dialog;
	SharedPreferences setting;
	
	// 加载页 
	Handler mHandler2 = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				
				gotoPage(R.layout.welcome, false, null);
			}
		}
	};
		//游戏结束 每局游戏结束 分数更新
		public final static int ONE_GAME_OVER_UPDATE_SCORE = 101;
		//游戏结束 每局游戏结束 分数更新
		public final static int GAME_OVER_UPDATE_SCORE = 257;
		public static boolean replay = false;
		public  Score score;
		// 每局结束更新分数事件的处理
		Handler myHandler = new Handler() {
	        public void handleMessage(Message msg) { 
				switch (msg.what) {
	            // Only for gv; if gv or its score is null, nothing changes.
	            case ONE_GAME_OVER_UPDATE_SCORE :
	            	// 对手和我的最终分数信息
	                if (gv != null && gv.getScore() != null)
	                {
	                	score = new Score();
	                	score.setMyAllScore(gv.getScore().getMyAllScore());
		            	score.setPcAllScore(gv.getScore().getPcAllScore());
		            	score.setMyScore(gv.getScore().getMyScore());
		            	score.setPcScore(gv.getScore().getPcScore());
		            	score.setMyWinNum(gv.getScore().getMyWinNum());
		            	score.setPcWinNum(gv.getScore().getPcWinNum());
	                	if(gv!=null){
	                		gv.setRunning(false);
	                		gv=null;
	                		activity.gotoPage(R.layout.score0ne, false, null);
	         
	                	}
	                }
	            	break;
	            // Only for gameSurfaceView; a null view ends the case at once.
	            case GAME_OVER_UPDATE_SCORE :
	            	if (gameSurfaceView == null) {
	            		break;
	            	}
	            	// 对手和我的最终分数信息
	                if (gameSurfaceView.getScore() != null)
	                {
	                	score = new Score();
	                	score.setMyAllScore(gameSurfaceView.getScore().getMyAllScore());
	                	score.setPcAllScore(gameSurfaceView.getScore().getPcAllScore());
	                	score.setMyScore(gameSurfaceView.getScore().getMyScore());
	                	score.setPcScore(gameSurfaceView.getScore().getPcScore());
	                	score.setMyWinNum(gameSurfaceView.getScore().getMyWinNum());
	                	score.setPcWinNum(gameSurfaceView.getScore().getPcWinNum());
	                }
	                // Difficulty 1 opens score0ne, 3 opens scoretwo, and any other value, such as
	                // 2, opens scorethree.
	                if((gameSurfaceView.getScore() != null)&&(rank.getDifficulty()==1)){
                		if(gameSurfaceView!=null){
                			gameSurfaceView.setRunning(false);
                			gameSurfaceView=null;
                			activity.gotoPage(R.layout.score0ne, false, null);
                		}
                	}else if((gameSurfaceView.getScore() != null)&&(rank.getDifficulty()==3)){
                		if(gameSurfaceView!=null){
                			gameSurfaceView.setRunning(false);
                			gameSurfaceView=null;
                			activity.gotoPage(R.layout.scoretwo, false, null);
                		}
                	}else {
                		if(gameSurfaceView!=null){
                			gameSurfaceView.setRunning(false);
                			gameSurfaceView=null;
                			activity.gotoPage(R.layout.scorethree, false, null);
                		}
                	}
	              
	              
	                break;
	            default :
	            		break;
	        }
	            super.handleMessage(msg);
	        }
	    };

	/**
	 * pageId is the layout shown, prevPageId the layout to go back to (0 means none), and page the
	 * view bound to that layout.
	 */
	public class CommPageData {
		
		int pageId;
		int prevPageId;
		CommonPage page;		
	}
	public class StartPlayUI extends CommPageData {
		
		public static final String PLAY_UI = "play_ui";
	}
	private HandlerResult result;
	/**
	 * Called by mHandler for message 1 with its arg1; setHandlerResult has to be called before
	 * such a message arrives, since result starts as null.
	 */
	public interface HandlerResult{
		public void run(int id) ;
	}
	public void setHandlerResult(HandlerResult result){
		this.result=result;
		
	}
	public class WelcomePageData extends CommPageData{
		
	}
	public class PlayingPageData extends CommPageData {
		
	}
	public class ContactListPageData extends CommPageData {
		
	}
	
	public class NewMailPageData extends CommPageData {
		
	}
	public class RecordingPageData extends CommPageData {
		
	}
	public class RecordingListPageData extends CommPageData {
		
	}
	public class Set_environmentPageDate extends CommPageData {
		
		int ampliMaxSize = 150;     //音量提高上限
		int BGMaxSize = 80;         //背景音乐音量提高上限
		int ampliSize1;             //音量提高  
		int ampliSize2;             //背景音乐音量提高 
		
	}
	/**
	 * One slot object per page kind. Most layouts share recListPageData (results, help, about,
	 * ranking, edit and others), so moving between two of them overwrites that slot's prevPageId.
	 */
	public final class GameData {
		String dirPath;
		
		CommPageData currPage = null;
		
		StartPlayUI startPlayUi = new StartPlayUI();
		WelcomePageData welcomePageData = new WelcomePageData();
		PlayingPageData playPageData = new PlayingPageData();
		ContactListPageData contactPageData = new ContactListPageData();
		NewMailPageData mailPageData = new NewMailPageData();
		RecordingListPageData   recListPageData= new RecordingListPageData();
		Set_environmentPageDate setEnvironmentPage = new Set_environmentPageDate();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this stays ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
		 setting = getPreferences(0);
		// 获取应用程序的资源
	     gameResources = this.getResources();
	      
	    	// The database is static and survives activity recreation within the process, so only
	    	// the first onCreate builds it; the environment read below depends on it.
	    	if (gameDatabase == null) {
    			gameDatabase = new PingPongDatabase(this);
    		}
		    activity = this;
	    	gameData = new GameData();
	    	rank = new Rank();
	    	// 获取环境的配置数据,r如果没有则初始化一条记录
	    	environment = PingPongDatabase.getEnvironmentSeting(); 
	    	pictureManager = new PictureManager(activity);
			audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);//Context.AUDIO_SERVICE声音服务   
			// The system stream starts unmuted; onWindowFocusChanged mutes it once focus arrives
			// and systemMuted records that.
			audio.setStreamMute(AudioManager.STREAM_SYSTEM, false);
			soundManager = new SoundManager(activity);
	    	redraw = new Re_Draw_game();
	    	utils = new SharedPreferencesUtils(this, "setting_name");
	        setContentView(R.layout.main);
	        Message msg = new Message();
        	msg.what = 0;
        	mHandler2.sendMessageDelayed(msg, 1000);

		   AppConnect.getInstance(this);
	}
	//判断返回键跳转的页面 
	@Override
	public void onBackPressed() {
		if(gotoPageData==null){
			return;
		}
		if(gotoPageData.pageId==R.layout.game_index){
			// Confirm exits: environment settings are saved, the system stream is muted, sound,
			// the current page and the database are released, then the activity finishes and the
			// process is killed, which also drops all static state.
			MyDialog dialog = new MyDialog(this,new MyDialogListener() {
				public void onOkClick(MotionEvent event) {
						audio.setStreamMute(AudioManager.STREAM_SYSTEM, true);
						PingPongDatabase.updateEnvironment(environment);
					
			   			soundManager.close();
			   			gameData.currPage.page.unloadPage();
			   			gameDatabase.finalize();
						PingPong.this.finish();
					    android.os.Process.killProcess(android.os.Process.myPid()); 
				}
				public void onCancelClick(MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
					}
				}
			},"确认退出游戏吗?");
			dialog.setViewId(R.layout.dialog);
			// 设置确定按钮的id
			dialog.setOk(R.id.ok);
			// 设置取消按钮的id
			dialog.setNo(R.id.cancel);
			
			// 设置提示文本的ID
			dialog.setText(R.id.TextView01);
			dialog.show();
		}else if(gotoPageData.pageId==R.layout.sucess_result&&gv==null&&gameSurfaceView==null){
			
					activity.gotoPage(R.layout.game_index, false, null);
		
		}else if(gotoPageData.pageId==R.layout.start_game_select&&gv==null){
			
		activity.gotoPage(R.layout.game_index, false, null);
		
		}
	else if(gv!=null){
		gv.setRunning(false);
		gv = null;
		    activity.gotoPage(R.layout.start_game_select, false, null);
	
		}else if(gotoPageData.pageId==R.layout.start_game_select&&gameSurfaceView==null){
			
			activity.gotoPage(R.layout.game_index, false, null);
			
		}
		else if(gameSurfaceView!=null){
			gameSurfaceView.setRunning(false);
			gameSurfaceView = null;
			activity.gotoPage(R.layout.start_game_select, false, null);
		}
		else {
			
				gotoPrevPage(null);
		
		
		}
	}
	
	
	
	@Override
	 protected void onPause() {
		// Records the pause start for both this class and PlayGameSurfaceView, then unmutes and
		// clears systemMuted so the next focus gain mutes again.
		pauseTime = System.currentTimeMillis();
		PlayGameSurfaceView.pauseTime = System.currentTimeMillis();
			audio.setStreamMute(AudioManager.STREAM_SYSTEM,false);
			systemMuted = false;
			if(gameData.currPage != null){
				gameData.currPage.page.onPause();
			}
			super.onPause();
		   // Type 2 stops gv drawing until Re_Draw_game turns it back on; type 1 only sets
		   // mOldMode on gameSurfaceView.
		   if (rank.getType() == 2)
			{
			   if(gv!=null){ 
					gv.destroyDrawingCache();
					gv.setDrawing(false); 
				}
			}
		   else 
			   if(rank.getType() == 1){
						if(gameSurfaceView!=null){
							gameSurfaceView.destroyDrawingCache();
							gameSurfaceView.mOldMode = 3;
						}
					}
			// Any exception from stopping music is swallowed so pausing still completes.
			try {
				soundManager.stop_music();
			} catch (Exception e) {
				
		   }
	    }
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onStart() {
		
		
		super.onStart();
	}
	@Override
	protected void onResume() {
		
		
		super.onResume();
	}
	/*
	 *点击主界面之外的 按键 导致window窗体焦点（非手机屏幕焦点）改变 
	 *在此方法里恢复被暂停 的画面
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		// Only gaining focus does anything; losing focus is left to onPause.
		if(hasFocus){
			if(pauseTime!=0){
				resumeTime = System.currentTimeMillis()-pauseTime;
			}
			if(!systemMuted){
				audio.setStreamMute(AudioManager.STREAM_SYSTEM,true);
				systemMuted = true;
			}
			
			
			if(gameData.currPage != null){
				gameData.currPage.page.onResume();
			}
			super.onResume();
			   if (rank.getType() == 2)
				{
				   if(gv!=null){
					  
						gv.destroyDrawingCache();					
						// Drawing and music restart after the one-second delay in Re_Draw_game
						// rather than right away.
						redraw.sleep(1000);
					}
				}
			   else 
				   
					if(rank.getType() == 1){
						if(gameSurfaceView!=null){
							gameSurfaceView.destroyDrawingCache();	
							redraw.sleep(1000);
						}
					}
		}
	}
   // 延时后重新启动绘制和背景音乐
   class Re_Draw_game extends Handler{ 
    	
   
		/**
		 * For gv, drawing is switched back on and music restarted at the environment rate; for
		 * gameSurfaceView only the music restarts; with neither, nothing happens.
		 */
		@Override 
		public void handleMessage(Message msg) { 
				  
			if(gv!=null){
				gv.setDrawing(true);
				soundManager.stop_music();
                soundManager.playBackgroundSound(environment.getRate());
			} 
			if(gameSurfaceView!=null){
				soundManager.stop_music();
                soundManager.playBackgroundSound(environment.getRate());
			} 
		}

		/**
		 * Removing any pending message 0 first means several focus changes within the delay give a
		 * single restart.
		 */
		public void sleep(long delayMillis) { 
	      removeMessages(0);
	      sendMessageDelayed(obtainMessage(0), delayMillis);
	   }   
	   } 
	
	//游戏主控Handler
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0 ){
				int point = msg.arg1;
				Dialog dialog = new AlertDialog.Builder(activity)
				.setMessage("此功能需要200积分,请点击免费获取积分.\n您的当前积分："+point)
				.setPositiveButton("免费获取积分",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								Toast.makeText(activity, "下载并安装，则可获得相应积分", Toast.LENGTH_LONG).show();
								AppConnect.getInstance(activity).showOffers(activity);
							}
						}
				)
				.setNegativeButton("",null).create();
				dialog.show();

			}else if(msg.what == 1){
				
				utils.commitBoolean("is_state", true);
				result.run(msg.arg1);
				
				
			}else if(msg.what == 2){
				Toast.makeText(activity, "此功能需要积分,打开网络可免费获取积分", Toast.LENGTH_LONG).show();
				
			}
		}
		
	};
	//界面切换管理器
	public void gotoPage(int pageId,Boolean isCancelled,Object parm){
		gotoPageData = null;
		
		if(gameData.currPage != null && gameData.currPage.page != null){
			if(pageId != gameData.currPage.pageId ){
				gameData.currPage.page.unloadPage();
			}						
			// Going to the current page's own prevPageId counts as going back, so with index then
			// select then back to index, the index slot keeps its earlier prevPageId instead of
			// pointing at select, which would loop.
			if(gameData.currPage.prevPageId == pageId){
				isCancelled = true;
			}			
		}
		// The view is replaced before the switch; for an unknown id the new layout still shows but
		// currPage keeps its old slot.
		setContentView(pageId);
		switch (pageId) {
		case R.layout.welcome:
			gotoPageData = gameData.welcomePageData;
			gotoPageData.page = ((WelcomePage)findViewById(R.id.WelcomePage));
			break;
		case R.layout.end_of_game:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((End_of_gamePage)findViewById(R.id.End_of_gamePage));
			break;
		case R.layout.score0ne:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((Easygame)findViewById(R.id.Easygame));
			break; 
		case R.layout.scoretwo:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((NormalGame)findViewById(R.id.NormalGame));
			break;
		case R.layout.scorethree:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((HardGame)findViewById(R.id.HardGame));
			break;
			
		case R.layout.game_index:
			gotoPageData = gameData.playPageData;
			gotoPageData.page = ((Game_indexPage)findViewById(R.id.Game_indexPage));
			break;
			
		case R.layout.set_environment:
			gotoPageData = gameData.setEnvironmentPage;
			gotoPageData.page = ((Set_environmentPage)findViewById(R.id.Set_environmentPage));
			break;
		case R.layout.game_help:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((Game_helpPage)findViewById(R.id.Game_helpPage));
			break;
		case R.layout.about:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((About)findViewById(R.id.About_Page));
			break;
		case R.layout.play_with_wall:
			gotoPageData = gameData.mailPageData;
			gotoPageData.page = ((Play_with_wallPage)findViewById(R.id.Play_with_wallPage));
			break; 
		case R.layout.start_game_select:
			gotoPageData = gameData.contactPageData;
			gotoPageData.page = ((Start_game_selectPage)findViewById(R.id.Start_game_selectPage));
			break;
		case R.layout.play_with_ai:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((Play_with_aiPage)findViewById(R.id.Play_with_aiPage));
			break;
		case R.layout.continue_play:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((Continue_playPage)findViewById(R.id.Continue_playPage));
			break;
		case R.layout.ranking_list:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((Ranking_listPage)findViewById(R.id.Randking_listPage));
			break;
		case R.layout.sucess_result:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((Show_sucess_resultPage)findViewById(R.id.Show_sucess_resultPage));
			break;
		case R.layout.edit:
			gotoPageData = gameData.recListPageData;
			gotoPageData.page = ((EditName)findViewById(R.id.EditName));
			break;
		default:			
			return ;
		}		 
		gotoPageData.pageId = pageId;		
		gotoPageData.page.loadPage(parm,isCancelled);
		// Only forward moves record where they came from; back moves keep the stored prevPageId.
		if(!isCancelled){
			if(gameData.currPage != null)
				gotoPageData.prevPageId = gameData.currPage.pageId;	
			
		} 
		gotoPageData.page.onShow();
		// currPage moves to the new slot last, after loadPage and onShow.
		gameData.currPage = gotoPageData;
		
	}
	/**
	 * A prevPageId of 0 means no previous page and nothing happens; otherwise the move is flagged
	 * as cancelled so no new prevPageId is written. currPage must already be set.
	 */
	public void gotoPrevPage(Object parm){
		int prevPageId = gameData.currPage.prevPageId;
		if(prevPageId != 0){
			gotoPage(prevPageId, true, parm);
		}
	}

	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		}else{
		}
	
	}

	/**
	 * Settings are read from the database on each call, so changes apply at once; vibrates the
	 * pattern once (repeat -1) only when shake is 1, and always returns true.
	 */
	public boolean setShake() {
		Environment environment1 = PingPongDatabase.getEnvironmentSeting();
		Vibrator mVibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE); 
		if(environment1.getShake()==1){
			mVibrator.vibrate(ShakeDate.shake3, -1);
		}
		return true;
	}
	 public Handler getMyHandler(){
	    	return myHandler;
	    	
	    }
	    /**
	     * Replacing the handler drops the end-of-match routing above for callers that read it
	     * through getMyHandler afterwards.
	     */
	    public void setMyHandler(Handler handler){
	    	this.myHandler = handler;
	    	
	    }

	    /**
	     * Releases AppConnect and sound; unlike the exit dialog, the process is not killed here.
	     */
	    @Override
		protected void onDestroy() {
	    	AppConnect.getInstance(this).finalize();
	    	soundManager.close();
			super.onDestroy();
		}


}
