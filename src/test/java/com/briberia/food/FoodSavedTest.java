/*
 * Tests the saved-foods screen and the save state that home and both detail screens share, all
 * through the static FoodKind.savedFoodDataList, which the base class clears before each test.
 * food builds a row whose link points at the server's recipe address, detail sets
 * FoodKind.saveFoodData before building a detail screen, and saveShown checks the save button's
 * look on all three screens for one row.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.basic.SharedPreferencesManager;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.img.adapter.ListViewAdapterFoodKind;
import com.briberia.food.img.adapter.ManageMFoodListViewAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FoodSavedTest extends AppTestBase {

	private FoodEntityData food(String id, String subject) {
		FoodEntityData f = new FoodEntityData();
		f.setSubject(subject);
		f.setLink(app.getString(R.string.server) + "recipe?id=" + id);
		return f;
	}

	private static String title(ListView list, int i) {
		// Builds a fresh row view from the adapter instead of reading a list child, so it also
		// works for rows that are not laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
	}

	private void loaded(Activity a) throws Exception {
		TextView material = (TextView) a.findViewById(R.id.material);
		// The material text is filled once the recipe has been read, so waiting until it is
		// non-empty (at most about 5 s) marks the detail screen as loaded.
		for (int i = 0; i < 100 && material.getText().length() == 0; i++) {
			idle(50);
		}
	}

	// The saved list opens a food from the cache offline, refuses the tabs offline, manage mode deletes
	@Test
	public void savedListOpensManagesAndRefusesTabsOffline() throws Exception {
		FoodKind.savedFoodDataList.add(food("101", "宫保鸡丁"));
		FoodKind.savedFoodDataList.add(food("102", "回锅肉"));
		// Caches recipe 102 while the server still answers, so its detail can be read from the
		// cache after stopServer.
		Utils.download(app.getString(R.string.server) + "recipe?id=102", "102");
		stopServer();
		FoodSaved saved = Robolectric.buildActivity(FoodSaved.class).setup().get();
		ListView list = (ListView) saved.findViewById(R.id.savedlist);
		idle(100);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("回锅肉", title(list, 1));
		shadowOf(list).performItemClick(1);
		Activity detail = next(1000);
		assertTrue(detail instanceof FoodContent2);
		assertEquals(FoodKind.savedFoodDataList.get(1).getLink(), detail.getIntent().getStringExtra("url"));
		assertEquals("回锅肉", detail.getIntent().getStringExtra("title"));
		loaded(detail);
		assertEquals("猪五花肉、青蒜、郫县豆瓣", ((TextView) detail.findViewById(R.id.material)).getText().toString());

		// With no active network, each of the four tab buttons must show the offline toast and
		// start no activity.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.btnhome, R.id.btnkind, R.id.btnselect, R.id.btnmore }) {
			ShadowToast.reset();
			saved.findViewById(id).performClick();
			assertEquals("请连接网络,获取更多菜谱信息！", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(app).getNextStartedActivity());
		}

		Button manage = (Button) saved.findViewById(R.id.topbtn3);
		View menu = saved.findViewById(R.id.menulayout);
		manage.performClick();
		idle(100);
		assertEquals("完  成", manage.getText().toString());
		assertFalse(menu.isShown());
		assertTrue(list.getAdapter() instanceof ManageMFoodListViewAdapter);
		// The delete button of row 1 removes 回锅肉 from both the adapter and
		// FoodKind.savedFoodDataList, which leaves 宫保鸡丁 at position 0.
		list.getChildAt(1).findViewById(R.id.dele).performClick();
		idle(100);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, FoodKind.savedFoodDataList.size());
		assertEquals("宫保鸡丁", FoodKind.savedFoodDataList.get(0).getSubject());
		assertEquals("宫保鸡丁", title(list, 0));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// In manage mode, back is consumed: the screen stays open and goes back to the normal
		// list, just as pressing 完成 does.
		assertTrue(saved.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(saved.isFinishing());
		assertEquals("管  理", manage.getText().toString());
		assertTrue(menu.isShown());
		assertTrue(list.getAdapter() instanceof ListViewAdapterFoodKind);
		// Two clicks enter manage mode and leave it again, restoring the 管 理 label, the menu and
		// the plain adapter with the one remaining row.
		manage.performClick();
		manage.performClick();
		assertEquals("管  理", manage.getText().toString());
		assertTrue(menu.isShown());
		assertTrue(list.getAdapter() instanceof ListViewAdapterFoodKind);
		assertEquals(1, list.getAdapter().getCount());
	}

	// Rule newEnter: a menu that failed at the start is fetched before a network screen, though the other loads succeeded
	@Test
	public void missingMenuIsFetchedBeforeANetworkScreen() throws Exception {
		FoodSaved saved = Robolectric.buildActivity(FoodSaved.class).setup().get();
		Utils.getUrls(saved);
		// With the data and top-food flags set but the menu flag still false, the kind tab must
		// fetch the menu itself, which gives the three main groups.
		Splash.isGetData = true;
		Splash.isGetTopFoodData = true;
		saved.findViewById(R.id.btnkind).performClick();
		assertEquals(3, FoodKind.foodMenuList.size());
	}

	private boolean[] saveShown(FoodEntityData row) throws Exception {
		// Builds a fresh home screen and both detail screens and reads each save button's look
		// right after creation; the idle and the clear that follow drop whatever these screens
		// started, so later checks see no leftover intent.
		FoodKind home = Robolectric.buildActivity(FoodKind.class).setup().get();
		boolean[] shown = { pressed(home.findViewById(R.id.savefood)),
				pressed(detail(FoodContent.class, row).findViewById(R.id.topbtn3)),
				pressed(detail(FoodContent2.class, row).findViewById(R.id.topbtn3)) };
		idle(300);
		shadowOf(app).clearNextStartedActivities();
		return shown;
	}

	private Activity detail(Class<? extends Activity> screen, FoodEntityData row) {
		FoodKind.saveFoodData = row;
		Intent intent = new Intent(app, screen).putExtra("url", row.getLink()).putExtra("title", row.getSubject());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	// Rules isFoodSave/removeSavedFood: a save on any of the three screens shows on the others until removed
	@Test
	public void saveOnAnyScreenShowsOnOthersUntilRemovedInManageMode() throws Exception {
		FoodKind home = startHome();
		shadowOf(app).clearNextStartedActivities();
		// Row 1 of the home list has the same link as the first top food, so a save from either
		// one counts as the same saved food.
		FoodEntityData row = FoodKind.foodList.get(1);
		assertEquals(FoodKind.topFoodList.get(0).getLink(), row.getLink());
		// Each pass saves the same row from a different screen: pass 0 uses home's save button,
		// pass 1 FoodContent and pass 2 FoodContent2, and each time exactly one saved food must
		// show on all three screens.
		for (int path = 0; path < 3; path++) {
			if (path == 0) {
				home.findViewById(R.id.savefood).performClick();
			} else {
				Activity a = detail(path == 1 ? FoodContent.class : FoodContent2.class, row);
				loaded(a);
				a.findViewById(R.id.topbtn3).performClick();
			}
			assertEquals(1, FoodKind.savedFoodDataList.size());
			assertEquals("[true, true, true]", Arrays.toString(saveShown(row)));

			FoodSaved saved = Robolectric.buildActivity(FoodSaved.class).setup().get();
			saved.findViewById(R.id.topbtn3).performClick();
			idle(100);
			((ListView) saved.findViewById(R.id.savedlist)).getChildAt(0).findViewById(R.id.dele).performClick();
			assertFalse(Utils.isFoodSave(row));
			assertFalse(Utils.isFoodSave(FoodKind.topFoodList.get(0)));
			// Writes the list to the myfood_info preferences and reads it back; an empty saved
			// list must come back empty, so the next pass starts with nothing saved.
			Utils.saveSavedFoodList(saved);
			SharedPreferencesManager prefs = new SharedPreferencesManager();
			prefs.readSharedPreferences(saved, "myfood_info");
			Utils.setSavedFoodList(prefs.getMyFood());
			assertTrue(FoodKind.savedFoodDataList.isEmpty());
		}
	}
}
