package com.briberia.food.listview.basic;

import java.util.List;

/**
 * 
 * Title:BasicAdapterInterface
 *
 */
public interface BasicAdapterInterface {

	/**
	 * 添加数据
	 * 
	 * @param dataList
	 *            需添加的数据的链表,不能为null
	 */
	public void refreshData(List<?> dataList);

	/**
	 * 清除数据
	 * 
	 * @param dataList
	 *            需清除的数据的链表
	 */
	public void clearData(List<?> dataList);

}
