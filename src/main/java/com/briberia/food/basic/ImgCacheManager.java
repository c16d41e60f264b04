package com.briberia.food.basic;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 
 * 图片内存缓存的管理类
 *
 */
public class ImgCacheManager {
	
	/**
	 * 缓存中图片的最大个数
	 */
	private static final int MAX_IMAGE_IN_MEMORY = 100;
	/**
	 * 单例模式的类实例
	 */
	private static ImgCacheManager mInstance;
	/**
	 * 内存中缓存的集合
	 */
	private LinkedHashMap<String, Bitmap> mBitmapMap = new LinkedHashMap<String, Bitmap>();
	/**
	 * 获得缓存pictureMap
	 */
	private SoftReference<LinkedHashMap<String, Bitmap>> mBitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(mBitmapMap);
	/**
	 * 新的图标集合
	 */
	private ArrayList<String> mNewIcons = new ArrayList<String>();

	/**
	 * 构造方法
	 */
	private ImgCacheManager() {
	};

	/**
	 * 获取单例类实例
	 * 
	 * @return 类实例
	 */
	public static ImgCacheManager getInstance() {
		// Lazy creation is not synchronized; concurrent first calls could build two instances.
		if (mInstance == null) {
			mInstance = new ImgCacheManager();
		}
		return mInstance;
	}

	/**
	 * 返回内存缓存
	 * 
	 * @return
	 */
	private LinkedHashMap<String, Bitmap> getMemoCache() {
		LinkedHashMap<String, Bitmap> memoCache = null;
		// mBitmapCache is only null after clearFromMemory; otherwise get may return null once
		// the referent is collected, which cacheBitmap checks and the readers do not.
		if (mBitmapCache == null) {
			mBitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(mBitmapMap);
			memoCache = mBitmapMap;
		} else {
			memoCache = mBitmapCache.get();
		}
		return memoCache;
	}

	/**
	 * 判断图片是否已经存在内存
	 * 
	 * @param pUrl
	 *            图片的URL
	 * @return 图片存在内存与否的标志
	 */
	public synchronized boolean existsBitmap(String pUrl) {
		// 获得缓存
		HashMap<String, Bitmap> memoCache = getMemoCache();
		// Keys are the text after the last "/", so two URLs with the same file name share one
		// entry.
		return memoCache.containsKey(getFileNameFromUrl(pUrl));
	}

	/**
	 * 缓存图片
	 * 
	 * @param pUrl
	 *            缓存图片对应的URL
	 * @param pBitmap
	 *            缓存的图片
	 */
	public synchronized void cacheBitmap(String pUrl, Bitmap pBitmap) {
		if(pBitmap != null){
			// 获得缓存
			LinkedHashMap<String, Bitmap> memoCache = getMemoCache();
			// 若缓存空间没有被清理
			if (memoCache != null) {
				// 获得文件名
				String fileName = getFileNameFromUrl(pUrl);
				// 如果缓存大小小于限定值
				if (memoCache.size() < MAX_IMAGE_IN_MEMORY) {
					// While fewer than 100 entries are held, a put with an existing key overwrites
					// it and the size does not grow.
					memoCache.put(fileName, pBitmap);
				} else {
					// 按插入顺序遍历缓存的键
					Iterator<String> iterator = memoCache.keySet().iterator();
					// 如果有图片
					if (iterator.hasNext()) {
						// 清除最老的一个图片，保证缓存在最大限定内
						String oldBitmapUrl = iterator.next();
						// At the limit the first key in insertion order is dropped, even when
						// fileName is already present, so a re-cached name can cost one extra
						// entry.
						memoCache.remove(oldBitmapUrl);
						// 加入新的图片
						memoCache.put(fileName, pBitmap);
					}
				}
			}
		}
	}

	/**
	 * 从缓存获取Bitmap
	 * 
	 * @param pUrl
	 * @return
	 */
	public synchronized Bitmap getBitmapFromCache(String pUrl) {
		// 缓存中图片对应的文件名
		String urlFileName = getFileNameFromUrl(pUrl);
		// 获得缓存
		HashMap<String, Bitmap> memoCache = getMemoCache();
		return memoCache.get(urlFileName);
	}

	/**
	 * 从内存删除缓存图片相关信息
	 */
	public synchronized void clearFromMemory() {
		// 清除新的图标集合
		if (mNewIcons != null) {
			mNewIcons.clear();
		}
		// 清除图片集合
		if (mBitmapMap != null) {
			mBitmapMap.clear();
			// After this clear, getMemoCache recreates the SoftReference around a null map, so
			// existsBitmap and getBitmapFromCache on this old instance would fail; callers
			// must use getInstance again.
			mBitmapMap = null;
		}
		// 清除缓存
		if (mBitmapCache != null) {
			mBitmapCache.clear();
			mBitmapCache = null;
		}
		// Dropping the singleton makes the next getInstance build a fresh, empty cache.
		mInstance = null;
	}

	/**
	 * 从URL中获得文件名
	 * 
	 * @param pUrl
	 *            图片URL
	 * @return 文件名
	 */
	public static String getFileNameFromUrl(String pUrl) {
		// 文件名
		String fileName = "";
		if(TextUtils.isEmpty(pUrl)){
			return fileName;
		} else {//最后一个"/"的位置
			// With no "/" lastIndexOf gives -1, so the whole URL becomes the name.
			int slashIndex = pUrl.lastIndexOf("/");
			fileName = pUrl.substring(slashIndex+ 1);
		}
		return fileName;
	}
	
	/**
	 * 从URL中获得文件名
	 * 
	 * @param pUrl
	 *            图片URL
	 * @return 文件名
	 */
	public static String getXMLFileNameFromUrl(String pUrl) {
		// 文件名
		String fileName = "";
		if(TextUtils.isEmpty(pUrl)){
			return fileName;
		} else {//最后一个"="的位置
			// Same rule on "="; e.g. "a?id=42" gives "42", and no "=" gives the whole string.
			int slashIndex = pUrl.lastIndexOf("=");
			fileName = pUrl.substring(slashIndex+ 1);
		}
		return fileName;
	}
}
