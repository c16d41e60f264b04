/*
 * Tests the two recipe screens, FoodContent2 and FoodContent, against the test server and the
 * MFood folder on external storage. open sets FoodKind.saveFoodData to a food for the id and
 * passes the same link and title as extras, so the screen and its save button refer to one object.
 * assertShows101 checks recipe 101's texts, step list and step picture. picture and
 * shownFromDevice tell whether an image was decoded from a file in MFood.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.briberia.food.basic.ImgCacheManager;
import com.briberia.food.basic.ImgUtils;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class RecipeTest extends AppTestBase {

	/**
	 * Folder the screens write to; files are named by recipe id, for example 101.xml, 101b.png and
	 * 101s3.png.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), "MFood");

	private <T extends Activity> T open(Class<T> screen, String id, String title) throws Exception {
		FoodEntityData food = new FoodEntityData();
		food.setSubject(title);
		food.setLink(app.getString(R.string.server) + "recipe?id=" + id);
		// Set before the activity is built; the contains checks below show that saving adds this
		// very object to savedFoodDataList.
		FoodKind.saveFoodData = food;
		Intent intent = new Intent(app, screen).putExtra("url", food.getLink()).putExtra("title", title);
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		idle(100);
		return a;
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(android.R.id.content), id);
	}

	private static Bitmap picture(View parent) {
		Drawable d = ((ImageView) parent.findViewById(R.id.img)).getDrawable();
		// An ImgUtils.DownloadDrawable counts as no picture, so a bitmap is returned only for a
		// plain BitmapDrawable.
		return d instanceof BitmapDrawable && !(d instanceof ImgUtils.DownloadDrawable)
				? ((BitmapDrawable) d).getBitmap() : null;
	}

	private static boolean shownFromDevice(View parent, String file) {
		return shadowOf(picture(parent)).getCreatedFromPath().endsWith("/MFood/" + file);
	}

	private void assertShows101(Activity a) throws Exception {
		// Waits until the material text is non-empty, a sign the recipe has loaded, before reading
		// the other fields.
		waitFor(() -> text(a, R.id.material).length() > 0);
		assertEquals("宫保鸡丁", text(a, R.id.topt));
		assertEquals("鸡胸肉、花生米、干辣椒", text(a, R.id.material));
		assertEquals("Tips:花生米最后放才脆。", text(a, R.id.tips));
		ListView steps = (ListView) a.findViewById(R.id.steplist);
		assertEquals(4, steps.getAdapter().getCount());
		// Row 2 is shown as step 3, so the step number is the position plus one.
		View row = steps.getAdapter().getView(2, null, steps);
		assertEquals("3", text(row, R.id.no));
		assertEquals("爆香干辣椒和花椒，下鸡丁炒散。", text(row, R.id.title));
		assertTrue(shownFromDevice(row, "101s3.png"));
	}

	// FoodContent2 shows the recipe, caches its XML, saves it with its pictures, reopens offline
	@Test
	public void foodContent2ShowsSavesAndReopensFromCache() throws Exception {
		FoodContent2 a = open(FoodContent2.class, "101", "宫保鸡丁");
		assertShows101(a);
		assertTrue(shownFromDevice(a.findViewById(android.R.id.content), "101b.png"));
		assertEquals("小贴士：花生米最后放才脆。", text(a, R.id.rh));
		// Loading the recipe caches its XML as 101.xml.
		assertTrue(new File(dir, "101.xml").isFile());
		View save = a.findViewById(R.id.topbtn3);
		// The save button's pressed state marks the recipe as saved.
		assertFalse(pressed(save));
		save.performClick();
		assertTrue(pressed(save));
		assertEquals(1, FoodKind.savedFoodDataList.size());
		assertTrue(FoodKind.savedFoodDataList.contains(FoodKind.saveFoodData));
		// One save of recipe 101 leaves Utils.foodIDString holding exactly 101.
		assertEquals("101", Utils.foodIDString.toString());
		// Saving writes the big picture and the four step pictures; each wait ends when its file
		// has content.
		for (String pic : new String[] { "101b.png", "101s1.png", "101s2.png", "101s3.png", "101s4.png" }) {
			waitFor(() -> new File(dir, pic).length() > 0);
		}
		idle(200);

		// With the server stopped and both the image memory cache and FoodKind.foodContentData
		// cleared, the reopened screen can get its text and pictures only from MFood files.
		stopServer();
		ImgCacheManager.getInstance().clearFromMemory();
		FoodKind.foodContentData = null;
		FoodContent2 again = open(FoodContent2.class, "101", "宫保鸡丁");
		assertShows101(again);
		assertTrue(shownFromDevice(again.findViewById(android.R.id.content), "101b.png"));
		// The save button starts pressed because the recipe is already in the saved list.
		assertTrue(pressed(again.findViewById(R.id.topbtn3)));
	}

	// FoodContent with the same extras shows the same recipe and saves it
	@Test
	public void foodContentShowsAndSaves() throws Exception {
		FoodContent a = open(FoodContent.class, "101", "宫保鸡丁");
		assertShows101(a);
		// Here the main picture only has to be shown, not traced to a file.
		assertNotNull(picture(a.findViewById(android.R.id.content)));
		a.findViewById(R.id.topbtn3).performClick();
		assertTrue(pressed(a.findViewById(R.id.topbtn3)));
		assertEquals(1, FoodKind.savedFoodDataList.size());
		assertTrue(FoodKind.savedFoodDataList.contains(FoodKind.saveFoodData));
		assertEquals("101", Utils.foodIDString.toString());
	}

	// FoodContent reads the recipe's picture off the main thread (a first screen readies the sandbox)
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void foodContentReadsPictureOffTheMainThread() throws Exception {
		FoodContent first = open(FoodContent.class, "102", "回锅肉");
		waitFor(() -> text(first, R.id.material).length() > 0);
		// After the first screen loads, 101b.png is removed from memory and from disk, so opening
		// 101 must request /pic/101b.png.
		ImgCacheManager.getInstance().clearFromMemory();
		new File(dir, "101b.png").delete();
		assertTrue(returnsAtOnce("/pic/101b.png", () -> {
			FoodContent a = open(FoodContent.class, "101", "宫保鸡丁");
			waitFor(() -> text(a, R.id.material).length() > 0);
		}));
	}

	// Save is refused while the recipe is still loading (its pictures are not known yet)
	@Test
	public void saveWhileLoadingIsRefused() throws Exception {
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch answer = new CountDownLatch(1);
		// The handler counts down asked when the recipe request arrives, then holds the request up
		// to 10 s until answer is released, so the screen is still loading when save is pressed.
		server.createContext("/recipe", ex -> {
			asked.countDown();
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// A 404 with length -1 sends no body.
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		try {
			FoodContent2 a = open(FoodContent2.class, "101", "宫保鸡丁");
			assertTrue(asked.await(5, TimeUnit.SECONDS));
			a.findViewById(R.id.topbtn3).performClick();
			assertEquals("菜谱获取中，请稍后再收藏！", ShadowToast.getTextOfLatestToast());
			assertTrue(FoodKind.savedFoodDataList.isEmpty());
		} finally {
			// Released in finally so the held request ends and the context is removed even when an
			// assertion fails.
			answer.countDown();
			server.removeContext("/recipe");
		}
	}

	// Error path: a recipe neither cached nor answered leaves the screen empty, nothing crashes
	@Test
	public void uncachedRecipeWithNoAnswerDoesNotCrash() throws Exception {
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions from any thread are collected instead of ending the run, so a crash
		// in a background load shows up in the list.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			stopServer();
			FoodContent2 a = open(FoodContent2.class, "102", "回锅肉");
			FoodContent b = open(FoodContent.class, "102", "回锅肉");
			idle(500);
			assertEquals("", text(a, R.id.material));
			assertEquals("", text(b, R.id.material));
			// Comparing the list's text with [] puts any collected exception in the failure
			// message.
			assertEquals("[]", crashes.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}
}
