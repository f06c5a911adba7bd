/*
 * Holds one comment record from getCommentData, with its content and addtime kept as text; either
 * is null when its JSON key is missing.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class CommentModel extends AbsModel {
	private String content;
	private String addtime;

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

}
