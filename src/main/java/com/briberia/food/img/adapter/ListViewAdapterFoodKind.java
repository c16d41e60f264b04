/*
 * Binds food entries to list rows the same way as the recommendation list adapter, but with a
 * different title color and layout. An entry with no cover, no cached image, or a failed download
 * gets an empty image instead of a placeholder picture. The spicy icon in the title is drawn at
 * half size on 240 by 320 screens. BasicAdapter drives the calls: setViewsProperty fills the
 * shared viewholder once per new row, then setListViewContent runs on every bind.
 */
package com.briberia.food.img.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.R;
import com.briberia.food.Splash;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.listview.basic.BasicAdapter;
import com.briberia.food.listview.basic.BasicImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Title: ListViewAdapterFoodKind
 * </p>
 * <p>
 * Description: 精品推荐适配器
 * </p>
 */
public class ListViewAdapterFoodKind extends BasicAdapter {

	public ListViewAdapterFoodKind(Context context, List<?> it, ListView lv) {
		super(context, it, lv);

	}

	public String getLayoutName() {
		return "foodlistitemfoodkind_layout";
	}

	/**
	 * The map keys come from the view names in the layout's string resource, so they must match
	 * those names exactly.
	 */
	public void setViewsProperty(HashMap<String, View> viewHashMapObj) {
		viewholder.title = (TextView) viewHashMapObj.get("title");
		viewholder.desc_title = (TextView) viewHashMapObj.get("desc_title");
		viewholder.img = (ImageView) viewHashMapObj.get("img");
	}

	public void setListViewContent(List<?> datalist, int position) {
		FoodEntityData data = (FoodEntityData) datalist.get(position);
		viewholder.title.setTextColor(Utils.colorb);
		// Null, empty, and the literal text "null" in any letter case all count as a missing
		// ingredient.
		if (data.getMainingredient() == null
				|| data.getMainingredient().length() == 0
				|| "null".equalsIgnoreCase(data.getMainingredient())) {
			viewholder.desc_title.setText("精品推荐");
			viewholder.title.setText(data.getSubject());
		} else {
			if (Utils.isSpicy(data.getMainingredient())) {
				// The spicy drawable's int id goes into src as text, and the image getter below
				// parses it back.
				String ht = data.getSubject() + " " + "<img src='"
						+ R.drawable.spicy + "' />";
				viewholder.title.setText(Html.fromHtml(ht,
						getImageGetterInstance(), null));
			} else {
				viewholder.title.setText(data.getSubject());
			}
			viewholder.desc_title.setText(Utils.cutContent(data
					.getMainingredient()));
		}

		final String url = data.getCover120();
		if (url == null || url.trim().length() == 0) {
			// Clears any bitmap and address left from a recycled row.
			viewholder.img.setImageDrawable(null);
			viewholder.img.setTag(null);
		} else {
			// Tagging before loading lets the callback find this exact row; a recycled row with a
			// new url no longer matches the old tag.
			viewholder.img.setTag(url);
			Bitmap cachedImage = imageLoader.loadBitmap(url,
					new BasicImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageBitmap,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								if (imageBitmap != null) {
									imageViewByTag
											.setImageBitmap(Utils
													.toRoundCorner(imageBitmap,
															30));
								} else
									imageViewByTag.setImageDrawable(null);
							}
						}
					});

			// A null result means a download is queued, so the image stays empty until the
			// callback fires.
			if (cachedImage == null) {
				viewholder.img.setImageDrawable(null);
			} else
				viewholder.img.setImageBitmap(Utils.toRoundCorner(cachedImage,
						30));
		}
	}

	public void refreshData(List<?> dataList) {
		super.refreshData(dataList);
	}

	public void clearData(List<?> dataList) {
		super.clearData(dataList);
	}

	public boolean isNeedImageLoader() {
		return true;
	}

	/**
	 * 创建ImageGetter对象
	 * 
	 * @return
	 */
	public Html.ImageGetter getImageGetterInstance() {
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable d = context.getResources().getDrawable(id);

				int width = 20;
				int height = 30;
				// Both orientations of a 240 by 320 screen are matched, so the icon shrinks from
				// 20 by 30 to 10 by 15 in either one.
				if ((Splash.systemHeight == 320 && Splash.systemWidth == 240)
						|| (Splash.systemHeight == 240 && Splash.systemWidth == 320)) {
					width = 10;
					height = 15;
				}
				d.setBounds(0, 0, width, height);

				return d;
			}
		};
		return imgGetter;
	}
}
