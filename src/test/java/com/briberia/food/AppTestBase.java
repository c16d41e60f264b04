package com.briberia.food;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recipeserver.RecipeServer;

/**
 * Runs the recipe server stand-in on the port the setting names, resets the app's static state
 * before each test, and drives activities the way the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Static, so one server serves every test in a sandbox.
	 */
	protected static HttpServer server;
	protected Application app;

	@Before
	public void setUpApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		startServer();
		// Statics outlive a test within a sandbox, so each test starts with no saved foods, no
		// menus and start flags cleared.
		FoodKind.savedFoodDataList.clear();
		FoodKind.foodMenuList.clear();
		FoodKind.topFoodList = null;
		FoodKind.foodList = null;
		FoodKind.foodContentData = null;
		FoodKind.saveFoodData = new com.briberia.food.data.FoodEntityData();
		FoodKind.topFoodPointCount = 0;
		FoodKind.topFoodUrl = "";
		FoodKind.popupWindow = null;
		FoodClass.popupWindow = null;
		FoodSelect.popupWindow = null;
		Utils.foodIDString.setLength(0);
		Splash.isGetTopFoodData = false;
		Splash.isGetFoodMenuData = false;
		Splash.isGetData = false;
	}

	@After
	public void keepServer() throws Exception {
		startServer();
	}

	/**
	 * Starts the server unless one already answers on the setting's port. Each Robolectric sandbox
	 * has its own statics, so the running server is also kept in the JVM's properties.
	 */
	protected void startServer() throws Exception {
		if (server != null) {
			return;
		}
		try {
			server = RecipeServer.start(URI.create(app.getString(R.string.server)).getPort());
			// System properties are shared by the whole JVM, so a later sandbox can find this
			// server here.
			System.getProperties().put(HttpServer.class, server);
		} catch (BindException e) {
			// another sandbox of this run serves the same data
			server = (HttpServer) System.getProperties().get(HttpServer.class);
		}
	}

	protected void stopServer() {
		if (server != null) {
			// stop(0) closes at once, without waiting for exchanges in progress. The property is
			// removed so the next start binds anew.
			server.stop(0);
			server = null;
			System.getProperties().remove(HttpServer.class);
		}
	}

	/** Idles the main looper until no activity is started for a while, or the time is up. */
	protected void idle(long millis) throws InterruptedException {
		// Always runs for the full time, idling every 20 ms so posts from background threads get
		// run. One last idle follows the end.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the next started activity, and builds it. */
	protected Activity next(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			// Only intents that name a component are built. Others are dropped from the queue.
			if (intent != null && intent.getComponent() != null) {
				return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
			}
			Thread.sleep(20);
		}
		// Null when nothing was started in time.
		return null;
	}

	/** Idles until the condition holds (at most 10 s), and asserts it. */
	protected void waitFor(BooleanSupplier done) throws Exception {
		// 200 rounds of 50 ms idle, about 10 s plus the time the checks themselves take.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A step a test takes on the main thread. */
	protected interface Action {
		void run() throws Exception;
	}

	/**
	 * Whether the action asks the server for a path under the given one and returns within a
	 * second although the server answers such requests only after two (with 404), as it does when
	 * the app reads off the main thread. Waits for those answers before it returns.
	 */
	protected boolean returnsAtOnce(String path, Action action) throws Exception {
		CountDownLatch asked = new CountDownLatch(1);
		AtomicInteger open = new AtomicInteger();
		// The longest matching path wins, so this handler answers requests under path instead of
		// the server's own.
		server.createContext(path, ex -> {
			open.incrementAndGet();
			asked.countDown();
			try {
				// Held 2 s, so an action that reads on the main thread would take at least that
				// long.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(404, -1);
			ex.close();
			open.decrementAndGet();
		});
		long took;
		try {
			long start = System.currentTimeMillis();
			action.run();
			// Taken before waiting for the request, so only the action's own time counts.
			took = System.currentTimeMillis() - start;
			asked.await(5, TimeUnit.SECONDS);
			// Waits up to 5 s for delayed answers to end before the handler is removed.
			for (int i = 0; i < 100 && open.get() > 0; i++) {
				Thread.sleep(50);
			}
		} finally {
			server.removeContext(path);
		}
		// Lets the app handle the 404 answers on the main thread before the next step.
		idle(200);
		// False as well when the action never asked for the path.
		return asked.getCount() == 0 && took < 1000;
	}

	/** The scroll listener the app set on the list. */
	protected static AbsListView.OnScrollListener scrollListener(ListView list) throws Exception {
		// Read from the framework's private field, because ListView has no getter for its scroll
		// listener.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		return (AbsListView.OnScrollListener) f.get(list);
	}

	/** Tells the list's own scroll listener that scrolling stopped, and runs its delayed check. */
	protected static void scrollStops(ListView list) throws Exception {
		scrollListener(list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	protected static String subject(ListView list, int i) {
		return ((FoodEntityData) list.getAdapter().getItem(i)).getSubject();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Whether a save button shows the saved look. */
	protected static boolean pressed(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.toolbar_save_pressed;
	}

	/** Starts from Splash with a network and returns home once its loads have shown (or 5 s). */
	protected FoodKind startHome() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		FoodKind home = (FoodKind) next(10000);
		ListView menu = (ListView) home.findViewById(R.id.foodlist);
		// Waits up to 5 s for the menu list to get an adapter, then 200 ms more for the rest to
		// show.
		for (int i = 0; i < 100 && menu.getAdapter() == null; i++) {
			idle(50);
		}
		idle(200);
		return home;
	}
}
