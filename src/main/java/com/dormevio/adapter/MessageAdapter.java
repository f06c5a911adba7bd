package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.MessageHolder;
import com.dormevio.model.PushModel;

import java.util.List;

/**
 * Binds push message rows through MessageHolder.
 */
public class MessageAdapter extends SyncAdapter<PushModel> {

	public MessageAdapter(Context context, List<PushModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MessageHolder holder;
		// Inflate and tag only for a new row; recycled rows reuse their holder.
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_message_item, null);
			holder = new MessageHolder(v);
			v.setTag(holder);
		} else {
			holder = (MessageHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}
}
