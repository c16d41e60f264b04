/*
 * Holds one food row as plain string fields with no checks; every field starts null, and the
 * counts and the date are kept as text, not as numbers.
 */
package com.briberia.food.data;

/**
 * 一道美食的列表数据，也用于首页推荐
 */
public class FoodEntityData {

	/**
	 * Subject, link, cover120 and mainingredient are the only four fields Utils.saveSavedFoodList
	 * writes for a saved food, so every other field comes back null once the saved list is read
	 * again.
	 */
	private String subject;
	/**
	 * The link is the identity of a food: Utils.isFoodSave matches saved foods by equal link, so
	 * two objects with the same link count as one saved food, and Utils.getIDFromUrl derives the
	 * recipe id from it.
	 */
	private String link;
	private String cover;
	private String cover120;
	private String mainingredient;
	private String uid;
	private String author;
	private String collnum;
	private String viewnum;
	private String replynum;
	private String dateline;
	private String type;
	private String pic480;
	private String pic320;
	private String pic240;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCover120() {
		return cover120;
	}

	public void setCover120(String cover120) {
		this.cover120 = cover120;
	}

	public String getMainingredient() {
		return mainingredient;
	}

	public void setMainingredient(String mainingredient) {
		this.mainingredient = mainingredient;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCollnum(String collnum) {
		this.collnum = collnum;
	}

	public void setViewnum(String viewnum) {
		this.viewnum = viewnum;
	}

	public void setReplynum(String replynum) {
		this.replynum = replynum;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPic480() {
		return pic480;
	}

	public void setPic480(String pic480) {
		this.pic480 = pic480;
	}

	public void setPic320(String pic320) {
		this.pic320 = pic320;
	}

	public void setPic240(String pic240) {
		this.pic240 = pic240;
	}
}
