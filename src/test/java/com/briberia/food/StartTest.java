/*
 * Covers start-up: Splash choosing between home and a no-network dialog, the shortcut broadcast
 * and guide on first launch, and the home feeds. It also covers saving and restoring the
 * saved-foods list, the load methods with no server, and the first-launch preference. splashToHome
 * builds Splash and polls for the intent it starts, which one test then hands to FoodKind. Checks
 * read static lists and flags on FoodKind and Splash directly, so loads done during start-up are
 * visible to them.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.basic.SharedPreferencesManager;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestBase {

	private static String subjects(ListAdapter adapter) {
		StringBuilder sb = new StringBuilder();
		// Joins subjects with spaces, for example two rows give "西红柿炒鸡蛋 宫保鸡丁"; trim drops the
		// trailing space.
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(((FoodEntityData) adapter.getItem(i)).getSubject()).append(' ');
		}
		return sb.toString().trim();
	}

	private Intent splashToHome() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		Intent toHome = null;
		// Polls up to 500 times at 20 ms (about 10 s) and returns null if Splash starts nothing in
		// that time.
		for (int i = 0; i < 500 && toHome == null; i++) {
			idle(20);
			toHome = shadowOf(app).getNextStartedActivity();
		}
		return toHome;
	}

	private static ListAdapter homeList(FoodKind home) {
		return ((ListView) home.findViewById(R.id.newfoodlist)).getAdapter();
	}

	// With a network the first launch sends the shortcut, reaches home with both feeds and opens the guide.
	@Test
	public void startWithNetworkReachesHomeAndGuide() throws Exception {
		FoodKind home = startHome();
		assertNotNull(home);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The first broadcast is the launcher's install-shortcut action, named with the app's
		// title.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertEquals("美食总动员", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(GuiderActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 18 rows in all; the first and last subjects fix the order in which the two feeds are
		// joined.
		assertEquals(18, homeList(home).getCount());
		assertTrue(subjects(homeList(home)).startsWith("西红柿炒鸡蛋 宫保鸡丁"));
		assertTrue(subjects(homeList(home)).endsWith("荔枝肉 臭鳜鱼"));
	}

	// With no network the dialog's 连接网络 opens the wireless settings and 进入收藏 the saved list.
	@Test
	public void startWithoutNetworkOffersSettingsOrSavedList() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Splash find no connection and show its dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		Splash first = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the posted work so the settings intent and the finish happen before the
		// checks.
		idle(0);
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(first.isFinishing());

		// A saved food is written through Utils.saveSavedFoodList and the in-memory list is
		// cleared, so the saved screen can show it only if the next Splash reads it back.
		FoodEntityData food = new FoodEntityData();
		food.setSubject("回锅肉");
		food.setLink(app.getString(R.string.server) + "recipe?id=102");
		FoodKind.savedFoodDataList.add(food);
		Utils.saveSavedFoodList(first);
		FoodKind.savedFoodDataList.clear();

		Robolectric.buildActivity(Splash.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		FoodSaved saved = (FoodSaved) next(2000);
		assertEquals("回锅肉", subjects(((ListView) saved.findViewById(R.id.savedlist)).getAdapter()));
	}

	// Saved foods are written when home closes and read back in order by the next start.
	@Test
	public void savedFoodsSurviveHomeCloseAndNextStart() throws Exception {
		ActivityController<FoodKind> home = Robolectric.buildActivity(FoodKind.class, splashToHome()).setup();
		idle(1500);
		FoodEntityData second = FoodKind.foodList.get(2);
		// Rows 5 and 2 are added in that order, so the restored order can be checked against
		// insertion order rather than list order.
		FoodKind.savedFoodDataList.add(FoodKind.foodList.get(5));
		FoodKind.savedFoodDataList.add(second);
		// Closing home writes the saved list; clearing it afterwards means only the next Splash
		// can refill it.
		home.pause().stop().destroy();
		FoodKind.savedFoodDataList.clear();

		Robolectric.buildActivity(Splash.class).setup();
		assertEquals(2, FoodKind.savedFoodDataList.size());
		assertEquals("水煮牛肉", FoodKind.savedFoodDataList.get(0).getSubject());
		assertEquals("回锅肉", FoodKind.savedFoodDataList.get(1).getSubject());
		// The link and cover also survive the round trip, not just the subject.
		assertEquals(second.getLink(), FoodKind.savedFoodDataList.get(1).getLink());
		assertEquals(second.getCover120(), FoodKind.savedFoodDataList.get(1).getCover120());
	}

	// Rule: a failed home load leaves home empty without a crash, and the retry fills it once the server answers.
	@Test
	public void failedLoadRetriesUntilServerAnswers() throws Exception {
		stopServer();
		FoodKind home = startHome();
		// With the server down, none of the three load flags is set and home's list has no
		// adapter.
		assertFalse(Splash.isGetTopFoodData || Splash.isGetData || Splash.isGetFoodMenuData);
		assertNull(homeList(home));
		startServer();
		// Waits up to 10 s for home's retry to fill the list after the server comes back.
		for (int i = 0; i < 100 && homeList(home) == null; i++) {
			idle(100);
		}
		assertEquals(18, homeList(home).getCount());
		assertEquals(4, ((ViewGroup) home.findViewById(R.id.topfoodviewpoint)).getChildCount());
		assertTrue(((TextView) home.findViewById(R.id.topfoodviewtext)).getText().toString()
				.contains("宫保鸡丁"));
	}

	// Rule: loads that get no answer return false with empty lists, also after an earlier successful load.
	@Test
	public void loadWithNoAnswerGivesFalseAndEmptyLists() throws Exception {
		splashToHome();
		// A load has already succeeded before the server stops, so the empty lists below show that
		// a failed load does not keep earlier data.
		assertTrue(Splash.isGetTopFoodData);
		stopServer();
		FoodKind.foodMenuList.clear();
		// The cast picks the Activity overload of getdata.
		assertFalse(FoodKind.getdata((Activity) null));
		assertTrue(FoodKind.foodList.isEmpty());
		assertFalse(FoodKind.getFoodMenuData());
		assertTrue(FoodKind.foodMenuList.isEmpty());
		assertFalse(FoodKind.getTopFoodData());
		assertTrue(FoodKind.topFoodList.isEmpty());
	}

	// Rules: the first-launch flag is false until written; decrypt gives "" for FoodKind's hex constants.
	@Test
	public void firstLaunchFlagAndDecrypt() {
		// The flag reads false on a fresh store and true after one write.
		assertFalse(SharedPreferencesManager.readSharedPreferences(app));
		SharedPreferencesManager.writeSharedPreferences(app);
		assertTrue(SharedPreferencesManager.readSharedPreferences(app));
		for (String hex : new String[] { FoodKind.foodkindlist1, FoodKind.foodkindlist2,
				FoodKind.foodkindmenu, FoodKind.foodkindtop, FoodKind.foodkindsearch, "" }) {
			assertEquals("", SharedPreferencesManager.decrypt(hex));
		}
	}
}
