/*
 * Finds the big-picture screen's back image, two text views and a ViewPager by id and returns them
 * through getters. Adapters, listeners and text are left to the caller. Nothing here sizes or
 * configures the pager, so its dimensions come from the layout.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class ShowPicView extends SyncActivityView{

	private ImageView showPicBack;
	
	private TextView showPicText;
	private TextView bigpic_story;
	private ViewPager viewPager;
	
	public ShowPicView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		showPicBack = (ImageView) getActivity().findViewById(R.id.showPicBack);
		showPicText = (TextView) getActivity().findViewById(R.id.showPicText);
		bigpic_story = (TextView) getActivity().findViewById(R.id.bigpic_story);
		viewPager = (ViewPager) getActivity().findViewById(R.id.bigpic_gallery);
	}

	public TextView getShowPicText() {
		return showPicText;
	}

	public ImageView getShowPicBack() {
		return showPicBack;
	}

	public TextView getBigpic_story() {
		return bigpic_story;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

}
