/*
 * Shows ProductModel entries as order rows inflated from activity_order_item. Each new row gets an
 * OrderHolder built with the Context and stored in its tag, so a reused view binds through the
 * same holder.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.OrderHolder;
import com.dormevio.model.ProductModel;

import java.util.List;

public class OrderAdapter extends SyncAdapter<ProductModel> {

	public OrderAdapter(Context context, List<ProductModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		OrderHolder holder;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_order_item, null);
			holder = new OrderHolder(v, getContext());
			v.setTag(holder);
		} else {
			holder = (OrderHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}

}
