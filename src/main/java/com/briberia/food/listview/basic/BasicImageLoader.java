/*
 * Loads list thumbnails in three steps: first the memory map, then a file under the external
 * storage folder MFood, then a download on a five-thread pool. loadBitmap returns the bitmap at
 * once when memory or disk has it; otherwise it returns null and later passes the result to the
 * callback through a Handler on the calling thread. The memory map is keyed by the url's last path
 * segment and holds at most 100 entries. Each public method that reads or writes the map is
 * synchronized on the loader.
 */
package com.briberia.food.listview.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.briberia.food.basic.ImgCacheManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * Title:BasicImageLoader 异步显示图片的加载类
 * 
 *
 */
public class BasicImageLoader {
	public LinkedHashMap<String, Bitmap> imageCache = new LinkedHashMap<String, Bitmap>();
	/**
	 * The soft reference wraps the same map that imageCache holds strongly, so get keeps returning
	 * it while the loader exists.
	 */
	public SoftReference<LinkedHashMap<String, Bitmap>> bitmapCache;
	private ExecutorService executorService;
	private static final int MAX_IMAGE = 100;

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}

	public BasicImageLoader() {
		bitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(
				imageCache);
		start();
	}

	public Bitmap loadBitmap(final String imageUrl,final ImageCallback imageCallback) {
		// 在内存缓存中，则返回Bitmap对象
		LogUtils.d("cache", "imageCache size is" + imageCache.size());
		// The key is the text after the last slash, for example ".../img/42.jpg" gives "42.jpg",
		// so two urls ending in the same name share one entry.
		if (existsBitmap(imageUrl)) {
			LogUtils.d("cache", "imageCache contains this url :" + imageUrl);
			Bitmap bitmap = getBitmapFromCache(imageUrl);
			// A key present with a null value falls through to the download below.
			if (bitmap != null)
				return bitmap;
		} else {
			File sdDir = Environment.getExternalStorageDirectory(); //获取根目录
			File imageDir = new File(sdDir + "/MFood");
			// ===============通过路径加载本地图片================== 
			String name = ImgCacheManager.getFileNameFromUrl(imageUrl);
			Bitmap bit = BitmapFactory.decodeFile(imageDir.getPath().trim()
					+ "/" + name);
			if (bit != null) {
				LinkedHashMap<String, Bitmap> memoCache = getMemoCache();
				synchronized (this) {
					memoCache.put(getFileNameFromUrl(imageUrl), bit);
				}
				return bit;
			}
		}
		//检索不到本地，远程通讯下载图片
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		executorService.submit(new Runnable() {

			public void run() {
				try {
					Bitmap bitmap = BasicImageLoadUtils
							.getBitmapFromUrl(imageUrl);
					if (bitmap != null)
						cacheBitmap(imageUrl, bitmap);
					// The message is sent even with a null bitmap, so the callback can show its
					// fallback; an exception skips the message and the callback.
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
					System.gc();
				} catch (Exception e) {

				}
			}
		});
		return null;
	}

	/**
	 * Empties the memory cache and shuts the pool down if it still runs.
	 */
	public synchronized void clear() {
		if (imageCache != null) {
			imageCache.clear();
			// Nothing calls start again afterwards, so the pool stays shut for this loader.
			if (!isStop())
				stop();
		}
	}

	private void stop() {
		executorService.shutdown();
	}

	private void start() {
		executorService = Executors.newFixedThreadPool(5);
	}

	private boolean isStop() {
		return executorService.isShutdown();
	}

	private LinkedHashMap<String, Bitmap> getMemoCache() {
		LinkedHashMap<String, Bitmap> imageCache = null;
		if (bitmapCache == null) {
			bitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(
					this.imageCache);
			imageCache = this.imageCache;
		} else {
			imageCache = bitmapCache.get();
		}
		return imageCache;
	}

	public synchronized boolean existsBitmap(String key) {
		HashMap<String, Bitmap> memoCache = getMemoCache();
		if (memoCache == null)
			return false;
		String name = getFileNameFromUrl(key);
		return memoCache.containsKey(name);
	}

	/**
	 * 存入内存的Bitmap
	 * 
	 * @param url
	 *            url
	 * @param image
	 *            图片
	 */
	public synchronized void cacheBitmap(String url, Bitmap image) {
		if(image == null)
			return;
		LinkedHashMap<String, Bitmap> memoCache = getMemoCache();
		if (memoCache == null)
			return;
		String key = getFileNameFromUrl(url);
		// At 100 entries, the first key in insertion order is the oldest, so it is removed before
		// the new put and the size stays at 100.
		if (memoCache.size() < MAX_IMAGE) {
			memoCache.put(key, image);
		} else {
			//imageCache是先进先出机制的
			Iterator<String> iterator = memoCache.keySet().iterator();
			if (iterator.hasNext()) {
				String oldBitmapUrl = iterator.next();
				memoCache.remove(oldBitmapUrl);
				memoCache.put(key, image);
			}
		}
	}

	public synchronized Bitmap getBitmapFromCache(String url) {
		String urlFileName = getFileNameFromUrl(url);
		HashMap<String, Bitmap> memoCache = getMemoCache();
		return memoCache.get(urlFileName);
	}

	public String getFileNameFromUrl(String url) {
		if (TextUtils.isEmpty(url))
			return "";
		// When the url has no slash, lastIndexOf gives -1, so the whole url is returned.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		return fileName;
	}
}
