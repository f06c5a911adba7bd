/*
 * Binds an address list screen's back icon, add text, title text and list by id in initView and
 * exposes them through getters. The getters return null until initView runs.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class AddressView extends SyncActivityView {

	private ImageView addressBack;
	private TextView addressAdd;
	private ListView address_listview;
	private TextView address_titletext ;

	public TextView getAddress_titletext() {
        return address_titletext;
    }

    public AddressView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		// Each cast assumes the layout declares that id with that widget type; a mismatch throws
		// ClassCastException.
		addressBack = (ImageView) getActivity().findViewById(R.id.addressBack);
		addressAdd = (TextView) getActivity().findViewById(R.id.addressAdd);
		address_listview = (ListView) getActivity().findViewById(R.id.address_listview);
		address_titletext = (TextView) getActivity().findViewById(R.id.address_titletext);
	}

	public TextView getAddressAdd() {
		return addressAdd;
	}

	public ImageView getAddressBack() {
		return addressBack;
	}

	public ListView getAddress_listview() {
		return address_listview;
	}
	
}
