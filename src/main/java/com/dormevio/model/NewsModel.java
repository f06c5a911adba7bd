/*
 * Holds one news item from requestNewsData: itemid, title, content, addtime, thumb and linkurl,
 * each read from the JSON key of the same name and null when that key is missing.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class NewsModel extends AbsModel {
	private String itemid;
	private String title;
	private String content;
	/**
	 * Kept as the server's text; no date parsing happens in this code.
	 */
	private String addtime;
	private String thumb;
	private String linkurl;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

}
