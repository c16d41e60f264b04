/*
 * Lists saved foods with a title, a rounded cover thumbnail, and a delete button per row. Each
 * bind sets a new delete listener tied to the row's current position; on click it removes the
 * entry from the adapter list and from the app's saved foods, then refreshes the list. Thumbnails
 * use the inherited image loader: a cached bitmap is shown at once, otherwise a placeholder shows
 * until the loader's callback finds the row by its url tag.
 */
package com.briberia.food.img.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.FoodKind;
import com.briberia.food.R;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.listview.basic.BasicAdapter;
import com.briberia.food.listview.basic.BasicImageLoader;

import java.util.HashMap;
import java.util.List;

public class ManageMFoodListViewAdapter extends BasicAdapter {

	public ManageMFoodListViewAdapter(Context context, List<?> it, ListView lv) {
		super(context, it, lv);
	}

	public String getLayoutName() {
		return "managemfoodlistitem_layout";
	}

	public boolean isNeedImageLoader() {
		return true;
	}

	public void setViewsProperty(HashMap<String, View> viewHashMapObj) {
		viewholder.title = (TextView) viewHashMapObj.get("title");
		viewholder.img = (ImageView) viewHashMapObj.get("img");
		// The delete button is mapped under the view name "dele", so the layout's string resource
		// must list that name.
		viewholder.deleteButton = (Button) viewHashMapObj.get("dele");
	}

	public void setListViewContent(final List<?> datalist, final int position) {
		final FoodEntityData data = (FoodEntityData) datalist.get(position);
		// The listener is replaced on every bind, so a recycled button acts on the position the
		// row shows now and not on an earlier one.
		viewholder.deleteButton.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// Removes at the same index from the adapter list and from
				// FoodKind.savedFoodDataList, so both lists must stay aligned.
				datalist.remove(position);
				Utils.removeSavedFood(FoodKind.savedFoodDataList.get(position));
				// refreshData stores the shortened list and notifies the view, so the row
				// disappears.
				refreshData(datalist);
			}
		});
		viewholder.title.setTextColor(Color.BLACK);
		viewholder.title.setText(data.getSubject());

		final String url = data.getCover120();
		// With no cover a recycled row drops its earlier picture and address, so no late image
		// lands here.
		if (url == null || url.trim().length() == 0) {
			viewholder.img.setBackgroundResource(R.drawable.back_picture_tab2);
			viewholder.img.setImageDrawable(null);
			viewholder.img.setTag(null);
		} else {
			// The tag must be set before loadBitmap, because the callback finds the row only
			// through findViewWithTag with this url.
			viewholder.img.setTag(url);
			Bitmap cachedImage = imageLoader.loadBitmap(url,
					new BasicImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageBitmap,
								String imageUrl) {
							// The shared viewholder may already point to another row when the
							// download ends, so the row is found by its tag instead.
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								if (imageBitmap != null) {
									imageViewByTag
											.setImageBitmap(Utils
													.toRoundCorner(imageBitmap,
															30));
								} else
									imageViewByTag
											.setImageResource(R.drawable.back_picture_tab2);
							}
						}
					});

			// A null result means a download is queued, so the placeholder shows until the
			// callback runs.
			if (cachedImage == null) {
				viewholder.img.setImageResource(R.drawable.back_picture_tab2);
			} else
				viewholder.img.setImageBitmap(Utils.toRoundCorner(cachedImage,
						30));

		}
	}
}
