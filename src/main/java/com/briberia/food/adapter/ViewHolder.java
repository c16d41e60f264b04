/*
 * Per-row view references, stored as the row's tag by SystemBasicAdapter.getView for reuse.
 */
package com.briberia.food.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	
	/** 子项标题 */
	TextView title;
	/** 子项列表内容 */
	TextView desc_title;
	/** 子项时间 */
	TextView time;
	

	/** 子项图片 */
	ImageView img;
	
}
