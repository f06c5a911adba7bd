/*
 * Holds the widgets of an address form: a back icon, a title, four text fields for name, mobile,
 * code and address, a checkbox and a submit button. initView looks each one up by id in the
 * activity's layout, and the getters hand them to a controller. Every getter returns null until
 * initView has run, so the layout must be set and initView called before a controller reads them.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class AddAddressView extends SyncActivityView {

	private ImageView addAddressBack;
	private TextView addAddressTitle;
	private EditText add_address_name;
	private EditText add_address_mobile;
	private EditText add_address_code;
	private EditText add_address_address;
	/**
	 * Returns the checkbox bound at the end of initView; null before then.
	 */
	public CheckBox getAdd_address_checkbox() {
		return add_address_checkbox;
	}

	private CheckBox add_address_checkbox;

	public TextView getAddAddressTitle() {
		return addAddressTitle;
	}

	private Button add_address_btn;

	public AddAddressView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		addAddressBack = (ImageView) getActivity().findViewById(
				R.id.addAddressBack);
		addAddressTitle = (TextView) getActivity().findViewById(
				R.id.addAddressTitle);
		add_address_name = (EditText) getActivity().findViewById(
				R.id.add_address_name);
		add_address_mobile = (EditText) getActivity().findViewById(
				R.id.add_address_mobile);
		add_address_code = (EditText) getActivity().findViewById(
				R.id.add_address_code);
		add_address_address = (EditText) getActivity().findViewById(
				R.id.add_address_address);
		add_address_btn = (Button) getActivity().findViewById(
				R.id.add_address_btn);
		// Each cast assumes the layout declares that id with that widget type; a mismatch throws
		// ClassCastException here.
		add_address_checkbox = (CheckBox) getActivity().findViewById(R.id.add_address_checkbox);
	}

	public ImageView getAddAddressBack() {
		return addAddressBack;
	}

	public EditText getAdd_address_name() {
		return add_address_name;
	}

	public EditText getAdd_address_mobile() {
		return add_address_mobile;
	}

	public EditText getAdd_address_code() {
		return add_address_code;
	}

	public EditText getAdd_address_address() {
		return add_address_address;
	}

	public Button getAdd_address_btn() {
		return add_address_btn;
	}
}
