/*
 * Finds the story screen's list and back image by id and exposes them, with setListener routing
 * list row taps to the caller. Both fields are null until initView runs, so setListener must come
 * after it.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class StoryView extends SyncActivityView{

	private ListView listview;
	private ImageView storyBack;
	
	public StoryView(Activity activity) {
		super(activity);
	}

	public ImageView getStoryBack() {
		return storyBack;
	}

	@Override
	public void initView() {
		listview = (ListView) getActivity().findViewById(R.id.story_listview);
		storyBack = (ImageView) getActivity().findViewById(R.id.storyBack);
	}

	public void setListener(AdapterView.OnItemClickListener listener){
		listview.setOnItemClickListener(listener);
	}

	public ListView getListview() {
		return listview;
	}

}
