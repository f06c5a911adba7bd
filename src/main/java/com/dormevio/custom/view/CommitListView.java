/*
 * A product detail list whose header, added by addView, holds a swipeable gallery of up to three
 * thumbnails, a title, prices, a score and a button that opens the picture detail screen.
 * updateView copies a HomeModel into string fields, builds matching ImageView and URL lists for
 * MyViewPagerAdp and fills the header; onPageSelected and setPosition keep the page counter in
 * step. addView must run before updateView or setPosition, and the context must be a
 * DisplayActivity. The list only intercepts mostly vertical drags, so horizontal swipes reach the
 * gallery.
 */
package com.dormevio.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.ShowPicDetialAty;
import com.dormevio.adapter.MyViewPagerAdp;
import com.dormevio.model.HomeModel;

import java.util.ArrayList;

public class CommitListView extends ListView implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ViewPager viewPager;
	private ArrayList<ImageView> imageviews;
	private ArrayList<String> thumburl;
	private int currentPosition = 0;
	private String itemid, thumb, thumb1, thumb2;

	private String title, oldprice, price, avgscore;
	private TextView show_pictext;
	private TextView home_pagertext;// 图片页码
	private Button show_buynow;// 购买按钮
	private Button show_imgdetial;// 查看详情标签


	private TextView show_normalprice;// 原价
	private TextView show_feetprice;// 促销价
	private TextView productScore;// 商品评分
	private TextView myListViewText;// MyListView文本
	private TextView showNoCommitText;

	private DisplayMetrics dm;
	private int viewPagerWidth, viewPagerHeigh;
	View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());

	// 自定义YScrollDetector
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Once a drag proves mostly horizontal, canScroll stays false for the rest of the gesture,
		 * because the test only runs while it is true; distanceX 12 with distanceY 4 locks it to
		 * false until ACTION_UP resets it.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// 滑动手势由系统捕获到时，调用该方法
			if (canScroll) {
				// 根据滑动方向确定ListView是否可以滑动
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}

	public void setButton(Button bt) {
		this.show_buynow = bt;
	}

	/**
	 * Shared by the detector and onInterceptTouchEvent; true means the current gesture may be
	 * taken by the list.
	 */
	private boolean canScroll = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 主要-----Up事件不要丢掉！！！！
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Resetting on ACTION_UP lets the next gesture be judged afresh; without it one
			// horizontal swipe would block vertical list scrolling for good.
			canScroll = true;
		}
		// The list intercepts only when ListView would and the detector reports a vertical drag,
		// leaving horizontal moves to the ViewPager in the header.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
	
	public CommitListView(Context context) {
		super(context);
		this.context = context;
		loadImage();
	}

	public CommitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadImage();
	}

	public CommitListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadImage();
	}

	public void addView() {
		// Inflates the header and looks up its views, then adds it as a non-selectable item; this
		// must come before updateView.
		addHeaderView(addHeaderView(), null, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	private View addHeaderView() {
		View v = null;
		if (v == null) {
			v = ((Activity) context).getLayoutInflater().inflate(
					R.layout.listview_header, null);
			HeaderViewHolder(v);
		}
		loadImage();
		setListener();
		return v;
	}

	private void HeaderViewHolder(View v) {
		viewPager = (ViewPager) v.findViewById(R.id.home_gallery);
		show_pictext = (TextView) v.findViewById(R.id.show_pictext);
		productScore = (TextView) v.findViewById(R.id.productScore);
		myListViewText = (TextView) v.findViewById(R.id.myListViewText);
		showNoCommitText = (TextView) v.findViewById(R.id.showNoCommitText);
		home_pagertext = (TextView) v.findViewById(R.id.home_pagertext);
		show_normalprice = (TextView) v.findViewById(R.id.show_normalprice);
		show_feetprice = (TextView) v.findViewById(R.id.show_feetprice);
		show_imgdetial = (Button) v.findViewById(R.id.show_imgdetial);
		getScreenWidth();
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(viewPagerWidth,
				viewPagerHeigh));
	}

	public void getScreenWidth() {
		dm = new DisplayMetrics();
		((DisplayActivity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		viewPagerWidth = dm.widthPixels;
		// Keeps a 6:5 gallery; a 1080-pixel-wide screen gives 900 pixels, with integer division
		// rounding down.
		viewPagerHeigh = viewPagerWidth * 5 / 6;
	}

	public void setListener() {
		show_imgdetial.setOnClickListener(this);
	}

	public void showText() {
		showNoCommitText.setVisibility(View.VISIBLE);
	}

	private void loadImage() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Treats null, an empty string and the literal text "null" alike as missing values.
	 */
	private Boolean ifExists(String content) {
		return !(content == null || "".equals(content) || "null"
				.equals(content));
	}

	/**
	 * Adds an image view and its URL at the same index so the pager adapter can pair them; missing
	 * URLs add nothing, so the lists hold zero to three pages.
	 */
	private void loadImage(String url) {
		if (ifExists(url)) {
			final ImageView iv = new ImageView(context);
			imageLoader.displayImage(url, iv, options);
			imageviews.add(iv);
			thumburl.add(url);
		}
	}

	public void updateView(HomeModel model) {
		myListViewText.setVisibility(View.VISIBLE);
		getShowData(model);
		imageviews = new ArrayList<ImageView>();
		thumburl = new ArrayList<String>();
		loadImage(thumb);
		loadImage(thumb1);
		loadImage(thumb2);
		MyViewPagerAdp adapter = new MyViewPagerAdp(imageviews, context,
				thumburl);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// currentPosition stays 0 in this class, so the counter starts at page one; with thumb and
		// thumb2 set and thumb1 empty it reads 1/2.
		if (ifExists(thumb) || ifExists(thumb1) || ifExists(thumb2)) {
			home_pagertext.setText(String.valueOf(currentPosition + 1) + "/"
					+ imageviews.size());
		} else {
			home_pagertext.setText("0/0");
		}
		if (ifExists(title)) {
			show_pictext.setText(title);
		} else {
			show_pictext.setVisibility(View.GONE);
		}
		// A price of "0.00" counts as absent, just like a missing one.
		if (ifExists(oldprice) && !"0.00".equals(oldprice)) {
			show_normalprice.setText("原价:￥" + oldprice);
		} else {
			show_normalprice.setVisibility(View.GONE);
		}
		if (ifExists(price) && !"0.00".equals(price)) {
			show_feetprice.setText("促销价:￥" + price);
		} else {
			// With no usable promotional price the original price fills its place, so price "0.00"
			// and oldprice "99" give 促销价:99; with neither, the buy button is hidden, so setButton
			// must have been called first.
			if (ifExists(oldprice) && !"0.00".equals(oldprice)) {
				show_feetprice.setText("促销价:" + oldprice);
			} else {
				show_buynow.setVisibility(View.GONE);
				show_feetprice.setText("促销价:面议");
			}
		}
		if (ifExists(avgscore) && !"0".equals(avgscore)) {
			productScore.setText("商品评分：" + avgscore + "分");
		} else {
			productScore.setVisibility(View.GONE);
		}
	}

	private void getShowData(HomeModel model) {
		itemid = model.getItemid();
		thumb = model.getThumb();
		thumb1 = model.getThumb1();
		thumb2 = model.getThumb2();
		title = model.getTitle();
		oldprice = model.getOldprice();
		price = model.getPrice();
		avgscore = model.getAvgscore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the itemid from the last updateView to ShowPicDetialAty, then applies the push
		// animations through the DisplayActivity cast.
		case R.id.show_imgdetial:
			context.startActivity(new Intent(context, ShowPicDetialAty.class)
					.putExtra("itemid", itemid));
			((DisplayActivity) context).overridePendingTransition(
					R.anim.push_right_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Skips page events that come before updateView has built the image list; positions are
		// zero-based, so page 0 shows as 1.
		if (imageviews != null) {
			home_pagertext.setText(String.valueOf(position + 1) + "/"
					+ imageviews.size());
		}
	}

	public void setPosition(String position) {
		// The position arrives as text and must parse as an integer, or Integer.valueOf throws;
		// "1" with three images shows 2/3 and moves to the second page, and updateView must have
		// run so imageviews exists.
		if (ifExists(position)) {
			int currIndex = Integer.valueOf(position);
			home_pagertext.setText(String.valueOf(currIndex + 1) + "/"
					+ imageviews.size());
			viewPager.setCurrentItem(currIndex);
		}
	}

}
