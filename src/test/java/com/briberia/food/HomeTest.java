/*
 * Exercises the FoodKind home screen: its carousel, drawer lists, search bar, search popup with
 * paging and voice entry, and about popup. touch synthesizes a gesture at (240,150), and its
 * displacement decides between a swipe and a tap. scrollToEnd fakes the scroll that asks for a
 * list's next page. Tests read static FoodKind fields such as savedFoodDataList, popupWindow and
 * page directly, so assertions see the screen's shared state rather than only its views.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.basic.ImgUtils;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.data.FoodMaterialMenuEntityData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	private FoodKind home;

	private void open() throws Exception {
		home = startHome();
		// Clears the intents queued during start-up, so the first getNextStartedActivity in a test
		// returns only what the test's own action started.
		shadowOf(app).clearNextStartedActivities();
	}

	private void touch(float dx, float dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		home.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 150, 0));
		// With no displacement the MOVE is skipped, so down and up at one point form a tap rather
		// than a zero-length swipe.
		if (dx != 0 || dy != 0) {
			home.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 240 + dx, 150 + dy, 0));
		}
		home.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 240 + dx, 150 + dy, 0));
		// Idles 300 ms after the up event so work posted by the gesture runs before the caller
		// asserts.
		idle(300);
	}

	private String featured() {
		// Removes U+FFFC, the object replacement character that an embedded span leaves in the
		// text, so only the title is compared.
		return ((TextView) home.findViewById(R.id.topfoodviewtext)).getText().toString().replace("\uFFFC", "").trim();
	}

	private ListView list(int id) {
		return (ListView) home.findViewById(id);
	}

	private static void tapRow(ListView list, int i) {
		// performItemClick needs a row view, a position and an id; the position is reused as the
		// id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private void assertOpensRecipe(String id, String title) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FoodContent2.class.getName(), intent.getComponent().getClassName());
		// The url is the server string resource followed by recipe?id= and the id; for example, id
		// 101 gives <server>recipe?id=101.
		assertEquals(app.getString(R.string.server) + "recipe?id=" + id, intent.getStringExtra("url"));
		assertEquals(title, intent.getStringExtra("title"));
	}

	private void scrollToEnd(ListView list) throws Exception {
		int n = list.getAdapter().getCount();
		// Reports the last five rows as visible (first visible n-5, count 5, total n); for
		// example, 10 rows give onScroll(list, 5, 5, 10). This puts the list at its end before
		// scrollStops is called.
		scrollListener(list).onScroll(list, n - 5, 5, n);
		scrollStops(list);
		idle(300);
	}

	// Carousel picture, title and dots; swipes wrap both ways, a vertical move is no swipe; tap, star.
	@Test
	public void carouselSwipesTapsAndSaves() throws Exception {
		open();
		assertEquals("宫保鸡丁", featured());
		assertEquals(4, ((ViewGroup) home.findViewById(R.id.topfoodviewpoint)).getChildCount());
		ImageView picture = (ImageView) home.findViewById(R.id.topfoodview);
		assertNotNull(picture.getDrawable());
		assertFalse(picture.getDrawable() instanceof ImgUtils.DownloadDrawable);
		View star = home.findViewById(R.id.savefood);
		// Two clicks leave one entry, so starring the same featured food again adds no duplicate.
		star.performClick();
		star.performClick();
		assertEquals(1, FoodKind.savedFoodDataList.size());
		assertEquals("宫保鸡丁", FoodKind.savedFoodDataList.get(0).getSubject());
		touch(0, 0);
		assertOpensRecipe("101", "宫保鸡丁");
		// Traced order: right from 宫保鸡丁 gives 清蒸鲈鱼, left returns to 宫保鸡丁, and a further left moves
		// on to 川味下饭菜, so left steps forward and right steps back.
		touch(100, 0);
		assertEquals("清蒸鲈鱼", featured());
		touch(-100, 0);
		assertEquals("宫保鸡丁", featured());
		// A drag of 10 px sideways and 100 px down must leave the featured item unchanged.
		touch(10, 100);
		assertEquals("宫保鸡丁", featured());
		touch(-100, 0);
		assertEquals("川味下饭菜", featured());
		// 川味下饭菜 cannot be starred: a toast asks for a tap on the big picture, and the saved list
		// stays at one entry.
		star.performClick();
		assertEquals("请点击大图，浏览更多详细菜谱！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, FoodKind.savedFoodDataList.size());
		// Tapping this item fills newfoodlist; waitFor polls until its five rows arrive, first
		// 宫保鸡丁 and last 水煮牛肉.
		touch(0, 0);
		ListView foods = list(R.id.newfoodlist);
		waitFor(() -> foods.getAdapter().getCount() == 5);
		assertEquals("宫保鸡丁", subject(foods, 0));
		assertEquals("水煮牛肉", subject(foods, 4));
	}

	// A tap on a home list row opens FoodContent2 with the row's url and title.
	@Test
	public void listRowOpensRecipe() throws Exception {
		open();
		tapRow(list(R.id.newfoodlist), 2);
		assertOpensRecipe("102", "回锅肉");
	}

	// A drawer sub-group replaces the list and hides the top bar; Back restores; Back again asks to exit.
	@Test
	public void drawerSubGroupBackAndExit() throws Exception {
		open();
		ListView groups = list(R.id.foodlist);
		assertEquals(3, groups.getAdapter().getCount());
		// Tapping group 0 fills the sub-group list with its 3 entries, the first being 猪肉.
		tapRow(groups, 0);
		ListView subs = list(R.id.foodsublist);
		assertEquals(3, subs.getAdapter().getCount());
		assertEquals("猪肉", ((FoodMaterialMenuEntityData) subs.getAdapter().getItem(0)).getTypename());
		tapRow(subs, 0);
		// One second of idling lets the sub-group's rows arrive before the counts are read.
		idle(1000);
		ListView foods = list(R.id.newfoodlist);
		View top = home.findViewById(R.id.topviewlayout);
		// Home's list held 18 rows. The sub-group shows 9 and hides the top bar, and the first
		// Back brings back all 18 with the top bar visible again.
		assertEquals(9, foods.getAdapter().getCount());
		assertEquals("回锅肉", subject(foods, 0));
		assertEquals(View.GONE, top.getVisibility());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		idle(100);
		assertEquals(18, foods.getAdapter().getCount());
		assertEquals(View.VISIBLE, top.getVisibility());
		// With nothing left to restore, the second Back shows an exit confirmation, and the
		// activity keeps running until its positive button is pressed.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("确定退出"));
		assertFalse(home.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(home.isFinishing());
	}

	// Search bar and search popup list results, a full page loads the next, voice words fill the field.
	@Test
	public void searchBarPopupPagingAndVoice() throws Exception {
		open();
		home.findViewById(R.id.topbtn1).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.searchbar).getVisibility());
		((EditText) home.findViewById(R.id.searchtx)).setText("鸡");
		home.findViewById(R.id.searchbtn).performClick();
		ListView foods = list(R.id.newfoodlist);
		waitFor(() -> foods.getAdapter().getCount() == 5);
		for (int i = 0; i < 5; i++) {
			FoodEntityData food = (FoodEntityData) foods.getAdapter().getItem(i);
			// A row passes when the keyword is in its subject or in its main ingredient, so a
			// match by ingredient alone is enough.
			assertTrue((food.getSubject() + food.getMainingredient()).contains("鸡"));
		}

		home.findViewById(R.id.topbtn3).performClick();
		assertTrue(FoodKind.popupWindow.isShowing());
		View pop = FoodKind.popupWindow.getContentView();
		assertEquals(View.INVISIBLE, pop.findViewById(R.id.close).getVisibility());
		EditText field = (EditText) pop.findViewById(R.id.searchtx);
		field.setText("肉");
		pop.findViewById(R.id.searchbtn).performClick();
		ListView results = (ListView) pop.findViewById(R.id.searchfoodlist);
		// The first page holds 10 rows, a full page, so scrolling to the end asks for a second
		// page. That page adds 4 rows for 14, and because it is short, a further scroll to the end
		// adds nothing.
		waitFor(() -> results.getAdapter().getCount() == 10);
		scrollToEnd(results);
		waitFor(() -> results.getAdapter().getCount() == 14);
		assertEquals("小笼包", subject(results, 13));
		scrollToEnd(results);
		assertEquals(14, results.getAdapter().getCount());
		// page is private and is read by reflection; after two loaded pages it is still 2 once the
		// last scroll is done.
		Field page = FoodKind.class.getDeclaredField("page");
		page.setAccessible(true);
		assertEquals(2, page.getInt(home));

		// The voice text has its trailing full stop dropped and is appended to what the field
		// held, so 牛 plus 肉。 gives 牛肉.
		field.setText("牛");
		pop.findViewById(R.id.speak).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("肉。");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("牛肉", field.getText().toString());
	}

	// A sub-group's full page of 10 at the end loads the next page of that sub-group.
	@Test
	public void drawerSubGroupPagesOn() throws Exception {
		open();
		tapRow(list(R.id.foodlist), 2);
		// Opens row 10 of group 2's sub-group list.
		tapRow(list(R.id.foodsublist), 10);
		ListView foods = list(R.id.newfoodlist);
		// 10 rows make a full page, so the end scroll asks for this sub-group's second page, which
		// adds 2 rows; row 10 is its first.
		waitFor(() -> foods.getAdapter().getCount() == 10);
		scrollToEnd(foods);
		waitFor(() -> foods.getAdapter().getCount() == 12);
		assertEquals("西红柿炒鸡蛋", subject(foods, 10));
	}

	// A collection tap, a search and a next page are read off the main thread.
	@Test
	public void collectionSearchAndPagingReadOffTheMainThread() throws Exception {
		open();
		// Moves the carousel to the third item, the one whose tap fills the home list.
		touch(-100, 0);
		assertEquals("川味下饭菜", featured());
		assertTrue(returnsAtOnce("/collect", () -> touch(0, 0)));
		home.findViewById(R.id.topbtn1).performClick();
		((EditText) home.findViewById(R.id.searchtx)).setText("鸡");
		assertTrue(returnsAtOnce("/search", () -> home.findViewById(R.id.searchbtn).performClick()));
		home.findViewById(R.id.topbtn3).performClick();
		View pop = FoodKind.popupWindow.getContentView();
		((EditText) pop.findViewById(R.id.searchtx)).setText("肉");
		pop.findViewById(R.id.searchbtn).performClick();
		ListView results = (ListView) pop.findViewById(R.id.searchfoodlist);
		// A first page of 10 must be in place before the end scroll, because only a full page
		// leads to a next-page request.
		waitFor(() -> results.getAdapter().getCount() == 10);
		assertTrue(returnsAtOnce("/search", () -> scrollToEnd(results)));
	}

	// A search bar opened while home is still empty lists its results in the list home shows once filled.
	@Test
	public void searchBarOpenedBeforeHomeFills() throws Exception {
		// The server is down while home starts and while the search bar opens, then comes back.
		// The loop waits up to 10 s for home's retry to set the list adapter.
		stopServer();
		open();
		home.findViewById(R.id.topbtn1).performClick();
		startServer();
		ListView foods = list(R.id.newfoodlist);
		for (int i = 0; i < 100 && foods.getAdapter() == null; i++) {
			idle(100);
		}
		((EditText) home.findViewById(R.id.searchtx)).setText("鱼");
		home.findViewById(R.id.searchbtn).performClick();
		// Fewer than 18 rows shows that the search results replaced home's full list, and every
		// row left must contain 鱼.
		waitFor(() -> foods.getAdapter().getCount() < 18);
		for (int i = 0; i < foods.getAdapter().getCount(); i++) {
			assertTrue(subject(foods, i).contains("鱼"));
		}
	}

	// The about popup opens with its texts in the hand-written font and closes.
	@Test
	public void aboutPopup() throws Exception {
		open();
		home.findViewById(R.id.topbtn0).performClick();
		assertTrue(FoodKind.popupWindow.isShowing());
		View pop = FoodKind.popupWindow.getContentView();
		TextView dev = (TextView) pop.findViewById(R.id.dev0);
		TextView version = (TextView) pop.findViewById(R.id.version);
		assertEquals("美食总动员 · 菜谱随身看", dev.getText().toString());
		assertEquals("Version 1.0", version.getText().toString());
		// Both texts carry the same non-null typeface object.
		assertNotNull(dev.getTypeface());
		assertEquals(dev.getTypeface(), version.getTypeface());
		pop.findViewById(R.id.close).performClick();
		assertFalse(FoodKind.popupWindow.isShowing());
	}
}
