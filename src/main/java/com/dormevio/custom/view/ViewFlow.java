/*
 * Horizontal, endlessly wrapping pager over an Adapter. It keeps 2*mBuffer+1 child views for the
 * pages around mCurrent, placed one view width apart, and at rest it is scrolled so the middle
 * child fills the view. A drag or the auto-flow timer animates the scroll to a neighbouring child.
 * When the Scroller ends, switchTo rotates children from one end to the other, reusing them as
 * convertViews, and scrolls back to the middle. Scroll and page changes go to an optional
 * FlowIndicator.
 */
package com.dormevio.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.dormevio.activity.R;

/**
 * 可左右滑动、循环轮播的广告栏。适配器的每一项为一页，最后一页之后回到第一页。
 * 当前页两边各保留 mSideBuffer 页（循环取位置），子View之间按页宽横向排列。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * 切换到新的一页时回调，position 为适配器中的位置
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/**
	 * Fling speed in pixels per second beyond which a release moves a page, whatever the drag
	 * distance.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int TOUCH_REST = 0;
	private static final int TOUCH_SCROLLING = 1;

	private Adapter mAdapter;
	private int mSideBuffer = 2;
	private int mBuffer;// 实际两边保留的页数，当前页在第 mBuffer 个子View
	private int mCurrent = 0;// 当前页在适配器中的位置
	private FlowIndicator mIndicator;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchState = TOUCH_REST;
	private float mLastMotionX;
	private int mTouchSlop;
	private int mMaxVelocity;
	/**
	 * Child slot the running scroll animation ends on, or -1 when no page switch is pending.
	 */
	private int mNextScreen = -1;

	private long mTimeSpan = 3000;
	private boolean mAutoFlow = false;

	private Runnable mScrollRunner = new Runnable() {
		@Override
		public void run() {
			// Steps the Scroller about every 16 ms; once it finishes, the pending slot becomes the
			// new centre.
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postDelayed(this, 16);
			} else if (mNextScreen != -1) {
				switchTo(mNextScreen);
			}
		}
	};

	private Runnable mAutoFlowRunner = new Runnable() {
		@Override
		public void run() {
			// Skips a tick while a finger is down or an animation runs, but keeps rescheduling
			// itself until stopAutoFlowTimer.
			if (getViewsCount() > 1 && mTouchState == TOUCH_REST && mScroller.isFinished()) {
				snapToScreen(mBuffer + 1);
			}
			postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mCurrent = 0;
		loadViews();
	}

	@Override
	public View getSelectedView() {
		return mBuffer < getChildCount() ? getChildAt(mBuffer) : null;
	}

	@Override
	public void setSelection(int position) {
		int count = getViewsCount();
		// Wraps out-of-range positions; with 5 pages, -1 selects 4.
		mCurrent = count > 0 ? mod(position, count) : 0;
		loadViews();
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		loadViews();
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		// The indicator must not be null; it is synced to the current page at once.
		mIndicator.setViewFlow(this);
		mIndicator.onSwitched(getSelectedView(), mCurrent);
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	/**
	 * 每隔 mTimeSpan 毫秒自动翻到下一页（手指按住时不翻）
	 */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		removeCallbacks(mAutoFlowRunner);
		postDelayed(mAutoFlowRunner, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		removeCallbacks(mAutoFlowRunner);
	}

	/**
	 * 适配器的页数（供指示器画圆点）
	 */
	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * 一页的宽度（供指示器换算滚动位置）
	 */
	public int getChildWidth() {
		// Each page is laid out exactly as wide as this view, so the view width is the page width.
		return getWidth();
	}

	private int mod(int position, int count) {
		// Non-negative remainder, so mod(-1, 5) is 4; count must be positive.
		return ((position % count) + count) % count;
	}

	/**
	 * 按当前位置重新生成所有子View
	 */
	private void loadViews() {
		mScroller.forceFinished(true);
		mNextScreen = -1;
		removeAllViewsInLayout();
		int count = getViewsCount();
		// A single page needs no neighbours; otherwise at least one page is kept on each side, so
		// a swipe always has a target.
		mBuffer = count > 1 ? Math.max(1, mSideBuffer) : 0;
		if (count > 0) {
			for (int i = -mBuffer; i <= mBuffer; i++) {
				// With fewer pages than slots, positions repeat; 3 pages, buffer 2 and mCurrent 0
				// load 1, 2, 0, 1, 2.
				addPage(mod(mCurrent + i, count), null, -1);
			}
		}
		// Before the first layout the width is 0; onLayout repeats this scroll once the size is
		// known.
		scrollTo(mBuffer * getWidth(), 0);
		requestLayout();
		invalidate();
	}

	private void addPage(int position, View convertView, int index) {
		View child = mAdapter.getView(position, convertView, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Adding in layout skips the layout request, so the child is measured here to give
		// layoutPages a correct height.
		addViewInLayout(child, index, lp, true);
		if (getWidth() > 0) {
			child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childHeightSpec = heightMeasureSpec;
		// Without an exact height, the tallest page decides, capped by an AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int max = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
				max = Math.max(max, child.getMeasuredHeight());
			}
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(max, height) : max;
		}
		childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutPages();
		// Leaves the scroll alone during a drag or animation, so a relayout does not make the
		// pages jump.
		if (mScroller.isFinished() && mTouchState == TOUCH_REST) {
			scrollTo(mBuffer * getWidth(), 0);
		}
	}

	private void layoutPages() {
		int width = getWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans from i widths to i+1 widths, which the slot arithmetic relies on.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	/**
	 * 滚动停在第 slot 个子View后，把子View循环移位使当前页回到中间
	 */
	private void switchTo(int slot) {
		mNextScreen = -1;
		int count = getViewsCount();
		// Example: buffer 2 and a scroll ending on slot 3 give one step: the first child is
		// removed, mCurrent advances, and that child is reused for the page two beyond the new
		// current and appended at the end.
		int steps = slot - mBuffer;
		while (steps > 0) {
			View old = getChildAt(0);
			removeViewInLayout(old);
			mCurrent = mod(mCurrent + 1, count);
			addPage(mod(mCurrent + mBuffer, count), old, -1);
			steps--;
		}
		while (steps < 0) {
			View old = getChildAt(getChildCount() - 1);
			removeViewInLayout(old);
			mCurrent = mod(mCurrent - 1, count);
			addPage(mod(mCurrent - mBuffer, count), old, 0);
			steps++;
		}
		layoutPages();
		// The content that was at the target slot now sits in the middle slot, so jumping back
		// there shows no visible change.
		scrollTo(mBuffer * getWidth(), 0);
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrent);
		}
	}

	private void snapToScreen(int slot) {
		slot = Math.max(0, Math.min(slot, getChildCount() - 1));
		mNextScreen = slot;
		int delta = slot * getWidth() - getScrollX();
		// Duration grows with distance, 100 ms plus 1 ms per pixel, capped at 600 ms: 320 px takes
		// 420 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) + 100));
		removeCallbacks(mScrollRunner);
		post(mScrollRunner);
	}

	private void snapToDestination() {
		int width = getWidth();
		// Rounds the scroll to the nearest slot and allows at most one page from the middle; with
		// width 400 and buffer 2, scroll 1000 gives slot 3 and scroll 950 gives slot 2.
		int slot = width > 0 ? (getScrollX() + width / 2) / width : mBuffer;
		snapToScreen(Math.max(mBuffer - 1, Math.min(slot, mBuffer + 1)));
	}

	/**
	 * 按下时结束正在进行的滚动，直接到达目标页
	 */
	private void finishScroll() {
		// A new touch completes any running animation at once, including its page switch, so the
		// drag starts from a re-centred set of children.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			scrollTo(mScroller.getCurrX(), 0);
			removeCallbacks(mScrollRunner);
			if (mNextScreen != -1) {
				switchTo(mNextScreen);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// 手指按住时暂停轮播，松开后重新计时
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mAutoFlowRunner);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoFlow) {
			startAutoFlowTimer();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With one page or none, touches go to the children untouched.
		if (getViewsCount() <= 1) {
			return false;
		}
		float x = ev.getX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			finishScroll();
			mLastMotionX = x;
			mTouchState = TOUCH_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - mLastMotionX) > mTouchSlop) {
				mTouchState = TOUCH_SCROLLING;
				mLastMotionX = x;
				// Once a horizontal drag passes the touch slop, the parent is asked not to take
				// over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			mTouchState = TOUCH_REST;
			break;
		}
		return mTouchState == TOUCH_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getViewsCount() <= 1) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			finishScroll();
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchState != TOUCH_SCROLLING && Math.abs(x - mLastMotionX) > mTouchSlop) {
				mTouchState = TOUCH_SCROLLING;
				mLastMotionX = x;
			}
			if (mTouchState == TOUCH_SCROLLING) {
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				int max = (getChildCount() - 1) * getWidth();
				int target = Math.max(0, Math.min(getScrollX() + deltaX, max));
				scrollTo(target, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_SCROLLING) {
				// Velocity in pixels per second, capped at the system's maximum fling speed.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
				float velocityX = mVelocityTracker.getXVelocity();
				// A fast move to the right shows the previous page; a fast move to the left shows
				// the next.
				if (velocityX > SNAP_VELOCITY) {
					snapToScreen(mBuffer - 1);
				} else if (velocityX < -SNAP_VELOCITY) {
					snapToScreen(mBuffer + 1);
				} else {
					snapToDestination();
				}
			}
			mTouchState = TOUCH_REST;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			mTouchState = TOUCH_REST;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// 换算成“当前页位置 × 页宽 + 偏移”，指示器据此移动圆点
			int base = (mCurrent - mBuffer) * getWidth();
			// At rest with mCurrent 4, buffer 2 and width 400, h is 800 and the indicator gets
			// 1600, which is page 4 times the width.
			mIndicator.onScrolled(base + h, v, base + oldh, oldv);
		}
	}
}
