/*
 * Binds the order screen's widgets from the host activity's layout and exposes them: a back image
 * and a custom scrolling list whose row taps go to the caller's listener.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.custom.view.XListView;

public class OrderView extends SyncActivityView{

	private ImageView orderBack;
	private XListView listview;
	
	public OrderView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		listview = (XListView) getActivity().findViewById(R.id.order_listview);
		orderBack = (ImageView) getActivity().findViewById(R.id.orderBack);
	}

	/**
	 * Both fields are assigned only in initView, so calling this first would throw
	 * NullPointerException on listview.
	 */
	public void setListener(AdapterView.OnItemClickListener listener){
		listview.setOnItemClickListener(listener);
	}

	public ImageView getOrderBack() {
		return orderBack;
	}

	public XListView getListview() {
		return listview;
	}

}
