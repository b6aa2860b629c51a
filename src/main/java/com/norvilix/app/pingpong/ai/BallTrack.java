/*
 * Simulates one flight of the ball in table coordinates and projects it to screen pixels for
 * drawing. The units are centimetres: X runs across the table from -76 to 76, Y runs along it from
 * 0 to 274, and Z is the height above the surface. The constructor fixes the start point and the
 * angles. serveBall() then derives the speeds and the first landing time and starts the clock.
 * Each later updateBallPosition() call advances Z, X and Y by the time elapsed since the previous
 * call and rewrites the shared BallPosition's 2D fields. Bounces over the table flip the Z speed
 * and record the first and second touch points.
 */
package com.norvilix.app.pingpong.ai;

import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import com.norvilix.app.pingpong.PingPong;

import java.util.Random;

public class BallTrack {
	/**
	 * Eye height above the table surface in cm; 197 minus Z3D is the vertical leg of every
	 * projection below.
	 */
	private static float viewPointHeight = 197;
	/**
	 * Floor for Z3D: a ball that misses the table sinks no lower than this.
	 */
	private static float tableHeight = -76;
	private static float viewPointDistanceToTable = -100;// 视点水平距离桌子边缘的距离
	private static float xAngleToPixelPara = 866;// X轴角度转像素的系数
	private float serveSpeed = 300;// 发球速度，单位为cm/s，会分解为Z轴与水平方向的速度

	private float serveXAngle = (float) Math.PI / 4;// 发球时与X轴的夹角（弧度）

	private float serveHorizonAngle = (float) Math.PI * 3 / 4;// 发球时与水平方向的夹角（弧度）

	private float speedZReduce = 0;// 球Z轴反弹后的速度损失，范围是[0 - 1]

	private BallPosition bp = new BallPosition(0, 0, 0);
	private long serveTime = 0l;// 发球时间，发球时候被初始化
	private float flyTime = 0, lastUpdateDataTime = 0, updateDataInterval = 0;// 飞行时间,两次数据更新的时间间隔
	private float accelerationZ = -1200;// Z轴的加速度：-1200单位为cm/s2
	private float originalZSpeed = 0;// 原始Z轴速度
	private float ballSpeedChange = 0;// 球速变化
	private float originalHorizontalSpeed = 0;// 原始水平速度
	private float touchTable1Time = 0;// 第一次接触桌面的时间
	private float speedAfterTable1 = 0;// 第一次接触桌面之后的速度
	private float touchTable2Time = 0;// 第二次接触桌面的时间
	private float speedZ = 0;// Z轴速度
	private float speedX = 0;// X轴速度
	private float speedY = 0;// Y轴速度
	private float speedAfterTable2 = 0;// 第二次接触桌面之后的速度
	private float ballwidth = 5;// 球的宽度，单位为CM
	/**
	 * Viewing angle to the near table edge at Y 0. bp still holds Z 0 when this field is set, so
	 * the value is atan(100/197), about 0.47 rad, and maps to pixel row 343.
	 */
	private float originalViewAngle = (float) Math.atan((0 - viewPointDistanceToTable) / (viewPointHeight - bp.getZ3D()));// 原始角度
	private float yAngleToPixelPara = 402;// Y轴角度转像素的系数
	private float zHeight = 0;// 当前Z轴位置，等于0表示到达桌面
	private float period = 0.2f;// 球在空中的周期
	private float startX = bp.getX3D(), startY = bp.getY3D(), startZ = bp.getZ3D();// 球的起始位置
	private float ballSize = 10;// 球的大小（像素）
	private float fTmp = 0;
	private boolean isFlying = false;
	private RectF rectTable = new RectF(-76, 0, 76, 274);// 判断落点是不是在桌子上，桌子大小是152x274
	private boolean outOfTable = false;// 判断是否在桌子外
	private int touchTableTimes = 0;// 当前落到桌面的次数
	private Random random = new Random();// 随机数，用来判断

	// 第一次碰撞点的坐标
	private Point firstTouch = new Point(-1000, -1000);

	/**
	 * When true, the start point comes from the ball's screen coordinates and the Y-speed
	 * adjustments in computeTouchTableTimePoint are skipped.
	 */
	private boolean serve = false;
	/**
	 * An x of -1000 marks a touch point as not yet recorded.
	 */
	private Point secondTouch = new Point(-1000, -1000);

