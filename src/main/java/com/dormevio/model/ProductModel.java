/*
 * Holds one record as text for several server replies: search and category results, the order
 * list, a single order, and product comments. NetWorkUtil.toProduct fills every field from the
 * JSON key of the same name and leaves it null when the key is missing or JSON null. Which fields
 * are set therefore depends on the reply that built the object.
 */
package com.dormevio.model;

import com.chenzhihui.mvc.model.AbsModel;

public class ProductModel extends AbsModel {
	/**
	 * itemid and id come from separate keys. getCommitData posts both, while getCancelData,
	 * getConfirmData and getorderDetialData post only id.
	 */
	private String itemid;
	private String title;
	/**
	 * Read from the camel-case key imageUrl, unlike the lower-case keys around it.
	 */
	private String imageUrl;
	/**
	 * price, count and totalprice stay as the server's text and must be parsed before any
	 * arithmetic.
	 */
	private String price;
	private String count;
	private String username;
	private String id;
	private String totalprice;
	/**
	 * statusname and status are read from separate keys; neither is derived from the other here.
	 */
	private String statusname;
	private String status;
	private String sid;
	/**
	 * addtime, sendtime and paytime keep whatever text the server sends; no date parsing happens
	 * in this code.
	 */
	private String addtime;
	private String num;
	private String sendtime;
	private String ordernum;
	/**
	 * The consignee fields use the same key names that getOrderSubData posts when an order is
	 * submitted.
	 */
	private String consignee;
	private String consigneephone;
	private String consigneeaddr;
	private String consigneecode;
	/**
	 * logisticscode and logisticsnum are read as text, so leading zeros in a number survive.
	 */
	private String logisticscode;
	private String logisticsnum;
	private String itempic;
	private String itemname;
	private String itemspec;
	private String express;
	private String paytime;
	/**
	 * score, comuser and content are read for every record; on search or order replies that lack
	 * these keys they stay null.
	 */
	private String score;
	private String comuser;
	private String content;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneephone() {
		return consigneephone;
	}

	public void setConsigneephone(String consigneephone) {
		this.consigneephone = consigneephone;
	}

	public String getConsigneeaddr() {
		return consigneeaddr;
	}

	public void setConsigneeaddr(String consigneeaddr) {
		this.consigneeaddr = consigneeaddr;
	}

	public String getConsigneecode() {
		return consigneecode;
	}

	public void setConsigneecode(String consigneecode) {
		this.consigneecode = consigneecode;
	}

	public String getLogisticscode() {
		return logisticscode;
	}

	public void setLogisticscode(String logisticscode) {
		this.logisticscode = logisticscode;
	}

	public String getLogisticsnum() {
		return logisticsnum;
	}

	public void setLogisticsnum(String logisticsnum) {
		this.logisticsnum = logisticsnum;
	}

	public String getItempic() {
		return itempic;
	}

	public void setItempic(String itempic) {
		this.itempic = itempic;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getItemspec() {
		return itemspec;
	}

	public void setItemspec(String itemspec) {
		this.itemspec = itemspec;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getComuser() {
		return comuser;
	}

	public void setComuser(String comuser) {
		this.comuser = comuser;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
