/*
 * Connects the photo grid screen's layout to its controller. initView finds a grid and a back
 * image, and the setters attach the grid's adapter, its item-click listener and the back image's
 * click listener.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.adapter.PhotosAdapter;

public class PhotosView extends SyncActivityView{
	
	private ImageView picBack;
	
	private GridView photoGrid;

	public PhotosView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		photoGrid = (GridView) getActivity().findViewById(R.id.photoGrid);
		picBack = (ImageView) getActivity().findViewById(R.id.picBack);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		photoGrid.setOnItemClickListener(l);
	}

	/**
	 * Only the back image receives this listener; grid cells report through the item-click
	 * listener instead.
	 */
	public void setOnClickListener(View.OnClickListener l){
		picBack.setOnClickListener(l);
	}

	public void setAdapter(PhotosAdapter adapter){
		photoGrid.setAdapter(adapter);
	}

}
