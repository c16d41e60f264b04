/*
 * Drives the FoodSelect screen under Robolectric and checks the popup list behind one grid cell.
 * openPlate10 builds the activity, fills its URL list and menu data before setup, taps cell 10 and
 * waits for the popup list. Both tests start from that list, which openPlate10 leaves at its last
 * row, and then scroll it to trigger paging.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FoodSelectTest extends AppTestBase {

	/** Opens the cuisine grid, checks its 13 plates, taps plate 10 and returns its popup list once filled. */
	private ListView openPlate10() throws Exception {
		ActivityController<FoodSelect> c = Robolectric.buildActivity(FoodSelect.class);
		// Utils.getUrls and FoodKind.getFoodMenuData are called on the built activity before
		// setup(), so they run before the activity is created.
		Utils.getUrls(c.get());
		FoodKind.getFoodMenuData();
		FoodSelect fs = c.setup().get();
		GridView grid = (GridView) fs.findViewById(R.id.selectg);
		assertEquals(13, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(10, null, grid), 10, 10);
		assertTrue(FoodSelect.popupWindow.isShowing());
		ListView list = (ListView) FoodSelect.popupWindow.getContentView().findViewById(R.id.classfoodlist);
		// The popup's adapter is set later, so this polls up to 100 times with 50 ms idles (about
		// 5 s); if it is still null, the count check below throws.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			idle(50);
		}
		assertEquals(10, list.getAdapter().getCount());
		// Selecting the last of the 10 rows leaves the list at its end before scrollStops is
		// called.
		list.setSelection(9);
		idle(100);
		return list;
	}

	// 13 plates; plate 10 lists type 10 of the last group (家常菜) with paging; a row opens FoodContent2
	@Test
	public void plateListsTypeOfLastGroupWithPaging() throws Exception {
		ListView list = openPlate10();
		assertEquals("宫保鸡丁", ((FoodEntityData) list.getAdapter().getItem(0)).getSubject());
		scrollStops(list);
		// The first page held 10 rows, so 12 means a second page of 2 rows was appended after them
		// and did not replace them.
		waitFor(() -> list.getAdapter().getCount() == 12);

		shadowOf(list).performItemClick(11);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FoodContent2.class.getName(), started.getComponent().getClassName());
		assertEquals("酸辣土豆丝", started.getStringExtra("title"));
		assertEquals(app.getString(R.string.server) + "recipe?id=122", started.getStringExtra("url"));
	}

	// The next page is read off the main thread
	@Test
	public void nextPageIsReadOffTheMainThread() throws Exception {
		ListView list = openPlate10();
		assertTrue(returnsAtOnce("/type", () -> scrollStops(list)));
	}
}
