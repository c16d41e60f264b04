/*
 * Holds one area title with its list of TopFoodData entries. The single-item setTopfood appends to
 * the existing list, so the list setter must run first.
 */
package com.briberia.food.data;

import java.util.ArrayList;

public class TopFoodEntityData {
	
	private String areatitle;			// 地区标题
	private ArrayList<TopFoodData> topfood;			// 分组条目列表

	public String getAreatitle() {
		return areatitle;
	}

	public void setAreatitle(String areatitle) {
		this.areatitle = areatitle;
	}

	public ArrayList<TopFoodData> getTopfood() {
		return topfood;
	}

	public void setTopfood(ArrayList<TopFoodData> topfood) {
		this.topfood = topfood;
	}

	public void setTopfood(TopFoodData topfood) {
		this.topfood.add(topfood);
	}
	
	
}
