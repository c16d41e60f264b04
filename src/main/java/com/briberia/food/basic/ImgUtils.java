/*
 * Loads an image for an ImageView by URL, trying three sources in turn: the ImgCacheManager memory
 * cache, then a file under the MFood directory on external storage named after the URL's last path
 * segment, then an HTTP download run on a BitmapDownloaderTask. While a download runs, the view
 * shows a placeholder DownloadDrawable that holds a weak link to its task. A later request for the
 * same view finds that task through the placeholder and either cancels it or drops the new
 * request. Each downloaded bitmap is put into the memory cache on the background thread.
 * onPostExecute then either sets it on the view (TO_CACHE) or writes it to storage (TO_SDCARD).
 */
package com.briberia.food.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.briberia.food.R;
import com.briberia.food.listview.basic.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImgUtils {

	/**
	 * These two values go in as params[3] of the task and choose what onPostExecute does with the
	 * result; any other value leaves the bitmap unused.
	 */
	private static final int TO_CACHE = 1;
	private static final int TO_SDCARD = 2;
	public static int topNewsImgH = 100;
	public static int topNewsImgW = 120;
	
	
	/**
	 * 缓存到内存
	 * 
	 * @param context
	 * @param imgUrl
	 * @param iv
	 * @param position
	 */
	public static void downloadToCache(Context context, final String imgUrl, ImageView iv, int position) {
		ImgCacheManager cacheManager = ImgCacheManager.getInstance();
		// 如果存在相同的图片，则直接显示
		if (cacheManager.existsBitmap(imgUrl)) {
			LogUtils.d("bn", "imageDir:cache have");
			iv.setImageBitmap(cacheManager.getBitmapFromCache(imgUrl));
		} else {
			File sdDir = Environment.getExternalStorageDirectory();
			File imageDir = new File(sdDir + "/MFood");
			//如果SDCARD上已经存在图片
			String fileName = ImgCacheManager.getFileNameFromUrl(imgUrl);
			LogUtils.d("bn", "imageDir:"+imageDir.getPath().trim()+"/"+fileName);
			// decodeFile returns null when the file is missing or cannot be decoded, which sends
			// control to the download branch.
			Bitmap bit = BitmapFactory.decodeFile(imageDir.getPath().trim()+"/"+fileName);
			if (bit != null) {
				// 加入缓存
				LogUtils.d("bn", "imageDir:have");
				// Putting the file's bitmap into memory makes the next call for this URL take the
				// cache branch and skip disk access.
				cacheManager.cacheBitmap(imgUrl, bit);
				iv.setImageBitmap(bit);
			} else {
				//如果SDCARD上没有找到对应的图片
				// 如果需要更新mImageView图片
				if (cancelPotentialBitmapDownload(imgUrl, iv)) {
					//下载期间先显示默认图片
					Drawable drawable = context.getResources().getDrawable(R.drawable.back_picture_tab2);
					// imageDir is passed as null below because the TO_CACHE branch never reads it.
					BitmapDownloaderTask task = new BitmapDownloaderTask(iv);
					DownloadDrawable downloadedDrawable = new DownloadDrawable(drawable,task);
					// The placeholder must be set before execute, because onPostExecute only sets
					// the bitmap if the view still holds this task's placeholder.
					iv.setImageDrawable(downloadedDrawable);
					 task.execute(context, imgUrl, null, TO_CACHE);
				}
			}
		}
	}

	/**
	 * 缓存到SDCARD
	 * 
	 * @param url
	 */
	public static void downloadToLocal(Context context, String url) {

		ImgCacheManager cacheManager = ImgCacheManager.getInstance();
		// 1.先去缓存中寻找
		File sdDir = Environment.getExternalStorageDirectory();
		File imageDir = new File(sdDir + "/MFood");
		Bitmap bitmap = null;
		// 如果已经存在
		if (cacheManager.existsBitmap(url)) {
			// 取得Bitmap
			bitmap = cacheManager.getBitmapFromCache(url);
			// 存入SDCARD
			storeBitmapToSdcard(context, bitmap, imageDir, url);
		} else {
			// 如果缓存中还没有取得图片
			BitmapDownloaderTask task = new BitmapDownloaderTask(null);
			// 异步下载图片
			task.execute(context, url, imageDir,TO_SDCARD);

		}
	}
	
	/**
	 * 
	 * 保存图片到本地
	 * 
	 * @param context
	 * @param bitmap
	 * @param imageDir
	 * @param url
	 */
	
	public static void storeBitmapToSdcard(Context context, Bitmap bitmap,
			File imageDir, String url) {
		// A null bitmap, as from a failed download, writes nothing.
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 将 Bitmap 压缩成 PNG 编码，质量为 100%，写入目标流
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			// The file is always PNG-encoded, whatever extension the URL's file name carries.
			byte[] buffer = baos.toByteArray();
			// 从url中取得文件名
			String fileName = ImgCacheManager.getFileNameFromUrl(url);
			// mkdirs also creates any missing parent directories.
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
			File saveImg = new File(imageDir + "/" + fileName);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(saveImg);
				fos.write(buffer);
				fos.flush();
				LogUtils.d("urldownload", "**end***" + "  url:" + url);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 取消图片的异步下载请求
	 * 
	 * @param url
	 * @param imageView
	 * @return
	 */
	private static boolean cancelPotentialBitmapDownload(String url, ImageView imageView) {
		// Returns true when a new download should start: the view has no pending task, or its task
		// is for another URL and gets cancelled. It returns false when the same URL is already
		// downloading. url is only set in doInBackground, so a task that has not yet started
		// counts as a different URL and is cancelled.
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloadTask(imageView);
		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				bitmapDownloaderTask.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 根据ImgeView获得下载图片的DownLoaderTask
	 * 
	 * @param imageView
	 * @return
	 */
	private static BitmapDownloaderTask getBitmapDownloadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			// Once a real bitmap replaces the placeholder, the drawable is no longer a
			// DownloadDrawable and no task is found.
			if (drawable != null && drawable instanceof DownloadDrawable) {
				DownloadDrawable downloadDrawable = (DownloadDrawable) drawable;
				return downloadDrawable.getBitmapDownloadTask();
			}
		}
		return null;
	}

	/**
	 * 然后我们创建一个自定义的Drawable类来支持我们新创建的Bitmapdownloadertask
	 */
	public static class DownloadDrawable extends BitmapDrawable {
		/**
		 * A weak reference, so the placeholder on the view does not keep a finished task from
		 * being collected; get may then return null.
		 */
		private final WeakReference<BitmapDownloaderTask> reference;

		public DownloadDrawable(Drawable drawable, BitmapDownloaderTask bitmapDownloaderTask) {
			// The drawable passed in must be a BitmapDrawable, otherwise this cast throws
			// ClassCastException.
			super(((BitmapDrawable) drawable).getBitmap());
			reference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloadTask() {
			return reference.get();
		}
	}

	/**
	 * 最后一个步骤是创建异步下载图偏的BitmapDownloaderTask.类
	 */
	static class BitmapDownloaderTask extends AsyncTask<Object, Void, Bitmap> {
		private String url;
		private final WeakReference<ImageView> imageViewReference;
		private ImgCacheManager cacheManager;

		public BitmapDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
			cacheManager = ImgCacheManager.getInstance();
		}

		private Context context;
		private File imageDir;
		private int type;

		/**
		 * 下载图片
		 * 
		 * @param params
		 *            params[0]:context,params[1]:url,params[2]为文件存放位置,params[3]:类型
		 * @return
		 */
		@Override
		protected Bitmap doInBackground(Object... params) {
			// Parameter order is fixed: context, url, target directory, then the TO_CACHE or
			// TO_SDCARD type as an Integer.
			context = (Context) params[0];
			url = (String) params[1];
			imageDir = (File) params[2];
			type = (Integer) params[3];
			// 从网络取图
			Bitmap bmp = getImageFromUrl(url);

			if (bmp != null) {
				// Caching runs on the background thread, which is why cacheBitmap is
				// synchronized.
				cacheManager.cacheBitmap(url, bmp);
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (isCancelled()) {
				bitmap = null;
			}
			
			switch (type) {
			case TO_CACHE:
				if (imageViewReference != null) {
					ImageView imageView = imageViewReference.get();
					// The view may have been collected while the download ran, or given another
					// picture since, so the view must still hold this task's placeholder.
					if (bitmap != null && imageView != null
							&& getBitmapDownloadTask(imageView) == this) {
						imageView.setImageBitmap(bitmap);
					}
				}
				break;
			case TO_SDCARD:
				// Runs on the main thread after the download, using the directory given in
				// params[2].
				ImgUtils.storeBitmapToSdcard(context, bitmap, imageDir, url);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 实现图片从网络取到本地
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getImageFromUrl(String url) {
		// Null or very short URLs, under three characters, return null without any network call.
		if (url != null && url.length() >= 3) {
			Bitmap mBitmap = null;
			HttpGet httpRequest = new HttpGet(url);
			HttpClient mHttpClient = new DefaultHttpClient();
			HttpEntity entity = null;
			try {
				HttpResponse response = mHttpClient.execute(httpRequest);
				// Only status 200 is decoded; any other status leaves mBitmap null.
				if (response.getStatusLine().getStatusCode() == 200) {
					entity = response.getEntity();
					if (entity == null) {
						return null;
					}
					InputStream in = null;
					try {
						in = entity.getContent();
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Every decoded image goes through Utils.toRoundCorner with 30 before it
						// is returned and cached.
						mBitmap = Utils.toRoundCorner(BitmapFactory.decodeStream(in), 30);
						options.inPurgeable = true;
					} finally {
						if (in != null) {
							in.close();
						}
						// Consuming the entity releases the connection even if decoding failed.
						entity.consumeContent();
					}
				}
			} catch (final ClientProtocolException e) {
				// Each failure, including OutOfMemoryError, returns null, so callers only ever see
				// a bitmap or null from this method.
				httpRequest.abort();
				return null;
			} catch (final IOException e) {
				httpRequest.abort();
				return null;
			} catch (final Exception e) {
				httpRequest.abort();
				return null;
			} catch (final OutOfMemoryError oom) {
				httpRequest.abort();
				return null;
			} finally {
				httpRequest.abort();
			}
			return mBitmap;
		}
		return null;
	}
}
