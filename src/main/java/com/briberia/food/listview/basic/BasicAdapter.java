/*
 * Serves as the base for list adapters: subclasses give a layout name, map that layout's views
 * into the shared ViewHolder, and fill those views for one position. getView resolves the layout
 * resource by reflection, inflates it only when no recycled view is given, and stores the holder
 * in the row's tag. The public viewholder field always holds the current row's holder just before
 * setListViewContent runs. Only the ListView constructor creates the image loader and sets
 * listView.
 */
package com.briberia.food.listview.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

/**
 * 适配器父类，其他适配器继承这个类，基础类
 * Title:BasicAdapter
 *
 */
public abstract class BasicAdapter extends BaseAdapter implements
		BasicAdapterInterface {

	public Context context;
	/**
	 * Reassigned on every getView call, so subclasses must read it only while binding and not from
	 * later callbacks.
	 */
	public ViewHolder viewholder;
	public BasicImageLoader imageLoader;
	protected List<?> items;
	protected LayoutInflater mInflater;
	public ListView listView;
	protected HashMap<String, View> viewHashMapObj = null;
	private GridView gridView;
	
	public BasicAdapter(Context context, List<?> it, GridView gv){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = it;
		gridView = gv;
	}

	public BasicAdapter(Context context, List<?> it, ListView lv) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		items = it;
		listView = lv;

		// Runs the subclass override during construction, so the override must not rely on
		// subclass fields.
		if (isNeedImageLoader()) {
			imageLoader = new BasicImageLoader();
		}
	}

	public void setitems(List<?> it) {
		this.items = it;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids change when items are removed.
		return position;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup par) {
		try {
			// The layout is found by the name's part before the first underscore, for example
			// "foodlistitem_layout" gives the layout "foodlistitem".
			int layoutResID = BasicAdapterUtils
					.getResourceId("layout", BasicAdapterUtils
							.getLayoutRoot(getLayoutName()));
			if (convertView == null) {
				convertView = mInflater.inflate(layoutResID, null);
				viewHashMapObj = BasicAdapterUtils.getViewInLayout(context,
						convertView, getLayoutName());
				viewholder = new ViewHolder();
				setViewsProperty(viewHashMapObj);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
		} catch (Exception e) {
			
		}
		setListViewContent(items, position);
		return convertView;
	}

	public void refreshData(List<?> dataList) {
		setitems(dataList);
		notifyDataSetChanged();
	}

	public void clearData(List<?> dataList) {
		// Removing the list from itself empties it in place, so the caller's list object is left
		// empty too.
		dataList.removeAll(dataList);
		setitems(dataList);
		notifyDataSetChanged();
	}

	/**
	 * 获取所需显示的布局名字
	 * @return 布局名字
	 */
	public abstract String getLayoutName();

	/**
	 * 设置视图的显示属性
	 * @param viewHashMapObj 视图hashmap
	 */
	public abstract void setViewsProperty(
			HashMap<String, View> viewHashMapObj);

	/**
	 * 设置内容
	 * @param datalist 链表格式的数据
	 * @param position 位置
	 */
	public abstract void setListViewContent(List<?> datalist, int position);

	/**
	 * 判断是不是需要图片显示
	 * @return true是需要，false是不需要
	 */
	public abstract boolean isNeedImageLoader();
	
}
