/*
 * Fills the home list with HomeModel rows built from activity_home_item. Each inflated row gets a
 * HomeHolder that is given the Context and stored in the tag for reuse. All binding of the model
 * goes through HomeHolder.updateView.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.HomeHolder;
import com.dormevio.model.HomeModel;

import java.util.List;

public class HomeAdapter extends SyncAdapter<HomeModel> {

	public HomeAdapter(Context context, List<HomeModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		HomeHolder holder;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_home_item, null);
			holder = new HomeHolder(v,getContext());
			v.setTag(holder);
		} else {
			holder = (HomeHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}

}