	/**
	 * ball:球初始坐标，servespeed：初始速度，ballSpeedChange：球速变化，
	 * servehorizonangle/servexangle：角度（度），serve：是不是发球
	 * 
	 * @param ball
	 * @param servespeed
	 * @param ballSpeedChange
	 * @param servehorizonangle
	 * @param servexangle
	 * @param serve
	 */
	public BallTrack(BallPosition ball, float servespeed, float ballSpeedChange, float servehorizonangle, float servexangle, boolean serve) {
		// The BallPosition is held by reference, so every update writes into the caller's object.
		bp = ball;
		serveSpeed = servespeed;
		this.ballSpeedChange = ballSpeedChange;
		// 角度转弧度
		serveHorizonAngle = (float) (servehorizonangle * Math.PI / 180);
		serveXAngle = (float) (servexangle * Math.PI / 180);
		this.serve = serve;
		// getX3DFrom2D uses bp's current Y3D and Z3D for the eye distance, so those must be set
		// before a serve is built.
		if (serve) {
			// 根据球的2维坐标转化为三维坐标，并且赋值到startX，startY
			startX = getX3DFrom2D(bp.getX2D());
			startY = getY3DFrom2D(bp.getY2D());
		} else {
			startX = bp.getX3D();
			startY = bp.getY3D();
		}
		startZ = bp.getZ3D();

		// Resets per-flight state; the ball stays still until serveBall() sets isFlying.
		isFlying = false;
		outOfTable = false;
		touchTableTimes = 0;
		speedZReduce = 0;
		flyTime = 0;

	}

	/**
	 * 球的X轴像素坐标转换成在实际三维空间中的X坐标
	 * 
	 * @param x
	 * @return
	 */
	public float getX3DFrom2D(float x) {
		// 400为屏幕水平中心
		float x3D = (float) (Math.tan((x - 400) / xAngleToPixelPara)
				// 视点到球的距离
				* Math.sqrt(Math.pow(bp.getY3D() - viewPointDistanceToTable, 2)
						+ Math.pow(viewPointHeight - bp.getZ3D(), 2)));
		// Inverse of updateBall2DX: the offset from column 400 divided by 866 gives an angle, and
		// its tangent times the eye-to-ball distance gives X, so column 400 gives 0 cm.
		return x3D;
	}

	/**
	 * 球的Y轴像素坐标转换成在实际三维空间中的Y坐标
	 * 
	 * @param y
	 * @return
	 */
	public float getY3DFrom2D(float y) {
		// Inverse of updateBall2DY: row 343 with the ball on the surface gives originalViewAngle
		// and so Y 0; rows above 343 give larger Y.
		return (float) (Math.tan((343 - y) / yAngleToPixelPara + originalViewAngle) // 像素位置对应的实际角度=像素位置/每度像素数+初始角度
				// 高度差
				* (viewPointHeight - bp.getZ3D()) + viewPointDistanceToTable);
	}

	/**
	 * 发球
	 */
	public void serveBall() {
		// 计算发球时各个数据
		computeTouchTableTimePoint();// 这个函数预估了第一次落在桌面的时间，以及X Y Z轴的方向速度等
		// updateBallPosition measures elapsed time from serveTime. Zeroing the shared pause
		// offsets keeps an earlier pause from being subtracted from this flight.
		serveTime = System.currentTimeMillis();
		isFlying = true;
		PingPong.resumeTime = 0;
		PlayGameSurfaceView.pauseTime = 0;
	}

