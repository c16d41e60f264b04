/*
 * Groups a main menu title with its sub-menu entries; the entry list exists from construction,
 * getFoodMaterialMenu hands out that same list object, and it grows only by appending.
 */
package com.briberia.food.data;

import java.util.ArrayList;

/**
 * 食材主菜单：标题和它的子菜单
 */
public class FoodMaterialMainMenuEntityData {

	private String subject;
	private ArrayList<FoodMaterialMenuEntityData> foodMaterialMenu = new ArrayList<FoodMaterialMenuEntityData>();

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public ArrayList<FoodMaterialMenuEntityData> getFoodMaterialMenu() {
		return foodMaterialMenu;
	}

	/**
	 * Appends one sub-menu entry.
	 */
	public void setFoodMaterialMenu(FoodMaterialMenuEntityData item) {
		foodMaterialMenu.add(item);
	}
}
