/*
 * Fills a GridView with images. Each SelectGridViewData holds a drawable resource id, which
 * setListViewContent resolves through the context's resources and sets as the cell's background.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.briberia.food.data.SelectGridViewData;

import java.util.HashMap;
import java.util.List;

public class SelectGridViewAdapter extends SystemBasicAdapter {

	public SelectGridViewAdapter(Context context, List<?> datalist,
			GridView gridView) {

		super(context, datalist, gridView);
	}

	public String getLayoutName() {

		return "selectgridviewitem_layout";
	}

	public void setViewsProperty(int position,
			HashMap<String, View> viewHashMapObj) {

		// This adapter uses only the image slot of the shared viewholder.
		viewholder.img = (ImageView) viewHashMapObj.get("img");
	}

	public void setListViewContent(List<?> datalist, int position) {

		SelectGridViewData content = (SelectGridViewData) datalist
				.get(position);

		viewholder.img.setBackgroundDrawable(context.getResources().getDrawable(
				content.getImg()));
	}

}
