/*
 * Holds one product record as text. NetWorkUtil.toHome builds it for home-page advert pictures,
 * home product lists, the product detail and each spec row inside that detail. Every field is read
 * from the JSON key of the same name and is null when that key is missing or JSON null. Prices,
 * counts and stock are Strings as well, so code that computes with them must parse them first and
 * cope with null.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class HomeModel extends AbsModel {
	/**
	 * On a spec row built by getShowData this is overwritten with the parent product's itemid, so
	 * every spec written to ParamterDao carries the same itemid as its product.
	 */
	private String itemid;
	/**
	 * Read from its own id key, separate from itemid; toHome never copies one into the other.
	 */
	private String id;
	private String title;
	/**
	 * amount, price and oldprice keep the server's text: a JSON number such as 12.5 arrives as
	 * "12.5", and a missing key gives null, not "0".
	 */
	private String amount;
	private String price;
	private String oldprice;
	private String avgscore;
	private String address;
	/**
	 * thumb, thumb1 and thumb2 are filled independently, so any of them can be null while the
	 * others are set.
	 */
	private String thumb;
	private String thumb1;
	private String thumb2;
	private String mobile;
	private String linkurl;
	private String content;
	/**
	 * Kept as the raw text of the isfree key; nothing here turns it into a boolean.
	 */
	private String isfree;
	/**
	 * The express_name, fee_start and fee_step fields form three numbered slots whose suffixes _1
	 * to _3 match their JSON keys one to one. Adding a slot needs a new field, an accessor pair
	 * and a toHome line with the same suffix.
	 */
	private String express_name_1;
	private String express_name_2;
	private String express_name_3;
	private String fee_start_1;
	private String fee_start_2;
	private String fee_start_3;
	private String fee_step_1;
	private String fee_step_2;
	private String fee_step_3;
	/**
	 * getShowData copies the parent's spec_name1 and spec_name2 onto each spec row, so these two
	 * are the same across a product and all its specs. spec_1 and spec_2 come from each spec's own
	 * object.
	 */
	private String spec_name1;
	private String spec_name2;
	private String spec_1;
	private String spec_2;
	/**
	 * On a spec row, priceone, oldpriceone, stock and sku come from that row's object in the specs
	 * array, not from the parent product.
	 */
	private String priceone;
	private String oldpriceone;
	private String stock;
	private String sku;
	/**
	 * item_photo and item_url keep their underscore keys, which toHome reads exactly as spelled.
	 */
	private String item_photo;
	private String item_url;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getAvgscore() {
		return avgscore;
	}

	public void setAvgscore(String avgscore) {
		this.avgscore = avgscore;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb1() {
		return thumb1;
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}

	public String getThumb2() {
		return thumb2;
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getExpress_name_1() {
		return express_name_1;
	}

	public void setExpress_name_1(String express_name_1) {
		this.express_name_1 = express_name_1;
	}

	public String getExpress_name_2() {
		return express_name_2;
	}

	public void setExpress_name_2(String express_name_2) {
		this.express_name_2 = express_name_2;
	}

	public String getExpress_name_3() {
		return express_name_3;
	}

	public void setExpress_name_3(String express_name_3) {
		this.express_name_3 = express_name_3;
	}

	public String getFee_start_1() {
		return fee_start_1;
	}

	public void setFee_start_1(String fee_start_1) {
		this.fee_start_1 = fee_start_1;
	}

	public String getFee_start_2() {
		return fee_start_2;
	}

	public void setFee_start_2(String fee_start_2) {
		this.fee_start_2 = fee_start_2;
	}

	public String getFee_start_3() {
		return fee_start_3;
	}

	public void setFee_start_3(String fee_start_3) {
		this.fee_start_3 = fee_start_3;
	}

	public String getFee_step_1() {
		return fee_step_1;
	}

	public void setFee_step_1(String fee_step_1) {
		this.fee_step_1 = fee_step_1;
	}

	public String getFee_step_2() {
		return fee_step_2;
	}

	public void setFee_step_2(String fee_step_2) {
		this.fee_step_2 = fee_step_2;
	}

	public String getFee_step_3() {
		return fee_step_3;
	}

	public void setFee_step_3(String fee_step_3) {
		this.fee_step_3 = fee_step_3;
	}

	public String getSpec_name1() {
		return spec_name1;
	}

	public void setSpec_name1(String spec_name1) {
		this.spec_name1 = spec_name1;
	}

	public String getSpec_name2() {
		return spec_name2;
	}

	public void setSpec_name2(String spec_name2) {
		this.spec_name2 = spec_name2;
	}

	public String getSpec_1() {
		return spec_1;
	}

	public void setSpec_1(String spec_1) {
		this.spec_1 = spec_1;
	}

	public String getSpec_2() {
		return spec_2;
	}

	public void setSpec_2(String spec_2) {
		this.spec_2 = spec_2;
	}

	public String getPriceone() {
		return priceone;
	}

	public void setPriceone(String priceone) {
		this.priceone = priceone;
	}

	public String getOldpriceone() {
		return oldpriceone;
	}

	public void setOldpriceone(String oldpriceone) {
		this.oldpriceone = oldpriceone;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getItem_photo() {
		return item_photo;
	}

	public void setItem_photo(String item_photo) {
		this.item_photo = item_photo;
	}

	public String getItem_url() {
		return item_url;
	}

	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}

}
