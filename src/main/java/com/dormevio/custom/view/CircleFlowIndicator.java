/*
 * Draws one dot per page of a ViewFlow plus a highlighted dot whose x position follows the flow's
 * scroll, including fractional positions between pages. ViewFlow feeds it through setViewFlow,
 * onScrolled and onSwitched, which store the scroll offset and page width that onDraw turns into a
 * dot position. When a fade-out time is set, each scroll or switch makes the view visible again
 * and restarts a delayed fade.
 */
package com.dormevio.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dormevio.activity.R;

/**
 * ViewFlow 的圆点指示器：每页一个圆点，当前页的圆点随滚动移动。
 * fadeOut 大于0时，停止滚动该毫秒数后淡出，滚动时重新出现。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	/**
	 * Type value for outline drawing; any other value, such as the active default of 1, fills the
	 * dot.
	 */
	private static final int STYLE_STROKE = 0;

	private float radius;
	private float activeRadius;
	private float circleSeparation;// 相邻圆心的距离
	private boolean centered;
	private int fadeOutTime;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentScroll = 0;
	private int flowWidth = 0;

	/**
	 * Fades over 500 ms, then stays invisible until show() runs again.
	 */
	private Runnable fadeRunner = new Runnable() {
		@Override
		public void run() {
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(500);
			startAnimation(animation);
			setVisibility(View.INVISIBLE);
		}
	};

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, 1);
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4.0f);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
		mPaintActive.setColor(activeColor);
		mPaintActive.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintInactive.setColor(inactiveColor);
		mPaintInactive.setStyle(inactiveType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		flowWidth = view.getChildWidth();
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		flowWidth = viewFlow.getChildWidth();
		show();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		flowWidth = viewFlow.getChildWidth();
		currentScroll = position * flowWidth;
		// 页数可能刚变化，重新测量宽度
		requestLayout();
		show();
		invalidate();
	}

	private void show() {
		// With no fade-out time the indicator is never hidden, so nothing is scheduled.
		if (fadeOutTime > 0) {
			// Cancelling the pending fade and any running animation first means continuous
			// scrolling keeps pushing the fade back.
			removeCallbacks(fadeRunner);
			clearAnimation();
			setVisibility(View.VISIBLE);
			postDelayed(fadeRunner, fadeOutTime);
		}
	}

	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float maxRadius = Math.max(radius, activeRadius);
		float left = getPaddingLeft() + maxRadius;
		if (centered) {
			// Centres the row on the view width, ignoring padding; e.g. width 100, 3 dots and
			// separation 12 give a first centre at 38, then 50 and 62.
			left = (getWidth() - (count - 1) * circleSeparation) / 2.0f;
		}
		float cy = getPaddingTop() + maxRadius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, cy, radius, mPaintInactive);
		}
		float pos = 0;
		if (flowWidth > 0) {
			pos = (float) currentScroll / flowWidth;
			// Wraps the page position into [0, count), also for negative scrolls; e.g. 3 pages,
			// width 100 and scroll -50 give -0.5, then 2.5.
			pos = ((pos % count) + count) % count;
			// Only reached between the last page and the wrap to the first: with 3 pages, 2.6
			// becomes 0 while 2.5 stays at 2.
			if (pos > count - 1) {
				// 从最后一页滑回第一页时，圆点直接回到第一个
				pos = pos - (count - 1) > 0.5f ? 0 : count - 1;
			}
		}
		canvas.drawCircle(left + pos * circleSeparation, cy, activeRadius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxRadius = Math.max(radius, activeRadius);
		int count = getCount();
		// Wide enough for count dots plus padding, with one extra pixel to cover the int cast;
		// radius 4, separation 12, 3 dots and no padding give 33.
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * maxRadius
				+ Math.max(0, count - 1) * circleSeparation + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * maxRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
