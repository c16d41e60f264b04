/*
 * Shows main-menu material entries in a ListView and marks one row. The static currentposition is
 * shared by all instances and reset to -1 by each constructor, and it picks the highlighted row.
 * setListViewContent compares every bound position with it and swaps the arrow drawable.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.R;
import com.briberia.food.data.FoodMaterialMainMenuEntityData;

import java.util.HashMap;
import java.util.List;

public class FoodMainMenuListAdapter extends SystemBasicAdapter {

	private static boolean[] isFocused;
	public static int currentposition = -1;

	public FoodMainMenuListAdapter(Context context, List<?> datalist,
			ListView listView) {
		super(context, datalist, listView);
		currentposition = -1;
	}

	public String getLayoutName() {
		return "foodmainmenulistitem_layout";
	}

	public void setViewsProperty(int position,
			HashMap<String, View> viewHashMapObj) {

		viewholder.title = (TextView) viewHashMapObj.get("food");
		// The colour is set only here, once per newly inflated row, because recycled rows skip
		// setViewsProperty.
		viewholder.title.setTextColor(Color.BLACK);
		viewholder.img = (ImageView) viewHashMapObj.get("img");

	}

	public void setListViewContent(List<?> datalist, int position) {

		FoodMaterialMainMenuEntityData content = (FoodMaterialMainMenuEntityData) datalist
				.get(position);

		viewholder.title.setText(content.getSubject());

		// At the starting value -1 no row matches, because positions start at 0, so every row gets
		// the plain arrow.
		if(position != currentposition)
			viewholder.img.setBackgroundResource(R.drawable.foodmenulistgo);
		else
			viewholder.img.setBackgroundResource(R.drawable.foodmenulistgogo);

	}

}
