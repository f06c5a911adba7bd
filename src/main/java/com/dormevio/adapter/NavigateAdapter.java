/*
 * Shows NameModel entries as navigation rows with a title and an icon from activity_navigate_item.
 * Views are reused when given, and both children are found again on each bind because no holder is
 * kept. getImage has to be a drawable resource id for setImageResource.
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

public class NavigateAdapter extends SyncAdapter<NameModel> {

	public NavigateAdapter(Context context, List<NameModel> mDataList) {
		super(context, mDataList);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.activity_navigate_item, null);
		}
		TextView txt = (TextView) convertView.findViewById(R.id.navigate_item_title);
		txt.setText(getData().get(position).getNametitle());
		ImageView image = (ImageView) convertView.findViewById(R.id.navigate_item_image);
		image.setImageResource(getData().get(position).getImage());
		return convertView;
	}
	
	

}
