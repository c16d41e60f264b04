/*
 * Checks navigation between screens: the five-button bottom bar on each of the five tab screens,
 * and the feedback dialog reached from three screens. open builds an activity from an optional
 * intent, calls Utils.getUrls on it and sets Splash.isFirst to false, both before setup creates
 * it.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.briberia.food.basic.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class NavigationTest extends AppTestBase {

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent);
		Utils.getUrls(c.get());
		Splash.isFirst = false;
		return c.setup().get();
	}

	// Every tab button of the bottom bar on each screen starts its screen
	@Test
	public void bottomBarOnEveryScreenStartsItsScreen() throws Exception {
		// buttons and targets are parallel by index: buttons[i] must start targets[i].
		int[] buttons = { R.id.btnhome, R.id.btnkind, R.id.btnselect, R.id.btnsave, R.id.btnmore };
		Class<?>[] targets = { FoodKind.class, FoodClass.class, FoodSelect.class, FoodSaved.class, FoodMore.class };
		for (Class<?> screen : targets) {
			Activity a = open(screen.asSubclass(Activity.class), null);
			idle(200);
			// Drops the intents started while the screen opened, so each getNextStartedActivity
			// matches one click.
			shadowOf(app).clearNextStartedActivities();
			for (int i = 0; i < buttons.length; i++) {
				// A screen's own button is skipped; only the other four buttons are expected to
				// start an activity.
				if (targets[i] == screen) {
					continue;
				}
				a.findViewById(buttons[i]).performClick();
				Intent started = shadowOf(app).getNextStartedActivity();
				// The message names the screen and the button index, so a failure points to one
				// pair.
				assertEquals(screen.getSimpleName() + " button " + i, targets[i].getName(),
						started.getComponent().getClassName());
			}
		}
	}

	// Feedback opens from home's top button 2, FoodContent's top button 2 and More's 问题反馈
	@Test
	public void feedbackOpensFromItsThreeButtons() throws Exception {
		FoodKind home = open(FoodKind.class, null);
		// FoodContent is given the title and url extras that a recipe screen reads.
		Intent recipe = new Intent(app, FoodContent.class).putExtra("title", "宫保鸡丁")
				.putExtra("url", app.getString(R.string.server) + "recipe?id=101");
		Activity[] screens = { home, open(FoodContent.class, recipe), open(FoodMore.class, null) };
		int[] buttons = { R.id.topbtn2, R.id.topbtn2, R.id.btnproblem };
		AlertDialog last = null;
		for (int i = 0; i < screens.length; i++) {
			screens[i].findViewById(buttons[i]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// assertNotSame shows that each click built a new dialog instead of showing the
			// previous one again.
			assertNotSame(last, dialog);
			assertTrue(dialog.isShowing());
			assertEquals("意见反馈", shadowOf(dialog).getTitle().toString());
			dialog.dismiss();
			last = dialog;
		}
		idle(500);
	}
}
