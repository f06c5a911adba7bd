/*
 * Holds the profile that getIntroData builds from a single JSON object: company, truename, moblie,
 * telephone, address, content, qq, email and thumb, all as text. Unlike most models here it
 * extends no base class, and each field is null when its key is missing or JSON null.
 */
package com.dormevio.model;

public class IntroModel {
	private String company;
	private String truename;
	/**
	 * getIntroData reads this from the JSON key spelled moblie, so renaming the field's key on
	 * only one side leaves it null.
	 */
	private String moblie;
	private String telephone;
	private String address;
	private String content;
	private String qq;
	private String email;
	private String thumb;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
