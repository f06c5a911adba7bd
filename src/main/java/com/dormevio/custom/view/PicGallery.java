/*
 * Gallery for full-size pictures that copies each touch to an optional gesture detector. While the
 * selected CustomImageView is zoomed past 1, drags pan the picture; otherwise a fling moves at
 * most one item.
 */
package com.dormevio.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 大图浏览的Gallery：触摸事件先交给手势识别（双击缩放），一次滑动只翻一页；
 * 当前图片放大时，拖动用来平移图片而不是翻页。
 */
public class PicGallery extends Gallery {

	private GestureDetector detector;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null) {
			// The detector's result is ignored, so the gallery still handles every event.
			detector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	private CustomImageView zoomedImage() {
		View v = getSelectedView();
		if (v instanceof CustomImageView) {
			CustomImageView img = (CustomImageView) v;
			if (img.getScale() > img.getMiniZoom()) {
				return img;
			}
		}
		return null;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		CustomImageView img = zoomedImage();
		if (img != null) {
			// Distances are the previous position minus the current one, so they are negated to
			// move the picture with the finger.
			img.panBy(-distanceX, -distanceY);
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (zoomedImage() != null) {
			return true;
		}
		// 一次只翻一页
		if (e1 != null && e2.getX() > e1.getX()) {
			// A finger moving right shows the previous item; a missing first event is treated as a
			// left swipe.
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}
}
