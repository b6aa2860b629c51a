package com.norvilix.app.pingpong;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a game screen, which Robolectric leaves out: a surface whose canvas draws on
 * a Bitmap, created (surfaceCreated) when the view is attached to the window.
 */
@Implements(SurfaceView.class)
public class HostSurfaceShadow extends ShadowSurfaceView {
	/** the game views that got a surface: their threads are to be stopped */
	public static final List<SurfaceView> SHOWN = new ArrayList<>();
	/**
	 * The view this shadow belongs to. It is recorded in SHOWN when it is attached.
	 */
	@RealObject
	private SurfaceView view;
	/**
	 * There is one holder per view, so the frame count and the last frame are kept per game view.
	 */
	private final BitmapHolder holder = new BitmapHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		// It is recorded before the callbacks run, so stopGames still reaches the view if a
		// callback throws.
		SHOWN.add(view);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Attaching stands for the surface being ready, so surfaceCreated is called here, once
			// per attach.
			callback.surfaceCreated(holder);
		}
	}

	/** how many frames the game has posted */
	public static int frames(SurfaceView view) {
		return ((HostSurfaceShadow) Shadow.extract(view)).holder.frames;
	}

	/** the texts drawn on the last frame that the game posted */
	public static List<String> shownTexts(SurfaceView view) {
		List<String> texts = new ArrayList<>();
		Canvas frame = ((HostSurfaceShadow) Shadow.extract(view)).holder.frame;
		if (frame != null) {
			ShadowLegacyCanvas canvas = Shadow.extract(frame);
			for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
				texts.add(canvas.getDrawnTextEvent(i).text);
			}
		}
		return texts;
	}

	static class BitmapHolder extends FakeSurfaceHolder {
		/**
		 * The screen is 800 by 480, so the taps at (400, 240) land in the centre and serve's x of
		 * 0 is its left edge.
		 */
		private final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		/**
		 * These are volatile because the game thread posts frames while the test thread reads
		 * them.
		 */
		private volatile Canvas frame;
		private volatile int frames;

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// Each frame gets a fresh Canvas, so the text history that shownTexts reads holds only
			// that frame's drawing.
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = canvas;
			frames++;
			((ShadowBitmap) Shadow.extract(bitmap)).setDescription("");
		}
	}
}
