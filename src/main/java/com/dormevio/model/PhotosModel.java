/*
 * Holds one album entry from getPhotos. toPhotos fills itemid, title and the camel-case thumbUrl
 * key. getPhotosDetail posts an itemid to the same photoUrl to list pictures.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class PhotosModel extends AbsModel {
	private String itemid;
	private String title;
	private String thumbUrl;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

}
