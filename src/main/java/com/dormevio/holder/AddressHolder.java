/*
 * Binds one shipping-address row. initView looks up the views of the row layout, and updateView
 * writes an AddressModel's address, recipient, postcode and phone into four labelled text views.
 * The delete and change text views and the two layouts are only looked up here and handed out
 * through getters, so any behaviour on them is set by the caller.
 */
package com.dormevio.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenzhihui.mvc.holder.AbsHolder;
import com.dormevio.activity.R;
import com.dormevio.model.AddressModel;

public class AddressHolder extends AbsHolder<AddressModel> {

	private TextView address_address, address_people, address_code,
			address_mobile;

	// /地址
	private TextView addressAddress;
	// 删除地址
	private TextView addressDelete;
	// 修改地址
	private TextView addressChange;
	// /地址layout
	private LinearLayout address_layout;
	private LinearLayout addressContentLayout;

	public AddressHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View view) {
		// 地址
		address_address = (TextView) view.findViewById(R.id.address_address);
		// 收件人
		address_people = (TextView) view.findViewById(R.id.address_people);
		// 邮编
		address_code = (TextView) view.findViewById(R.id.address_code);
		// 电话
		address_mobile = (TextView) view.findViewById(R.id.address_mobile);
		// 地址
		addressAddress = (TextView) view.findViewById(R.id.addressAddress);
		// 删除地址
		addressDelete = (TextView) view.findViewById(R.id.addressDelete);
		// 修改地址
		addressChange = (TextView) view.findViewById(R.id.addressChange);
		address_layout = (LinearLayout) view.findViewById(R.id.address_layout);

		addressContentLayout = (LinearLayout) view
				.findViewById(R.id.addressContentLayout);

	}

	public LinearLayout getAddress_layout() {
		return address_layout;
	}

	public LinearLayout getAddressContentLayout() {
		return addressContentLayout;
	}

	@Override
	public void updateView(AddressModel content) {
		// A null model changes nothing. Each field that fails exist() also leaves its view
		// untouched, so a reused row keeps the earlier address's text for that line.
		if (content != null) {
			String address_address_content = content.getAddress();
			String address_people_content = content.getName();
			String address_code_content = content.getCode();
			String address_mobile_content = content.getMobile();
			if (exist(address_address_content))
				address_address.setText("地    址：" + address_address_content);
			if (exist(address_people_content))
				address_people.setText("收货人：" + address_people_content);
			// Label and value are joined as plain text, e.g. a postcode of 100000 shows as 邮
			// 编：100000.
			if (exist(address_code_content))
				address_code.setText("邮    编：" + address_code_content);
			if (exist(address_mobile_content))
				address_mobile.setText("电    话：" + address_mobile_content);
		}
	}

	public TextView getAddressAddress() {
		return addressAddress;
	}

	public TextView getAddressDelete() {
		return addressDelete;
	}

	public TextView getAddressChange() {
		return addressChange;
	}

	/**
	 * True only for a non-null value that is neither empty nor the literal text "null"; a lone
	 * space counts as present.
	 */
	private boolean exist(String content) {
		if (content != null && !"".equals(content) && !"null".equals(content))
			return true;
		return false;
	}
}
