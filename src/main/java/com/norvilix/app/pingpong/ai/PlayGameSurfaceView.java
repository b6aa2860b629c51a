/*
 * Runs a one-player table-tennis match against the computer on a SurfaceView. The nested thread
 * repeats a frame loop: it advances the rally in setState, moves the ball along a BallTrack
 * trajectory, and draws the table, net, ball, rackets, scores and prompt images. Touch events on
 * the UI thread move the player's racket, record swipe start and end points, and serve. The thread
 * turns those points into shot speed and angle when the ball reaches the racket. Both threads
 * share the outer fields (bp, bt, racket, score and the rally flags), and the surface-holder lock
 * covers only one frame's work. surfaceCreated dereferences gamePingPong, which only the
 * constructor taking a level sets.
 */
package com.norvilix.app.pingpong.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvilix.app.pingpong.PictureManager;
import com.norvilix.app.pingpong.PingPong;
import com.norvilix.app.pingpong.SoundManager;

import java.util.ArrayList;
import java.util.Random;

//游戏主类
public class PlayGameSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * Static copy of the thread's mMode, refreshed on every unpaused frame, so it holds the mode
     * of whichever view ran last.
     */
    public static int mModePause = 0;
    /**
     * A touch while paused replaces this with the current time minus its previous value.
     */
    public static long pauseTime = 0;
    PingPong gamePingPong = null;
    /**
     * Each drawn frame of a moving ball appends the ball's screen point here; the drawing loop
     * reads only the newest entry.
     */
    private ArrayList<PointF> al = new ArrayList<PointF>();

    /**
     * An inner class, so the frame loop reads and writes the view's fields directly and shares
     * them with onTouchEvent.
     */
    class PingPongThread extends Thread {
        /*
              * State-tracking constants
              */
        public static final int STATE_START = 1;
        /**
         * Besides mMode, STATE_PAUSE and STATE_OVER are stored in game_over, and STATE_PAUSE in
         * mOldMode, so they sit alongside game_over's own values 1 (player took the game) and 2
         * (computer took it).
         */
        public static final int STATE_RUNNING = 2;
        public static final int STATE_PAUSE = 3;
        public static final int STATE_OVER = 4;
        public static final int STATE_UI_PAUSE = 5;/* 游戏暂停 */

        /**
         * Values of ballMode: BALL_START keeps the ball waiting for a serve, BALL_RUNNING moves it
         * along bt, and drawBall draws nothing for BALL_DISAPPEAR.
         */
        public static final int BALL_START = 1;
        public static final int BALL_RUNNING = 2;
        public static final int BALL_DISAPPEAR = 3;


        float zdX = 0;
        float zdY = 0;

        /**
         * Pixel offset added to both the drawn computer racket and its hit target, either 0 or 50.
         * An offset of 50 is larger than the 28-pixel hit radius in setState, so a ball that
         * reaches the tracked racket position then misses the shifted target.
         */
        private int pcProbability = 0;
        /**
         * Moves STATE_START to STATE_RUNNING in setState, then back to STATE_START or to
         * STATE_OVER through pingPongInit.
         */
        private int mMode = STATE_START;
        private int ballMode = BALL_START; /* 球的移动状态 */
        /**
         * 0 while a game is in play, 1 or 2 once a game is decided, STATE_PAUSE once the match is
         * decided.
         */
        private int game_over = 0; /* game over 标志 */
        /**
         * 0 shows nothing, 1 shows the service-change image and 2 the game-point image. After
         * drawing, drawBackground sets 3, and the next frame waits a second and clears it.
         * setState is skipped while it is nonzero.
         */
        private int prompt = 0; /* 标识提示 */
        /**
         * When false, the ball is drawn before the computer racket, so the racket covers it.
         */
        private boolean isBallImage = true; /* 记录球的图片是否显示 */
        /**
         * Which side scores depends on where the rally ends. At the far end a true value gives the
         * player the point; behind the player a true value gives it to the computer. The rule
         * checks flip it to false.
         */
        private boolean isPcMyScore = true; /* 记录谁得分 */
        private Random r = new Random();
        /**
         * True while the ball travels away from the player after a player hit or serve, false
         * while it comes back.
         */
        private boolean ballUpDn = true; /* 记录球的是否到电脑身后 */

        /* paint 对象 */
        Paint mPaint = null;
        Paint mPaint1 = null;
        Paint mPaintPause = null;

        Matrix matrix = new Matrix();
        float[] pts = new float[]{0, 0};
        /**
         * Re-armed whenever a new trajectory is built, so drawBall plays each bounce sound once
         * per shot.
         */
        private boolean isBallFirstFloor = true; /* 记录球是否第一弹 */
        private boolean isBallSecondFloor = true; /* 记录球是否球第二弹 */

        /**
         * Shrinks the ball with depth, e.g. Y3D 274 gives (2000 - 274) / 2000 = 0.863.
         */
        private float ballScale = 0; /* 球的缩放比例 */
        private Point shadowPoint = new Point(0, 0);

        private float viewDeep = 855;
        /**
         * Reused on every frame as the ball's destination rectangle.
         */
        private RectF dst = new RectF(0, 0, 0, 0);

        /**
         * Chosen at random in getAngleDown and read on the computer's next serve to shift racket
         * and ball 70 px left (1) or right (0).
         */
        private int pcServeSide = 0; /* 电脑发球方向 */

        private SurfaceHolder mSurfaceHolder;
        private Handler mHandler;

        /**
         * Sets the outer view's mContext and builds the text paints: mPaint for scores and pause
         * text, mPaint1 for the game tally.
         */
        public PingPongThread(SurfaceHolder surfaceHolder, Context context,
                              Handler handler) {
            mSurfaceHolder = surfaceHolder;
            mHandler = handler;

            mContext = context;
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(25);
            mPaint.setFakeBoldText(true);

            mPaint1 = new Paint();
            mPaint1.setColor(Color.WHITE);
            mPaint1.setAntiAlias(true);
            mPaint1.setTextSize(35);
            mPaint1.setFakeBoldText(true);

            mPaintPause = new Paint();
            mPaintPause.setColor(Color.BLACK);
            mPaintPause.setAntiAlias(true);
            mPaintPause.setTextSize(35);
            mPaintPause.setFakeBoldText(true);

        }

        /**
         * Each pass of the loop either advances and draws one frame or, while mOldMode is
         * STATE_PAUSE, only redraws. Any exception is printed and the loop goes on, and the canvas
         * is posted in finally whenever it was locked.
         */
        @Override
        public void run() {

            Canvas c;
            while (mRun) {
                if (mOldMode != STATE_PAUSE) {
                    // Published for other code through the static field before this frame changes
                    // mMode.
                    mModePause = mMode;
                    c = null;
                    try {
                        // The canvas stays locked through the state update, the draw and the 10 ms
                        // sleep below, and is posted only in finally.
                        c = mSurfaceHolder.lockCanvas(null);
                        synchronized (mSurfaceHolder) {
                            // The rally logic runs only when no game result is pending and no
                            // prompt is being shown.
                            if (game_over == 0) {
                                if (prompt == 0) {
                                    setState();
                                }
                            } else {
                                if (game_over == STATE_PAUSE
                                        || game_over == STATE_OVER) {
                                    // Match decided: plays applause if the player took more games,
                                    // resets the game counts and asks the activity to update
                                    // scores. It then sets mOldMode to STATE_PAUSE, so from then
                                    // on the loop only redraws.
                                    if (game_over == STATE_PAUSE) {
                                        gamePingPong.setShake();
                                        if (myWinNum > pcWinNum) {
                                            SoundManager
                                                    .PlayMusic_Applause(PingPong.environment
                                                            .getVoice());
                                            SoundManager
                                                    .PlayMusic_cheer(PingPong.environment
                                                            .getVoice());
                                        }
                                        myWinNum = 0;
                                        pcWinNum = 0;
                                        game_over = 0;
                                        Message message = new Message();
                                        message.what = PingPong.GAME_OVER_UPDATE_SCORE;
                                        myHandler.sendMessage(message);
                                        mOldMode = STATE_PAUSE;

                                    }
                                } else {
                                    // Single game decided: draws the result frame and holds for
                                    // two seconds while the canvas is locked. It then restarts at
                                    // STATE_START and clears the win streak.
                                    gamePingPong.setShake();
                                    if (game_over == 1) { // 电脑输了
                                        SoundManager
                                                .PlayMusic_Applause(PingPong.environment
                                                        .getVoice());
                                        SoundManager
                                                .PlayMusic_cheer(PingPong.environment
                                                        .getVoice());// 加油喝彩声
                                    }
                                    doDraw(c);
                                    sleep(2000);
                                    mMode = STATE_START;
                                    game_over = 0;
                                    myWinBatterNum = 0;

                                    // Advances to the next game but keeps the index at most
                                    // ballPortion - 1; with ballPortion 3 it stops at 2.
                                    if (ballCurrentPortion < ballPortion - 1) {
                                        ballCurrentPortion += 1;
                                    }

                                }
                            }

                            // Prompt 3 means the previous frame drew the prompt image. Sleeping
                            // here, before this frame posts, keeps that image on screen for about
                            // a second.
                            if (prompt == 3) {
                                sleep(1000);
                                prompt = 0;
                            }

                            // Net hit: for the first 100 ms the net image picks a random frame 0
                            // to 2 on each frame, then settles on 0. After 1 s the computer scores
                            // and the rally resets, and pingPongInit clears this flag.
                            if (isTableNet) {
                                if ((System.currentTimeMillis() - tableNetTime) <= 100) {
                                    mTableNetIndex = r.nextInt(3);
                                } else {
                                    mTableNetIndex = 0;
                                }
                                if ((System.currentTimeMillis() - tableNetTime) >= 1000) {
                                    SoundManager
                                            .PlayMusic_LoseGame(PingPong.environment
                                                    .getVoice());
                                    score.getPcScore()[ballCurrentPortion]++;
                                    score.setPcScore(score.getPcScore());
                                    myWinBatterNum = 0; // 得分后清理星星数
                                    pingPongInit();
                                }
                            }

                            // Ball grazed near the net: for 50 ms the net image alternates between
                            // frames 0 and 3, and after 1 s the flag clears with no score. The net
                            // bitmap array needs at least four entries.
                            if (isTableNet1) {
                                if ((System.currentTimeMillis() - tableNetTime) <= 50) {
                                    if (mTableNetIndex == 0) {
                                        mTableNetIndex = 3;
                                    } else {
                                        mTableNetIndex = 0;
                                    }
                                } else {
                                    mTableNetIndex = 0;
                                }
                                if ((System.currentTimeMillis() - tableNetTime) >= 1000) {
                                    isTableNet1 = false;
                                }
                            }

                            doDraw(c);
                        }
                        sleep(10);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            mSurfaceHolder.unlockCanvasAndPost(c);
                        }
                    }
                } else {
                    c = null;
                    try {
                        c = mSurfaceHolder.lockCanvas(null);
                        sleep(50);
                        doDraw(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            mSurfaceHolder.unlockCanvasAndPost(c);
                        }
                    }
                }
            }
        }

        /* 绘制主要界面内容 */
        private void doDraw(Canvas canvas) {
            canvas.drawBitmap(mBackgroundImage, 0, 0, null); // 绘制乒乓球桌
            canvas.drawBitmap(mTableNetImage[mTableNetIndex], 160, 127, null); // 绘制乒乓球网
            drawBackground(canvas);
            if (mOldMode == STATE_PAUSE) {
                drawPause(canvas);
            }

        }

        /* 游戏状态设置 */
        public void setState() {
            // Awards the current game by comparing that game's point arrays; ties go to the
            // computer branch.
            if (mMode == STATE_OVER) { // 得到最后结果,判断输赢
                if (score.getMyScore()[ballCurrentPortion] > score.getPcScore()[ballCurrentPortion]) {
                    game_over = 1; /* 电脑输了 */
                    myWinNum++;
                } else { // 电脑赢
                    game_over = 2;
                    pcWinNum++;
                }

                // The match ends when a side reaches a majority of ballPortion games: 5 needs 3, 3
                // needs 2, 1 needs 1.
                if (myWinNum == ballPortion / 2 + 1 || pcWinNum == ballPortion / 2 + 1) {
                    score.getAllScore();
                    score.setMyWinNum(myWinNum);
                    score.setPcWinNum(pcWinNum);
                    game_over = STATE_PAUSE;
                }

            } else if (mMode == STATE_START) { /* 每盘开始或每球开始后的初始化 */
                // Player serve resets racket and ball. For a computer serve the ball is placed at
                // the computer racket's screen point, 50 high, with table coordinates derived from
                // screen ones through bt.
                if (isBallSend == true) { /* true 表示自己发球,反之电脑发球 */
                    racket.init();
                    bp.init();
                    bp.setY3D(0);
                } else if (isBallPcStart) { /* 电脑发球 */
                    racket.init();
                    bp.setX2D(racket.getPcNowRacketXY().x);
                    bp.setY2D(racket.getPcNowRacketXY().y);
                    bp.setZ3D(50);
                    bp.setY3D(bt.getY3DFrom2D(bp.getY2D()));
                    bp.setX3D(bt.getX3DFrom2D(bp.getX2D()));
                }
                // Initial hit target 10 px above the computer racket. Clearing isRule re-arms the
                // rule checks, and getBallXY resumes moving the ball.
                ballRacketRXY.x = (int) racket.getPcNowRacketXY().x;
                ballRacketRXY.y = (int) (racket.getPcNowRacketXY().y - 10);
                isRule = false;
                mMode = STATE_RUNNING;
            } else if (mMode == STATE_RUNNING) { /* 游戏进行中 */
                // A returned ball whose first bounce y lies strictly between 176 and 192 only
                // starts the net shake, once per rally.
                if (isBallStart == false && ballUpDn == true && bt.getFirstTouch().y < 192 && bt.getFirstTouch().y > 176 && isTableNet1 == false) {
                    isTableNet1 = true;
                    tableNetTime = System.currentTimeMillis();
                }
                // First bounce strictly between 132 and 176 counts as hitting the net. A new
                // trajectory with half speed, half arc, a -50 speed change and the mirrored angle
                // drops the ball back, and the timer in run awards the point a second later.
                if (isBallStart == false && ballUpDn == true && bt.getFirstTouch().y < 176 && bt.getFirstTouch().y > 132 && isTableNet == false) {
                    isTableNet = true;
                    tableNetTime = System.currentTimeMillis();
                    // 碰网反弹
                    bt = new BallTrack(bp, ballSpeed / 2, -50, ballRadian / 2, -myAngle, isBallPcStart);
                    bt.serveBall();
                    isBallFirstFloor = true;
                    isBallSecondFloor = true;
                } else if (bp.getZ3D() <= 0) { // 球着地
                    if (bp.getY3D() > 274) {
                        isBallImage = false; // 球着地后，球的图片不在显示
                    }
                    if (bp.getY3D() > 350) { // 球着地并且滚出
                        // On a serve, a second-bounce x of -1000 gives the point to the computer.
                        if (isBallStart == true) { // 发球机制（发球不允许落地两次）
                            if (bt.getSecondTouch().x == -1000) {
                                isRule = true;
                                isPcMyScore = false;
                            }
                        } else { // 非发球机制(非发球不允许落地两次和第一次不允许在电脑处落地)
                            // In a rally, the point goes to the computer when the first-bounce x
                            // is -1000 (only while isPcMyScore is still true) or the first bounce
                            // y is under 176. A second-bounce x other than -1000 only sets isRule.
                            if (bt.getFirstTouch().x == -1000 && isPcMyScore == true) {
                                isRule = true;
                                isPcMyScore = false;
                            } else if (bt.getSecondTouch().x != -1000) {
                                isRule = true;
                            } else if (bt.getFirstTouch().y < 176) {
                                isRule = true;
                                isPcMyScore = false;
                            }
                        }
                        // A player point plays a cheer on a streak and applause otherwise, adds
                        // one to this game's score and extends the streak. A computer point plays
                        // the losing sound and resets the streak.
                        if (isPcMyScore == true) {

                            if (myWinBatterNum > 0) { // 大于0行加油喝彩声，否则行鼓掌声
                                SoundManager.PlayMusic_cheer(PingPong.environment
                                        .getVoice());
                            } else {
                                SoundManager.PlayMusic_Applause(PingPong.environment
                                        .getVoice());
                            }
                            // 得分后若连续赢球，增加星星效果
                            score.getMyScore()[ballCurrentPortion] = score.getMyScore()[ballCurrentPortion] + 1;
                            score.setMyScore(score.getMyScore());
                            if (myWinBatterNum >= 0) {
                                myWinBatterNum++;
                            }
                        } else {
                            SoundManager.PlayMusic_LoseGame(PingPong.environment
                                    .getVoice());
                            score.getPcScore()[ballCurrentPortion] = score.getPcScore()[ballCurrentPortion] + 1;
                            score.setPcScore(score.getPcScore());
                            myWinBatterNum = 0; // 得分后清理星星数
                        }
                        pingPongInit();
                    } else if (bp.getY3D() < 0 && (bp.getY2D()) > 480) { // 球着地后时候滚出界外并从身后飞过
                        if (bt.getFirstTouch().x == -1000 && isPcMyScore == true) { // 第一次不允许在电脑处落地
                            isRule = true;
                            isPcMyScore = false;
                        } else if (bt.getSecondTouch().x != -1000
                                && isBallPcStart == false) {
                            isRule = true;
                        } else if (bt.getFirstTouch().y > 182
                                && isBallPcStart == false) {
                            isRule = true;
                            isPcMyScore = false;
                        }

                        if (isPcMyScore == true) {
                            SoundManager.PlayMusic_LoseGame(PingPong.environment
                                    .getVoice());
                            score.getPcScore()[ballCurrentPortion] = score.getPcScore()[ballCurrentPortion] + 1;
                            score.setPcScore(score.getPcScore());
                            myWinBatterNum = 0; // 得分后清理星星数
                        } else {
                            if (myWinBatterNum > 0) { // 大于0行加油喝彩声，否则行鼓掌声
                                SoundManager.PlayMusic_cheer(PingPong.environment
                                        .getVoice());
                            } else {
                                SoundManager.PlayMusic_Applause(PingPong.environment
                                        .getVoice());
                            }
                            // 得分后若连续赢球，增加星星效果
                            score.getMyScore()[ballCurrentPortion] = score.getMyScore()[ballCurrentPortion] + 1;
                            score.setMyScore(score.getMyScore());
                            if (myWinBatterNum >= 0) { // 得分后若连续赢球，增加星星效果
                                myWinBatterNum++;
                            }
                        }
                        pingPongInit();
                    }
                    // 电脑发球
                } else if (isBallSend == false && thread.ballMode == BALL_START) {
                    if (System.currentTimeMillis() - ballIntervalTime >= 2000) {
                        ballRadian = 230;
                        ballSpeed = 330;
                        if (pcServeSide == 1) { // pcServeSide==1 说明球发在电脑左手方向
                            racket.getPcNowRacketXY().x = racket.getPcNowRacketXY().x - 70;
                            bp.setX2D(bp.getX2D() - 70);
                            bp.setX3D(bt.getX3DFrom2D(bp.getX2D()));
                        } else { // pcServeSide==0 说明球发在电脑右手方向
                            racket.getPcNowRacketXY().x = racket.getPcNowRacketXY().x + 70;
                            bp.setX2D(bp.getX2D() + 70);
                            bp.setX3D(bt.getX3DFrom2D(bp.getX2D()));
                        }

                        thread.getAngleDown();
                        thread.ballMode = BALL_RUNNING; // 记录球的移动状态，判断接球状态
                        ballUpDn = false;

                        SoundManager.PlayMusic_KnockWithRacket(PingPong.environment
                                .getVoice());// 挥拍声效果
                    }
                    // 电脑接球，电脑处于自己球运行半场的范围(当球运行到低于网子时候才开始进行判定)
                } else if (ballUpDn == true
                        && bp.getY3D() > 274) { // 电脑在自身球运行半场使用虚拟表格范围来对球进行判定
                    if (Math.abs(Math.sqrt(Math
                            .pow(bp.getX2D() - (ballRacketRXY.x + pcProbability), 2)
                            + Math.pow(bp.getY2D() - ballRacketRXY.y, 2))) <= 28) {
                        // A fault leaves isRule true, so no return is made and the ground checks
                        // settle the point.
                        if (isBallStart == true
                                && bt.getSecondTouch().x == -1000) { // 发球机制（发球不允许落地两次）
                            isRule = true;
                            isPcMyScore = false;
                        } else if (isBallStart == false) { // 非发球机制(非发球不允许落地两次和第一次不允许在电脑处落地)
                            if (bt.getFirstTouch().x == -1000
                                    || bt.getFirstTouch().y < 176) {
                                isRule = true;
                                isPcMyScore = false;
                            }
                        }
                        // A clean return builds the trajectory back toward the player at speed 350
                        // and arc 160, and ends the serve phase.
                        if (isRule == false) {
                            ballSpeedChange = 0;
                            ballSpeed = 350;
                            ballRadian = 160;
                            bp.setZ3D(30);
                            getAngleDown(); // 重新计算球的角度
                            ballUpDn = false; // 球返回后置false;记录是否到了居于玩家半场（过网）
                            isBallStart = false;

                            SoundManager.PlayMusic_SOUND_Hit_ball(PingPong.environment
                                    .getVoice());
                        }
                    }
                    // 已接球,并判断有几个标志位
                } else if (isBallStart == false
                        && thread.ballUpDn == false
                        && racket.getMyNowRacketRectangleXY().contains(bp.getX2D(), bp.getY2D())) {

                    // On a computer serve a second-bounce x of -1000 is a fault. In a rally the
                    // racket being above y 342 with a first-bounce x of -1000 is a fault too, as
                    // is a second bounce or a first bounce beyond 182, which also gives the point
                    // away.
                    if (isBallPcStart == true) { // 控球情况，若球是电脑开球，第一次球不允许在自己桌上弹球
                        if (bt.getSecondTouch().x == -1000) {
                            isRule = true;
                        }
                    } else { // 点球情况(第一球不允许在电脑处落地或(手机)控制拍子高于过网球线)
                        if (bt.getFirstTouch().x == -1000 && racket.getMyNowRacketXY().y < 342) {
                            isRule = true;
                        } else if (bt.getSecondTouch().x != -1000
                                || bt.getFirstTouch().y > 182) {
                            isRule = true;
                            isPcMyScore = false;
                        }
                    }
                    if (isRule == false) {
                        // 记录球拍的终点坐标
                        racket.getEndRacketXY().set(nowDxy.x, nowDxy.y);
                        // 计算出手机屏幕滑动距离
                        ballSpeedChange = (int) Math.abs(Math.sqrt(Math
                                .pow(racket.getStartRacketXY().x
                                        - racket.getEndRacketXY().x, 2)
                                + Math.pow(
                                racket.getStartRacketXY().y
                                        - racket.getEndRacketXY().y, 2)));

                        if (ballSpeedChange == 0) {
                            ballSpeedChange = (int) Math.abs(racket
                                    .getStartRacketXY().y
                                    - racket.getEndRacketXY().y);
                        }
                        // Swipe length maps to a speed change: 40 to 60 exclusive gives 0, and
                        // under 20 is negated. E.g. (300,450) to (330,410) is 50, giving 0;
                        // (300,450) to (300,440) is 10, giving -10.
                        if (ballSpeedChange > 40 && ballSpeedChange < 60) {
                            ballSpeedChange = 0;
                        } else if (ballSpeedChange < 20) { // 回抽球
                            ballSpeedChange = -ballSpeedChange;
                        }

                        // Counts consecutive swipes longer than 110; three in a row force the
                        // computer's 50 px miss offset in getAngleUp.
                        if (ballSpeedChange > 110) {
                            ballNum++;
                        } else {
                            ballNum = 0;
                        }
                        ballSpeed = 450;
                        ballRadian = 35;
                        bp.setZ3D(30);
                        getAngleUp(); // 重新计算球的角度
                        ballUpDn = true;
                        isBallPcStart = false;

                        SoundManager.PlayMusic_SOUND_Hit_ball(PingPong.environment
                                .getVoice());
                    }

                }
            }
        }


        /**
         * 乒乓球每盘，每球结束后初始化（即还原为初始状态）
         **/
        private void pingPongInit() {
            // Once any point is scored, service changes on every point when both sides have 10 or
            // more. Otherwise it changes when the total is even, e.g. at 3-1 but not 3-0.
            if (score.getMyScore()[ballCurrentPortion] != 0
                    || score.getPcScore()[ballCurrentPortion] != 0) {
                if (score.getMyScore()[ballCurrentPortion] >= 10 && score.getPcScore()[ballCurrentPortion] >= 10) {
                    isBallSend = !isBallSend;
                    if (prompt != 3) {
                        prompt = 1;
                    }
                } else if ((score.getMyScore()[ballCurrentPortion] + score
                        .getPcScore()[ballCurrentPortion]) % 2 == 0) {
                    isBallSend = !isBallSend;
                    if (prompt != 3) {
                        prompt = 1;
                    }
                }
            }
            // A side at 10 or more and ahead shows the game-point prompt, replacing a service
            // prompt set just above. Prompt 3 is left alone while its image is being held.
            if (score.getMyScore()[ballCurrentPortion] >= 10
                    && (score.getMyScore()[ballCurrentPortion] - score.getPcScore()[ballCurrentPortion]) >= 1) {
                if (prompt != 3) { /* 是谁获胜，是前面输出的判断 */
                    prompt = 2;
                }
            } else if (score.getPcScore()[ballCurrentPortion] >= 10
                    && (score.getPcScore()[ballCurrentPortion] - score.getMyScore()[ballCurrentPortion]) >= 1) {
                if (prompt != 3) { /* 是谁获胜，是前面输出的判断 */
                    prompt = 2;
                }
            }

            isTableNet = false;
            isTableNet1 = false;
            isBallImage = true;
            // Setting isRule stops getBallXY from moving the ball until STATE_START clears it.
            isRule = true;
            isPcMyScore = true;
            mMode = STATE_START; /* 切换为发球状态 */
            ballMode = BALL_START;
            pcProbability = 0;
            ballNum = 0;

            // A player serve fixes the ball's screen y at 280 and zeroes the swipe start y. A
            // computer serve starts the 2 s serve delay.
            if (isBallSend == true) {
                isBallStart = true;
                isBallPcStart = false;
                bp.setY2D(280);
                racket.getStartRacketXY().y = 0;
                ballUpDn = true;
            } else {
                isBallStart = false;
                isBallPcStart = true;
                ballUpDn = false;
                ballIntervalTime = System.currentTimeMillis();
            }

            //盘胜几次就结束游戏（跟随盘星号情况改变而改变）
            if (score.getMyScore()[ballCurrentPortion] >= 11 && (score.getMyScore()[ballCurrentPortion] - score.getPcScore()[ballCurrentPortion]) >= 2) {
                mMode = STATE_OVER;
                prompt = 0;
            } else if (score.getPcScore()[ballCurrentPortion] >= 11 && (score.getPcScore()[ballCurrentPortion] - score.getMyScore()[ballCurrentPortion]) >= 2) {
                mMode = STATE_OVER;
                prompt = 0;
            }
        }

        /* 绘制相关内容方法 */
        private void drawBackground(Canvas canvas) {

            if (mOldMode != STATE_PAUSE) { /* 非暂停状态下 */
                getBallXY(); /* 获得球的坐标 */
            }
            /* 绘制球，电脑，球拍 */
            if (isBallImage == false) {
                drawBall(canvas);
                drawPcRacket(canvas);
            } else {
                drawPcRacket(canvas);
                drawBall(canvas);
            }

            /* 绘制球拍 */
            canvas.save();
            // The player racket bitmap is centred on its rectangle and rotated about that centre.
            canvas.translate(racket.getMyNowRacketRectangleXY().centerX(),
                    racket.getMyNowRacketRectangleXY().centerY());
            canvas.rotate(racket.getMyRacketAngle());
            canvas.drawBitmap(racketImages[0], -racket.getMyRacketWidth() / 2,
                    -racket.getMyRacketHeight() / 2, null);
            canvas.restore();

            /* 绘制 对错符号 */
            if (game_over == 1 || game_over == 2) {
                // game_over 1 or 2 selects image 0 or 1; prompt 1 or 2 selects image 2 or 3.
                canvas.drawBitmap(rightWrongImages[game_over - 1], screenWidth
                                / 2 - rightWrongImages[game_over - 1].getWidth() / 2,
                        screenHeight / 2 - rightWrongImages[game_over - 1].getHeight()
                                / 2, null);
            }

             /* 绘制 发球交换标志 */
            if (prompt != 0) {
                canvas.drawBitmap(rightWrongImages[prompt + 1], screenWidth / 2
                                - rightWrongImages[prompt + 1].getWidth() / 2, screenHeight
                                / 2 - rightWrongImages[prompt + 1].getHeight() / 2,
                        null);
                // Marks the prompt as drawn so that run holds it for a second and then clears it.
                prompt = 3;
            }

            /* 绘制 自己得分数 */
            canvas.drawBitmap(myScoreImage, 10, 10, null);
            // Two-digit scores start 7 px further left than single digits.
            if (score.getMyScore()[ballCurrentPortion] > 9) {
                canvas.drawText(String.valueOf(score.getMyScore()[ballCurrentPortion]), 58, 62, mPaint);
            } else {
                canvas.drawText(String.valueOf(score.getMyScore()[ballCurrentPortion]), 65, 62, mPaint);
            }

            /* 绘制 电脑得分 */
            canvas.drawBitmap(pcScoreImage, screenWidth
                    - pcScoreImage.getWidth() - 10, 10, null);
            if (score.getPcScore()[ballCurrentPortion] > 9) {
                canvas.drawText(String.valueOf(score.getPcScore()[ballCurrentPortion]), screenWidth - 75 - 7,
                        62, mPaint);
            } else {
                canvas.drawText(String.valueOf(score.getPcScore()[ballCurrentPortion]), screenWidth - 75,
                        62, mPaint);
            }

            /* 绘制 当前几盘 几盘 */
            if (ballPortion != 1) {
                canvas.drawText(myWinNum + " - " + pcWinNum, 38, 100, mPaint1);
                canvas.drawText(pcWinNum + " - " + myWinNum, screenWidth - 102, 100, mPaint1);
            }

        }

        /* 暂停时绘制状态 */
        private void drawPause(Canvas canvas) {
            // Dims the frame with 70-alpha black and writes the two pause lines at fixed offsets
            // from the centre.
            canvas.drawARGB(70, 0, 0, 0);
            canvas.drawText("暂停", screenWidth / 2 - 20, screenHeight / 2 - 20, mPaint);
            canvas.drawText("点击屏幕继续游戏", screenWidth / 2 - 90, screenHeight / 2 + 10, mPaint);
        }

        /*  绘制电脑拍子 */
        private void drawPcRacket(Canvas canvas) {
            canvas.save();
            canvas.translate(racket.getPcNowRacketXY().x + pcProbability,
                    racket.getPcNowRacketXY().y);

            // Target is 10 px from the racket point along its angle: angle 0 gives (x, y - 10),
            // angle 90 gives (x + 10, y).
            ballRacketRXY.x = (int) (racket.getPcNowRacketXY().x + Math.sin(Math.toRadians(racket.getPcRacketAngle())) * 10);
            ballRacketRXY.y = (int) (racket.getPcNowRacketXY().y - (Math.abs(Math.cos(Math.toRadians(racket.getPcRacketAngle())) * 10)));

            canvas.rotate(racket.getPcRacketAngle());
            canvas.drawBitmap(racketImages[1], -racket.getPcRacketWidth() / 2,
                    -racket.getPcRacketHeight() / 2, null);
            canvas.restore();
        }

        /* 绘制球 */
        private void drawBall(Canvas canvas) {
            // While running, each bounce sound plays once per trajectory.
            if (ballMode == BALL_DISAPPEAR) {
            } else if (ballMode == BALL_RUNNING) {
                if (bt.getFirstTouch().x != -1000 && isBallFirstFloor == true) {
                    SoundManager.PlayMusic_First_point(PingPong.environment.getVoice());
                    isBallFirstFloor = false;
                }

                if (bt.getSecondTouch().x != -1000 && isBallSecondFloor == true) {
                    SoundManager.PlayMusic_First_point_near(PingPong.environment.getVoice());
                    isBallSecondFloor = false;
                }

                if (mOldMode != STATE_PAUSE) { /* 非暂停状态下 */
                    // getBallXY also advances bt while the ball heads away with isRule false, so
                    // in that state the ball takes two steps per frame.
                    bt.updateBallPosition(); /* 更新球的位置 */
                }

                // 保存球运动轨迹
                al.add(new PointF(bp.getX2D(), bp.getY2D()));
                for (int i = al.size() - 1; i < al.size(); i++) {

                    // 计算球的缩放比例
                    ballScale = (2000 - bp.getY3D()) / 2000;

                    // 设置球的绘制区域
                    dst.set(bp.getX2D(), bp.getY2D(), bp.getX2D()
                            + (bp.getBallWidth() * ballScale), bp.getY2D()
                            + (bp.getBallHeight() * ballScale));
                    // 球在桌面下方时被乒乓桌遮挡
                    if (bp.getZ3D() < 0) {
                        // A ball below the table plane and inside the table's footprint is not
                        // drawn, because the table hides it.
                        if (rectTable.contains(bp.getX3D(), bp.getY3D())) {
                        } else {
                            canvas.drawBitmap(ballImage, null, dst, null);
                        }
                    } else {
                        canvas.drawBitmap(ballImage, null, dst, null);
                    }
                }

            } else { /* 球在发球状态下 */
                ballScale = (2000 - bp.getY3D()) / 2000;
                dst.set(bp.getX2D() - bp.getBallWidth() / 2, bp.getY2D()
                        - bp.getBallHeight() / 2, bp.getX2D()
                        + ((bp.getBallWidth() / 2) * ballScale), bp.getY2D()
                        + ((bp.getBallHeight() / 2) * ballScale));

                // 球在桌面下方时被乒乓桌遮挡
                if (bp.getZ3D() < 0) {
                    if (rectTable.contains(bp.getX3D(), bp.getY3D())) {
                    } else {
                        canvas.drawBitmap(ballImage, null, dst, null);
                    }
                } else {
                    canvas.drawBitmap(ballImage, null, dst, null);
                }
            }
        }

        // 获得球的坐标位置
        private void getBallXY() {
            if (ballMode == BALL_START) {
                // A waiting ball follows the racket's x only while that x is strictly between 113
                // and 686, at a fixed y of 280; outside that range it keeps its last position.
                if (isBallSend == true) {
                    // 延X轴跟随拍子移动
                    if (racket.getMyNowRacketXY().x < 686
                            && racket.getMyNowRacketXY().x > 113) { /* 限制球的左右边界 */
                        bp.setX2D(racket.getMyNowRacketXY().x);
                        bp.setY2D(280);
                    }
                }
            } else if (ballMode == BALL_RUNNING) {
                if (ballUpDn == true && isRule == false) {
                    bt.updateBallPosition();

                    // The computer racket tracks the ball's screen x while the ball is above the
                    // table and short of depth 274, clamped to the screen width.
                    if ((bp.getZ3D() >= 0)
                            && (bp.getY3D() < 274)) {
                        racket.getPcNowRacketXY().x = bp.getX2D();
                        if (racket.getPcNowRacketXY().x < 0) {
                            racket.getPcNowRacketXY().x = 0;
                        } else if (racket.getPcNowRacketXY().x > screenWidth) {
                            racket.getPcNowRacketXY().x = screenWidth;
                        }
                    }
                }
            }

        }

        /* 根据手机触屏的滑动来计算球的角度 */
        private void getAngleUp() {
            // 计算自己触击后球的水平投影角度和与屏幕的角度
            bp.setY3D(bt.getY3DFrom2D(bp.getY2D()));
            bp.setX3D(bt.getX3DFrom2D(bp.getX2D()));
            angleLeft = (float) Math
                    .atan((-76 - bp.getX3D()) / (274 - bp.getY3D()));
            angleLeft = (float) Math.abs(angleLeft * (180 / Math.PI));
            angleRight = (float) Math
                    .atan((76 - bp.getX3D()) / (274 - bp.getY3D()));
            angleRight = (float) Math.abs(angleRight * (180 / Math.PI));
            hypotenuseA = Math.abs(racket.getStartRacketXY().x - racket.getEndRacketXY().x);
            hypotenuseB = racket.getStartRacketXY().y > racket.getEndRacketXY().y ? racket
                    .getStartRacketXY().y - racket.getEndRacketXY().y : racket
                    .getEndRacketXY().y - racket.getStartRacketXY().y;
            if (hypotenuseA != 0 && hypotenuseB != 0) {
                // E.g. a swipe of 30 across and 30 down gives 45 degrees; a leftward swipe adds
                // 90, giving 135, which is then limited by the far-left corner angle. A swipe with
                // no horizontal or no vertical extent goes straight at 90.
                myAngle = (float) Math.atan(hypotenuseA / hypotenuseB);
                myAngle = (float) (myAngle * (180 / 3.14159));

                if (racket.getStartRacketXY().x >= racket.getEndRacketXY().x) { // 甩拍在桌面左边
                    myAngle = 90 + myAngle;
                    if (bp.getX3D() < -76) {
                        if (myAngle >= 90 - angleLeft) {
                            myAngle = 90 - angleLeft;
                        }
                    } else {
                        if (myAngle >= 90 + angleLeft) {
                            myAngle = 90 + angleLeft;
                        }
                    }
                } else {
                    if (bp.getX3D() > 76) {
                        if (myAngle <= 90 + angleRight) {
                            myAngle = 90 + angleRight;
                        }
                    } else {
                        if (myAngle <= 90 - angleRight) {
                            myAngle = 90 - angleRight;
                        }
                    }
                }
            } else {
                myAngle = 90;
            }
            bt = new BallTrack(bp, ballSpeed, ballSpeedChange, ballRadian,
                    myAngle, isBallStart);
            bt.serveBall();
            // Draws 0 to 99. A result at or above pcEasy outside a serve gives the computer its 50
            // px miss offset; with pcEasy 80 that happens about 20% of the time.
            pcProbability = r.nextInt(100);
            if (pcProbability >= pcEasy && !isBallStart) {
                pcProbability = 50;
            } else {
                pcProbability = 0;
            }

            if (ballNum >= 3) {
                pcProbability = 50;
            }
            isBallFirstFloor = true;
            isBallSecondFloor = true;
        }

        /* 电脑接球后，计算电脑发回球的角度 */
        private void getAngleDown() {
            angleLeft = (float) Math.atan((bp.getX3D() + 76) / bp.getY3D());
            angleLeft = (int) (angleLeft * (180 / 3.14159));
            angleRight = (float) Math.atan((76 - bp.getX3D()) / bp.getY3D());
            angleRight = (int) (angleRight * (180 / 3.14159));
            // Side 1 picks a random angle from 0 up to the right bound, side 0 a negative one down
            // to the left bound. A ball wider than the table is nudged 5 degrees back toward the
            // middle.
            pcServeSide = r.nextInt(2);
            if (pcServeSide == 1) {
                if (angleRight > 0) {
                    pcAngle = r.nextInt((int) Math.abs(angleRight));
                } else if (angleRight < 0) {
                    pcAngle = -angleRight;
                } else {
                    pcAngle = 0;
                }
            } else {
                if (angleLeft > 0) {
                    pcAngle = r.nextInt((int) Math.abs(angleLeft));
                    pcAngle = -pcAngle;
                } else if (angleLeft < 0) {
                    pcAngle = angleLeft;
                } else {
                    pcAngle = 0;
                }
            }
            if (bp.getX3D() < -76) {
                pcAngle = pcAngle + 5;
            } else if (bp.getX3D() > 76) {
                pcAngle = pcAngle - 5;
            }
            // E.g. pcAngle 10 gives a direction of -80 degrees.
            myAngle = -(90 - pcAngle);
            bt = new BallTrack(bp, ballSpeed, 0, ballRadian, myAngle,
                    isBallPcStart);
            bt.serveBall();
            isBallFirstFloor = true;
            isBallSecondFloor = true;
        }

        /**
         * Returns 1 only in STATE_RUNNING and 0 otherwise; the coordinates are not used.
         */
        public int updatePhysics(float dx, float dy) {
            int ui = 0;
            if (mMode == STATE_RUNNING) {
                ui = 1;
            } else if (mMode == STATE_OVER && game_over != 0) {
            }
            return ui;
        }

    }

    /* 线程类 */
    private PingPongThread thread;
    /* 乒乓球桌 */
    private Bitmap mBackgroundImage;
    private Bitmap[] mTableNetImage;
    /* 乒乓球 */
    private Bitmap ballImage;
    /* 显示自己得分 电脑得分 */
    private Bitmap myScoreImage;
    private Bitmap pcScoreImage;
    /* 球拍 */
    private Bitmap[] racketImages;
    /* 绘制对错 */
    private Bitmap[] rightWrongImages;
    /* 自己开球时候时间和电脑开球开始时候时间 */
    private long startRacketDate;
    private Context mContext;

    /**
     * Holds per-game point arrays indexed by ballCurrentPortion.
     */
    private Score score = null;
    private BallPosition bp = null;
    private BallTrack bt = null;
    /**
     * Speed, speed change and arc are set just before getAngleUp or getAngleDown builds the next
     * BallTrack from them.
     */
    private int ballSpeed = 0;
    private int ballSpeedChange = 0;
    private int ballRadian = 0;
    private float pcAngle = 0;
    private float myAngle = 0;
    private float angleLeft = 0;
    private float angleRight = 0;

    private float hypotenuseA = 0;
    private float hypotenuseB = 0;
    private Racket racket = null;
    /**
     * nowDxy is the latest touch point and oldDxXY the previous one; their difference moves the
     * racket.
     */
    private PointF nowDxy = new PointF(0, 0);
    private PointF oldDxXY = new PointF(0, 0);
    private boolean isBallStart = true; /* 判断第一骈和自己得到哪一方发球 */
    private boolean isBallPcStart = false; /* 记录球的起端是否为电脑 */
    private boolean isBallSend = true; /* 判断是哪一方发球 */
    private boolean isRule = false; /* 标志位，统一管理各种判断位 */
    /**
     * Table footprint in table coordinates, x -76 to 76 and depth 0 to 274, used to hide the ball
     * below the table.
     */
    private RectF rectTable = new RectF(-76, 0, 76, 274);
    /* 球的发球延时 */
    private long ballIntervalTime = 0;
    /* 双方赢的盘数 */
    private int myWinNum = 0;
    private int pcWinNum = 0;
    /**
     * Number of games in the match, taken from the level.
     */
    private int ballPortion = 0; //n盘胜几次
    private int ballCurrentPortion = 0; //当前几盘
    /* 电脑难度级别 */
    private int pcEasy = 0;
    /* 连续赢球次数 */
    private int myWinBatterNum = 0;

    /* 各种可能声音播放判定标示与播放次数 */
    private int mTableNetIndex = 0;
    private boolean isTableNet = false;
    private boolean isTableNet1 = false;
    private long tableNetTime = 0;
    /**
     * Consecutive swipes longer than 110 px; reset per rally and on any shorter swipe.
     */
    private int ballNum = 0;
    private boolean mRun = false; /* 记录游戏线程是否可以运行 */
    /**
     * Point the computer racket must be within 28 px of to return the ball.
     */
    private Point ballRacketRXY = new Point(0, 0);

    /**
     * Racket is built in init from the values these hold during construction.
     */
    private int screenWidth = 800;
    private int screenHeight = 480;

    /**
     * Keeps surfaceCreated from starting the thread twice, since a Java Thread can be started only
     * once.
     */
    private int isRunId = 0;
    private Handler myHandler;


    public PlayGameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayGameSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PlayGameSurfaceView(Context context) {
        super(context);
        init(context);
    }

    /**
     * pcEasy = 100 - (5 - level) * 10: level 1 gives 60, level 3 gives 80, and level 5 is set to
     * 95. Higher levels give the computer fewer miss offsets.
     */
    public PlayGameSurfaceView(Context context, int level) {
        super(context);
        ballPortion = level;
        score = new Score(ballPortion);
        gamePingPong = (PingPong) context;
        myHandler = gamePingPong.getMyHandler();
        pcEasy = 100 - (5 - ballPortion) * 10;
        if (level == 5) {
            pcEasy = 95;
        }
        mModePause = 0;
        init(context);
    }

    public Score getScore() {
        return score;
    }

    //设置线程状态为运行或停止
    public void setRunning(boolean run) {
        mRun = run;
    }

    /**
     * While paused, any touch resumes the game. Otherwise the touch is recorded and, during a
     * rally, drives the racket and the swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventaction = event.getAction();
        if (this.mOldMode != PingPongThread.STATE_PAUSE) {
            nowDxy.x = (int) event.getX();
            nowDxy.y = (int) event.getY();
            switch (eventaction) {
                //按下时
                case MotionEvent.ACTION_DOWN:
                    // Pressing during a rally starts a swipe and seeds the previous point, so the
                    // first move gives no jump.
                    if (thread.updatePhysics(nowDxy.x, nowDxy.y) == 1) {
                        // 记录我们发球的两个坐标位置
                        racket.getStartRacketXY().set(nowDxy.x, nowDxy.y);
                        oldDxXY.set(nowDxy.x, nowDxy.y);

                    }
                    startRacketDate = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if (thread.updatePhysics(nowDxy.x, nowDxy.y) == 5) { // 暂停
                        Message message = new Message();
                        message.what = PingPong.GAME_OVER_UPDATE_SCORE;
                        myHandler.sendMessage(message);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 等于1说明在游戏进行中的移动
                    if (thread.updatePhysics(nowDxy.x, nowDxy.y) == 1) {
                        // While the finger is at or below the ball's screen y, the swipe start is
                        // refreshed every 100 ms, so only the latest part of a swipe sets the
                        // shot.
                        if ((System.currentTimeMillis() - startRacketDate) >= 100
                                && nowDxy.y >= bp.getY2D()) {
                            // 记录我们发球的两个坐标位置
                            racket.getStartRacketXY().set(nowDxy.x, nowDxy.y);
                            startRacketDate = System.currentTimeMillis();

                        }
                        if (thread.ballMode == PingPongThread.BALL_START) {
                            if (isBallSend == true
                                    && racket.getMyNowRacketXY().y >= bp.getY2D()) {
                                // Serve happens when the finger moves up and the racket rectangle
                                // contains a point 5 px above the ball. It uses speed 330 and arc
                                // -30.
                                if (oldDxXY.y > nowDxy.y
                                        && racket.getMyNowRacketRectangleXY()
                                        .contains(bp.getX2D(), bp.getY2D() - 5)) {
                                    racket.getEndRacketXY().set(nowDxy.x,
                                            nowDxy.y);
                                    ballSpeed = 330;
                                    ballRadian = -30;
                                    thread.getAngleUp(); // 重新计算球的角度
                                    thread.ballMode = PingPongThread.BALL_RUNNING;// 改变球的状态

                                    SoundManager
                                            .PlayMusic_KnockWithRacket(PingPong.environment
                                                    .getVoice());// 挥拍声
                                }
                            }
                        }
                        // Moves the racket by the finger's delta, then clamps x to the screen
                        // width and y to 260 through the screen height; e.g. (400,400) to
                        // (390,380) shifts it by (-10, -20).
                        if(oldDxXY.x!=nowDxy.x||oldDxXY.y!=nowDxy.y){
                            racket.getMyNowRacketXY().set(
                                    (racket.getMyNowRacketXY().x) - (oldDxXY.x - nowDxy.x),
                                    (racket.getMyNowRacketXY().y) - (oldDxXY.y - nowDxy.y));
                            // 拍子x轴移动范围
							if (racket.getMyNowRacketXY().x < 0) {
								racket.getMyNowRacketXY().x = 0;
							} else if (racket.getMyNowRacketXY().x > screenWidth) {
								racket.getMyNowRacketXY().x = screenWidth;
							}
							// 拍子y轴移动范围
							if (racket.getMyNowRacketXY().y > screenHeight) {
								racket.getMyNowRacketXY().y = screenHeight;
							} else if (racket.getMyNowRacketXY().y < 260) {
								racket.getMyNowRacketXY().y = 260;
							}
                            
                        }
                        oldDxXY.set(nowDxy.x, nowDxy.y);
                    }
                    break;
            }
        } else { /* 暂停状态下 */
            // Copying the thread's mode, which is never STATE_PAUSE, clears the pause.
            mOldMode = thread.mMode;
            PlayGameSurfaceView.pauseTime = System.currentTimeMillis()
                    - PlayGameSurfaceView.pauseTime;

        }
        return true;
    }

    //重点坐标信息设置
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Order matters: the racket is built before the hit target is read from it, and bp before the
     * BallTrack that takes it. PictureManager's bitmaps must be loaded first, because their sizes
     * are read here.
     */
    private void init(Context context) {
        // 获得SurfaceHolder的引用并实现SurfaceHOlder的回调方法
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        /* 初始化球拍 */
        racket = new Racket(screenWidth, screenHeight);
        racket.init();
        // 获取球拍的X,Y坐标位置(屏幕左上角为坐标轴原点)，并实例球拍的相关属性
        ballRacketRXY.x = (int) racket.getPcNowRacketXY().x;
        ballRacketRXY.y = (int) (racket.getPcNowRacketXY().y - 10);
        /* 初始化球的坐标位置（以最低下面为坐标轴原点） */
        bp = new BallPosition();
        bp.init();
        /* 初始化各种速度等级 */
        bt = new BallTrack(bp, 183, 0, -60, 30, true);
        thread = new PingPongThread(holder, context, new Handler() {
            @Override
            public void handleMessage(Message m) {

            }
        });
        /**
         * 设置焦点事件
         */
        setFocusable(true);

        /* 初始化乒乓球桌 */
        mBackgroundImage = PictureManager.table;
        mTableNetImage = PictureManager.tablenet;

        /* 初始化乒乓球 及其相关属性 */
        ballImage = PictureManager.ball;
        bp.setBallWidth(ballImage.getWidth());
        bp.setBallHeight(ballImage.getHeight());

        /* 初始化拍子 */
        racketImages = PictureManager.racketImages;
        racket.setMyRacketWidth(racketImages[0].getWidth());
        racket.setMyRacketHeight(racketImages[0].getHeight());
        racket.setPcRacketWidth(racketImages[1].getWidth());
        racket.setPcRacketHeight(racketImages[1].getHeight());

        /* 初始化对错符号 */
        rightWrongImages = PictureManager.rightWrongImages;

        /* 显示自己得分 电脑得分 */
        myScoreImage = PictureManager.myScoreImage;
        pcScoreImage = PictureManager.pcScoreImage;

    }

    public void surfaceChanged(SurfaceHolder holder, int i, int j, int k) {
    }

    /**
     * Starts the thread only on the first creation. Later creations leave mOldMode at the
     * STATE_PAUSE that surfaceDestroyed set, so play waits for a touch.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (gamePingPong.score != null) {
            gamePingPong.score = null;
        }
        PingPong.replay = false;
        if (isRunId == 0) {
            setRunning(true);
            thread.start();
            mOldMode = thread.mMode;
            isRunId = 1;
        }
        PingPong.soundManager.playBackgroundSound(PingPong.environment.getRate());
    }

    //停止声音播放
    public void surfaceDestroyed(SurfaceHolder holder) {
        PingPong.soundManager.stop_music();
        mOldMode = PingPongThread.STATE_PAUSE;
    }

    /**
     * STATE_PAUSE means paused, and any other value means the game advances; it is written by both
     * the UI thread and the frame loop.
     */
    public int mOldMode = 0;


}
