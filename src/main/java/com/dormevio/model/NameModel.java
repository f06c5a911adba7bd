/*
 * Data model extending AbsModel that pairs a title string with an int image value, both exposed
 * through plain getters and setters with no validation.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class NameModel extends AbsModel {
	private String nametitle;
	private int image;

	public String getNametitle() {
		return nametitle;
	}

	public void setNametitle(String nametitle) {
		this.nametitle = nametitle;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

}
