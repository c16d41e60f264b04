/*
 * Tests the food class screen through its static popup window. open sets the addresses and reads
 * the menu before the activity is created, and openHomeStyle clicks through to a type's popup list
 * and waits until that list's adapter is set. Each test then drives list clicks, scroll stops and
 * the search popup against the server that the base class starts.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodMaterialMenuEntityData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FoodClassTest extends AppTestBase {

	/**
	 * The addresses are set and the menu data is read before setup(), so the screen's creation
	 * already finds them in place.
	 */
	private FoodClass open() {
		ActivityController<FoodClass> c = Robolectric.buildActivity(FoodClass.class);
		Utils.getUrls(c.get());
		FoodKind.getFoodMenuData();
		return c.setup().get();
	}

	private ListView popupList(int id) {
		return (ListView) FoodClass.popupWindow.getContentView().findViewById(id);
	}

	/** Taps main group 菜系 and its sub-group 家常菜, and returns the popup list once filled. */
	private ListView openHomeStyle(FoodClass fc) throws Exception {
		shadowOf((ListView) fc.findViewById(R.id.foodlist)).performItemClick(2);
		shadowOf((ListView) fc.findViewById(R.id.foodsublist)).performItemClick(10);
		assertTrue(FoodClass.popupWindow.isShowing());
		ListView list = popupList(R.id.classfoodlist);
		// Waits up to 100 rounds of 50 ms for the popup list's adapter, then idles 100 ms more so
		// the filled rows settle.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			idle(50);
		}
		idle(100);
		return list;
	}

	// Groups and sub-groups, a type's popup list, the search popup; a row opens FoodContent2
	@Test
	public void subGroupAndSearchPopupsOpenRecipes() throws Exception {
		FoodClass fc = open();
		ListView main = (ListView) fc.findViewById(R.id.foodlist);
		ListView sub = (ListView) fc.findViewById(R.id.foodsublist);
		// The served menu has three main groups; the sub list first holds the first group's
		// entries, and after openHomeStyle it holds the 13 entries of the group at position 2,
		// with 家常菜 at position 10.
		assertEquals(3, main.getAdapter().getCount());
		assertEquals("猪肉", ((FoodMaterialMenuEntityData) sub.getAdapter().getItem(0)).getTypename());
		ListView list = openHomeStyle(fc);
		assertEquals(13, sub.getAdapter().getCount());
		assertEquals("家常菜", ((FoodMaterialMenuEntityData) sub.getAdapter().getItem(10)).getTypename());
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("宫保鸡丁", subject(list, 0));
		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FoodContent2.class.getName(), started.getComponent().getClassName());
		assertEquals("回锅肉", started.getStringExtra("title"));
		// The detail address is the server setting followed by recipe?id=102, so the row's link is
		// handed on to FoodContent2 unchanged.
		assertEquals(app.getString(R.string.server) + "recipe?id=102", started.getStringExtra("url"));

		FoodClass.popupWindow.getContentView().findViewById(R.id.close).performClick();
		fc.findViewById(R.id.topbtn3).performClick();
		((EditText) FoodClass.popupWindow.getContentView().findViewById(R.id.searchtx)).setText("鸡");
		FoodClass.popupWindow.getContentView().findViewById(R.id.searchbtn).performClick();
		ListView found = popupList(R.id.searchfoodlist);
		// The search result arrives later than the click, so the test waits for its five rows
		// instead of reading the adapter at once.
		waitFor(() -> found.getAdapter().getCount() == 5);
		shadowOf(found).performItemClick(0);
		started = shadowOf(app).getNextStartedActivity();
		assertEquals(FoodContent2.class.getName(), started.getComponent().getClassName());
		assertEquals(subject(found, 0), started.getStringExtra("title"));
	}

	// Ten-a-page rule: only the end of a full page of 10 asks for the next page; a short page stops
	@Test
	public void fullPageAtEndLoadsNextPageAndShortPageStops() throws Exception {
		ListView list = openHomeStyle(open());
		// A scroll stop with the top rows in view must not add any rows, so the count stays at the
		// first page of 10.
		scrollStops(list);
		assertEquals(10, list.getAdapter().getCount());
		list.setSelection(9);
		idle(100);
		scrollStops(list);
		// Selecting row 9, the last row of a full page of 10, makes the next stop ask for page
		// two, which the server answers with 2 rows for a total of 12.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("西红柿炒鸡蛋", subject(list, 10));

		List<String> asked = new CopyOnWriteArrayList<String>();
		// Every request under /type is recorded and answered with 404, so any page request shows
		// up in asked, and an empty list proves that the short page of 2 asked for nothing more.
		server.createContext("/type", ex -> {
			asked.add(ex.getRequestURI().toString());
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		try {
			list.setSelection(11);
			idle(100);
			scrollStops(list);
		} finally {
			server.removeContext("/type");
		}
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("[]", asked.toString());
	}

	// The popup search and the next pages of both popups are read off the main thread
	@Test
	public void searchAndPagingReadOffTheMainThread() throws Exception {
		FoodClass fc = open();
		ListView list = openHomeStyle(fc);
		list.setSelection(9);
		idle(100);
		// returnsAtOnce holds /type answers for two seconds, and the scroll stop must return
		// within one second, which shows the next page is read off the main thread.
		assertTrue(returnsAtOnce("/type", () -> scrollStops(list)));
		FoodClass.popupWindow.getContentView().findViewById(R.id.close).performClick();
		fc.findViewById(R.id.topbtn3).performClick();
		EditText field = (EditText) FoodClass.popupWindow.getContentView().findViewById(R.id.searchtx);
		field.setText("鸡");
		assertTrue(returnsAtOnce("/search", () -> FoodClass.popupWindow.getContentView().findViewById(R.id.searchbtn).performClick()));
		// A second search for 肉 fills ten rows, a full page, so the scroll stop at its end has a
		// further page to ask for.
		field.setText("肉");
		FoodClass.popupWindow.getContentView().findViewById(R.id.searchbtn).performClick();
		ListView found = popupList(R.id.searchfoodlist);
		waitFor(() -> found.getAdapter().getCount() == 10);
		found.setSelection(9);
		idle(100);
		assertTrue(returnsAtOnce("/search", () -> scrollStops(found)));
	}
}
