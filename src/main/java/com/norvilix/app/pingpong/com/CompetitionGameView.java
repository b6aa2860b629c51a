/*
 * Runs a two-bat table-tennis match on a SurfaceView laid out for a fixed 800x480 screen, where
 * the left half (x < 400) moves the red bat and the rest moves the blue bat. onTouchEvent writes
 * each bat's current position and an older snapshot into shared PointF fields. A background thread
 * reads the difference between them as a swing, launches the ball, advances its flight by elapsed
 * wall-clock time, judges bounces and points, and redraws about every 10 ms. Each frame runs
 * gameover(), then operate() to detect strokes, then the draw routines, which also move the ball
 * and award points. When the match ends, the per-game scores go into Score and a message is posted
 * to the activity's handler.
 */
package com.norvilix.app.pingpong.com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvilix.app.pingpong.PingPong;
import com.norvilix.app.pingpong.R;
import com.norvilix.app.pingpong.SoundManager;
import com.norvilix.app.pingpong.ai.Score;

import java.util.Random;

/**
 * The surface callbacks only switch the thread's drawing on and off; init() starts the game thread
 * as soon as the view is built, before any surface exists.
 */
public class CompetitionGameView extends SurfaceView implements
		SurfaceHolder.Callback {
	private Drawable background;
	private Drawable redBat, ball, blueBat;
	/**
	 * ballNet_2 is the normal net; ballNet_1 or ballNet_3 replaces it for one frame when a red or
	 * blue stroke hits the net (see drawBallNet).
	 */
	private Drawable ballNet_1, ballNet_2, ballNet_3;

	/**
	 * Result images, each drawn twice with opposite rotations by the drawGamePointImg,
	 * drawServiceBreakImg, drawRedWIN and drawBlueWIN routines.
	 */
	private Drawable eliminated, gamepoint, servicebreak, win;
	/**
	 * Filled only at match end, by gameover(). Only the (Context, int) constructor creates it, so
	 * the layout constructors leave it null.
	 */
	private Score score = null;

	/**
	 * Values stored in move_racket and move_racket1. 0, the default, matches neither value, and
	 * then the touch branches move no bat.
	 */
	private static final int MOVE_RED_RACKET = 1;
	private static final int MOVE_BLUE_RACKET = 2;
	/** bat moved by a single touch, chosen by screen half */
	private int move_racket;
	/** bat chosen by a two-finger touch */
	private int move_racket1;

	/**
	 * Runs the game loop. It is created and started in init() and ends once mRun is false.
	 */
	public GoBangThread thread;
	private Context mContext;

	Handler myHandler;
	/**
	 * Number of games in the match. gameover() ends the match at 3 wins when this is 5 and at 2
	 * wins when it is 3. The layout constructors keep it at 1.
	 */
	private int innings_ = 1;
	PingPong activity;
	/**
	 * volatile because the UI thread (surface callbacks, setRunning) and the game thread (gameover
	 * clears mRun) both write these, and run() polls them.
	 */
	private volatile boolean mDrawing = false;
	private volatile boolean mRun = false;
	/** red bat start position */
	PointF red_StartBat = new PointF(100, 240);
	/** blue bat start position */
	PointF blue_StartBat = new PointF(700, 240);
	/** red bat old position,speed */
	PointF red_OldBat = new PointF(0, 0);
	/** blue bat old position,speed */
	PointF blue_OldBat = new PointF(0, 0);
	/**
	 * Time of the last OldBat snapshot. ACTION_MOVE refreshes the snapshot only when more than 200
	 * ms have passed since then.
	 */
	long timeOldBat = 0;

	/**
	 * The innings argument sets the match length and sizes the Score that is filled at the end.
	 */
	public CompetitionGameView(Context context, int innings) {
		super(context);
		innings_ = innings;

		// Created before init() because init() starts the game thread, which writes into score
		// when the match ends.
		score = new Score(innings_);

		mContext = context;
		init(context);
	}

	/**
	 * Unlike the (Context, int) constructor, this one creates no Score and keeps innings_ at 1.
	 */
	public CompetitionGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public CompetitionGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		// The context must be the PingPong activity; any other Context makes this cast throw.
		activity = (PingPong) context;
		// Match results are posted to this handler as PingPong.ONE_GAME_OVER_UPDATE_SCORE
		// messages.
		myHandler = activity.getMyHandler();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		background = mContext.getResources().getDrawable(
				R.drawable.competitionbackground);
		ballNet_1 = mContext.getResources().getDrawable(R.drawable.ballnet_1);
		ballNet_2 = mContext.getResources().getDrawable(R.drawable.ballnet_2);
		ballNet_3 = mContext.getResources().getDrawable(R.drawable.ballnet_3);
		redBat = mContext.getResources()
				.getDrawable(R.drawable.competitionredbat);
		blueBat = mContext.getResources().getDrawable(
				R.drawable.competitionbluebat);
		ball = mContext.getResources().getDrawable(R.drawable.ball);
		eliminated = mContext.getResources().getDrawable(R.drawable.eliminated);

		gamepoint = mContext.getResources().getDrawable(R.drawable.gamepoint);
		servicebreak = mContext.getResources().getDrawable(
				R.drawable.servicebreak);
		win = mContext.getResources().getDrawable(R.drawable.win);

		// The thread gets its own handler with an empty handleMessage. Its match results go out
		// through myHandler instead.
		thread = new GoBangThread(holder, context, innings_, new Handler() {
			@Override
			public void handleMessage(Message m) {
			}
		});
		setFocusable(true);
		// mRun must be true before start(), or run() returns at once. Drawing stays off until
		// surfaceCreated or surfaceChanged, so the thread does not lock a canvas before a surface
		// exists.
		setRunning(true);
		setDrawing(false);
		thread.start();

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Any size or format change turns drawing back on. All layout in this class uses fixed
		// 800x480 coordinates.
		setDrawing(true);

	}

	public void surfaceCreated(SurfaceHolder arg0) {
		if (activity.score != null) {
			activity.score = null;

		}
		setDrawing(true);
		// Each new surface restarts the background music at the environment's rate and clears
		// PingPong.replay.
		PingPong.soundManager
				.playBackgroundSound(PingPong.environment.getRate());
		PingPong.replay = false;

	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing mDrawing makes run() leave its inner loop after the current frame. mRun stays
		// true, so the thread waits in the outer loop until drawing resumes.
		setDrawing(false);
		PingPong.soundManager.stop_music();
	}

	public void setRunning(boolean b) {
		mRun = b;
	}

	public void setDrawing(boolean b) {
		mDrawing = b;
	}

	/**
	 * StartBat follows the finger and is where drawBat draws the bat. OldBat is an older sample of
	 * the same finger. operate() treats StartBat.x moving toward the net past OldBat.x as a swing.
	 * Single-touch moves and lifts that would put red right of x = 300 or blue left of x = 500 are
	 * dropped.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Only one- and two-pointer events are handled. With three or more pointers the event
			// is consumed and nothing moves.
			int countPoint = event.getPointerCount();
			if (countPoint == 1) {
				// ** single touch
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The touch-down half picks the bat for the whole gesture. For example, a
					// touch at x = 350 drives red even if the finger later crosses to x = 600, and
					// that move is then dropped by the x > 300 guard.
					if (event.getX(0) < 400) {
						move_racket = MOVE_RED_RACKET;
					} else {
						move_racket = MOVE_BLUE_RACKET;
					}

					// Restarts the 200 ms snapshot timer, so the first swing is measured from the
					// touch-down point.
					timeOldBat = System.currentTimeMillis();
					if (move_racket == MOVE_RED_RACKET) {
						red_OldBat.x = event.getX();
						red_OldBat.y = event.getY();

						// A touch-down right of x = 300 on the red half snaps the bat to 300. For
						// example, a touch at (350, 200) places red at (300, 200) while OldBat
						// keeps 350. OldBat.x then exceeds StartBat.x, so operate() sees no
						// forward swing.
						if (event.getX() > 300) {
							red_StartBat.x = 300;
						} else {
							red_StartBat.x = event.getX();
						}
						red_StartBat.y = event.getY();
					} else if (move_racket == MOVE_BLUE_RACKET) {
						blue_OldBat.x = event.getX();
						blue_OldBat.y = event.getY();
						// A blue touch just right of the middle (400 < x < 480) snaps the bat to x
						// = 500. Other blue touches are used as they are.
						if ((event.getX() < 480) && (event.getX() > 400)) {
							blue_StartBat.x = 500;
						} else {
							blue_StartBat.x = event.getX();
						}
						blue_StartBat.y = event.getY();
					}

					break;
				case MotionEvent.ACTION_UP:
					// On lift OldBat is set equal to StartBat, so a lifted bat carries no pending
					// swing into operate().
					if (move_racket == MOVE_RED_RACKET) {
						if (event.getX() > 300) {
							return true;
						}
						red_StartBat.x = event.getX();
						red_StartBat.y = event.getY();
						red_OldBat.x = event.getX();
						red_OldBat.y = event.getY();
					} else if (move_racket == MOVE_BLUE_RACKET) {
						if (event.getX() < 500) {
							return true;
						}
						blue_StartBat.x = event.getX();
						blue_StartBat.y = event.getY();
						blue_OldBat.x = event.getX();
						blue_OldBat.y = event.getY();
					}

					break;
				case MotionEvent.ACTION_MOVE:
					// OldBat is re-sampled at most every 200 ms, so StartBat − OldBat covers up to
					// that window of motion. redAngle and blueAngle turn this difference into
					// launch speed and angle.
					if ((System.currentTimeMillis() - timeOldBat) > 200) {
						timeOldBat = System.currentTimeMillis();
						if (move_racket == MOVE_RED_RACKET) {
							red_OldBat.x = event.getX();
							red_OldBat.y = event.getY();
						} else if (move_racket == MOVE_BLUE_RACKET) {
							blue_OldBat.x = event.getX();
							blue_OldBat.y = event.getY();
						}
					}
					// StartBat tracks the finger on every move. A red move past x = 300 or a blue
					// move below x = 500 returns early and leaves the bat where it was.
					if (move_racket == MOVE_RED_RACKET) {
						if (event.getX() > 300) {
							return true;
						}
						red_StartBat.x = event.getX();
						red_StartBat.y = event.getY();
					} else if (move_racket == MOVE_BLUE_RACKET) {
						if (event.getX() < 500) {
							return true;
						}
						blue_StartBat.x = event.getX();
						blue_StartBat.y = event.getY();
					}
					break;
				}
			} else if (countPoint == 2) {
				// ** mult touch

				switch (event.getAction()) {
				// With two fingers down, only the first pointer's half is recorded, and only when
				// the pointers are on different halves. Two fingers on one half change nothing.
				case MotionEvent.ACTION_DOWN:
					if (((event.getX() < 400) && (event.getX(1) < 400))
							|| ((event.getX() > 400) && (event.getX(1) > 400))) {

					} else {
						if (event.getX() < 400) {
							move_racket1 = MOVE_RED_RACKET;
						} else {
							move_racket1 = MOVE_BLUE_RACKET;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					// When a two-pointer gesture lifts, the first pointer sets the bat on its own
					// half and the second pointer sets the other bat. OldBat equals StartBat for
					// both, so neither bat keeps a swing.
					if (event.getX() < 400) {
						// red move
						red_StartBat.x = event.getX();
						red_StartBat.y = event.getY();
						red_OldBat.x = event.getX();
						red_OldBat.y = event.getY();

						blue_StartBat.x = event.getX(1);
						blue_StartBat.y = event.getY(1);
						blue_OldBat.x = event.getX(1);
						blue_OldBat.y = event.getY(1);
					} else {
						blue_StartBat.x = event.getX();
						blue_StartBat.y = event.getY();
						blue_OldBat.x = event.getX();
						blue_OldBat.y = event.getY();

						red_StartBat.x = event.getX(1);
						red_StartBat.y = event.getY(1);
						red_OldBat.x = event.getX(1);
						red_OldBat.y = event.getY(1);
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// Same 200 ms snapshot as the single-touch case, but for both bats at once.
					// The whole snapshot is skipped (return) when either pointer is past its bat's
					// limit. Which pointer counts as red comes from move_racket, set by the last
					// single touch-down.
					if ((System.currentTimeMillis() - timeOldBat) > 200) {
						timeOldBat = System.currentTimeMillis();
						if (move_racket == MOVE_RED_RACKET) {
							if (event.getX() > 300) {
								return true;
							}
							if (event.getX(1) < 500) {
								return true;
							}
							red_OldBat.x = event.getX();
							red_OldBat.y = event.getY();
							blue_OldBat.x = event.getX(1);
							blue_OldBat.y = event.getY(1);
						} else if (move_racket == MOVE_BLUE_RACKET) {
							if (event.getX() < 500) {
								return true;
							}
							if (event.getX(1) > 300) {
								return true;
							}
							blue_OldBat.x = event.getX();
							blue_OldBat.y = event.getY();
							red_OldBat.x = event.getX(1);
							red_OldBat.y = event.getY(1);

						}
					}
					// Both bats follow their pointers. Unlike single touch, an out-of-range
					// pointer is clamped to 300 (red) or 500 (blue) instead of being ignored.
					if (move_racket == MOVE_RED_RACKET) {

						red_StartBat.x = event.getX();
						red_StartBat.y = event.getY();
						blue_StartBat.x = event.getX(1);
						blue_StartBat.y = event.getY(1);
						if (event.getX() > 300) {
							red_StartBat.x = 300;
						}
						if (event.getX(1) < 500) {
							blue_StartBat.x = 500;
						}
					} else if (move_racket == MOVE_BLUE_RACKET) {
						blue_StartBat.x = event.getX();
						blue_StartBat.y = event.getY();
						red_StartBat.x = event.getX(1);
						red_StartBat.y = event.getY(1);
						if (event.getX() < 500) {
							blue_StartBat.x = 500;
						}
						if (event.getX(1) > 300) {
							red_StartBat.x = 300;
						}
					}
					break;
				}

			}
		} catch (Exception e) {
			// Any exception from reading pointer data is printed, and the event still counts as
			// handled.
			e.printStackTrace();
		}
		// Returning true keeps ACTION_MOVE and ACTION_UP events coming for this gesture.
		return true;
	}

	public Score getScore() {
		return score;
	}

	/**
	 * Each frame it checks for game and match end, detects strokes, advances the ball, judges
	 * bounces and points, and draws. It reads the bat PointFs that onTouchEvent writes on the UI
	 * thread and the view's mRun and mDrawing flags.
	 */
	class GoBangThread extends Thread {
		// ball state 0-service,1-flying
		private int ball_state = 0;
		/**
		 * ball_state is STATE_READY while a serve is awaited and STATE_RUNNING once the ball has
		 * been struck. The serve-wait routines put it back to READY.
		 */
		private final int STATE_READY = 0;
		private final int STATE_RUNNING = 1;
		private final int STATE_STOP = 2;
		/**
		 * drawBat rebuilds the bat rectangles every frame. Rect.intersect in operate() shrinks
		 * them to their overlap with the ball, and the rebuild later in the same frame undoes that
		 * before the next check.
		 */
		Rect redBatRect = new Rect();
		Rect blueBatRect = new Rect();
		Rect ballRect = new Rect();
		Rect ballShadowRect = new Rect();
		/** table Rect */
		Rect ballTableRect = new Rect(96 + 31, 90, 673, 390);
		/** red ball table Rect */
		Rect redBallTableRect = new Rect(96 + 31, 90, 673 - 279, 390);
		/** blue ball table Rect */
		Rect blueBallTableRect = new Rect(96 + 31 + 267, 90, 673, 390);

		/**
		 * ballPointF holds the ball's ground position while the flight is computed, then its
		 * on-screen position after the height projection. shadowPointF keeps the ground position.
		 */
		PointF ballPointF = new PointF(0, 0);
		PointF shadowPointF = new PointF(0, 0);
		int ballSpeed = 20;
		private SurfaceHolder mSurfaceHolder;
		private Handler mHandler;
		// * game value * //
		/** red and blue player score of the current game */
		int player_Red = 0, player_Blue = 0;

		/**
		 * textSizeColor draws labels and result text, and textTypeColor the bold score digits.
		 * Both are reconfigured on every use.
		 */
		Paint textSizeColor = new Paint(), textTypeColor = new Paint();
		/** ball direction<br>
		 * ballDirection>=0,High Point,Low Point bigger than Horizontal line<br>
		 * ball direction<0,Low Point,High Point smaller than Horizontal line
		 */
		int ballDirection = -2;

		/**
		 * Wall-clock time of the latest stroke (serve or return), set by redDrive and blueDrive.
		 * Flight time and the minimum gap between strokes are measured from it.
		 */
		private long serveTime = 0;
		/**
		 * Seconds since the stroke at the last physics step. The ball's ground point is
		 * servePosition + speed × flyTime.
		 */
		private float flyTime = 0;
		/** horizontal ball speed */
		private float horizontalSpeed_=1.5f,horizontalSpeed = 420.00f;

		/** ball speed in Z(parabola height) */
		private float speedZ = -100.00f;
		/** ball speed in X Axis */
		private float speedX = 0.00f;
		/** ball speed in Y Axis */
		private float speedY = 0.00f;
		/**
		 * Current height of the ball above the table, in pixels. Every stroke starts it at 50.
		 */
		private float zHeight = 50f;
		/**
		 * Scratch value: the elapsed seconds in the ball routines, and the tentative height in
		 * getZDistance.
		 */
		private float fTmp = 0;
		
		/**
		 * True while the ball is in the air after a stroke. It is false while waiting to serve,
		 * when flyTime stays 0.
		 */
		private boolean isFlying = false;
		/** the time distance between last and next ball position
		 * eg:1s-2s,updateDataInterval=1s
		 */
		private float updateDataInterval = 0f;

		/**
		 * Vertical acceleration in pixels per second squared. The negative value pulls the ball
		 * down toward z = 0, the table surface.
		 */
		private final float accelerationZ = -1000f;

		/**
		 * Set by getZDistance. When true, reaching the table would not count as a bounce.
		 */
		private boolean outOfTable = false;
		/**
		 * Projection depth. A ball at height z is drawn pushed away from the screen centre (400,
		 * 240) by z / (viewHeight − z) of its distance from that centre.
		 */
		private float viewHeight = 300;
		/**
		 * Ground point of the latest stroke; every flight position is measured from here.
		 */
		private PointF servePosition = new PointF(0, 0);
		/** ball first touch table, if out of table bigger than 0 or less than 0 */
		private Point firstTouch = new Point(-1000, -1000);
		/** ball second touch table, if out of table bigger than 0 or less than 0 */
		private Point secondTouch = new Point(-1000, -1000);
		/**
		 * Launch angle in radians from the horizontal axis. Red and blue strokes share it, and
		 * upAngle or downAngle caps it.
		 */
		float redORblueAngle;
		/**
		 * Largest launch angles that still aim at the table's top or bottom edge, measured from
		 * the ball toward a point 100 px inside the far end of the table.
		 */
		float downAngle;
		float upAngle;

		/**
		 * Bat positions captured at the moment of a stroke, before OldBat is reset, so redAngle
		 * and blueAngle can still measure the swing.
		 */
		PointF clone_red_StartBat = new PointF();
		PointF clone_blue_StartBat = new PointF();
		PointF clone_red_OldBat = new PointF();
		PointF clone_blue_OldBat = new PointF();
		// match end
		private final int redWin = 1; // red win
		/**
		 * Codes for winORlose, which doDraw reads once per frame: 1–3 draw text and 4–7 draw
		 * images. After drawing, the code becomes −1, and run() then pauses 300 ms (codes 1 and 2)
		 * or 1 s (codes 3–7).
		 */
		private final int blueWin = 2; // blue win
		private final int gameoverText = 3; // game over text
		private final int redWinImg = 4; // red win image
		private final int blueWinImg = 5; // blue win image
		private final int gamepointImg = 6; // gamepoint image
		private final int servicebreakImg = 7; // service break image
		/**
		 * −1 marks a message that was just drawn; the default case in the next frame turns it back
		 * to 0.
		 */
		private int winORlose = 0;// 0:default 1:RedWIN 2:BLueWin 3:GameOver
									// 4:red beats blue 5:blue beats
									// red
		boolean winORloseSleep = false;
		/**
		 * doDraw sets these after drawing a message. run() clears each one after its sleep, so
		 * each pause happens once.
		 */
		boolean GameOverSleep = false;

		// * game value * //
		private int innings;// 局数
		/**
		 * Games won so far in the match. gameover() compares them with 3 (five-game match) or 2
		 * (three-game match).
		 */
		private int redInnings = 0, blueInnings = 0;// 红、蓝局获胜数
		/**
		 * Zero-based index of the game in play, used to store its final points in the score
		 * arrays.
		 */
		int nowInnings = 0;// 当前局为第几局
		/**
		 * Lets drawLoseORWin show the game-point image only once per game at 10–10. gameover()
		 * re-arms it for the next game.
		 */
		boolean booGamePointImg = true;
		/**
		 * Final points of each game, indexed by nowInnings and sized by the match length in the
		 * constructor.
		 */
		int[] player_Red_score;
		int[] player_Blue_score;
		// drive or fight 验证
		/** default Red drive. */
		private final int defaultRedDrive = -1;
		/** default Blue drive. */
		private final int defaultBlueDrive = -2;
		/** red drive state. */
		private final int redDrive = 1;
		/** blue drive state. */
		private final int blueDrive = 2;
		/** red fight ball state. */
		private final int redFightBall = 3;
		/** blue fight ball state. */
		private final int blueFightBall = 4;
		/**
		 * Selects the routine drawBall runs. Negative values wait for a serve on that side, 1 and
		 * 2 are a red or blue serve in flight, and 3 and 4 are a red or blue return in flight.
		 */
		private int driveState = defaultRedDrive;
		// * ball Pass state * //
		private final int noPassBall = 0;// no Pass ball

		/**
		 * driveORfightPassState tells operate() whether the ball in play is a serve
		 * (drivePassBall) or a return (fightPassBall). It is noPassBall while waiting to serve.
		 */
		private final int drivePassBall = 1, fightPassBall = 2;
		/** red and blue drive and fight state */
		private int driveORfightPassState = noPassBall;
		// drive
		/** one blue drive,) */
		private final int oneBlueDriveFloorState = -1,
		/** two blue drive or one blue drive and one red lose */
		twoBlueDriveFloorState = -2,
		/** no one drive or two red one blue,) */
		noDriveFloorState = 0,
		/** one red drive,) */
		oneRedDriveFloorState = 1, 
		/** two red drive or one red drive and one blue lose */
		twoRedDriveFloorState = 2; 		private int driveBallFloorState = noDriveFloorState;
		// fight
		/** one blue fight, lose red point,) */
		private final int oneBlueFightFloorState = -1,
		/** two blue fight or one blue fight and one red loss,) */
		loseBlueFightFloorState = -2,
		/** no one fight or two red one blue,) */
		noFightFloorState = 0, 
		/** one red fight, lose blue point,) */
		oneRedFightFloorState = 1, 
		/** two red fight or one red fight and one blue lose, lose blue point */
		loseRedFightFloorState = 2; 
		/**
		 * The floor states record which bounces the ball in play has made. The drive and fight
		 * constants share values: loseRedFightFloorState and twoRedDriveFloorState are both 2, and
		 * loseBlueFightFloorState and twoBlueDriveFloorState are both −2. That is why operate(),
		 * comparing driveBallFloorState with the fight names, matches a serve that bounced on both
		 * halves.
		 */
		private int fightBallFloorState = noFightFloorState;
		/** force states */
		private boolean driveBlueForce = false, driveRedForce = false,fightBlueForce = false, fightRedForce = false;

		/** default red drive state 1.red drive ball 2.blue drive ball*/
		private final int defaultRedDriveState = 1, defaultBlueDriveState = 2;
		/** exchange drive ball state,default=1 Red drive ball */
		private int exchangeDriveBall =1;

		/**
		 * OT is set at 10–10 and makes the serve change after every point. gameover() clears it
		 * when a new game starts.
		 */
		boolean OT = false;
		boolean OT_ExchangeDriveBall = false;
		/**
		 * Random source for the net-hit chance in operate().
		 */
		Random rm = new Random();

		/**
		 * Net-hit flags. xxxHitNet marks a stroke chosen to hit the net; xxxHitNetOperate marks
		 * that the ball has reached the net and is now moved by redHitNet or blueHitNet instead of
		 * physics. Both serve-wait routines clear all eight.
		 */
		boolean driveRedHitNet = false;
		boolean driveRedHitNetOperate = false;
		boolean driveBlueHitNet = false;
		boolean driveBlueHitNetOperate = false;
		boolean fightRedHitNet = false;
		boolean fightRedHitNetOperate = false;
		boolean fightBlueHitNet = false;
		boolean fightBlueHitNetOperate = false;
		/** ball net state:operate 0,red hint net 1,blue hit net 2 */
		private int ballNetOperate = 0;
		/**
		 * Guards so each bounce is judged and sounded only once. The serve-wait routines reset
		 * firstTouchBoo and secondTouchBoo, and every return stroke resets secondTouchfightBoo.
		 */
		boolean firstTouchBoo = false;
		boolean secondTouchBoo = false;
		boolean secondTouchfightBoo = false;

		// *if hit net ball go back* //
		int redHitNet_Back = 500;
		/**
		 * Frame counter for the net-drop animation. It falls by 10 each frame from 500, so the
		 * ball is sent off screen after 50 frames.
		 */
		int redHitNet_Back_Size = 8;

		/**
		 * Length in pixels of the last stroke's swing. It also gates net hits, which need it below
		 * 10.
		 */
		float moveSpeed = 0;

		// *if hit net ball go back* //
		int blueHitNet_Back = 500;
		int blueHitNet_Back_Size = 8;

		/**
		 * innings_ here is the match length passed from the view. The thread's innings counts down
		 * as games finish.
		 */
		public GoBangThread(SurfaceHolder surfaceHolder, Context context,
				int innings_, Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mHandler = handler;
			mContext = context;
			innings = innings_;// 几局
			player_Red_score = new int[innings];
			player_Blue_score = new int[innings];
		}

		/**
		 * ball moving in Z Axis
		 * 
		 * @return float new height of the ball above the table
		 */
		private float getZDistance() {
			// Advances the height by one step of updateDataInterval seconds and returns the new
			// height. At a table bounce it also reflects speedZ and records the landing point. For
			// example, with zHeight 50, speedZ −100 and a 0.02 s step, the displacement is
			// (int)(−2 − 0.2) = −2, the height becomes 48 and speedZ becomes −120.
			float tmpDisplacement = (int) (speedZ * updateDataInterval + updateDataInterval * accelerationZ * updateDataInterval / 2), z = zHeight
					+ tmpDisplacement;
			fTmp = z;
			outOfTable = !ballTableRect.contains((int) ballPointF.x,
					(int) ballPointF.y);
			// table-edge detection disabled; ball is always treated as over the table
			outOfTable = false;

			// Still above the table: keep accelerating downward and return the old height plus
			// this step's displacement.
			if (fTmp > 0.f) {
				// to be fall
				speedZ += updateDataInterval * accelerationZ;
				tmpDisplacement += zHeight;
			} else if (fTmp == 0.f) {
				// Exactly at height 0 over the table, the ball bounces with its speed reflected,
				// and the current ground point is stored as a landing.
				if (outOfTable) {
					// to be fall
					speedZ += updateDataInterval * accelerationZ;
					tmpDisplacement = 0f;
				} else {
					// hit the table
					speedZ = (speedZ + updateDataInterval * accelerationZ)
							* (-1.f);
					tmpDisplacement = 0f;
					// −1000 is the "no landing yet" value set at each stroke. The first landing
					// fills firstTouch, and every later landing overwrites secondTouch.
					if (firstTouch.x == -1000) {
						firstTouch.x = (int) (servePosition.x + speedX
								* flyTime);
						firstTouch.y = (int) (servePosition.y + speedY
								* flyTime);
					} else {
						secondTouch.x = (int) (servePosition.x + speedX
								* flyTime);
						secondTouch.y = (int) (servePosition.y + speedY
								* flyTime);
					}
				}
			} else {
				// The ball passed below the table during this step. a is the time within the step
				// at which the height reached 0, the root of zHeight + speedZ·t +
				// accelerationZ·t²/2 = 0. The speed is reflected at that moment and the rest of
				// the step is flown upward from z = 0. For example, a ball struck at height 50
				// with speedZ −100 lands about 0.23 s after the stroke.
				if (!outOfTable) {
					// hit the table
					float a = (float) (Math.sqrt((zHeight * -1)
							* 2
							/ accelerationZ
							+ (speedZ * speedZ)
							/ (accelerationZ * accelerationZ)) - speedZ
							/ accelerationZ);
					speedZ = -1 * (speedZ + accelerationZ * a);
					speedZ += accelerationZ * (updateDataInterval - a);
					tmpDisplacement = speedZ * (updateDataInterval - a)
							+ accelerationZ * (updateDataInterval - a)
							* (updateDataInterval - a) / 2;
					if (firstTouch.x == -1000) {
						firstTouch.x = (int) (servePosition.x + speedX
								* flyTime);
						firstTouch.y = (int) (servePosition.y + speedY
								* flyTime);
					} else {
						secondTouch.x = (int) (servePosition.x + speedX
								* flyTime);
						secondTouch.y = (int) (servePosition.y + speedY
								* flyTime);
					}
				} else {
					if ((zHeight + (int) tmpDisplacement) <= -50) {
						float a = (float) (Math.sqrt((zHeight - (-50))
								* (-1)
								* 2
								/ accelerationZ
								+ (speedZ * speedZ)
								/ (accelerationZ * accelerationZ)) - speedZ
								/ accelerationZ);
						speedZ = -1 * (speedZ + accelerationZ * a);
						speedZ *= 0.3;
						speedZ += accelerationZ * (updateDataInterval - a);
						tmpDisplacement = speedZ * (updateDataInterval - a)
								+ accelerationZ * (updateDataInterval - a)
								* (updateDataInterval - a) / 2;
					} else {
						tmpDisplacement += zHeight;
					}
				}
			}
			// Callers store the result in zHeight.
			return tmpDisplacement;
		}

		/**
		 * Red drive
		 */
		private void redDrive() {
			// Clearing resumeTime makes this stroke's flight time run straight from serveTime.
			PingPong.resumeTime=0;
			serveTime = System.currentTimeMillis();
			isFlying = true;
			flyTime = 0.f;
			zHeight = 50f;
			// Splits horizontalSpeed along redORblueAngle toward blue (+x), upward on screen when
			// ballDirection ≥ 0. For example, speed 420 at 0.3 rad gives speedX ≈ 401 and speedY ≈
			// −124 px/s. The caller sets speedZ before calling.
			if (ballDirection >= 0) {
				speedX = (float) (horizontalSpeed * Math.cos((redORblueAngle)));
				speedY = (float) -(horizontalSpeed * Math.sin((redORblueAngle)));
			} else {
				speedX = (float) (horizontalSpeed * Math.cos((redORblueAngle)));
				speedY = (float) (horizontalSpeed * Math.sin((redORblueAngle)));
			}
			// 设置床的像素位置转成Z轴的高度,球的移动
			servePosition.set(ballPointF.x-(zHeight*(ballPointF.x-400)/(viewHeight-zHeight)),ballPointF.y-(zHeight*(ballPointF.y-240)/(viewHeight-zHeight)));

			// The launch point was first pulled toward (400, 240) for height 50; for example,
			// screen x 150 gives 150 − 50·(150 − 400)/250 = 200. Both landing records are then
			// cleared so getZDistance counts bounces for this stroke only.
			firstTouch.set(-1000, -1000);
			secondTouch.set(-1000, -1000);

		}

		/**
		 * Blue drive
		 */
		private void blueDrive() {
			// Mirror of redDrive. speedX is negative, so the ball travels toward the red side.
			PingPong.resumeTime=0;
			serveTime = System.currentTimeMillis();
			isFlying = true;
			flyTime = 0.f;
			zHeight = 50f;
			if (ballDirection >= 0) {
				speedX = (float) -(horizontalSpeed * Math.cos((redORblueAngle)));
				speedY = (float) -(horizontalSpeed * Math.sin((redORblueAngle)));
			} else {
				speedX = (float) -(horizontalSpeed * Math.cos((redORblueAngle)));
				speedY = (float) (horizontalSpeed * Math.sin((redORblueAngle)));
			}
			// 设置床的像素位置转成Z轴的高度,球的移动
			servePosition.set(ballPointF.x-(zHeight*(ballPointF.x-400)/(viewHeight-zHeight)),ballPointF.y-(zHeight*(ballPointF.y-240)/(viewHeight-zHeight)));

			firstTouch.set(-1000, -1000);
			secondTouch.set(-1000, -1000);

		}

		public void setSurfaceSize(int width, int height) {
			synchronized (mSurfaceHolder) {

			}
		}

		/**
		 * 刷新，重绘
		 */
		@Override
		public void run() {

			// The outer loop keeps the thread alive while mRun is true. Frames are produced only
			// while mDrawing is also true.
			while (mRun) {
				while (mDrawing && mRun) {
					Canvas c = null;
					try {
						// Game and match end are checked before drawing, so a game won in the
						// previous frame has its points reset, or the match closed, before the
						// next frame.
						gameover();
						// A result image drawn last frame asked for a 1 s pause. If the match has
						// just ended (mRun false), the pause is skipped and the request cleared.
						if (GameOverSleep && mRun) {
							sleep(1000);
							GameOverSleep = false;
							winORlose = 0;
						} else if (!mRun) {
							GameOverSleep = false;
							winORlose = 0;
						}

						// Point text drawn last frame asked for a 300 ms pause.
						if (winORloseSleep) {
							sleep(300);
							winORloseSleep = false;
						}

						synchronized (mSurfaceHolder) {
							c = mSurfaceHolder.lockCanvas(null);
							doDraw(c);
						}
						// About 10 ms between frames. Flight uses measured time, so a slower frame
						// rate gives larger physics steps, not a slower ball.
						sleep(10);// 控制分时间
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// lockCanvas can return null, so only a locked canvas is posted.
						if (c != null)
							mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

		/**
		 * game over when the same game or different game
		 */
		public void gameover() {
			// A game is won at 11 or more points with a lead of at least 2. For example, 11–9 and
			// 12–10 end a game, but 11–10 does not.
			if ((player_Blue >= player_Red + 2 || player_Red >= player_Blue + 2)
					&& (player_Blue >= 11 || player_Red >= 11)) {
				if (player_Blue > player_Red) {
					blueInnings++;
				}
				if (player_Blue < player_Red) {
					redInnings++;
				}
				// In a best of five the match ends at 3 games won, and in a best of three at 2.
				// The last game's points are stored, all scores handed to Score, the activity's
				// handler notified, and mRun cleared to stop the thread.
				if (innings_ == 5) {
					if (blueInnings >= 3 || redInnings >= 3) {
						
						player_Red_score[nowInnings] = player_Red;
						player_Blue_score[nowInnings] = player_Blue;
						score.setMyScore(player_Red_score);
						score.setPcScore(player_Blue_score);
						score.getAllScore();
						score.setMyWinNum(redInnings);
						score.setPcWinNum(blueInnings);
						Message message = new Message();
						message.what = PingPong.ONE_GAME_OVER_UPDATE_SCORE;
						myHandler.sendMessage(message);
						mRun = false;
					}
				} else if (innings_ == 3) {
					if (blueInnings >= 2 || redInnings >= 2) {
						
						player_Red_score[nowInnings] = player_Red;
						player_Blue_score[nowInnings] = player_Blue;
						score.setMyScore(player_Red_score);
						score.setPcScore(player_Blue_score);
						score.getAllScore();
						score.setMyWinNum(redInnings);
						score.setPcWinNum(blueInnings);
						Message message = new Message();
						message.what = PingPong.ONE_GAME_OVER_UPDATE_SCORE;
						myHandler.sendMessage(message);
						mRun = false;
					}

				}
				// Moves to the next game slot and counts down the games left. When none remain and
				// the match was not already closed above, it is closed here with the same steps.
				nowInnings++;
				innings--;
				if (innings <= 0 && mRun) {
					
					player_Red_score[nowInnings - 1] = player_Red;
					player_Blue_score[nowInnings - 1] = player_Blue;
					score.setMyScore(player_Red_score);
					score.setPcScore(player_Blue_score);
					score.getAllScore();
					score.setMyWinNum(redInnings);
					score.setPcWinNum(blueInnings);
					Message message = new Message();
					message.what = PingPong.ONE_GAME_OVER_UPDATE_SCORE;
					myHandler.sendMessage(message);
					mRun = false;
				}
				else if (mRun) {
					// Otherwise the finished game's points are stored, and the next game starts at
					// 0–0 with the game-point image re-armed and deuce serving cleared.
					player_Red_score[nowInnings - 1] = player_Red;
					player_Blue_score[nowInnings - 1] = player_Blue;
					player_Blue = 0;
					player_Red = 0;
					booGamePointImg = true;
					OT = false;

				}
			}
		}

		/**
		 * game over if lose or win
		 * @param canvas
		 */
		public void drawLoseORWin(Canvas canvas) {
			// At 10–10 the game-point image is drawn once per game. A won game, judged by the same
			// rule as gameover, then selects the red or blue result image for doDraw.
			if ((player_Blue == 10) && (player_Red == 10) && booGamePointImg) {
				drawGamePointImg(canvas);
				try {
					// Pauses the game thread 300 ms before the rest of this frame is drawn and
					// posted.
					sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				booGamePointImg = false;
			}

			if ((player_Blue >= player_Red + 2 || player_Red >= player_Blue + 2)
					&& (player_Blue >= 11 || player_Red >= 11)) {
				if (player_Blue > player_Red) {
					winORlose = blueWinImg;
				} else if (player_Red > player_Blue) {
					winORlose = redWinImg;
				}
			}

		}

		/**
		 * Order matters. operate() works on the ball and bat rectangles from the previous frame's
		 * drawing; the background and net go under the ball and bats; and drawLoseORWin follows
		 * drawBall because the ball routines award points.
		 */
		private void doDraw(Canvas canvas) {

			operate(canvas);
			drawBackground(canvas);
			drawBall(canvas);
			drawBat(canvas);
			drawLoseORWin(canvas);

			// Draws at most one message per frame. Setting winORlose to −1 keeps it to a single
			// frame, after which the run loop pauses.
			switch (winORlose) {
			case redWin:// 1
				drawRedWINText(canvas);
				winORlose = -1;
				winORloseSleep = true;
				break;
			case blueWin:// 2
				drawBlueWINText(canvas);
				winORlose = -1;
				winORloseSleep = true;
				break;
			case gameoverText:// 3
				drawGameOverText(canvas);
				winORlose = -1;
				GameOverSleep = true;
				break;
			case redWinImg:// 4
				drawRedWIN(canvas);
				winORlose = -1;
				GameOverSleep = true;
				break;
			case blueWinImg:// 5
				drawBlueWIN(canvas);
				winORlose = -1;
				GameOverSleep = true;
				break;
			case gamepointImg:// 6
				drawGamePointImg(canvas);
				winORlose = -1;
				GameOverSleep = true;
				break;

			case servicebreakImg:// 7
				drawServiceBreakImg(canvas);
				winORlose = -1;
				GameOverSleep = true;
				break;
			// Covers 0 and the −1 left by the previous frame.
			default:
				winORlose = 0;
				break;
			}
		}

		/**
		 * gamepoint image
		 * @param canvas
		 */
		private void drawGamePointImg(Canvas canvas) {
			// Each message is drawn twice, rotated −90° and +90° about its own anchor, so it reads
			// from both short ends of the screen.
			canvas.save();
			canvas.rotate(-90, 265, 400);
			gamepoint.setBounds(265, 400, 265 + gamepoint.getIntrinsicWidth(),
					400 + gamepoint.getIntrinsicHeight());
			gamepoint.draw(canvas);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, 535, 80);

			gamepoint.setBounds(535, 80, 535 + gamepoint.getIntrinsicWidth(),
					80 + gamepoint.getIntrinsicHeight());
			gamepoint.draw(canvas);
			canvas.restore();

		}

		/**
		 * service break image
		 * @param canvas
		 */
		private void drawServiceBreakImg(Canvas canvas) {
			canvas.save();
			canvas.rotate(-90, 200, 430);
			servicebreak.setBounds(200, 430,
					200 + servicebreak.getIntrinsicWidth(),
					430 + servicebreak.getIntrinsicHeight());
			servicebreak.draw(canvas);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, 600, 50);

			servicebreak.setBounds(600, 50,
					600 + servicebreak.getIntrinsicWidth(),
					50 + servicebreak.getIntrinsicHeight());
			servicebreak.draw(canvas);
			canvas.restore();

		}

		/**
		 * Red win pc lose
		 * @param canvas
		 */
		private void drawRedWIN(Canvas canvas) {

			// drawRedWIN puts the eliminated image on the −90° copy and the win image on the +90°
			// copy; drawBlueWIN swaps them.
			canvas.save();
			canvas.rotate(-90, 250, 470);
			eliminated.setBounds(250, 400, 250 + eliminated.getIntrinsicWidth(),
					400 + eliminated.getIntrinsicHeight());
			eliminated.draw(canvas);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, 600, 30);

			win.setBounds(600, 30, 600 + win.getIntrinsicWidth(), 30
					+ win.getIntrinsicHeight());
			win.draw(canvas);
			canvas.restore();

		}

		/**
		 * blue win and red lose
		 * @param canvas
		 */
		private void drawBlueWIN(Canvas canvas) {
			textSizeColor.setTextSize(50);

			canvas.save();
			canvas.rotate(-90, 250, 440);
			win.setBounds(250, 400, 250 + win.getIntrinsicWidth(),
					400 + win.getIntrinsicHeight());
			win.draw(canvas);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, 600, 10);

			eliminated.setBounds(600, 10,
					600 + eliminated.getIntrinsicWidth(), 10
							+ eliminated.getIntrinsicHeight());
			eliminated.draw(canvas);
			canvas.restore();
		}

		/**
		 * red win drawn
		 * @param canvas
		 */
		private void drawRedWINText(Canvas canvas) {
			// The −90° copy is drawn in blue and the +90° copy in red; drawBlueWINText swaps the
			// two words.
			textSizeColor.setTextSize(50);

			canvas.save();
			canvas.rotate(-90, 200, 185);
			textSizeColor.setColor(Color.BLUE);

			canvas.drawText("失败", 85, 200, textSizeColor);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, 600, 260);
			textSizeColor.setColor(Color.RED);
			canvas.drawText("胜利", 525, 240, textSizeColor);
			canvas.restore();

		}

		/**
		 * blue win drawn
		 * @param canvas
		 */
		private void drawBlueWINText(Canvas canvas) {
			textSizeColor.setTextSize(50);

			canvas.save();
			canvas.rotate(-90, 200, 185);
			textSizeColor.setColor(Color.BLUE);

			canvas.drawText("胜利", 95, 200, textSizeColor);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, 600, 260);
			textSizeColor.setColor(Color.RED);
			canvas.drawText("失败", 520, 240, textSizeColor);
			canvas.restore();

		}

		/**
		 * match over
		 * @param canvas
		 */
		private void drawGameOverText(Canvas canvas) {
			textSizeColor.setTextSize(50);
			canvas.save();
			canvas.rotate(90, 600, 130);
			textSizeColor.setColor(Color.YELLOW);
			canvas.drawText("游戏结束", 570, 125, textSizeColor);
			canvas.restore();

			canvas.save();
			canvas.rotate(-90, 250, 265);
			textSizeColor.setColor(Color.YELLOW);
			canvas.drawText("游戏结束", 140, 200, textSizeColor);
			canvas.restore();
		}

		/**
		 * Drive determine drive or fight
		 * @param canvas
		 */
		private void operate(Canvas canvas) {
			// Detects strokes from a bat overlapping the ball. While waiting to serve, a stroke
			// needs a forward swing and more than 1 s since the last stroke. In play, a return
			// needs more than 500 ms since the last stroke and counts only after the right bounce.
			// Otherwise the matching force flag hands the point to the other side.
			switch (ball_state) {
			case STATE_READY:
				if (redBatRect.intersect(ballRect)
						&& ((System.currentTimeMillis() - serveTime) / 1000f) > 1) {

					// For red, a forward swing means StartBat is right of the older snapshot, the
					// bat having moved toward the net. For example, OldBat.x 100 with StartBat.x
					// 140 serves, and the reverse does not.
					if (red_OldBat.x < red_StartBat.x) {
						if (((System.currentTimeMillis() - serveTime) / 1000f) > 1) {
							if (!driveRedHitNetOperate) {
								SoundManager
										.PlayMusic_SOUND_Hit_ball(PingPong.environment
												.getVoice());
							}
							// Captures the swing before OldBat.x is set to StartBat.x. That reset
							// makes the swing test fail on the following frames until a new
							// snapshot is taken.
							clone_red_StartBat.set(red_StartBat.x,
									red_StartBat.y);
							clone_red_OldBat.set(red_OldBat.x, red_OldBat.y);
							red_OldBat.x = red_StartBat.x;
							// A serve starts with a downward speedZ of −100, so it first lands on
							// the server's own half, about 0.23 s later and up to about 97 px away
							// at speed 420.
							speedZ = -100.00f;
							redAngle();
							driveState = redDrive;
							redDrive();
							ball_state = STATE_RUNNING;
							driveORfightPassState = drivePassBall;// Pass ing
							// Records who served; exchangeDriveBall() uses it to pick the next
							// server.
							exchangeDriveBall = defaultRedDriveState;
							// nextInt(100) ≤ 20 covers 21 of 100 values. Together with a swing
							// under 10 px, it sets this stroke to hit the net.
							int i = rm.nextInt(100);
							Log.e("rm.nextInt(100)rm.nextInt(100)rm.nextInt(100)",
									i + "");
							if ((i <= 20) && moveSpeed < 10) {
								driveRedHitNet = true;
							}

						}

					}

				}
				if (blueBatRect.intersect(ballRect)
						&& ((System.currentTimeMillis() - serveTime) / 1000f) > 1) {

					// Blue swings toward the net by moving left, so OldBat.x must exceed
					// StartBat.x.
					if (blue_OldBat.x > blue_StartBat.x) {
						if (((System.currentTimeMillis() - serveTime) / 1000f) > 1) {

							if (!driveBlueHitNetOperate) {
								SoundManager
										.PlayMusic_SOUND_Hit_ball(PingPong.environment
												.getVoice());
							}
							clone_blue_StartBat.set(blue_StartBat.x,
									blue_StartBat.y);
							clone_blue_OldBat.set(blue_OldBat.x, blue_OldBat.y);
							blue_OldBat.x = blue_StartBat.x;
							speedZ = -100.00f;
							blueAngle();
							driveState = blueDrive;
							blueDrive();
							ball_state = STATE_RUNNING;
							driveORfightPassState = drivePassBall;// Pass ing
							exchangeDriveBall = defaultBlueDriveState;
							int i = rm.nextInt(100);
							Log.e("rm.nextInt(100)rm.nextInt(100)rm.nextInt(100)",
									i + "");
							if ((i <= 20) && moveSpeed < 10) {
								driveBlueHitNet = true;
							}
						}

					}

				}

				break;

			case STATE_RUNNING:

				// Overlaps within 500 ms of the last stroke are ignored, including the striker's
				// own bat.
				if (redBatRect.intersect(ballRect)
						&& ((System.currentTimeMillis() - serveTime)) > 500) {
					switch (driveORfightPassState) {
					case drivePassBall:
						// Red may return a serve only after it bounced on both halves.
						// loseBlueFightFloorState is −2, the same value driveBlueBall sets for
						// twoBlueDriveFloorState. Any other overlap sets driveRedForce, and
						// driveBlueBall then scores the point to blue.
						if (driveBallFloorState == loseBlueFightFloorState) {
							secondTouchfightBoo = false;
							if (!fightRedHitNetOperate) {
								SoundManager
										.PlayMusic_SOUND_Hit_ball(PingPong.environment
												.getVoice());
							}
							clone_red_StartBat.set(red_StartBat.x,
									red_StartBat.y);
							clone_red_OldBat.set(red_OldBat.x, red_OldBat.y);
							red_OldBat.x = red_StartBat.x;
							// A return starts upward with speedZ 200, a higher arc. From height 50
							// it lands about 0.57 s later, roughly 240 px away at speed 420.
							speedZ = 200;
							redAngle();
							driveState = redFightBall;
							redDrive();
							driveORfightPassState = fightPassBall;
							int i = rm.nextInt(100);
							Log.e("rm.nextInt(100)rm.nextInt(100)rm.nextInt(100)",
									i + "");
							if ((i <= 20) && moveSpeed < 10) {
								fightRedHitNet = true;
							}
						} else {
							driveRedForce = true;
						}
						break;
					case fightPassBall:
						// In a rally, red may return only after blue's return landed first on
						// red's half (oneBlueFightFloorState). Otherwise fightRedForce gives the
						// point to blue.
						if (fightBallFloorState == oneBlueFightFloorState) {
							secondTouchfightBoo = false;
							if (!fightRedHitNetOperate) {
								SoundManager
										.PlayMusic_SOUND_Hit_ball(PingPong.environment
												.getVoice());
							}
							clone_red_StartBat.set(red_StartBat.x,
									red_StartBat.y);
							clone_red_OldBat.set(red_OldBat.x, red_OldBat.y);
							red_OldBat.x = red_StartBat.x;
							speedZ = 200;
							redAngle();
							driveState = redFightBall;
							redDrive();
							driveORfightPassState = fightPassBall;
							int i = rm.nextInt(100);
							Log.e("rm.nextInt(100)rm.nextInt(100)rm.nextInt(100)",
									i + "");
							if ((i <= 20) && moveSpeed < 10) {
								fightRedHitNet = true;
							}
						} else {
							fightRedForce = true;
						}
						break;

					default:
						break;
					}
				}

				if (blueBatRect.intersect(ballRect)
						&& ((System.currentTimeMillis() - serveTime)) > 500) {
					switch (driveORfightPassState) {
					case drivePassBall:
						// Mirror for blue: 2 is both loseRedFightFloorState and
						// twoRedDriveFloorState, the state of a red serve that bounced on both
						// halves.
						if (driveBallFloorState == loseRedFightFloorState) {
							secondTouchfightBoo = false;
							if (!fightBlueHitNetOperate) {
								SoundManager
										.PlayMusic_SOUND_Hit_ball(PingPong.environment
												.getVoice());
							}
							clone_blue_StartBat.set(blue_StartBat.x,
									blue_StartBat.y);
							clone_blue_OldBat.set(blue_OldBat.x, blue_OldBat.y);
							blue_OldBat.x = blue_StartBat.x;
							speedZ = 200;
							blueAngle();
							driveState = blueFightBall;
							blueDrive();
							driveORfightPassState = fightPassBall;
							int i = rm.nextInt(100);
							Log.e("rm.nextInt(100)rm.nextInt(100)rm.nextInt(100)",
									i + "");
							if ((i <= 20) && moveSpeed < 10) {
								fightBlueHitNet = true;
							}
						} else {
							driveBlueForce = true;
						}
						break;
					case fightPassBall:
						// Blue may answer a red return only after it landed first on blue's half.
						if (fightBallFloorState == oneRedFightFloorState) {
							secondTouchfightBoo = false;
							if (!fightBlueHitNetOperate) {
								SoundManager
										.PlayMusic_SOUND_Hit_ball(PingPong.environment
												.getVoice());
							}
							clone_blue_StartBat.set(blue_StartBat.x,
									blue_StartBat.y);
							clone_blue_OldBat.set(blue_OldBat.x, blue_OldBat.y);
							blue_OldBat.x = blue_StartBat.x;
							speedZ = 200;
							blueAngle();
							driveState = blueFightBall;
							blueDrive();
							driveORfightPassState = fightPassBall;
							int i = rm.nextInt(100);
							Log.e("rm.nextInt(100)rm.nextInt(100)rm.nextInt(100)",
									i + "");
							if ((i <= 20) && moveSpeed < 10) {
								fightBlueHitNet = true;
							}
						} else {
							fightBlueForce = true;
						}
						break;
					default:
						break;
					}
				}

				break;
			case STATE_STOP:

				break;
			default:
				break;
			}
		}

		/**
		 * draw background
		 * @param canvas
		 */
		private void drawBackground(Canvas canvas) {
			// Stretches the background over the fixed 800x480 layout that every coordinate in this
			// class assumes.
			background.setBounds(0, 0, 800, 480);
			background.draw(canvas);
			textSizeColor.setTextSize(20);
			textTypeColor.setTextSize(50);
			textTypeColor.setFakeBoldText(true);

			canvas.save();
			canvas.rotate(-90, 50, 70);
			textSizeColor.setARGB(255, 205, 18, 18);
			canvas.drawText("玩家1", 35, 45, textSizeColor);
			textTypeColor.setARGB(255, 205, 18, 18);
			// A two-digit score is drawn 20 px further left than a one-digit score.
			if (player_Red > 9) {
				canvas.drawText(player_Red + "", 45, 95, textTypeColor);
			} else {
				canvas.drawText(player_Red + "", 65, 95, textTypeColor);
			}
			canvas.restore();

			canvas.save();
			canvas.rotate(-90, 70, 430);
			textSizeColor.setARGB(255, 31, 67, 144);
			canvas.drawText("玩家2", 20, 385, textSizeColor);
			textTypeColor.setARGB(255, 31, 67, 144);

			if (player_Blue > 9) {
				canvas.drawText(player_Blue + "", 25, 435, textTypeColor);
			} else {
				canvas.drawText(player_Blue + "", 45, 435, textTypeColor);
			}
			canvas.restore();
			// The net goes between the two pairs of score labels and under the ball and bats drawn
			// later.
			drawBallNet(canvas);
			canvas.save();
			canvas.rotate(90, 755, 40);
			textSizeColor.setARGB(255, 205, 18, 18);
			canvas.drawText("玩家1", 720, 20, textSizeColor);
			textTypeColor.setARGB(255, 205, 18, 18);

			if (player_Red > 9) {
				canvas.drawText(player_Red + "", 725, 70, textTypeColor);
			} else {
				canvas.drawText(player_Red + "", 745, 70, textTypeColor);
			}

			canvas.restore();

			canvas.save();
			canvas.rotate(90, 765, 420);
			textSizeColor.setARGB(255, 31, 67, 144);
			canvas.drawText("玩家2", 738, 410, textSizeColor);
			textTypeColor.setARGB(255, 31, 67, 144);

			if (player_Blue > 9) {
				canvas.drawText(player_Blue + "", 755, 460, textTypeColor);
			} else {
				canvas.drawText(player_Blue + "", 775, 460, textTypeColor);
			}
			canvas.restore();
		}

		/**
		 * ball net in <br>
		 * ballNetOperate = 1 red hit net;ballNetOperate = 2 blue hit net
		 * 
		 * @param canvas
		 */
		private void drawBallNet(Canvas canvas) {

			// During a red net hit, ballNet_1 shows for the first frame only (ballNetOperate 1 is
			// reset to 0), then ballNet_2. Blue uses ballNet_3 the same way. Otherwise the plain
			// ballNet_2 is drawn.
			if (driveRedHitNetOperate || fightRedHitNetOperate) {
				if (ballNetOperate == 1) {
					ballNet_1.setBounds(395, 45,
							395 + ballNet_1.getIntrinsicWidth(),
							45 + ballNet_1.getIntrinsicHeight());
					ballNet_1.draw(canvas);
					ballNetOperate = 0;
				} else if (ballNetOperate == 0) {
					ballNet_2.setBounds(395, 45,
							395 + ballNet_2.getIntrinsicWidth(),
							45 + ballNet_2.getIntrinsicHeight());
					ballNet_2.draw(canvas);
					ballNetOperate = 0;
				}

			} else if (driveBlueHitNetOperate || fightBlueHitNetOperate) {

				if (ballNetOperate == 2) {
					ballNet_3.setBounds(395, 45,
							395 + ballNet_3.getIntrinsicWidth(),
							45 + ballNet_3.getIntrinsicHeight());
					ballNet_3.draw(canvas);
					ballNetOperate = 0;
				} else if (ballNetOperate == 0) {
					ballNet_2.setBounds(395, 45,
							395 + ballNet_2.getIntrinsicWidth(),
							45 + ballNet_2.getIntrinsicHeight());
					ballNet_2.draw(canvas);
					ballNetOperate = 0;
				}

			} else {
				ballNetOperate = 0;
				ballNet_2.setBounds(395, 45,
						395 + ballNet_2.getIntrinsicWidth(),
						45 + ballNet_2.getIntrinsicHeight());
				ballNet_2.draw(canvas);

			}

		}

		/**
		 * draw ball
		 * @param canvas
		 */
		private void drawBall(Canvas canvas) {

			// The serve-wait routines also reset all rally flags, so exchangeDriveBall setting
			// driveState to a negative value is what ends a point.
			switch (driveState) {
			case defaultRedDrive:
				// Red ball
				redBatBallShadowInit(canvas);

				break;
			case defaultBlueDrive:
				// Blue ball
				blueBatBallShadowInit(canvas);
				break;

			case redDrive:
				// Red drive ball
				driveRedBall(canvas);

				break;

			case blueDrive:
				// Blue driver ball
				driveBlueBall(canvas);
				break;

			case redFightBall:
				// Red fight ball
				redFightBall(canvas);
				break;

			case blueFightBall:
				// Blue fight ball
				blueFightBall(canvas);
				break;
			default:
				// Red ball
				redBatBallShadowInit(canvas);

				break;
			}

		}

		/**
		 * draw bat
		 * @param canvas
		 */
		private void drawBat(Canvas canvas) {

			// The red bat is drawn 80 px right of the touch point and the blue bat 80 px left,
			// both centred on its y. For example, a red touch at (70, 240) centres the bat at
			// (150, 240), the red serve spot.
			redBatRect = new Rect((int) red_StartBat.x
					- redBat.getIntrinsicWidth() / 2
					+ 80, (int) red_StartBat.y - redBat.getIntrinsicHeight()
					/ 2, (int) red_StartBat.x + redBat.getIntrinsicWidth() / 2
					+ 80, (int) red_StartBat.y + redBat.getIntrinsicHeight()
					/ 2);

			redBat.setBounds(redBatRect);
			// 调用draw(Canvas)方法，让控件自己绘制。
			redBat.draw(canvas);

			blueBatRect = new Rect((int) blue_StartBat.x
					- blueBat.getIntrinsicWidth() / 2
					- 80, (int) blue_StartBat.y - blueBat.getIntrinsicHeight()
					/ 2, (int) blue_StartBat.x + blueBat.getIntrinsicWidth() / 2
					- 80, (int) blue_StartBat.y + blueBat.getIntrinsicHeight()
					/ 2);

			blueBat.setBounds(blueBatRect);
			// 调用draw(Canvas)方法，让控件自己绘制。
			blueBat.draw(canvas);
		}

		/**
		 * Aims toward x = 573, 100 px before the table's right edge at 673. For example, with the
		 * ball centred at (150, 240), upAngle and downAngle are both atan(150/423) ≈ 0.34 rad.
		 */
		private void redAngle() {
			upAngle = (float) Math.atan((ballRect.centerY() - ballTableRect.top)
					/ (ballTableRect.right - 100f - ballRect.centerX()));
			downAngle = (float) Math
					.atan((ballTableRect.bottom - ballRect.centerY())
							/ (ballTableRect.right - 100f - ballRect.centerX()));

			// The swing length picks one of three speeds: over 50 px gives 520, under 30 px gives
			// 370, and 30–50 px keeps 420. For example, OldBat (100, 300) to StartBat (140, 270)
			// is 50 px, so the speed stays 420.
			horizontalSpeed = 420;
			moveSpeed = (float) (Math.sqrt((Math.pow(Math
					.abs(clone_red_OldBat.y - clone_red_StartBat.y), 2))
					+ (Math.pow(Math.abs(clone_red_OldBat.x
							- clone_red_StartBat.x), 2))));
			Log.e("redAngleredAngleredAnglemoveSpeed", moveSpeed+"");
			if (moveSpeed > 50) {
				horizontalSpeed = 520;
			}
			if (moveSpeed < 30) {
				horizontalSpeed = 370;
			}
			// A swing with no x change gives angle 0, straight across, instead of the π/2 the
			// ratio would give.
			if (clone_red_OldBat.x - clone_red_StartBat.x == 0) {
				redORblueAngle = 0;
			} else {
				redORblueAngle = (float) Math.atan(Math
						.abs(clone_red_OldBat.y - clone_red_StartBat.y)
						/ Math.abs(clone_red_OldBat.x - clone_red_StartBat.x));
			}

			// OldBat.y below StartBat.y on screen means the bat moved up, so the ball goes up
			// (ballDirection 1, negative speedY) with the angle capped at upAngle. For example,
			// the 30-by-40 swing gives atan(0.75) ≈ 0.64 rad, capped to 0.34 for a ball at y 240.
			if (clone_red_OldBat.y - clone_red_StartBat.y > 0) {
				ballDirection = 1;
				if (redORblueAngle > upAngle) {
					redORblueAngle = upAngle;
				}
			} else if (clone_red_OldBat.y - clone_red_StartBat.y < 0) {
				ballDirection = -1;
				if (redORblueAngle > downAngle) {
					redORblueAngle = downAngle;
				}
			} else {
				ballDirection = 0;
			}
		}

		/**
		 * Moves and draws a red return, judges its first landing, handles a net hit, and awards
		 * the point once the ball reaches the screen border.
		 */
		public void redFightBall(Canvas canvas) {

			if (!fightRedHitNetOperate) {
				if (isFlying) {
					// Elapsed seconds since the stroke, less PingPong.resumeTime. The difference
					// from the previous flyTime is this frame's physics step.
					fTmp = (System.currentTimeMillis() - PingPong.resumeTime - serveTime) / 1000f;
					updateDataInterval = fTmp - flyTime;// find next position-current
					// position
					flyTime = fTmp;
				} else {
					
					flyTime = 0;// flying time
					
				}

				// Must run after updateDataInterval is set and before the projection below reads
				// zHeight.
				zHeight = getZDistance();

				ballPointF.x = servePosition.x + speedX * flyTime;
				ballPointF.y = servePosition.y + speedY * flyTime;

				shadowPointF.x = ballPointF.x;
				shadowPointF.y = ballPointF.y;

				// Projection example: ground x 150 at height 50 is drawn at 150 + 50·(150 −
				// 400)/250 = 100, so a higher ball is drawn farther from the centre.
				ballPointF.x = ballPointF.x+(zHeight*(ballPointF.x-400)/(viewHeight-zHeight));
				ballPointF.y = ballPointF.y+(zHeight*(ballPointF.y-240)/(viewHeight-zHeight));

				ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
				ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth()
						/ 2;
				ballRect.top = (int) ballPointF.y
						- ball.getIntrinsicHeight() / 2;
				ballRect.bottom = (int) ballPointF.y
						+ ball.getIntrinsicHeight() / 2;
				ball.setBounds(ballRect);// set the drawing location
				ball.draw(canvas);

				// Unless blue already touched the ball early, a first landing on red's own half
				// loses the return. A first landing on blue's half, sounded once, makes it
				// returnable by blue.
				if (!fightBlueForce) {
					if ((firstTouch.x > -1000) && (firstTouch.y > -1000)) {
						if (redBallTableRect.contains(firstTouch.x,
								firstTouch.y)) {
							// drive ball return
							fightBallFloorState = loseRedFightFloorState;
						} else if ((blueBallTableRect.contains(firstTouch.x,
								firstTouch.y))
								&& (!secondTouchfightBoo)) {
							// drive ball drive
							
							fightBallFloorState = oneRedFightFloorState;
							SoundManager
									.PlayMusic_KnockWithMesa(PingPong.environment
											.getVoice());
							secondTouchfightBoo = true;
						}
					}
				}
				// Fight NetBall
				if (fightRedHitNet) {
					// A net-bound return is caught as its right edge passes x 380–400. From then
					// on redHitNet moves it instead of physics.
					if ((ballRect.right <= 400) && (ballRect.right >= 380)) {
						ballPointF.x = 400;
						fightRedHitNetOperate = true;
						ballNetOperate = 1;// red ballNet
						// ball net simulation fall to the ground speed 8,5,2,1
						redHitNet(canvas);

					}
				}

			} else {
				redHitNet(canvas);
			}

			// ball out of table
			if ((ballRect.left <= 0) || (ballRect.right >= 800)
					|| (ballRect.bottom >= 480) || (ballRect.top <= 0)) {
				// Red scores if blue touched the ball early or failed to return a good landing.
				// Blue scores in every other case, such as a landing on red's own half or a net
				// hit.
				if (fightBlueForce) {
					player_Red++;
					winORlose = redWin;
				} else if (fightBallFloorState == oneRedFightFloorState) {
					player_Red++;
					winORlose = redWin;
				} else {
					player_Blue++;
					winORlose = blueWin;
				}
				// Picks the next serve; drawBall then runs a serve-wait routine, which ends this
				// rally.
				exchangeDriveBall();
			}
		}

		/**
		 * red hit net
		 */
		private void redHitNet(Canvas canvas) {
			// The ball slides back toward red by redHitNet_Back_Size px per frame, the step
			// dropping by 1 every second frame (8, 7, 7, 6, 6 …) but never below 1.
			redHitNet_Back -= 10;
			if (redHitNet_Back % 20 == 0) {
				redHitNet_Back_Size--;
				ballPointF.x -= (redHitNet_Back_Size <= 0 ? 1
						: redHitNet_Back_Size);
			} else {
				ballPointF.x -= (redHitNet_Back_Size <= 0 ? 1
						: redHitNet_Back_Size);
			}
			// After 50 frames the ball is put at x −20, past the left edge, so the caller's border
			// check ends the point.
			if (redHitNet_Back <= 0) {
				ballPointF.x = -20;
			}

			ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
			ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth() / 2;
			ballRect.top = (int) ballPointF.y - ball.getIntrinsicHeight() / 2;
			ballRect.bottom = (int) ballPointF.y + ball.getIntrinsicHeight() / 2;
			ball.setBounds(ballRect);// set the drawing location
			ball.draw(canvas);

		}

		/**
		 * A good red serve lands first on red's half and then on blue's. Reaching the border after
		 * both landings is red's point; anything else, including a net hit, is blue's, unless blue
		 * touched the ball early.
		 */
		private void driveRedBall(Canvas canvas) {
			if (!driveRedHitNetOperate) {
				if (isFlying) {
					fTmp = (System.currentTimeMillis() - PingPong.resumeTime - serveTime) / 1000f;
					updateDataInterval = fTmp - flyTime;// find next position-current
					// position
					flyTime = fTmp;
				} else {
					flyTime = 0;// flying time
				}

				zHeight = getZDistance();

				ballPointF.x = servePosition.x + speedX * flyTime;
				ballPointF.y = servePosition.y + speedY * flyTime;

				shadowPointF.x = ballPointF.x;
				shadowPointF.y = ballPointF.y;

				ballPointF.x = ballPointF.x+(zHeight*(ballPointF.x-400)/(viewHeight-zHeight));
				ballPointF.y = ballPointF.y+(zHeight*(ballPointF.y-240)/(viewHeight-zHeight));

				ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
				ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth()
						/ 2;
				ballRect.top = (int) ballPointF.y
						- ball.getIntrinsicHeight() / 2;
				ballRect.bottom = (int) ballPointF.y
						+ ball.getIntrinsicHeight() / 2;
				ball.setBounds(ballRect);// set the drawing location
				ball.draw(canvas);

				// table Rect
				if ((firstTouch.x > -1000) && (firstTouch.y > -1000) && (redBallTableRect.contains(firstTouch.x, firstTouch.y)) && !firstTouchBoo) {
					// First landing on red's half, recorded and sounded once per serve.
					driveBallFloorState = oneRedDriveFloorState;
					SoundManager
							.PlayMusic_KnockWithMesa(PingPong.environment
									.getVoice());
					firstTouchBoo = true;
				}

				// A second landing on blue's half after that makes the serve good and returnable.
				// This check is skipped once blue has touched the ball early.
				if (!driveBlueForce) {
					if (((driveBallFloorState == oneRedDriveFloorState) && (blueBallTableRect.contains(secondTouch.x, secondTouch.y)) && (!secondTouchBoo)))
					{
						// drive ball drive
						driveBallFloorState = twoRedDriveFloorState;
						SoundManager
								.PlayMusic_KnockWithMesa(PingPong.environment
										.getVoice());
						secondTouchBoo = true;
					}
				}

				// A net-bound serve is caught at x 380–400 and handed to redHitNet.
				if (driveRedHitNet) {// true if ball net state
					// red Driver HitNet
					if ((ballRect.right <= 400) && (ballRect.right >= 380)) {
						ballPointF.x = 400;
						driveRedHitNetOperate = true;
						ballNetOperate = 1;// red ballNet
						// ball net simulation fall to the ground speed 8,5,2,1
						redHitNet(canvas);
					}
				}

			} else {
				redHitNet(canvas);
			}

			// ball out of table
			if ((ballRect.left <= 0) || (ballRect.right >= 800)
					|| (ballRect.bottom >= 480) || (ballRect.top <= 0)) {
				if (driveBlueForce) {
					player_Red++;
					winORlose = redWin;
				} else if (driveBallFloorState == twoRedDriveFloorState) {
					player_Red++;
					winORlose = redWin;
				} else {
					player_Blue++;
					winORlose = blueWin;
				}
				exchangeDriveBall();
			}
		}

		/**
		 * Mirror of redAngle, aiming 100 px inside the left table edge (x = 227); absolute values
		 * keep both ratios positive. For example, with the ball at (650, 240), both limits are
		 * atan(150/423) ≈ 0.34 rad.
		 */
		private void blueAngle() {
			upAngle = (float) Math.atan(Math.abs(ballRect.centerY()
					- ballTableRect.top)
					/ Math.abs(ballTableRect.left + 100f - ballRect.centerX()));
			downAngle = (float) Math.atan(Math.abs(ballTableRect.bottom
					- ballRect.centerY())
					/ Math.abs(ballTableRect.left + 100f - ballRect.centerX()));
			horizontalSpeed = 420;
			moveSpeed = (float) (Math.sqrt((Math.pow(Math
					.abs(clone_blue_OldBat.y - clone_blue_StartBat.y), 2))
					+ (Math.pow(Math.abs(clone_blue_OldBat.x
							- clone_blue_StartBat.x), 2))));
			Log.e("blueAngleblueAnglewwwwwwwwwwwwwwwwwwww: moveSpeed", moveSpeed+"");
			if (moveSpeed > 50) {
				horizontalSpeed = 520;
			}
			if (moveSpeed < 30) {
				horizontalSpeed = 370;
			}
			if (clone_blue_OldBat.x - clone_blue_StartBat.x == 0) {
				redORblueAngle = 0;
			} else {
				redORblueAngle = (float) Math.atan(Math.abs(clone_blue_OldBat.y
						- clone_blue_StartBat.y)
						/ Math.abs(clone_blue_OldBat.x - clone_blue_StartBat.x));
			}

			if (clone_blue_OldBat.y - clone_blue_StartBat.y > 0) {
				ballDirection = 1;
				if (redORblueAngle > upAngle) {
					redORblueAngle = upAngle;
				}
			} else if (clone_blue_OldBat.y - clone_blue_StartBat.y < 0) {
				ballDirection = -1;
				if (redORblueAngle > downAngle) {
					redORblueAngle = downAngle;
				}
			} else {
				ballDirection = 0;
			}
		}

		/**
		 * Mirror of redFightBall for a blue return. A first landing on blue's half loses, a
		 * landing on red's half lets red return, and net-bound balls are caught at x 400–420.
		 */
		public void blueFightBall(Canvas canvas) {
			if (!fightBlueHitNetOperate) {
				if (isFlying) {
					fTmp = (System.currentTimeMillis() - PingPong.resumeTime - serveTime) / 1000F;
					updateDataInterval = fTmp - flyTime;// find next position-current
					// position
					flyTime = fTmp;
				} else {
					flyTime = 0;// flying time
				}

				zHeight = getZDistance();

				ballPointF.x = servePosition.x + speedX * flyTime;
				ballPointF.y = servePosition.y + speedY * flyTime;

				shadowPointF.x = ballPointF.x;
				shadowPointF.y = ballPointF.y;

				ballPointF.x = ballPointF.x+(zHeight*(ballPointF.x-400)/(viewHeight-zHeight));
				ballPointF.y = ballPointF.y+(zHeight*(ballPointF.y-240)/(viewHeight-zHeight));

				ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
				ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth()
						/ 2;
				ballRect.top = (int) ballPointF.y
						- ball.getIntrinsicHeight() / 2;
				ballRect.bottom = (int) ballPointF.y
						+ ball.getIntrinsicHeight() / 2;
				ball.setBounds(ballRect);// set the drawing location
				ball.draw(canvas);

				if (!fightRedForce) {
					if ((firstTouch.x > -1000) && (firstTouch.y > -1000)) {

						if (blueBallTableRect.contains(firstTouch.x,
								firstTouch.y)) {
							// drive ball return
							fightBallFloorState = loseBlueFightFloorState;
						} else if ((redBallTableRect.contains(firstTouch.x,
								firstTouch.y))
								&& (!secondTouchfightBoo)) {
							// drive ball drive

							fightBallFloorState = oneBlueFightFloorState;

							SoundManager
									.PlayMusic_KnockWithMesa(PingPong.environment
											.getVoice());
							secondTouchfightBoo = true;
						}

					}
				}

				// Fight net ball
				if (fightBlueHitNet) {
					if ((ballRect.right <= 420) && (ballRect.right >= 400)) {
						ballPointF.x = 400;

						fightBlueHitNetOperate = true;
						ballNetOperate = 2;// blue ballNet
						blueHitNet(canvas);

					}

				}

			} else {
				blueHitNet(canvas);
			}
			// ball out of table
			if ((ballRect.left <= 0) || (ballRect.right >= 800)
					|| (ballRect.bottom >= 480) || (ballRect.top <= 0)) {
				if (fightRedForce) {
					player_Blue++;
					winORlose = blueWin;
				} else if (fightBallFloorState == oneBlueFightFloorState) {
					player_Blue++;
					winORlose = blueWin;
				} else {
					player_Red++;
					winORlose = redWin;
				}

				exchangeDriveBall();
			}
		}

		/**
		 * blue hit net
		 */
		private void blueHitNet(Canvas canvas) {

			// Mirror of redHitNet. The ball slides toward blue (+x) and is put at x 850, past the
			// right edge, after 50 frames.
			blueHitNet_Back -= 10;
			if (blueHitNet_Back % 20 == 0) {
				blueHitNet_Back_Size--;
				ballPointF.x += (blueHitNet_Back_Size <= 0 ? 1
						: blueHitNet_Back_Size);
			} else {
				ballPointF.x += (blueHitNet_Back_Size <= 0 ? 1
						: blueHitNet_Back_Size);
			}
			if (blueHitNet_Back <= 0) {
				ballPointF.x = 850;
			}
			ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
			ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth() / 2;
			ballRect.top = (int) ballPointF.y - ball.getIntrinsicHeight() / 2;
			ballRect.bottom = (int) ballPointF.y + ball.getIntrinsicHeight() / 2;
			ball.setBounds(ballRect);// set the drawing location
			ball.draw(canvas);

		}

		/**
		 * Mirror of driveRedBall for a blue serve: first landing on blue's half, second on red's,
		 * with a net catch at x 400–420.
		 */
		private void driveBlueBall(Canvas canvas) {

			if (!driveBlueHitNetOperate) {
				if (isFlying) {
					fTmp = (System.currentTimeMillis() - PingPong.resumeTime - serveTime) / 1000f;
					updateDataInterval = fTmp - flyTime;// find next position-current
														// position
					flyTime = fTmp;
				} else {
					flyTime = 0;// flying time
				}

				zHeight = getZDistance();

				ballPointF.x = servePosition.x + speedX * flyTime;
				ballPointF.y = servePosition.y + speedY * flyTime;

				shadowPointF.x = ballPointF.x;
				shadowPointF.y = ballPointF.y;

				ballPointF.x = ballPointF.x+(zHeight*(ballPointF.x-400)/(viewHeight-zHeight));
				ballPointF.y = ballPointF.y+(zHeight*(ballPointF.y-240)/(viewHeight-zHeight));

				ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
				ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth()
						/ 2;
				ballRect.top = (int) ballPointF.y
						- ball.getIntrinsicHeight() / 2;
				ballRect.bottom = (int) ballPointF.y
						+ ball.getIntrinsicHeight() / 2;
				ball.setBounds(ballRect);// set the drawing location
				ball.draw(canvas);

				// table Rect
				if ((firstTouch.x > -1000) && (firstTouch.y > -1000)
						&& (blueBallTableRect.contains(firstTouch.x, firstTouch.y))
						&& !firstTouchBoo) {
					driveBallFloorState = oneBlueDriveFloorState;
					SoundManager
							.PlayMusic_KnockWithMesa(PingPong.environment
									.getVoice());
					firstTouchBoo = true;
				}

				if (!driveRedForce) {
					if (((driveBallFloorState == oneBlueDriveFloorState)
							&& (redBallTableRect.contains(secondTouch.x, secondTouch.y)) && (!secondTouchBoo)))
					{
						// drive ball drive
						driveBallFloorState = twoBlueDriveFloorState;
						SoundManager
								.PlayMusic_KnockWithMesa(PingPong.environment
										.getVoice());
						secondTouchBoo = true;
					}
				}

				if (driveBlueHitNet) {
					if ((ballRect.right <= 420) && (ballRect.right >= 400)) {
						ballPointF.x = 400;
						driveBlueHitNetOperate = true;
						ballNetOperate = 2;// blue ballNet
						blueHitNet(canvas);

					}

				}

			} else {
				blueHitNet(canvas);
			}

			// ball out of table
			if ((ballRect.left <= 0) || (ballRect.right >= 800)
					|| (ballRect.bottom >= 480) || (ballRect.top <= 0)) {
				if (driveRedForce) {
					player_Blue++;
					winORlose = blueWin;
				} else if (driveBallFloorState == twoBlueDriveFloorState) {
					player_Blue++;
					winORlose = blueWin;
				} else {
					player_Red++;
					winORlose = redWin;
				}
				exchangeDriveBall();
			}
		}

		/**
		 * exchange drive ball
		 */
		public void exchangeDriveBall() {
			// Chooses the next server from the score and exchangeDriveBall, which records who
			// served last. Before 10–10, red serves the first two points; after that the serve
			// switches at each even total, with the service-change image, and stays at odd totals.
			// From 10–10, OT switches it after every point.
			if (player_Blue == 10 && player_Red == 10) {
				OT = true;
			}
			if (OT) {
				switch (exchangeDriveBall) {
				case defaultRedDriveState:
					driveState = defaultBlueDrive;
					// Setting winORlose here replaces the point text chosen by the ball routine,
					// so a service change shows only its image.
					winORlose = servicebreakImg;
					break;
				case defaultBlueDriveState:
					driveState = defaultRedDrive;
					winORlose = servicebreakImg;
					break;

				default:
					break;
				}
			} else {
				if ((player_Blue + player_Red) < 2) {
					driveState = defaultRedDrive;
				} else if (((player_Blue + player_Red) % 2) == 0) {
					// For example, at 1–1 after a red serve the total 2 is even, so blue serves
					// next and the image shows; at 2–1 blue keeps the serve.
					switch (exchangeDriveBall) {
					case defaultRedDriveState:
						driveState = defaultBlueDrive;
						winORlose = servicebreakImg;
						break;
					case defaultBlueDriveState:
						driveState = defaultRedDrive;
						winORlose = servicebreakImg;
						break;

					default:
						break;
					}
				} else {
					switch (exchangeDriveBall) {
					case defaultRedDriveState:
						driveState = defaultRedDrive;
						break;
					case defaultBlueDriveState:
						driveState = defaultBlueDrive;
						break;

					default:
						break;
					}
				}
			}

		}

		/**
		 * red drive ball shadow initialization
		 */
		public void redBatBallShadowInit(Canvas canvas) {
			// Waiting for red's serve. Every per-rally flag, counter and state is reset, so the
			// next stroke starts clean; then the ball is kept beside the red bat.
			speedZ = -100.00f;
			isFlying = false;
			ball_state = STATE_READY;

			driveBallFloorState = noDriveFloorState;
			fightBallFloorState = noFightFloorState;
			driveORfightPassState = noPassBall;// no Pass ball
			driveBlueForce = false;
			driveRedForce = false;
			fightRedForce = false;
			fightBlueForce = false;
			firstTouchBoo = false;
			secondTouchBoo = false;

			driveRedHitNet = false;
			driveRedHitNetOperate = false;

			driveBlueHitNet = false;
			driveBlueHitNetOperate = false;

			fightRedHitNet = false;
			fightRedHitNetOperate = false;

			fightBlueHitNet = false;
			fightBlueHitNetOperate = false;

			// Restarts both net-drop animations at 500 frames with a step of 8.
			redHitNet_Back = 500;
			redHitNet_Back_Size = 8;

			blueHitNet_Back = 500;
			blueHitNet_Back_Size = 8;
			int redBallShadow_x = 150;
			int redBallShadowImg_x = 170;
			// The ball sits at x 150 and follows the red bat vertically, held within the table's y
			// range of 90–390.
			if (red_StartBat.y <= 90) {
				ballPointF = new PointF(redBallShadow_x, 90);
			} else if (red_StartBat.y >= 390) {
				ballPointF = new PointF(redBallShadow_x, 390);
			} else {
				ballPointF = new PointF(redBallShadow_x, red_StartBat.y);
			}

			ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
			ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth() / 2;
			ballRect.top = (int) ballPointF.y - ball.getIntrinsicHeight() / 2;
			ballRect.bottom = (int) ballPointF.y + ball.getIntrinsicHeight() / 2;
			ball.setBounds(ballRect);// set the drawing location
			ball.draw(canvas);

			// Shadow y is the bat's offset from 238 divided by 1.2542373, fixed at 120 or 360 at
			// the edges. For example, y 300 gives 238 + 62/1.2542373 ≈ 287.
			if (red_StartBat.y <= 90) {
				shadowPointF = new PointF(redBallShadowImg_x, 90 + 30);
			} else if (red_StartBat.y >= 390) {
				shadowPointF = new PointF(redBallShadowImg_x, 390 - 30);
			} else if (red_StartBat.y <= 238) {
				shadowPointF = new PointF(redBallShadowImg_x,
						(238 - ((238 - red_StartBat.y) / 1.2542373f)));
			} else if (red_StartBat.y < 390) {
				shadowPointF = new PointF(redBallShadowImg_x,
						((red_StartBat.y - 238) / 1.2542373f + 238));
			}

		}

		/**
		 * blue drive ball shadow initialization
		 */
		public void blueBatBallShadowInit(Canvas canvas) {
			// Blue counterpart of redBatBallShadowInit: the ball waits at x 650 beside the blue
			// bat, with its shadow at x 630.
			speedZ = -100.00f;
			isFlying = false;
			ball_state = STATE_READY;

			driveBallFloorState = noDriveFloorState;
			fightBallFloorState = noFightFloorState;
			driveORfightPassState = noPassBall;// no Pass ball
			driveBlueForce = false;
			driveRedForce = false;
			fightRedForce = false;
			fightBlueForce = false;
			firstTouchBoo = false;
			secondTouchBoo = false;

			driveRedHitNet = false;
			driveRedHitNetOperate = false;

			driveBlueHitNet = false;
			driveBlueHitNetOperate = false;

			fightRedHitNet = false;
			fightRedHitNetOperate = false;

			fightBlueHitNet = false;
			fightBlueHitNetOperate = false;

			redHitNet_Back = 500;
			redHitNet_Back_Size = 8;

			blueHitNet_Back = 500;
			blueHitNet_Back_Size = 8;

			int blueBallShadow_x = 650;
			int blueBallShadowImg_x = 630;
			if (blue_StartBat.y <= 90) {
				ballPointF = new PointF(blueBallShadow_x, 90);
			} else if (blue_StartBat.y >= 390) {
				ballPointF = new PointF(blueBallShadow_x, 390);
			} else {
				ballPointF = new PointF(blueBallShadow_x, blue_StartBat.y);
			}

			ballRect.left = (int) ballPointF.x - ball.getIntrinsicWidth() / 2;
			ballRect.right = (int) ballPointF.x + ball.getIntrinsicWidth() / 2;
			ballRect.top = (int) ballPointF.y - ball.getIntrinsicHeight() / 2;
			ballRect.bottom = (int) ballPointF.y + ball.getIntrinsicHeight() / 2;
			ball.setBounds(ballRect);// set the drawing location
			ball.draw(canvas);

			if (blue_StartBat.y <= 90) {
				shadowPointF = new PointF(blueBallShadowImg_x, 90 + 30);
			} else if (blue_StartBat.y >= 390) {
				shadowPointF = new PointF(blueBallShadowImg_x, 390 - 30);
			} else if (blue_StartBat.y <= 238) {
				shadowPointF = new PointF(blueBallShadowImg_x,
						(238 - ((238 - blue_StartBat.y) / 1.2542373f)));
			} else if (blue_StartBat.y < 390) {
				shadowPointF = new PointF(blueBallShadowImg_x,
						((blue_StartBat.y - 238) / 1.2542373f + 238));
			}

		}

	}
}
