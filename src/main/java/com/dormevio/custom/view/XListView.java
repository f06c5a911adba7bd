/*
 * ListView whose header grows while the list is pulled down at its top and whose footer's bottom
 * margin grows while it is pulled up at its end. Finger movement is scaled down by OFFSET_RADIO.
 * On release, a header taller than its full content height starts a refresh and a footer margin
 * beyond PULL_LOAD_MORE_DELTA starts a load, each reported once to the listener until stopRefresh
 * or stopLoadMore. One Scroller, stepped by a posted runnable, animates the part that was released
 * last back to its resting size.
 */
package com.dormevio.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.dormevio.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的ListView。头部和底部都不可选，点击它们不会触发onItemClick。
 */
public class XListView extends ListView {

	/**
	 * 刷新和加载更多的回调，都在UI线程调用。
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private int SCROLL_DURATION = 400;// 回弹时间
	private int PULL_LOAD_MORE_DELTA = 50;// 上拉超过此距离(px)松开即加载更多
	private float OFFSET_RADIO = 1.8f;// 手指移动距离与头部/底部变化的比例

	private XListViewListener mListener;
	/**
	 * -1 means there is no known last position, so the next event becomes the reference.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private boolean mScrollHeader;// 回弹的是头部还是底部

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private ImageView mArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	/**
	 * True from the release that triggers onRefresh until stopRefresh, which blocks a second
	 * refresh.
	 */
	private boolean mPullRefreshing = false;
	private Animation mRotateUp;
	private Animation mRotateDown;

	// 底部
	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mFooterAdded = false;
	private boolean mEnablePullLoad = true;
	/**
	 * True from startLoadMore until stopLoadMore or hideFooter, which blocks duplicate loads.
	 */
	private boolean mPullLoading = false;

	private Runnable mScrollRunner = new Runnable() {
		@Override
		public void run() {
			// Applies the animated value to the header height or the footer margin, depending on
			// which was reset last.
			if (mScroller.computeScrollOffset()) {
				if (mScrollHeader) {
					setHeaderHeight(mScroller.getCurrY());
				} else {
					setFooterMargin(mScroller.getCurrY());
				}
				postDelayed(this, 16);
			}
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		// The header content sits in a wrapper whose height starts at 0, so the header stays
		// hidden until pulled.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		View content = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		// The full content height from the layout is the threshold a pull must exceed to refresh.
		mHeaderViewHeight = content.getLayoutParams().height;
		mArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		addHeaderView(mHeaderView, null, false);

		mRotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUp.setDuration(180);
		// Fill-after keeps the arrow turned once the animation ends.
		mRotateUp.setFillAfter(true);
		mRotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDown.setDuration(180);
		mRotateDown.setFillAfter(true);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the footer loads more, under the same guards as pulling.
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只添加一次，并保证在最后；每次设置新数据都重新显示底部
		if (!mFooterAdded) {
			mFooterAdded = true;
			// Added before super.setAdapter, the order older platform versions require for footer
			// views.
			addFooterView(mFooterView, null, false);
		}
		mEnablePullLoad = true;
		mPullLoading = false;
		mFooterContent.setVisibility(View.VISIBLE);
		setFooterState(STATE_NORMAL);
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener l) {
		mListener = l;
	}

	/**
	 * 把当前时间写到头部“最近更新”处
	 */
	public void setRefreshTime() {
		// Formats the current local time with the pattern shown.
		mHeaderTime.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	public void setPULL_LOAD_MORE_DELTA(int delta) {
		PULL_LOAD_MORE_DELTA = delta;
	}

	public void setSCROLL_DURATION(int duration) {
		SCROLL_DURATION = duration;
	}

	public void setOFFSET_RADIO(float radio) {
		OFFSET_RADIO = radio;
	}

	public void setFooterProgressDrawable(Drawable d) {
		mFooterProgress.setIndeterminateDrawable(d);
	}

	/**
	 * 停止刷新，头部回弹
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// With mPullRefreshing cleared, the header now animates to 0.
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多，底部恢复
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 隐藏底部，之后不再加载更多，直到下次setAdapter
	 */
	public void hideFooter() {
		mEnablePullLoad = false;
		mPullLoading = false;
		// Collapses any pull distance at once, without animation.
		setFooterMargin(0);
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			// Covers a move that arrives without a down event, so the first delta is 0.
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// While open, the header keeps following the finger even upward; with OFFSET_RADIO
			// 1.8, a 90 px move changes it by 50 px.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// 第一项可见，下拉头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				// 最后一项可见，上拉底部
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the pull.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// E.g. full height 60, released at 75: a refresh starts and the header animates
				// back to 60.
				if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// getCount includes the header and footer, so this checks that the footer is visible.
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Ignored while disabled by hideFooter or already loading.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0, so pulling up past closed leaves it closed.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!mPullRefreshing) {
			// During a refresh, the loading state stays while the header is dragged.
			setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned to its top so the growing header stays in view.
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中回到完整高度，否则收起
	 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// Nothing to animate when collapsed, or while refreshing when it is already at or below
		// full height.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollHeader = true;
		// The single Scroller is shared with the footer; this replaces any footer animation in
		// progress.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		removeCallbacks(mScrollRunner);
		post(mScrollRunner);
	}

	private void setHeaderState(int state) {
		// Repeated moves in the same state do not restart the arrow animation.
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_LOADING) {
			mArrow.clearAnimation();
			mArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText("正在加载...");
		} else {
			mArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				mArrow.clearAnimation();
				mArrow.startAnimation(mRotateUp);
				mHeaderHint.setText("松开刷新数据");
			} else {
				// The arrow turns back only when leaving the ready state; otherwise any leftover
				// rotation is cleared.
				if (mHeaderState == STATE_READY) {
					mArrow.startAnimation(mRotateDown);
				} else {
					mArrow.clearAnimation();
				}
				mHeaderHint.setText("下拉刷新");
			}
		}
		mHeaderState = state;
	}

	private int getFooterMargin() {
		// The footer content must have LinearLayout parameters; its bottom margin is the pull
		// distance.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterMargin(float delta) {
		setFooterMargin(getFooterMargin() + (int) delta);
		if (!mPullLoading) {
			setFooterState(getFooterMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	private void resetFooterMargin() {
		int margin = getFooterMargin();
		if (margin > 0) {
			mScrollHeader = false;
			// Animates the margin from its current value back to 0.
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			removeCallbacks(mScrollRunner);
			post(mScrollRunner);
		}
	}

	private void setFooterState(int state) {
		// Unlike the header, no state is stored, so every call updates the views.
		if (state == STATE_LOADING) {
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
		}
	}
}