	/**
	 * 计算发球时各个数据
	 */
	private void computeTouchTableTimePoint() {
		// Z轴速度与水平速度的分量
		originalZSpeed = (float) (serveSpeed * Math.sin(serveHorizonAngle)); // Z轴速度=初速度*sin(水平夹角)
		speedZ = originalZSpeed;
		// abs keeps the horizontal speed positive for angles past 90 degrees, such as the default
		// 135; direction then comes from serveXAngle alone.
		originalHorizontalSpeed = Math.abs((float) (serveSpeed * Math.cos(serveHorizonAngle)));// 水平速度=初速度*cos(水平夹角)

		zHeight = bp.getZ3D(); // 当前Z轴位置

		// Because distance is -Z, the formula below is the positive root of Z + v t + a t^2 / 2 =
		// 0. With Z 60, v 0 and a -1200 it gives sqrt(0.1), about 0.32 s.
		float distance = -1.0f * bp.getZ3D();// 距离

		// 预估第一次落到桌面的时间
		touchTable1Time = (float) (Math.sqrt(2 * distance / accelerationZ + originalZSpeed * originalZSpeed / (accelerationZ * accelerationZ)) - originalZSpeed
				/ accelerationZ);
		// For a return, fTmp becomes the Y speed needed to cover the gap to the midline at 137
		// before landing when Y is above it, or that gap plus 50 cm otherwise.
		if (!serve) {
			if (bp.getY3D() > 137){
				// 还没过桌面中线
				fTmp = Math.abs(137 - bp.getY3D()) / touchTable1Time;//
			}else{// 过了桌面中线
				fTmp = (Math.abs(137 - bp.getY3D()) + 50) / touchTable1Time;//

			}

			// 如果此刻的Y轴速度不够，球落不到终点那边了
			if (Math.abs(Math.sin(serveXAngle) * originalHorizontalSpeed) < fTmp) {
				// If the Y component is too slow, the horizontal speed is raised to the needed
				// value. In both cases each unit of ballSpeedChange adds 2.5 cm/s.
				originalHorizontalSpeed = fTmp + ballSpeedChange * 2.5f;
			} else {
				originalHorizontalSpeed += ballSpeedChange * 2.5f;
			}
			// Caps the loop below so gravity grows at most tenfold in steps.
			int adjustCount = 0;
			// 判断终点距离。球在第一次接触桌面之前，应该运行的距离
			if (bp.getY3D() < 137) {
				// 距离差除以初速度在Y轴上的分量速度=落到对方半区上花的时间
				fTmp = Math.abs(260 - bp.getY3D()) / (float) (Math.sin(serveXAngle) * originalHorizontalSpeed);//
				// 约89%的概率增大Z轴加速度
				if (random.nextInt(100) > 10) {
					// 落到对方半区的时间小于落在桌面上的时间时，增大Z轴加速度，最多10次
					while (fTmp < touchTable1Time && adjustCount < 10) {
						// Each pass makes gravity 10% stronger and recomputes the now shorter
						// landing time; ten passes multiply it by about 2.59. The field keeps the
						// new value for the rest of this track.
						accelerationZ = (float) (accelerationZ * 1.1);
						touchTable1Time = (float) (Math.sqrt(2 * distance / accelerationZ + originalZSpeed * originalZSpeed
								/ (accelerationZ * accelerationZ)) - originalZSpeed / accelerationZ);
						adjustCount++;
					}

				}

			}
		}

		// Splits the horizontal speed by serveXAngle; at 45 degrees each component is about 0.707
		// of it.
		speedX = (float) (Math.cos(serveXAngle) * originalHorizontalSpeed);// x轴速度
		speedY = (float) (Math.sin(serveXAngle) * originalHorizontalSpeed);// y轴速度
		// 第一次接触桌面的速度
		float speedBeforeTable1 = originalZSpeed + accelerationZ * touchTable1Time;
		// Twice the landing speed over gravity is the time a bounce at that speed spends in the
		// air.
		this.period = speedBeforeTable1 / accelerationZ * 2;
		speedAfterTable1 = Math.abs(speedBeforeTable1) * (1 - speedZReduce);
		touchTable2Time = Math.abs(originalZSpeed / accelerationZ) * 2;
		speedAfterTable2 = Math.abs(speedBeforeTable1) * (1 - speedZReduce);
		// Clears both touch points to the sentinel so getZDistance records fresh bounces.
		firstTouch.set(-1000, -1000);
		secondTouch.set(-1000, -1000);

	}

	/**
	 * 球X轴的距离
	 * 
	 * @return
	 */
	private float getXDistance() {
		// 每次更新，距离增加 speedX * updateDataInterval
		return bp.getX3D() + updateDataInterval * speedX;
	}

	/**
	 * 球Y轴的距离
	 * 
	 * @return
	 */
	private float getYDistance() {
		
		// Linear step like the X version. It reads bp before updateBallPosition stores Y, so it
		// returns the next Y.
		return (bp.getY3D() + updateDataInterval * speedY);
	}

