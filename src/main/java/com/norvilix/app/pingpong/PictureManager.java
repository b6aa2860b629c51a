/*
 * Decodes the bitmaps for the player-versus-computer screen from drawable resources in the
 * constructor. It publishes them through static fields, so drawing code can reach them without
 * holding the instance. Creating another instance decodes everything again and replaces the
 * earlier bitmaps.
 */
package com.norvilix.app.pingpong;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 加载人机对打界面用到的图片
 */
public class PictureManager {
	public static Bitmap table;
	public static Bitmap[] tablenet;
	public static Bitmap ball;
	/* 0:自己的球拍 1:电脑的球拍 */
	public static Bitmap[] racketImages;
	/* 0:赢 1:输 2:交换发球 3:局点 */
	public static Bitmap[] rightWrongImages;
	public static Bitmap myScoreImage;
	public static Bitmap pcScoreImage;
	private Resources res;

	public PictureManager(PingPong activity) {
		// res must be set before any load call, because load decodes through it.
		res = activity.getResources();
		table = load(R.drawable.table);
		tablenet = new Bitmap[] { load(R.drawable.tablenet1), load(R.drawable.tablenet2),
				load(R.drawable.tablenet3), load(R.drawable.tablenet4) };
		ball = load(R.drawable.ball);
		racketImages = new Bitmap[] { load(R.drawable.racket), load(R.drawable.racketpc) };
		rightWrongImages = new Bitmap[] { load(R.drawable.win), load(R.drawable.eliminated),
				load(R.drawable.servicebreak), load(R.drawable.gamepoint) };
		myScoreImage = load(R.drawable.scoremy);
		pcScoreImage = load(R.drawable.scorepc);
	}

	private Bitmap load(int id) {
		return BitmapFactory.decodeResource(res, id);
	}
}
