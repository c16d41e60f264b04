package com.briberia.food.listview.basic;

import android.graphics.Bitmap;

import com.briberia.food.basic.ImgUtils;

/**
 * Title:BasicImageLoadUtils 图片下载
 */
public class BasicImageLoadUtils {

	/**
	 * The picture at that address, or null when it cannot be had.
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		return ImgUtils.getImageFromUrl(url);
	}
}
