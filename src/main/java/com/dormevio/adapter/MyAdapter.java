/*
 * Shows NameModel entries as an icon and a title in activity_my_item rows. A view is reused when
 * one is given, but without a holder both child views are found again on every bind. getImage must
 * return a drawable resource id, because it goes to setImageResource.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.model.NameModel;

import java.util.List;

public class MyAdapter extends SyncAdapter<NameModel> {

	public MyAdapter(Context context, List<NameModel> mDataList) {
		super(context, mDataList);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.activity_my_item, null);
		}
		TextView txt = (TextView) convertView.findViewById(R.id.my_item_title);
		ImageView image = (ImageView) convertView.findViewById(R.id.my_item_image);
		image.setImageResource(getData().get(position).getImage());
		txt.setText(getData().get(position).getNametitle());
		return convertView;
	}
	
	

}
