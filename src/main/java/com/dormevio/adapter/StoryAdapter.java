/*
 * Renders ProductModel items as story rows from activity_story_item, reusing recycled rows: a
 * StoryHolder is created with each new row, saved as its tag, and asked to refresh the row for
 * every position shown.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.StoryHolder;
import com.dormevio.model.ProductModel;

import java.util.List;

public class StoryAdapter extends SyncAdapter<ProductModel> {

	public StoryAdapter(Context context, List<ProductModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		StoryHolder dth = null;
		if(convertView == null){
			view = this.getInflater().inflate(R.layout.activity_story_item, null);
			dth = new StoryHolder(view,this.getContext());
			view.setTag(dth);
		}else{
			view = convertView;
			dth = (StoryHolder)convertView.getTag();
		}
		// Reused rows keep their old content until this call redraws them.
		dth.updateView(getData().get(position));
		return view;
	}

}
