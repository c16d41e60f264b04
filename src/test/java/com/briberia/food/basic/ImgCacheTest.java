/*
 * Robolectric tests of the picture path. ImgUtils fetches a picture into an ImageView or onto the
 * device, ImgCacheManager keeps bitmaps in memory keyed by file name, and BasicImageLoader offers
 * its own loadBitmap and existsBitmap. Each test starts from an emptied memory cache. Device
 * copies land under MFood on external storage, and the first test reads them back after stopping
 * the server.
 */
package com.briberia.food.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.briberia.food.AppTestBase;
import com.briberia.food.R;
import com.briberia.food.listview.basic.BasicImageLoader;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgCacheTest extends AppTestBase {

	/**
	 * The pixel at (8, 8) of 101c.png. The copy read back from the device must give the same
	 * value.
	 */
	private static final int RED = Color.rgb(0xe5, 0x67, 0x67);
	private ImgCacheManager cache;
	private File dir;

	@Before
	public void clearPictures() {
		// Clears first and only then calls getInstance, so cache refers to the instance in use
		// after clearing, whether or not clearing replaces it; the same order is repeated
		// mid-test.
		ImgCacheManager.getInstance().clearFromMemory();
		cache = ImgCacheManager.getInstance();
		dir = new File(Environment.getExternalStorageDirectory(), "MFood");
	}

	private Bitmap shown(ImageView iv) {
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	// A picture loads in the background, is kept in memory and on the device, and is read back from the device offline.
	@Test
	public void pictureIsKeptInMemoryAndOnDeviceAndReadBack() throws Exception {
		final String url = app.getString(R.string.server) + "pic/101c.png";
		final ImageView iv = new ImageView(app);
		ImgUtils.downloadToCache(app, url, iv, 0);
		// Straight after the call the view holds a DownloadDrawable, which shows the fetch did not
		// finish on this thread.
		assertTrue(iv.getDrawable() instanceof ImgUtils.DownloadDrawable);
		waitFor(() -> !(iv.getDrawable() instanceof ImgUtils.DownloadDrawable));
		assertEquals(RED, shown(iv).getPixel(8, 8));
		assertTrue(cache.existsBitmap(url));
		ImageView again = new ImageView(app);
		ImgUtils.downloadToCache(app, url, again, 0);
		// assertSame: the second view shows the very Bitmap held in memory, not a fresh decode.
		assertSame(cache.getBitmapFromCache(url), shown(again));

		// The url is already in memory, so its file exists as soon as the call returns. The other
		// picture was never loaded, so its file only appears later, hence waitFor.
		ImgUtils.downloadToLocal(app, url);
		assertTrue(new File(dir, "101c.png").length() > 0);
		final String other = app.getString(R.string.server) + "pic/102c.png";
		ImgUtils.downloadToLocal(app, other);
		waitFor(() -> new File(dir, "102c.png").length() > 0);

		// With the server stopped and memory emptied, the only source left for url is the 101c.png
		// file written above.
		stopServer();
		cache.clearFromMemory();
		cache = ImgCacheManager.getInstance();
		ImageView offline = new ImageView(app);
		ImgUtils.downloadToCache(app, url, offline, 0);
		// No wait here: reading from the device completes before downloadToCache returns.
		assertEquals(RED, shown(offline).getPixel(8, 8));
		assertTrue(cache.existsBitmap(url));
		BasicImageLoader loader = new BasicImageLoader();
		// 102c.png was only ever saved to the device, so a new loader returns it from the file
		// right away, without a callback.
		assertEquals(Color.rgb(0xdc, 0x67, 0xe5), loader.loadBitmap(other, null).getPixel(8, 8));
		assertTrue(loader.existsBitmap(other));
	}

	// BasicImageLoader downloads off the main thread, reports to the callback, then answers from memory.
	@Test
	public void imageLoaderDownloadsThenAnswersFromMemory() throws Exception {
		final String url = app.getString(R.string.server) + "pic/103c.png";
		final BasicImageLoader loader = new BasicImageLoader();
		final Bitmap[] got = new Bitmap[1];
		// null means not yet in memory. The callback later receives the bitmap and its url.
		assertNull(loader.loadBitmap(url, (bitmap, u) -> got[0] = bitmap));
		waitFor(() -> got[0] != null);
		assertEquals(Color.rgb(0x67, 0xe0, 0xe5), got[0].getPixel(8, 8));
		assertSame(got[0], loader.loadBitmap(url, null));
	}

	// A view given a kept picture keeps it when the download it had started ends later.
	@Test
	public void earlierDownloadDoesNotReplaceKeptPicture() throws Exception {
		final String url = app.getString(R.string.server) + "pic/104c.png";
		ImageView iv = new ImageView(app);
		ImgUtils.downloadToCache(app, url, iv, 0);
		assertTrue(iv.getDrawable() instanceof ImgUtils.DownloadDrawable);
		Bitmap kept = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		cache.cacheBitmap("kept.png", kept);
		// iv is rebound to a picture already kept in memory while the url download is still
		// running. When that download ends, the view must keep the newer picture.
		ImgUtils.downloadToCache(app, "kept.png", iv, 0);
		waitFor(() -> cache.existsBitmap(url));
		// Gives any late result from the url download time to reach the main thread before the
		// check.
		idle(100);
		assertSame(kept, shown(iv));
	}

	// Rule: picture keys are the text after the last "/", recipe keys after the last "=".
	@Test
	public void fileNameRules() {
		assertEquals("101c.png", ImgCacheManager.getFileNameFromUrl("http://h:1/pic/101c.png"));
		// Worked cases: no "/" keeps the whole text, and both "" and null give "".
		assertEquals("plain.png", ImgCacheManager.getFileNameFromUrl("plain.png"));
		assertEquals("", ImgCacheManager.getFileNameFromUrl(""));
		assertEquals("", ImgCacheManager.getFileNameFromUrl(null));
		assertEquals("42", ImgCacheManager.getXMLFileNameFromUrl("http://h:1/recipe?id=42"));
		assertEquals("", ImgCacheManager.getXMLFileNameFromUrl(""));
	}

	// Rule: the memory cache holds 100 pictures; the 101st drops the oldest-inserted one.
	@Test
	public void cacheKeepsAtMost100() {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i <= 100; i++)
			cache.cacheBitmap("http://h/pic/" + i + ".png", bitmap);
		assertFalse(cache.existsBitmap("x/0.png"));
		assertTrue(cache.existsBitmap("x/1.png"));
		assertTrue(cache.existsBitmap("x/100.png"));
	}
}
