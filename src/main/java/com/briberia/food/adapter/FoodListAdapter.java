/*
 * Fills ListView rows with FoodEntityData entries. The base getView calls setViewsProperty once
 * per newly inflated row to pick the title, description and image views out of the name map. It
 * then calls setListViewContent on every row to show the subject, main ingredient and cover image.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.R;
import com.briberia.food.basic.ImgUtils;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;

import java.util.HashMap;
import java.util.List;

public class FoodListAdapter extends SystemBasicAdapter {

	public FoodListAdapter(Context context, List<?> datalist,ListView listView) {

		super(context, datalist,listView);
	}

	public String getLayoutName() {

		return "foodlistitem_layout";
	}

	public void setViewsProperty(int position,HashMap<String, View> viewHashMapObj) {

		viewholder.title = (TextView) viewHashMapObj.get("title");
		viewholder.desc_title = (TextView) viewHashMapObj.get("desc_title");
		viewholder.img = (ImageView) viewHashMapObj.get("img");
	}

	public void setListViewContent(List<?> datalist, int position) {

		FoodEntityData content = (FoodEntityData) datalist.get(position);

		viewholder.title.setText(content.getSubject());
		viewholder.title.setTextColor(Utils.colory);

		// Falls back to the fixed recommendation label when the main ingredient is null, empty, or
		// the literal text "null" in any letter case.
		if(content.getMainingredient() == null || content.getMainingredient().length() == 0 || "null".equalsIgnoreCase(content.getMainingredient()))
			viewholder.desc_title.setText("精品推荐");
		else
			viewholder.desc_title.setText(content.getMainingredient());

		// With no cover URL the row shows the placeholder drawable; otherwise the URL, the image
		// view and the row position go to ImgUtils.downloadToCache.
		if(content.getCover120() == null || content.getCover120().length() == 0)
			viewholder.img.setBackgroundResource(R.drawable.back_picture_tab);
		else
			ImgUtils.downloadToCache(getContext(), content.getCover120(), viewholder.img, position);
		
	}

}
