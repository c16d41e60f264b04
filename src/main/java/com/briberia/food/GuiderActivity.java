/*
 * Shows three full-screen guide images in a ViewFlipper and moves between them on horizontal
 * flings, while a single tap finishes the activity. Touches reach the GestureDetector through
 * onTouchEvent. onFling keeps the static currentIndex within the image range, so flinging past the
 * first or last image does nothing. onDestroy puts currentIndex back to 0 so the next launch
 * starts from the first image.
 */
package com.briberia.food;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

public class GuiderActivity extends Activity {

	private final static String TOAST_SHOW = "点击可关闭";
	private final static int GUIDE_SCROLL = 1;
	private final static int GUIDE_END = 2;
	/**
	 * Static, so the direction and index outlive the instance; onFling sets both and showImage
	 * reads the direction.
	 */
	private static boolean isScrollLeft = false;
	private static int currentIndex = 0;

	private int[] ids = { R.drawable.newcomer_1,
			R.drawable.newcomer_2,
			R.drawable.newcomer_3};
	private ViewFlipper flipper;
	private GestureDetector mGestureDetector;
	private Animation leftIn;
	private Animation rightIn;
	private Animation leftOut;
	private Animation rightOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guider);
		initView();
		initData();
	}

	private void initView() {
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		mGestureDetector = new GestureDetector(this, new GestureScrollListener());

		// Images are added in ids order, so the flipper's child index matches currentIndex.
		for (int i = 0, len = ids.length; i < len; i++) {
			ImageView img = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			img.setLayoutParams(params);
			img.setImageResource(ids[i]);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			flipper.addView(img);
		}
	}

	private void initData() {
		leftOut = AnimationUtils.loadAnimation(this, R.anim.photo_leftout);
		leftIn = AnimationUtils.loadAnimation(this, R.anim.photo_leftin);
		rightIn = AnimationUtils.loadAnimation(this, R.anim.photo_rightin);
		rightOut = AnimationUtils.loadAnimation(this, R.anim.photo_rightout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	private class GestureScrollListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			float moveX = e1.getX() - e2.getX();
			// Example: a fling from x 500 to x 250 gives moveX 250 and moves to the next image,
			// while one of 150 is ignored but still reported as handled.
			if (Math.abs(moveX) <= 200f) {
				return true;
			}
			int screenIndex = currentIndex;
			if (moveX > 0f) {
				isScrollLeft = true;
				screenIndex++;
				// At the last image, index 2 becomes 3, equal to the length, so the index is left
				// unchanged and nothing is shown.
				if (screenIndex == ids.length) {
					screenIndex--;
					return true;
				}
			} else {
				isScrollLeft = false;
				screenIndex--;
				if (screenIndex < 0) {
					return true;
				}
			}
			currentIndex = screenIndex;
			showImage();
			return true;
		}

		private void showImage() {
			// A left fling brings the next image in from the right, and a right fling brings the
			// previous one in from the left.
			if (isScrollLeft) {
				flipper.setInAnimation(rightIn);
				flipper.setOutAnimation(leftOut);
				flipper.showNext();
			} else {
				flipper.setInAnimation(leftIn);
				flipper.setOutAnimation(rightOut);
				flipper.showPrevious();
			}
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			finish();
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		currentIndex=0;
		super.onDestroy();
	}

}
