package com.briberia.food.data;

/**
 * One plate of the cuisine grid: the drawable id it shows.
 */
public class SelectGridViewData {

	/**
	 * A drawable resource id. It stays 0, which names no resource, until set.
	 */
	private int img;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
