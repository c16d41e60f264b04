/*
 * Lists the cooking steps of a dish. Each row shows the step note, the step number in a bundled
 * bold font, and the step picture, which goes to ImgUtils.downloadToCache with the row position.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.basic.ImgUtils;
import com.briberia.food.data.FoodContentStepEntityData;

import java.util.HashMap;
import java.util.List;

public class FoodStepListAdapter extends SystemBasicAdapter {

	public FoodStepListAdapter(Context context, List<?> datalist,
			ListView listView) {
		super(context, datalist, listView);
	}

	public String getLayoutName() {
		return "foodsteplistitem_layout";
	}

	public void setViewsProperty(int position,
			HashMap<String, View> viewHashMapObj) {

		viewholder.title = (TextView) viewHashMapObj.get("title");
		// The step number goes into the desc_title slot, filled from the view named "no".
		viewholder.desc_title = (TextView) viewHashMapObj.get("no");
		viewholder.img = (ImageView) viewHashMapObj.get("img");
	}

	public void setListViewContent(List<?> datalist, int position) {

		FoodContentStepEntityData content = (FoodContentStepEntityData) datalist.get(position);

		// Drops the note's first character, so the note must have at least one character; an empty
		// note makes substring throw.
		viewholder.title.setText(content.getNote().substring(1));
		viewholder.desc_title.setText(content.getSn());
		viewholder.desc_title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GillSansMTUltraBold.ttf"));
		
		ImgUtils.downloadToCache(getContext(),
				content.getSteppic(), viewholder.img, position);

	}

}
