/*
 * Holds one delivery address as six text fields, filled by NetWorkUtil.toAddress for both the
 * address list and the default address, with a field left null when its JSON key is missing or
 * null. It implements Serializable, and every field it declares is a String.
 */
package com.dormevio.model;

import java.io.Serializable;

import com.chenzhihui.mvc.model.AbsModel;

public class AddressModel extends AbsModel implements Serializable {
	private String itemid;
	private String name;
	private String address;
	private String mobile;
	private String code;
	/**
	 * status is posted as given by addAddress and read back from the status key; no code here
	 * interprets its value.
	 */
	private String status;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
