/*
 * Shows a fixed list of prepared ImageViews as pager pages, one per list entry: each stored view
 * is added to the container when its page is created and detached when the page is destroyed, so
 * the same view can be added again later.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 全屏大图的ViewPager适配器，每页就是给定的ImageView。
 */
public class MyBigViewPagerAdp extends PagerAdapter {

	private ArrayList<ImageView> imageviews;

	public MyBigViewPagerAdp(ArrayList<ImageView> imageviews, Context context) {
		this.imageviews = imageviews;
	}

	@Override
	public int getCount() {
		return imageviews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is the view itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = imageviews.get(position);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
