/*
 * Displays a drawable through an image matrix built from two parts: a base matrix that fits the
 * whole picture into the view, and a user matrix holding a zoom of 1 to 3 and any panning. fit()
 * rebuilds the base and clears the user matrix whenever the drawable or the size changes. zoomTo
 * and panBy edit the user matrix, re-centre it, then apply the product of both.
 */
package com.dormevio.custom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片：缩放为1时图片完整居中显示（最小），最大放大3倍，放大后可平移。
 */
public class CustomImageView extends ImageView {

	private static final float MIN_ZOOM = 1.0f;
	private static final float MAX_ZOOM = 3.0f;

	private Matrix mBaseMatrix;// 让图片适应View的矩阵
	private Matrix mSuppMatrix;// 用户缩放、平移的矩阵
	private final float[] mValues = new float[9];

	public CustomImageView(Context context) {
		super(context);
		init();
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mBaseMatrix = new Matrix();
		mSuppMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		// The view has no size yet, so fit() leaves the base matrix as identity until
		// onSizeChanged.
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造时也会调用，此时矩阵尚未创建
		if (mBaseMatrix != null) {
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/**
	 * 图片按比例缩放到View内并居中，缩放复位
	 */
	private void fit() {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		mSuppMatrix.reset();
		mBaseMatrix.reset();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float dw = d.getIntrinsicWidth();
			float dh = d.getIntrinsicHeight();
			// Fits the whole picture inside the view; e.g. a 200x100 picture in a 400x400 view
			// gets scale 2 and is moved down by 100 to centre it.
			float scale = Math.min(vw / dw, vh / dh);
			mBaseMatrix.postScale(scale, scale);
			mBaseMatrix.postTranslate((vw - dw * scale) / 2.0f, (vh - dh * scale) / 2.0f);
		}
		apply();
	}

	private void apply() {
		Matrix m = new Matrix(mBaseMatrix);
		m.postConcat(mSuppMatrix);
		setImageMatrix(m);
	}

	public float getScale() {
		// Reads only the user matrix's x scale, so 1 means the fitted size.
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	public float getMiniZoom() {
		return MIN_ZOOM;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	/**
	 * 以View中心为基点缩放到 scale 倍
	 */
	public void zoomTo(float scale) {
		scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
		// Relative factor from the current zoom to the clamped target; from 1, zoomTo(5) clamps to
		// 3 and scales by 3 around the view centre.
		float ratio = scale / getScale();
		mSuppMatrix.postScale(ratio, ratio, getWidth() / 2.0f, getHeight() / 2.0f);
		center();
		apply();
	}

	/**
	 * 平移放大后的图片（PicGallery 拖动时调用）
	 */
	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		center();
		apply();
	}

	/**
	 * 图片比View小的方向居中，比View大的方向不留空白
	 */
	private void center() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		Matrix m = new Matrix(mBaseMatrix);
		m.postConcat(mSuppMatrix);
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		m.mapRect(rect);
		float dx = centerDelta(rect.left, rect.right, getWidth());
		float dy = centerDelta(rect.top, rect.bottom, getHeight());
		mSuppMatrix.postTranslate(dx, dy);
	}

	private float centerDelta(float start, float end, int size) {
		// Smaller than the view: centre it. Larger: pull back an edge that has left a gap, e.g.
		// left -50 and right 350 in a 400 view shift by 50.
		if (end - start < size) {
			return (size - (end - start)) / 2.0f - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}
}
