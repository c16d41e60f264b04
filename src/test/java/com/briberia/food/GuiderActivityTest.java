/*
 * Checks how GuiderActivity's touch handling moves through the three pages of its ViewFlipper and
 * when it finishes. fling sends down, move and up events 20 ms apart, starting at x=400 with the
 * move at half the distance. It then idles the main looper for a second so each gesture's page
 * change completes before the index is read.
 */
package com.briberia.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuiderActivityTest extends AppTestBase {

	private GuiderActivity guide;

	private void fling(float dx) {
		long t = SystemClock.uptimeMillis();
		guide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		guide.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 300, 0));
		guide.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	// A fling over 200 px moves one page without wrapping, a small one does nothing, a tap closes.
	@Test
	public void flingsMovePagesAndTapCloses() {
		guide = Robolectric.buildActivity(GuiderActivity.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.flipper);
		assertEquals(3, flipper.getChildCount());
		// A right fling on page 0 leaves index 0, so there is no wrap back to the last page.
		fling(300);
		assertEquals(0, flipper.getDisplayedChild());
		// 150 px is below the 200 px threshold, so the page stays the same.
		fling(-150);
		assertEquals(0, flipper.getDisplayedChild());
		fling(-300);
		assertEquals(1, flipper.getDisplayedChild());
		// From page 1, two left flings stop at index 2, the last page, again without wrapping.
		fling(-300);
		fling(-300);
		assertEquals(2, flipper.getDisplayedChild());
		fling(300);
		assertEquals(1, flipper.getDisplayedChild());
		assertFalse(guide.isFinishing());
		// A down and an up at the same point, 50 ms apart with no move, count as a tap, and the
		// tap finishes the guide.
		long t = SystemClock.uptimeMillis();
		guide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		guide.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(guide.isFinishing());
	}
}
