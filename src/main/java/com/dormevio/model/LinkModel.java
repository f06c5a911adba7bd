/*
 * Holds one entry built by getLinkData, a department and a tel value as text; either is null when
 * its key is missing.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class LinkModel extends AbsModel {
	private String department;
	private String tel;

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
