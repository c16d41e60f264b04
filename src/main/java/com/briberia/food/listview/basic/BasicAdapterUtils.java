/*
 * Finds generated resource ids by name through reflection, and collects a layout's views into a
 * map by name. getViewInLayout reads a comma-separated list of view names from the string resource
 * named after the layout, for example "title,desc_title,img", and looks each one up as an id.
 * BasicAdapter uses these helpers to build row holders without any fixed ids in code.
 */
package com.briberia.food.listview.basic;

import android.content.Context;
import android.view.View;

import com.briberia.food.R;

import java.util.HashMap;

/**
 *
 * Title:BasicAdapterUtils
 *
 */
public class BasicAdapterUtils {

	/**
	 * 
	 * @param innerClass
	 *            资源的内部类的名字
	 * @param fieldName
	 *            类成员的字符串名字
	 * @return -1表示没有找到该内部类
	 * @throws Exception
	 */
	public static final int getResourceId(String innerClass, String fieldName)
			throws Exception {
		int id = -1;
		// The loop searches R's nested classes for the one named like R$layout; if none matches,
		// the result stays -1.
		Class[] classInR = R.class.getClasses(); // 获得R的内部类
		// 创建一个内部类的名字
		String innerClassName = R.class.getPackage().getName() + ".R$"
				+ innerClass;
		// 遍历所有的内部类
		int numClassInR = classInR.length;
		for (int ii = 0; ii < numClassInR; ii++) {
			Class tempClass = classInR[ii]; // 获得一个class
			// 找到了这个类
			if (tempClass.getName().equals(innerClassName)) {
				try {
					// 获得该类中特定字段的值
					id = tempClass.getField(fieldName).getInt(fieldName);
				} catch (Exception e) {
					throw new Exception("not find R." + innerClass + "."
							+ fieldName);
				}
			}
		}
		return id;
	}

	/**
	 * 通过layoutName，找到layout的布局文件所需的所有View
	 * 
	 * @param context
	 *            convertView所在的context
	 * @param convertView
	 *            所要找的view所在的布局总上下文view
	 * @param layoutName
	 *            布局名字
	 * @return 装有所需view的HashMap
	 * @throws Exception
	 *             异常出现的情况
	 */
	public static final HashMap<String, View> getViewInLayout(
			Context context, View convertView, String layoutName)
			throws Exception {
		HashMap<String, View> viewHashMap = null;
		int id = getResourceId("string", layoutName);
		// A missing string resource makes getResourceId throw, and that exception goes to the
		// caller.
		String[] viewNames = context.getString(id).split(",");
		if (viewNames != null && viewNames.length > 0) {
			viewHashMap = new HashMap<String, View>();
			int viewNum = viewNames.length;
			for (int ii = 0; ii < viewNum; ii++) {
				String viewName = viewNames[ii];
				// 通过find view
				int viewId = getResourceId("id", viewNames[ii]);
				// Only a missing id class gives -1 here, because a name missing from it throws
				// above.
				if (viewId > 0) {
					View view = convertView.findViewById(viewId);
					// Each view is tagged with its name, but the adapters later replace the image
					// view's tag with its url.
					view.setTag(viewName);
					viewHashMap.put(viewName, view);
				}
			}
		}
		return viewHashMap;
	}

	public static String getLayoutRoot(String layoutName) {
		// Without an underscore the whole name is returned.
		String[] stringlayoutName = layoutName.split("_");
		return stringlayoutName[0];
	}
}
