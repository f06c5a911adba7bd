/*
 * Holds one picture record from getPhotosDetail, read from the camel-case keys middleUrl, bigUrl
 * and introduce. It implements Serializable, and every field it declares is a String.
 */
package com.dormevio.model;

import java.io.Serializable;

import com.chenzhihui.mvc.model.AbsModel;

public class PhotosDetailModel extends AbsModel implements Serializable {
	private String middleUrl;
	private String bigUrl;
	private String introduce;

	public String getMiddleUrl() {
		return middleUrl;
	}

	public void setMiddleUrl(String middleUrl) {
		this.middleUrl = middleUrl;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public void setBigUrl(String bigUrl) {
		this.bigUrl = bigUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

}
