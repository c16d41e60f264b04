package com.briberia.food.listview.basic;

public class CommonUtils {
	/**
	 * 判断该字符串是否是空
	 * 
	 * @param str
	 *            判断的字符串
	 * @return true则是，false则不是
	 */
	public static boolean isNull(String str) {
		// Whitespace-only strings count as not empty.
		return str == null ? true : (str.length() == 0);
	}

}
