/*
 * Holds a row's widgets so recycled rows skip view lookups; each adapter fills only the fields its
 * layout names, and the rest stay null.
 */
package com.briberia.food.listview.basic;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * Title:ViewHolder
 *
 */
public class ViewHolder {
	// 由于可能的菜式不同，所以在listadapter中没对数据进行设置的，都是默认为null
	public ImageView img;
	public TextView title;
	public Button deleteButton;

	public TextView text1;
	public TextView text2;
	public TextView text3;
	public TextView time;
	public TextView desc_title;
	public TextView text4;
	public LinearLayout layout;
	public LinearLayout sublayout;
}
