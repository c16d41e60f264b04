/*
 * Runs the app inside Robolectric from a plain main: main runs the one test through JUnit and
 * exits 0 on success or 1 on failure. start brings up the server, builds Splash from the launch
 * intent, then keeps idling the main looper and building each activity the app starts, stopping
 * once three seconds pass with no new one. After that it prints the visible text of every
 * unfinished activity from the newest down, and it can save the newest one as a PNG.
 */
package com.briberia.food;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import recipeserver.RecipeServer;

/**
 * Starts the app as a phone would: the recipe server stand-in (unless one already runs on the
 * port the setting names), then the launcher activity, following each activity it starts while
 * the main looper idles, and prints what the live screens show, top first.
 * Run: mvn -q test-compile exec:java [-Dscreenshot=home.png] [-Dserver.delay=SECONDS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The port is taken from the server setting, so the app and the server use the same one; a
		// setting with no explicit port gives -1 here.
		final int port = URI.create(app.getString(R.string.server)).getPort();
		// server.delay is in seconds, so -Dserver.delay=5 gives 5000 ms: the server then starts on
		// a separate thread, the app first runs with no server, and the quiet deadline is pushed
		// back by the same time.
		final long delay = Long.getLong("server.delay", 0) * 1000;
		if (delay == 0) {
			startServer(port);
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(delay);
						startServer(port);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}).start();
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ArrayList<Activity> stack = new ArrayList<Activity>();
		stack.add(Robolectric.buildActivity(Splash.class, launch).setup().get());
		// The loop ends only after three quiet seconds beyond any delay; each newly built activity
		// moves the deadline to three seconds after it, so a chain of screens is followed to its
		// end.
		long quietUntil = System.currentTimeMillis() + delay + 3000;
		while (System.currentTimeMillis() < quietUntil) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity consumes the recorded intent, so each started activity is
			// built only once, and an intent with no component is dropped without being built.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				stack.add(Robolectric.buildActivity(type, next).setup().get());
				quietUntil = Math.max(quietUntil, System.currentTimeMillis() + 3000);
			} else {
				Thread.sleep(50);
			}
		}
		Activity top = null;
		// Walks from the newest activity back to the first and skips finished ones; the first
		// unfinished activity found is the one the screenshot is taken of.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i);
			if (activity.isFinishing()) {
				continue;
			}
			if (top == null) {
				top = activity;
			}
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView(), "  ");
		}
		String screenshot = System.getProperty("screenshot");
		if (screenshot != null && top != null) {
			View root = top.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(screenshot);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: " + screenshot);
		}
	}

	private static void startServer(int port) throws Exception {
		try {
			RecipeServer.start(port);
		} catch (BindException e) {
			System.out.println("recipe server already running");
		}
	}

	private static void print(View view, String indent) {
		// isShown is false when the view or any of its ancestors is not visible, so a hidden
		// subtree is skipped whole; empty texts are not printed, and every level uses the same
		// indent.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
