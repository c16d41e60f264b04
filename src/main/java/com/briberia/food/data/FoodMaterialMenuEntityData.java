/*
 * Pairs a sub-menu type name with the link its list is read from; both are unchecked strings that
 * stay null until set.
 */
package com.briberia.food.data;

/**
 * 食材子菜单：类型名称和列表地址
 */
public class FoodMaterialMenuEntityData {

	private String typename;
	private String link;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
