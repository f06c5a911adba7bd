/*
 * Backs a product show screen. initView finds a ViewPager, back and share images, text views for
 * the caption, pager text and two prices, four buttons and a list. It then sizes the pager from
 * the screen width. The caller attaches one click listener to the images and buttons via
 * setListener and fills the widgets through the getters.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class ShowView extends SyncActivityView{
	private ViewPager viewPager;
	private ImageView showBack;
	private ImageView showShare;
	private TextView show_pictext;
	private TextView home_pagertext;
	private TextView show_normalprice;
	private TextView show_feetprice;
	private ListView showListView;
	private Button show_story;
	private Button show_link;
	private Button show_buynow;
	private Button show_imgdetial;
	private DisplayMetrics dm;
	private int viewPagerWidth;
	private int viewPagerHeigh;
	
	public ShowView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) getActivity().findViewById(R.id.home_gallery);
		showBack = (ImageView) getActivity().findViewById(R.id.showBack);
		showShare = (ImageView) getActivity().findViewById(R.id.showShare);
		show_pictext = (TextView) getActivity().findViewById(R.id.show_pictext);
		home_pagertext = (TextView) getActivity().findViewById(R.id.home_pagertext);
		show_normalprice = (TextView) getActivity().findViewById(R.id.show_normalprice);
		show_feetprice = (TextView) getActivity().findViewById(R.id.show_feetprice);
		show_story = (Button) getActivity().findViewById(R.id.show_story);
		show_link = (Button) getActivity().findViewById(R.id.show_link);
		show_buynow = (Button) getActivity().findViewById(R.id.show_buynow);
		show_imgdetial = (Button) getActivity().findViewById(R.id.show_imgdetial);
		showListView = (ListView) getActivity().findViewById(R.id.showListView);
		//设置viewpager宽高
		getScreenWidth();
		// getScreenWidth must run first because it sets viewPagerWidth and viewPagerHeigh; before
		// it both are 0, which would give the pager a zero size.
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(viewPagerWidth,viewPagerHeigh));
	}

	/**
	 * Returns nothing. It reads the default display's metrics into dm, then stores the full pixel
	 * width and a height of five sixths of it. Multiplying before dividing keeps precision in int
	 * arithmetic: a 1000 px width gives 5000/6 = 833, where dividing first would give 166*5 = 830.
	 */
	public void getScreenWidth(){
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		viewPagerWidth = dm.widthPixels;
		viewPagerHeigh = viewPagerWidth*5/6;
	}

	/**
	 * Returns 0 until initView has run, since the width is only set by getScreenWidth.
	 */
	public int getViewPagerWidth() {
		return viewPagerWidth;
	}

	public TextView getHome_pagertext() {
		return home_pagertext;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Six views share the listener, so the handler has to tell them apart by view id; the list and
	 * the text views get none here.
	 */
	public void setListener(View.OnClickListener listener){
		showBack.setOnClickListener(listener);
		showShare.setOnClickListener(listener);
		show_story.setOnClickListener(listener);
		show_link.setOnClickListener(listener);
		show_buynow.setOnClickListener(listener);
		show_imgdetial.setOnClickListener(listener);
	}

	public TextView getShow_feetPrice() {
		return show_feetprice;
	}

	public ImageView getShowBack() {
		return showBack;
	}

	public ImageView getShowShare() {
		return showShare;
	}

	public Button getShow_link() {
		return show_link;
	}

	public TextView getShow_pictext() {
		return show_pictext;
	}

	public TextView getShow_normalprice() {
		return show_normalprice;
	}

	public Button getShow_story() {
		return show_story;
	}

	public ListView getShowListView() {
		return showListView;
	}

	public Button getShow_buynow() {
		return show_buynow;
	}

	public Button getShow_imgdetial() {
		return show_imgdetial;
	}

}
