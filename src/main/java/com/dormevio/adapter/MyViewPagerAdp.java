/*
 * Pages a list of prepared ImageViews and, when one is tapped, opens the full-screen picture
 * screen with the whole thumbnail URL list and the tapped index, expecting a result for request
 * code 300. Views are picked from the list by position, so imageviews and thumburl must be in the
 * same order.
 */
package com.dormevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.activity.R;
import com.dormevio.activity.ShowPicAty;

import java.util.ArrayList;

/**
 * 商品图片的ViewPager适配器。imageviews 与 thumburl 按位置一一对应；
 * 点击某页打开全屏大图 ShowPicAty（请求码300），返回时结果码300带回当前位置 position。
 */
public class MyViewPagerAdp extends PagerAdapter {

	private ArrayList<ImageView> imageviews;
	/**
	 * Must be an Activity, because the click handler casts it to start the picture screen for a
	 * result.
	 */
	private Context context;
	private ArrayList<String> thumburl;

	public MyViewPagerAdp(ArrayList<ImageView> imageviews, Context context, ArrayList<String> thumburl) {
		this.imageviews = imageviews;
		this.context = context;
		this.thumburl = thumburl;
	}

	@Override
	public int getCount() {
		return imageviews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView iv = imageviews.get(position);
		container.addView(iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowPicAty.class);
				intent.putStringArrayListExtra("thumburl", thumburl);
				// The index travels as a String, so the receiving screen has to parse it.
				intent.putExtra("position", String.valueOf(position));
				((Activity) context).startActivityForResult(intent, 300);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