	/**
	 * 球Z轴的距离
	 * 
	 * @return
	 */
	private float getZDistance() {
		
		// Constant-acceleration displacement over the interval, using the Z speed at its start.
		float deltaZ = (speedZ * updateDataInterval + accelerationZ * updateDataInterval * updateDataInterval / 2);
		
		// The unbounced next height; its sign chooses the case below.
		fTmp = bp.getZ3D() + deltaZ;
		// 判断落点是不是在桌子上，true代表不在桌子上
		outOfTable = !rectTable.contains(getXDistance(), getYDistance());
		
		// Still above the surface: advance the speed and return the new Z. From here on deltaZ
		// holds an absolute height, which the caller stores.
		if (fTmp > 0) {
			
			speedZ += accelerationZ * updateDataInterval;
			deltaZ = (bp.getZ3D() + deltaZ);
			
		} else if (fTmp == 0) {// 刚好
			
			// Landing exactly on 0: off the table the ball keeps falling, while over it the speed
			// flips and is scaled by 1 - speedZReduce.
			if (outOfTable) {//如果落到桌子外了
				speedZ = speedZ + accelerationZ * updateDataInterval;
				deltaZ = 0;
				
			} else {//如果落到桌子上
				
				speedZ = (speedZ + accelerationZ * updateDataInterval) * -1 * (1 - speedZReduce);
				
				deltaZ = 0;//落到Z轴0处
				// Set to 1 rather than incremented, so a later bounce leaves it at 1.
				touchTableTimes = 1;

				if (firstTouch.x == -1000)
					firstTouch.set((int) getXDistance(), (int) getYDistance());
				else
					secondTouch.set((int) getXDistance(), (int) getYDistance());
			}
		} else {// 球到桌面以后的位置
			
			
			// Crossed the surface this interval while over the table; the -1 bound stops a ball
			// already below the surface from bouncing.
			if (!outOfTable && bp.getZ3D() >-1 ) {// 球落在桌面上
				
				// dt is the moment within the interval when Z reaches 0, found with the same root
				// as the landing time; for example, Z 2 and speed -300 give about 0.0066 s.
				float dt = (float) (Math.sqrt(bp.getZ3D() * -1 * 2 / accelerationZ + speedZ * speedZ / (accelerationZ * accelerationZ)) - speedZ
						/ accelerationZ);
			
				// 在dt时刻反弹，再计算剩余时间内的速度与位移
				speedZ = (speedZ + accelerationZ * dt) * -1 * (1 - speedZReduce);
				speedZ = speedZ + accelerationZ * (updateDataInterval - dt);
				// Measured from the surface after the bounce, so this displacement is also the new
				// absolute Z.
				deltaZ = speedZ * (updateDataInterval - dt) + accelerationZ * (updateDataInterval - dt) * (updateDataInterval - dt) / 2;
				// The touch point uses X and Y at dt, not at the end of the interval.
				if (firstTouch.x == -1000) {
					firstTouch.x = (int) (bp.getX3D() + speedX * dt);
					firstTouch.y = (int) (bp.getY3D() + speedY * dt);
				} else {
					secondTouch.x = (int) (bp.getX3D() + speedX * dt);
					secondTouch.y = (int) (bp.getY3D() + speedY * dt);
				}

			} else {
				// Off the table, or already below it, there is no bounce: Z is clamped at
				// tableHeight.
				if (bp.getZ3D() + deltaZ <= tableHeight) {
					deltaZ = tableHeight;
				} else {
					// 当前Z轴位置小于5时，每次下降2
					if (bp.getZ3D() < 5) {
						// Below 5 cm, the height drops a fixed 2 cm per update instead of
						// following the fall.
						deltaZ = bp.getZ3D() - 2;
					} else {

						deltaZ = (bp.getZ3D() + deltaZ);
					}
				}
			}
		}
		

		return deltaZ;
	}

