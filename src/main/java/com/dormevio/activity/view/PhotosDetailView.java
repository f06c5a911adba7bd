/*
 * Holds the widgets of a photo-detail grid screen: a back image, a title text and a grid fed by an
 * adapter. Each is looked up by id in initView, which must run before any setter here is used.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.adapter.PhotosDetailAda;

public class PhotosDetailView extends SyncActivityView{

	private ImageView photosDetialBack;
	private TextView photo_detial_titletext;
	private GridView photosDetailGrid;
	
	public PhotosDetailView(Activity activity){
		super(activity);
	}

	@Override
	public void initView() {
		photosDetialBack = (ImageView) getActivity().findViewById(R.id.photosDetialBack);
		photo_detial_titletext = (TextView) getActivity().findViewById(R.id.photo_detial_titletext);
		photosDetailGrid = (GridView) getActivity().findViewById(R.id.photosDetailGrid);
	}

	/**
	 * The title text gets the same click listener as the back image, so taps on either reach one
	 * handler, which has to check the clicked view's id to tell them apart.
	 */
	public void setOnClickListener(View.OnClickListener l){
		photosDetialBack.setOnClickListener(l);
		photo_detial_titletext.setOnClickListener(l);
	}

	public void setTitle(String title){
		photo_detial_titletext.setText(title);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		photosDetailGrid.setOnItemClickListener(listener);
	}

	public void setAdapter(PhotosDetailAda adapter){
		photosDetailGrid.setAdapter(adapter);
	}
	
}
