/*
 * Feeds a Gallery with FoodEntityData entries. setViewsProperty keeps only the image view of each
 * new cell, and setListViewContent loads the entry's pic480 URL into it.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briberia.food.basic.ImgUtils;
import com.briberia.food.data.FoodEntityData;

import java.util.HashMap;
import java.util.List;

public class TopFoodAdapter extends SystemBasicAdapter {


	public TopFoodAdapter(Context context, List<?> datalist,Gallery galleryView) {

		super(context, datalist,galleryView);
	}

	public String getLayoutName() {

		return "topfoodgalleryitem_layout";
	}

	public void setViewsProperty(int position,HashMap<String, View> viewHashMapObj) {

		viewholder.img = (ImageView) viewHashMapObj.get("img");
	}

	public void setListViewContent(List<?> datalist, int position) {

		// Passes 0 as the position argument for every cell, where the list adapters pass the row
		// position.
		FoodEntityData content = (FoodEntityData) datalist
				.get(position);
		// The bitmap comes from the image cache, or is downloaded in the background.
		ImgUtils.downloadToCache(context, content.getPic480(), viewholder.img, 0);

	}

}
