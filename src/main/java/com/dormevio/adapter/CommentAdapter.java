/*
 * Binds CommentModel items to activity_comment_item rows. A row is inflated only once, and its
 * CommentHolder is kept in the view's tag so that a reused row skips the view lookups.
 * CommentHolder.updateView fills in the fields.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.CommentHolder;
import com.dormevio.model.CommentModel;

import java.util.List;

public class CommentAdapter extends SyncAdapter<CommentModel> {

	public CommentAdapter(Context context, List<CommentModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		CommentHolder holder;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_comment_item, null);
			holder = new CommentHolder(v);
			v.setTag(holder);
		} else {
			holder = (CommentHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}
}
