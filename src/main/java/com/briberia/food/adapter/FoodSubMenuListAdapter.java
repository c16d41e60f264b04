/*
 * Lists sub-menu material entries by type name. It reuses the main-menu row layout name, so its
 * rows get the same "food" and "img" views. The arrow image is made invisible once per new row,
 * which hides it while keeping its space in the layout.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.data.FoodMaterialMenuEntityData;

import java.util.HashMap;
import java.util.List;

public class FoodSubMenuListAdapter extends SystemBasicAdapter {

	public FoodSubMenuListAdapter(Context context, List<?> datalist, ListView listView) {
		super(context, datalist, listView );
	}

	public String getLayoutName() {
		return "foodmainmenulistitem_layout";
	}

	public void setViewsProperty(int position,
			HashMap<String, View> viewHashMapObj) {

		viewholder.title = (TextView) viewHashMapObj.get("food");
		viewholder.title.setTextColor(Color.BLACK);
		viewholder.img = (ImageView) viewHashMapObj.get("img");
		viewholder.img.setVisibility(View.INVISIBLE);

	}

	public void setListViewContent(List<?> datalist,int position) {

		FoodMaterialMenuEntityData content = (FoodMaterialMenuEntityData)datalist.get(position);

		viewholder.title.setText(content.getTypename());
		
	}
}
