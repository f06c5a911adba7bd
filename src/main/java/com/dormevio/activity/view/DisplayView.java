/*
 * Binds a display screen's list, back and share icons, two tappable layouts, a story image and a
 * buy-now button. initView hands the buy-now button to the CommitListView. setListener sends
 * clicks from five views to one listener, which tells them apart by the view it is passed.
 * setListener must follow initView, because it dereferences those fields.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.custom.view.CommitListView;

public class DisplayView extends SyncActivityView {

	private CommitListView listView;
	private ImageView showBack;
	private ImageView showShare;
	private LinearLayout displayStoryLayout;
	private LinearLayout displayLinkLayout;
	private ImageView displayStoryImage;
	private Button show_buynow;
	
	public CommitListView getListView() {
		return listView;
	}

	public ImageView getDisplayStoryImage() {
		return displayStoryImage;
	}

	public DisplayView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		listView = (CommitListView) getActivity()
				.findViewById(R.id.showListView);
		showBack = (ImageView) getActivity().findViewById(R.id.showBack);
		showShare = (ImageView) getActivity().findViewById(R.id.showShare);
		displayStoryLayout = (LinearLayout) getActivity().findViewById(R.id.displayStoryLayout);
		displayLinkLayout = (LinearLayout) getActivity().findViewById(R.id.displayLinkLayout);
		displayStoryImage = (ImageView) getActivity().findViewById(R.id.displayStoryImage);
		show_buynow = (Button) getActivity().findViewById(R.id.show_buynow);
		// Must come after show_buynow is looked up, or the list would receive null.
		listView.setButton(show_buynow);
	}

	/**
	 * One listener serves all five views; displayStoryImage and listView get none here.
	 */
	public void setListener(View.OnClickListener listener) {
		showBack.setOnClickListener(listener);
		showShare.setOnClickListener(listener);
		show_buynow.setOnClickListener(listener);
		displayStoryLayout.setOnClickListener(listener);
		displayLinkLayout.setOnClickListener(listener);
	}
}