	/**
	 * 更新球的三维及二维位置
	 */
	public void updateBallPosition() {
		if (isFlying) {

			Log.i("123567890-1111111111111111111", "PingPong.resumeTime=" + PingPong.resumeTime + "==" + PlayGameSurfaceView.pauseTime);

			// Seconds since the serve, minus the shared pause total in ms, so paused time does not
			// move the ball.
			fTmp = (System.currentTimeMillis() - PlayGameSurfaceView.pauseTime - serveTime) / 1000f;

			// For example, 0.520 s now after 0.500 s at the last call gives 0.02 s.
			updateDataInterval = fTmp - flyTime;// 两次数据更新的时间差

			Log.i("123567890-1111111111111111111", "updateDataInterval=" + updateDataInterval + ",fTmp=" + fTmp + ",=flyTime=" + flyTime + ",this.serveTime=" + serveTime);

			flyTime = fTmp;
			// Z goes first because getZDistance reads the pre-update X and Y to test the table and
			// place touch points.
			bp.setZ3D(getZDistance());
			bp.setX3D(getXDistance());
			bp.setY3D(getYDistance());

			// The projection runs after all three 3D values are stored, since both formulas use
			// Y3D and Z3D.
			updateBall2DX();
			updateBall2DY();
		} else {
			// Not flying: the elapsed-time base stays at zero until serveBall().
			flyTime = 0;

		}
	}

	/**
	 * 计算球的Y轴位置角度转化为像素
	 */
	private void updateBall2DY() {
		// Row is 343 minus 402 pixels per radian of view angle beyond the near-edge angle, so a
		// ball at Y 0 and Z 0 lands on row 343.
		float y2D = (float) (343 - yAngleToPixelPara
				* (Math.atan((bp.getY3D() - viewPointDistanceToTable) / (viewPointHeight - bp.getZ3D())) - originalViewAngle));
		bp.setY2D(y2D);

	}

	/**
	 * 计算球的X轴位置角度转化为像素
	 */
	private void updateBall2DX() {
		// Column is 400 plus 866 pixels per radian of sideways angle from the eye, so X 0 maps to
		// column 400.
		float x2D = (float) (xAngleToPixelPara * Math.atan(bp.getX3D()
		/*球距离中心的距离*/ / Math.sqrt(Math.pow(bp.getY3D() - viewPointDistanceToTable, 2) + Math.pow(viewPointHeight - bp.getZ3D(), 2)))) + 400;
		bp.setX2D(x2D);
	}

	/**
	 * 计算球Y轴阴影位置映射到2D
	 */
	private void updateBallShadow2DY() {
		// Same row mapping as updateBall2DY, applied to the shadow's Y.
		float shadowY2D = 343 - (float) (yAngleToPixelPara * (Math.atan((bp.getShadowY3D() - viewPointDistanceToTable) / (viewPointHeight - bp.getZ3D())) - originalViewAngle));
		bp.setShadowY2D(shadowY2D);
	}

	/**
	 * 计算球X轴阴影位置映射到2D
	 */
	private void updateBallShadow2DX() {
		float shadowX2D = (float) (xAngleToPixelPara * Math.atan(bp.getShadowX3D() / Math.sqrt(Math.pow(bp.getShadowY3D() - viewPointDistanceToTable, 2)
				+ Math.pow(viewPointHeight - bp.getShadowZ3D(), 2)))) + 400;
		bp.setShadowX2D(shadowX2D);
	}

	/**
	 * 动态计算球在某一时刻的大小（像素）
	 * 
	 * @return
	 */
	private float setBallsize() {
		// Pixel size is the angular span of ballwidth (5 cm) seen from the eye, scaled by
		// yAngleToPixelPara.
		return (float) (yAngleToPixelPara * (Math.atan((bp.getX3D() + ballwidth - viewPointDistanceToTable) / (viewPointHeight - bp.getZ3D())) - Math
				.atan((bp.getX3D() - viewPointDistanceToTable) / (viewPointHeight - bp.getZ3D()))));
	}

	private float getBallOriginalSize() {
		// The same span measured from the near edge against originalViewAngle.
		return (float) (yAngleToPixelPara * (Math.atan((ballwidth - viewPointDistanceToTable) / (viewPointHeight - bp.getZ3D())) - originalViewAngle));
	}

	private float getBallsize() {
		return ballSize;
	}

	public int getTouchTableTimes() {
		return touchTableTimes;
	}

	public void setTouchTableTimes(int touchTableTimes) {
		this.touchTableTimes = touchTableTimes;
	}

	/**
	 * This is the shared BallPosition that every update writes into.
	 */
	public BallPosition getBp() {
		return bp;
	}

	/**
	 * Both are live Point objects, reset to -1000 by computeTouchTableTimePoint.
	 */
	public Point getFirstTouch() {
		return firstTouch;
	}

	public Point getSecondTouch() {
		return secondTouch;
	}

}
