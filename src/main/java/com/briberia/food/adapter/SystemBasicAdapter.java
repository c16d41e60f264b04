/*
 * Base adapter that finds row layouts and views by resource name through reflection, so subclasses
 * only name their views and bind data. For a new row, getView inflates the layout and maps its
 * children by name. It then has setViewsProperty fill a fresh ViewHolder, which is stored as the
 * row tag; recycled rows reuse that tag. Each call ends with setListViewContent binding the item
 * at that position.
 */
package com.briberia.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.briberia.food.R;

import java.util.HashMap;
import java.util.List;

/**
 * Adpter 的基类 封装了一些通用功能
 */
abstract public class SystemBasicAdapter extends BaseAdapter {

	/**
	 * Holds the row being bound. getView sets it before each setListViewContent call, so
	 * subclasses must read it only during that call.
	 */
	public ViewHolder   viewholder;
	protected Context context;
	private  ListView listView;
	private  GridView gridView;
	private  Gallery galleryView;
	protected List<?> items;
	protected LayoutInflater mInflater;
	/**
	 * 用来存放布局中的所有控件
	 */
	protected HashMap<String, View> viewHashMapObj = null;

	/**
	 * Each constructor records only its own kind of container; the other two container fields stay
	 * null.
	 */
	public SystemBasicAdapter(Context context, List<?> items,ListView listView) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
		this.listView =listView;
		
	}
	public SystemBasicAdapter(Context context, List<?> items,GridView gridView) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
		this.gridView =gridView;
		
	}
	public SystemBasicAdapter(Context context, List<?> items,Gallery galleryView) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
		this.galleryView =galleryView;
		
	}


	public void setitems(List<?> items) {
		this.items = items;
	}

	/**
	 * 调用setListViewContent()刷新List中的View的内容 调用后会立刻重新绘制
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;

	}

	/**
	 * The layout resource name comes from the part of getLayoutName() before "_", e.g.
	 * "foodlistitem_layout" gives "foodlistitem".
	 */
	public View getView(int pos, View convertView, ViewGroup parent) {

		try {
			int layoutid = getResourceId("layout", getLayoutRoot(getLayoutName()));

			if (convertView == null) {
				convertView = mInflater.inflate(layoutid, null);
				// 将每项的控件加入到Hash表中
				viewHashMapObj = getViewInLayout(convertView);

				// 设置ViewHolder的属性
                viewholder = new ViewHolder();
				// setViewsProperty runs after the new ViewHolder exists because subclasses write
				// into it directly.
				setViewsProperty(pos, viewHashMapObj);
				// 把viewholder与convertView关联到一起
				convertView.setTag(viewholder);
			} else {
				// A recycled row must still carry the ViewHolder that was set as its tag when it
				// was first inflated.
				viewholder = (ViewHolder) convertView.getTag();
			}

		} catch (Exception e) {
		}
		// 从ViewHolder 从取出View对象
		// 为View对象赋值
		setListViewContent(items, pos);
		return convertView;
	}

	/**
	 * 刷新Adapter中要显示的数据 并把改变显示在页面上
	 * 
	 * @param newAdapter
	 *            继承SystemBasicAdapter的Adapter
	 * @param tempitems
	 *            要更新的List对象
	 */
	public void refreshData(SystemBasicAdapter newAdapter, List<?> tempitems) {
		// Acts on the given adapter, not on this one; the new list replaces the old reference
		// before the redraw.
		newAdapter.setitems(tempitems);
		newAdapter.notifyDataSetChanged();
	}

	/**
	 * 清空Adapter中的数据 并把改变显示在页面上
	 * 
	 * @param newAdapter
	 *            继承SystemBasicAdapter的Adapter
	 * @param tempitems
	 *            要更新的List对象
	 */
	public void clearData(SystemBasicAdapter newAdapter, List<?> tempitems) {
		// Removing a list's elements from itself empties it in place, so the caller's list is
		// cleared too, and that same empty list becomes the items.
		tempitems.removeAll(tempitems);
		newAdapter.setitems(tempitems);
		newAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取layout.xml的名字
	 * 
	 * @return
	 */
	public abstract String getLayoutName();

	/**
	 *为每个View设置相应的属性
	 * @param position
	 * @param viewHashMapObj
	 */
	public abstract void setViewsProperty(int position,
			HashMap<String, View> viewHashMapObj);

	/**
	 * 	 为每个View设置相应的内容
	 * @param items
	 * @param position
	 */
	public abstract void setListViewContent(List<?> items, int position);

	/**
	 * 获得布局文的root部分 例如layout_layout中的layout
	 * 
	 * @return
	 */
	protected String getLayoutRoot(String layoutName) {
		// Ignores its argument and splits getLayoutName() again.
		String[] layoutname = getLayoutName().split("_");
		// For "foodlistitem_layout" this yields "foodlistitem"; a name without "_" is returned
		// whole.
		return layoutname[0];
	}

	/**
	 * 获得布局中的所有的组件
	 * 
	 * @param relativeLayout
	 * @return
	 * @throws Exception
	 */
	protected final HashMap<String, View> getViewInLayout(
			View relativeLayout) throws Exception {
		HashMap<String, View> returnHashMapObj = null;

		// The view list is a string resource named with the full layout name, such as
		// R.string.foodlistitem_layout. It holds comma-separated view names that also serve as the
		// map keys subclasses read.
		int resid = getResourceId("string", getLayoutName());

		String[] strarray = context.getString(resid).split(",");

		if (strarray != null && strarray.length > 0) {
			returnHashMapObj = new HashMap<String, View>();
			View childview = null;
			
			for (int ii = 0, numLen = strarray.length; ii < numLen; ii++) {
				String str = strarray[ii];
				int id = getResourceId("id", strarray[ii]);
				// Names for which getResourceId gives no positive id are left out of the map.
				if (id > 0) {
					childview = relativeLayout.findViewById(id);
					
					childview.setTag(str);
					returnHashMapObj.put(str, childview);
				}
			}
		}
		return returnHashMapObj;
	}

	protected final int getResourceId(String innerClass, String fieldname)
			throws Exception {

		Class[] inner = R.class.getClasses();
		int id = -1;
		// For "layout" this builds "com.briberia.food.R$layout", using R's package as the prefix.
		String innerClassName = R.class.getPackage().getName() + ".R$"
				+ innerClass;

		for (int ii = 0, numlen = inner.length; ii < numlen; ii++) {
			if (inner[ii].getName().equals(innerClassName)) {
				try {
					Class idClass = inner[ii];
					// The field is static, so the object given to getInt is ignored; a missing
					// field becomes an Exception naming R.innerClass.fieldname.
					id = idClass.getField(fieldname).getInt(fieldname);
				} catch (Exception e) {
					throw new Exception("not find R." + innerClass + "."
							+ fieldname);
				}
			}
		}
		// Stays -1 when no nested class of R matches the requested kind.
		return id;
	}
}
