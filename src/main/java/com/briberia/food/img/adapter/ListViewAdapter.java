/*
 * Fills each list row with one food entry: a colored title, a subtitle taken from the main
 * ingredient or a fixed recommendation label, and a cover thumbnail with rounded corners.
 * BasicAdapter.getView inflates or reuses the row, calls setViewsProperty once per new row to fill
 * the shared viewholder, then calls setListViewContent on every bind. A bitmap already in memory
 * or on disk is shown at once; otherwise a placeholder is shown until the loader's callback finds
 * the row again by its url tag. For spicy dishes the title gets an inline drawable through an Html
 * image getter.
 */
package com.briberia.food.img.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.R;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.listview.basic.BasicAdapter;
import com.briberia.food.listview.basic.BasicImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Title: ListViewAdapter
 * </p>
 * <p>
 * Description: 精品推荐适配器
 * </p>
 */
public class ListViewAdapter extends BasicAdapter {
	private Animation showAction;

	public ListViewAdapter(Context context, List<?> it, ListView lv) {
		super(context, it, lv);

		setAnimation();
	}

	private void setAnimation() {
		// Height grows from 0 to full size around the view's vertical center while width stays
		// unchanged, over 200 ms.
		showAction = new ScaleAnimation(1, 1, 0, 1,
				Animation.RELATIVE_TO_SELF,// x方向0.5
				0.5f, Animation.RELATIVE_TO_SELF,// y方向0.5
				0.5f);
		showAction.setDuration(200);
	}

	public String getLayoutName() {
		return "foodlistitem_layout";
	}

	/**
	 * The keys must match the view names listed in the layout's string resource, because
	 * getViewInLayout builds this map from that list.
	 */
	public void setViewsProperty(HashMap<String, View> viewHashMapObj) {
		viewholder.title = (TextView) viewHashMapObj.get("title");
		viewholder.desc_title = (TextView) viewHashMapObj.get("desc_title");
		viewholder.img = (ImageView) viewHashMapObj.get("img");
	}

	public void setListViewContent(List<?> datalist, int position) {
		FoodEntityData data = (FoodEntityData) datalist.get(position);
		viewholder.title.setTextColor(Utils.colory);
		// The entry counts as having no ingredient when the value is null, empty, or the literal
		// text "null" in any letter case.
		if (data.getMainingredient() == null
				|| data.getMainingredient().length() == 0
				|| "null".equalsIgnoreCase(data.getMainingredient())) {
			viewholder.desc_title.setText("精品推荐");
			viewholder.title.setText(data.getSubject());
		} else {
			if (Utils.isSpicy(data.getMainingredient())) {
				// The drawable's int id is written into src as decimal text, and
				// getImageGetterInstance parses it back into a resource id.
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
			viewholder.img.setBackgroundResource(R.drawable.back_picture_tab2);
			// A recycled row drops its earlier picture and address, so no late image lands here.
			viewholder.img.setImageDrawable(null);
			viewholder.img.setTag(null);
		} else {
			// The tag is set before loading so the callback can find this row with
			// findViewWithTag; if the row is rebound to another url first, the old result finds no
			// view.
			viewholder.img.setTag(url);
			Bitmap cachedImage = imageLoader.loadBitmap(url,
					new BasicImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageBitmap,
								String imageUrl) {
							// The lookup uses the tag instead of the captured viewholder, because
							// viewholder is a shared field that each getView call reassigns.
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

			// Null means the image was in neither memory nor disk and a download was queued, so
			// the placeholder stays until the callback runs.
			if (cachedImage == null) {
				viewholder.img.setImageResource(R.drawable.back_picture_tab2);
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
				// The source is the decimal resource id from the img tag, and the drawable is
				// drawn 20 by 30 pixels.
				int id = Integer.parseInt(source);
				Drawable d = context.getResources().getDrawable(id);

				int width = 20;
				int height = 30;
				d.setBounds(0, 0, width, height);

				return d;
			}
		};
		return imgGetter;
	}
}
