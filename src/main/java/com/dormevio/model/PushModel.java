/*
 * Holds four text fields, itemid, title, content and time. Nothing in NetWorkUtil builds it, so
 * each stays null until its setter is called.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class PushModel extends AbsModel {
	private String itemid;
	private String title;
	private String content;
	/**
	 * Kept as text; nothing here parses it.
	 */
	private String time;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
