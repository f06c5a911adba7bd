package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.PhotosGridHolder;
import com.dormevio.model.PhotosModel;

import java.util.List;

/**
 * Grid of photo albums bound through PhotosGridHolder.
 */
public class PhotosAdapter extends SyncAdapter<PhotosModel> {

	public PhotosAdapter(Context context, List<PhotosModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		PhotosGridHolder holder;
		// Inflate and tag only for a new cell; otherwise reuse the holder in the tag.
		if (convertView == null) {
			v = getInflater().inflate(R.layout.photos_grid_item, null);
			holder = new PhotosGridHolder(v, getContext());
			v.setTag(holder);
		} else {
			holder = (PhotosGridHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}

}
