/*
 * Runs a two-level food category screen: tapping a main category on the left list fills the right
 * list with its sub-categories, and tapping a sub-category opens a popup of dishes. Dish pages are
 * fetched on worker threads, parsed by FoodPullHandler into foodListTemp, and handed to the main
 * thread through the handler field's numbered messages, which refill the matching adapter. A
 * search popup fetches keyword results the same way and can fill its text box from a speech
 * recognizer dialog. Both popup lists load the next page when scrolled to the end, tracked by
 * separate static scroll counters. The static popupWindow lets only one popup show at a time.
 */
package com.briberia.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.briberia.food.adapter.FoodMainMenuListAdapter;
import com.briberia.food.adapter.FoodSubMenuListAdapter;
import com.briberia.food.basic.SharedPreferencesManager;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.data.FoodMaterialMainMenuEntityData;
import com.briberia.food.data.FoodMaterialMenuEntityData;
import com.briberia.food.handler.FoodPullHandler;
import com.briberia.food.img.adapter.ListViewAdapterFoodKind;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.youmi.android.AdView;

public class FoodClass extends Activity {
	private FoodSubMenuListAdapter foodSubMenuListAdapter;
	private ListView foodsublistView;
	private FoodMainMenuListAdapter foodMainMenuListAdapter;
	private ListViewAdapterFoodKind foodListAdapter;
	private ListViewAdapterFoodKind searchFoodListAdapter;
	private ProgressBar pg;
	private ListView listView;
	private ListView newfoodlist;
	private Button topbtn0;
	private ImageButton btnhome;
	private ImageButton btnsave;
	private ImageButton btnselect;
	private ImageButton btnmore;
	private Button topbtn3;
	/**
	 * Copy of the selected main category's sub-menu entries; a tap at position n in the sub-list
	 * fetches the link of entry n here, so it must stay in step with the sub-list adapter.
	 */
	private ArrayList<FoodMaterialMenuEntityData> foodMaterialMenu;
	/**
	 * The dish list currently shown, shared by the category popup and the search popup; worker
	 * threads replace it and the handler passes it to an adapter.
	 */
	private ArrayList<FoodEntityData> foodListTemp;
	private RelativeLayout layout;
	private Button close;
	private Button speak;
	private Button searchbtn;
	private EditText searchtx;
	private RelativeLayout searchbar;
	private ListView searchfoodlist;
	/**
	 * Search URL ending in "&page=", so addFoodList only appends the page number; it is set after
	 * a successful search fetch.
	 */
	private String currenturl;
	/**
	 * Page last loaded for the category popup; getdata resets it to 1 and addFoodMaterialMenuList
	 * advances it.
	 */
	private int foodMaterialMenuPage = 1;
	private int page = 1;
	private String foodMaterialMenuLink;
	/**
	 * Static so every listener can test whether a popup is already showing before opening another.
	 */
	public static PopupWindow popupWindow;
	/**
	 * Scroll figures for the category popup list, written by foodMaterialMenuOnScrollListener and
	 * read by addFoodMaterialMenuList.
	 */
	public static int foodMaterialMenuTotalCount = 0;
	public static int foodMaterialMenuFirstItem = 0;
	public static int foodMaterialMenuItemCount = 29;
	public static int foodMaterialMenuState = -1;
	public static boolean foodMaterialMenuIsListViewScrollStop = true;

	/**
	 * Same scroll figures for the search popup list, written by listViewOnScrollListener and read
	 * by addFoodList.
	 */
	public static int totalCount = 0;
	public static int firstItem = 0;
	public static int itemCount = 29;
	public static int state = -1;
	public static boolean isListViewScrollStop = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodclass);
		btnhome = (ImageButton) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(homel);
		btnsave = (ImageButton) findViewById(R.id.btnsave);
		btnsave.setOnClickListener(savel);
		btnselect = (ImageButton) findViewById(R.id.btnselect);
		btnselect.setOnClickListener(selectl);
		btnmore = (ImageButton) findViewById(R.id.btnmore);
		btnmore.setOnClickListener(morel);
		topbtn0 = (Button) findViewById(R.id.topbtn0);
		topbtn0.setOnClickListener(topbtn0Listener);
		topbtn3 = (Button) findViewById(R.id.topbtn3);
		topbtn3.setOnClickListener(topbtn3Listener);
		layout = (RelativeLayout) findViewById(R.id.topbar);
		pg = (ProgressBar) findViewById(R.id.pg);
		listView = (ListView) findViewById(R.id.foodlist);
		listView.setOnItemClickListener(foodMainListListener);
		foodsublistView = (ListView) findViewById(R.id.foodsublist);
		foodsublistView.setOnItemClickListener(foodSubListViewListener);
		foodMainMenuListAdapter = new FoodMainMenuListAdapter(this,
				FoodKind.foodMenuList, listView);
		// Starts the highlight at row 0, matching the first main category whose sub-menu is shown
		// below.
		FoodMainMenuListAdapter.currentposition = 0;
		listView.setAdapter(foodMainMenuListAdapter);
		// get(0) throws when the menu list is empty; the exception is swallowed, leaving the
		// sub-list without an adapter.
		try {
			FoodMaterialMainMenuEntityData foodMainData = FoodKind.foodMenuList
					.get(0);
			foodSubMenuListAdapter = new FoodSubMenuListAdapter(this,
					foodMainData.getFoodMaterialMenu(), foodsublistView);
			foodMaterialMenu = new ArrayList<FoodMaterialMenuEntityData>();
			foodMaterialMenu.addAll(foodMainData.getFoodMaterialMenu());
			foodsublistView.setAdapter(foodSubMenuListAdapter);
		} catch (Exception e) {
		}

	}

	public OnItemClickListener foodMainListListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				FoodMaterialMainMenuEntityData foodMainData = (FoodMaterialMainMenuEntityData) parent
						.getItemAtPosition(position);
				foodSubMenuListAdapter = new FoodSubMenuListAdapter(
						FoodClass.this, foodMainData.getFoodMaterialMenu(),
						foodsublistView);
				foodMaterialMenu = new ArrayList<FoodMaterialMenuEntityData>();
				foodMaterialMenu.addAll(foodMainData.getFoodMaterialMenu());
				foodsublistView.setAdapter(foodSubMenuListAdapter);
				// Only the rows currently on screen are children, so each visible arrow is reset
				// before the tapped row gets the selected image.
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).findViewById(R.id.img)
							.setBackgroundResource(R.drawable.foodmenulistgo);
				}
				// Stored in the adapter's static field so the selection can be tracked beyond the
				// visible rows.
				FoodMainMenuListAdapter.currentposition = position;
				view.findViewById(R.id.img).setBackgroundResource(
						R.drawable.foodmenulistgogo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public OnItemClickListener foodSubListViewListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Ignores the tap while any popup is open, so a second popup is never stacked over the
			// first.
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			pg.setVisibility(View.VISIBLE);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final ViewGroup menuView = (ViewGroup) mInflater.inflate(
					R.layout.classfoodpop, null, true);
			newfoodlist = (ListView) menuView.findViewById(R.id.classfoodlist);
			newfoodlist.setOnItemClickListener(newfoodlistlistener);
			newfoodlist.setOnScrollListener(foodMaterialMenuOnScrollListener);
			close = (Button) menuView.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Emptying and dropping the dish list here means the next popup or search
					// starts from a fresh list.
					foodListTemp.clear();
					foodListTemp = null;
					popupWindow.dismiss();
					pg.setVisibility(View.INVISIBLE);
				}
			});
			popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// PopupWindow needs a background drawable for outside touches and the back key to
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// An outside touch closes the popup and hides the progress bar; returning false lets
			// the event continue normally.
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						pg.setVisibility(View.INVISIBLE);
					}
					return false;
				}
			});
			// Picks the popup's vertical offset below the top bar from the screen size recorded in
			// Splash, matching either orientation; unlisted sizes fall to the left-aligned
			// placement at 95.
			if (Splash.systemHeight == 960 && Splash.systemWidth == 640
					|| Splash.systemHeight == 640 && Splash.systemWidth == 960) {
				popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						0, 125);
			} else if (Splash.systemHeight == 320 && Splash.systemWidth == 240
					|| Splash.systemHeight == 240 && Splash.systemWidth == 320) {
				popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						0, 45);
			} else if (Splash.systemHeight == 480 && Splash.systemWidth == 320
					|| Splash.systemHeight == 320 && Splash.systemWidth == 480) {
				popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						0, 60);
			} else {
				popupWindow.showAtLocation(layout, Gravity.LEFT | Gravity.TOP,
						0, 95);
			}
			popupWindow.update();

			// The network read runs off the main thread; results reach the views only through
			// message 3.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// position is final so the thread can read it; it indexes foodMaterialMenu,
					// the copy made when the main category was chosen.
					foodMaterialMenuLink = foodMaterialMenu.get(position)
							.getLink();
					if (getdata(foodMaterialMenuLink)) {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	};

	public boolean getdata(String link) {
		// Resets the paging state shared with addFoodMaterialMenuList so a new sub-menu starts again
		// at page 1. The link is expected to already carry a query string, because "&page=" is
		// appended to it.
		foodMaterialMenuPage = 1;
		foodMaterialMenuTotalCount = 0;
		foodMaterialMenuFirstItem = 0;
		foodMaterialMenuItemCount = 29;
		foodMaterialMenuState = -1;
		foodMaterialMenuIsListViewScrollStop = true;
		foodListTemp = new ArrayList<FoodEntityData>();
		StringBuffer url = new StringBuffer();
		url.append(link);
		url.append("&page=");
		url.append(1);
		InputStream inputStream = FoodKind.getDataStream(url.toString());
		if (inputStream != null) {
			FoodPullHandler foodPullHandler = new FoodPullHandler();
			foodListTemp = foodPullHandler.parse(inputStream);
		}
		// A null stream leaves the empty list, so this returns false and no message 3 is sent; for
		// example, a page that parses to 10 dishes returns true.
		return foodListTemp.size() > 0;
	}

	/**
	 * Handler created with the activity, so handleMessage runs on the main thread; worker threads
	 * send it codes instead of touching views themselves.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 3 builds a fresh adapter for the category popup's first page and hides the
			// progress bar.
			case 3:
				foodListAdapter = new ListViewAdapterFoodKind(FoodClass.this,
						foodListTemp, newfoodlist);
				newfoodlist.setAdapter(foodListAdapter);
				pg.setVisibility(View.INVISIBLE);
				break;
			case 4:
				// An empty or cleared list keeps the rows already shown instead of blanking them.
				if (foodListTemp == null || foodListTemp.size() == 0)
					return;
				foodListAdapter.setitems(foodListTemp);
				foodListAdapter.notifyDataSetChanged();
				break;
			// Message 5 refills whichever list searchFoodListAdapter currently points to: the
			// search list or a list that opened a "collect" link.
			case 5:
				if (foodListTemp == null || foodListTemp.size() == 0)
					return;
				searchFoodListAdapter.setitems(foodListTemp);
				searchFoodListAdapter.notifyDataSetChanged();
				break;
			case 6:
				if (foodListTemp == null || foodListTemp.size() == 0)
					return;
				foodListAdapter.setitems(foodListTemp);
				foodListAdapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public OnItemClickListener newfoodlistlistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Both values come from the tapped dish; this listener serves the category popup list
			// and the search list alike.
			final String link = ((FoodEntityData) parent
					.getItemAtPosition(position)).getLink();
			final String title = ((FoodEntityData) parent
					.getItemAtPosition(position)).getSubject();
			// Links containing "collect" load into the search list in place, with message 5,
			// instead of opening the detail screen; the request runs on a worker thread.
			if (link.contains("collect")) {
				// Message 5 fills the list that was tapped.
				searchFoodListAdapter = (ListViewAdapterFoodKind) parent.getAdapter();
				new Thread(new Runnable() {
					@Override
					public void run() {
						InputStream inputStream = FoodKind.getDataStream(link);
						if (null != inputStream) {
							FoodPullHandler foodPullHandler = new FoodPullHandler();
							foodListTemp = foodPullHandler.parse(inputStream);
						}
						Message msg = new Message();
						msg.what = 5;
						handler.sendMessage(msg);
					}
				}).start();
			} else {
				// The tapped dish is kept in FoodKind.saveFoodData, and its link and title go to
				// FoodContent2 under the keys "url" and "title".
				FoodKind.saveFoodData =  ((FoodEntityData) parent
						.getItemAtPosition(position));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("url", link);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				intent.setClass(FoodClass.this, FoodContent2.class);
				startActivity(intent);
			}
		}
	};

	private OnClickListener topbtn3Listener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final ViewGroup menuView = (ViewGroup) mInflater.inflate(
					R.layout.searchpop, null, true);
			close = (Button) menuView.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// FoodKind.isHideClose decides whether the search popup shows its close button.
			if(FoodKind.isHideClose){
				close.setVisibility(View.INVISIBLE);
			}else {
				close.setVisibility(View.VISIBLE);
			}
			AdView adView = (AdView) menuView.findViewById(R.id.adView);
			searchbtn = (Button) menuView.findViewById(R.id.searchbtn);
			searchbtn.setOnClickListener(searchbtnlistener);
			searchtx = (EditText) menuView.findViewById(R.id.searchtx);
			speak = (Button) menuView.findViewById(R.id.speak);
			speak.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog collects speech and reports through recoListener, which writes
					// into searchtx.
					RecognizerDialog isrDialog = new RecognizerDialog(
							FoodClass.this, "appid=YOUR_APP_ID");
					isrDialog.setEngine("sms", null, null);
					isrDialog.setListener(recoListener);
					isrDialog.show();
				}
			});
			searchfoodlist = (ListView) menuView
					.findViewById(R.id.searchfoodlist);
			// Reuses the current dish list, so the search list opens showing the last loaded
			// dishes, or empty when none exist.
			if (foodListTemp == null) {
				foodListTemp = new ArrayList<FoodEntityData>();
			}
			searchFoodListAdapter = new ListViewAdapterFoodKind(
					FoodClass.this, foodListTemp, searchfoodlist);
			searchfoodlist.setAdapter(searchFoodListAdapter);
			// Scrolling this list to the end pages search results through addFoodList; taps go to
			// the same handler as the category popup.
			searchfoodlist.setOnScrollListener(listViewOnScrollListener);
			searchfoodlist.setOnItemClickListener(newfoodlistlistener);
			popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Offsets are chosen by screen size as in the category popup, with a right-aligned
			// fallback at 85.
			if (Splash.systemHeight == 960 && Splash.systemWidth == 640
					|| Splash.systemHeight == 640 && Splash.systemWidth == 960) {
				popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						0, 115);
			} else if (Splash.systemHeight == 480 && Splash.systemWidth == 320
					|| Splash.systemHeight == 320 && Splash.systemWidth == 480) {
				popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						0, 60);
			} else {
				popupWindow.showAtLocation(layout, Gravity.RIGHT
						| Gravity.TOP, 0, 85);
			}
			popupWindow.update();
		}
	};
	/**
	 * Collects recognized fragments in text across onResults calls until onEnd writes them into
	 * the search box.
	 */
	RecognizerDialogListener recoListener = new RecognizerDialogListener() {
		String text = "";

		@Override
		public void onResults(ArrayList<RecognizerResult> results,
				boolean isLast) {
			// Only the first candidate of each result batch is kept.
			text += results.get(0).text;
		}

		@Override
		public void onEnd(SpeechError error) {
			// On error the box is replaced with what was heard so far and text is not cleared.
			if (null != error) {
				searchtx.setText(text);
			} else {
				// 显示
				String temp = text.replace("。", "");
				searchtx.setText(searchtx.getText() + temp);
				searchtx.requestFocus();
				int pos = searchtx.getText().length();
				searchtx.setSelection(pos);
				text = "";
			}
		}
	};

	private OnClickListener searchbtnlistener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The trimmed keyword is UTF-8 URL-encoded; if encoding throws, the raw trimmed text
			// is used as is.
			String kw = searchtx.getText().toString().trim();
			foodListTemp = new ArrayList<FoodEntityData>();
			try {
				kw = URLEncoder.encode(kw, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String tip = FoodKind.foodkindsearch;
			SharedPreferencesManager.decrypt(tip);
			final String search = kw;
			// The request runs on a worker thread; message 5 shows its results.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The first page is requested explicitly; currenturl and page are set only
					// when a stream arrives, so a failed search leaves paging on the previous
					// query.
					String url = FoodKind.foodSearchUrl + search + "&page=1";
					InputStream inputStream = FoodKind.getDataStream(url);
					if (null != inputStream) {
						FoodPullHandler foodPullHandler = new FoodPullHandler();
						foodListTemp = foodPullHandler.parse(inputStream);
						currenturl = FoodKind.foodSearchUrl + search + "&page=";
						page = 1;
					}
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}).start();
			// getCurrentFocus may be null when no view holds focus; the exception is ignored so the
			// results stay up.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Records the search list's scroll position and tries to load more each time scrolling comes
	 * to rest.
	 */
	private OnScrollListener listViewOnScrollListener = new OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
			if (state == OnScrollListener.SCROLL_STATE_IDLE) {
				addFoodListWhenStopped();
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItem = firstVisibleItem;
			itemCount = visibleItemCount;
			totalCount = totalItemCount;
		}
	};

	/**
	 * The check runs 10 ms later on the main thread; if the list has started flinging by then, no
	 * page is loaded.
	 */
	private void addFoodListWhenStopped() {
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			public void run() {
				isListViewScrollStop = false;
				if (state != OnScrollListener.SCROLL_STATE_FLING) {
					if (isListViewScrollStop == false) {
						addFoodList(); 
						isListViewScrollStop = true;
					}
				}
			}
		};
		handler.postDelayed(runnable, 10);
	}

	/**
	 * Loads the next page when the last row is visible and the row count equals page × 10.
	 * Example: page 1 gave 10 rows, first visible 4 plus 6 visible reaches 10, and 10 == 1 × 10,
	 * so page 2 is requested from currenturl + "2".
	 */
	private void addFoodList() {
		if (totalCount <= firstItem + itemCount) {
			// A short page ends paging: if page 2 brings the total to 17 instead of 20, the test
			// never passes again.
			if (totalCount > 0 && totalCount == page * 10) {
				page = page + 1;
				final StringBuffer url = new StringBuffer();
				url.append(currenturl);
				url.append(String.valueOf(page));
				// The next page is read on a worker thread into a copy, which message 5 hands to
				// the adapter, so the list the adapter shows only changes on the main thread.
				final ArrayList<FoodEntityData> list = new ArrayList<FoodEntityData>(foodListTemp);
				new Thread(new Runnable() {
					@Override
					public void run() {
						InputStream inputStream = FoodKind.getDataStream(url.toString());
						if (null != inputStream) {
							FoodPullHandler foodPullHandler = new FoodPullHandler();
							list.addAll(foodPullHandler.parse(inputStream));
							foodListTemp = list;
							Message msg = new Message();
							msg.what = 5;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Opens the ipop popup at the top left, behind the same one-popup guard.
	 */
	private OnClickListener topbtn0Listener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final ViewGroup menuView = (ViewGroup) mInflater.inflate(
					R.layout.ipop, null, true);
			close = (Button) menuView.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.LEFT, 0,
					85);
			popupWindow.update();
		}
	};
	/**
	 * CLEAR_TOP with SINGLE_TOP returns to an existing FoodKind instance, closing the activities
	 * above it, instead of stacking a new one.
	 */
	private OnClickListener homel = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(FoodClass.this, FoodKind.class);
			startActivity(intent);
		}
	};
	/**
	 * Opens the FoodSaved screen.
	 */
	private OnClickListener savel = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(FoodClass.this, FoodSaved.class);
			startActivity(intent);
		}
	};
	/**
	 * Opens the FoodSelect screen.
	 */
	private OnClickListener selectl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(FoodClass.this, FoodSelect.class);
			startActivity(intent);
		}
	};
	/**
	 * Opens the FoodMore screen.
	 */
	private OnClickListener morel = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(FoodClass.this, FoodMore.class);
			startActivity(intent);
		}
	};

	/**
	 * Tracks the category popup list's scroll figures and tries to load its next page when
	 * scrolling stops.
	 */
	private OnScrollListener foodMaterialMenuOnScrollListener = new OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			foodMaterialMenuState = scrollState;
			if (foodMaterialMenuState == OnScrollListener.SCROLL_STATE_IDLE) {
				addFoodMaterialMenuListWhenStopped();
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			foodMaterialMenuFirstItem = firstVisibleItem;
			foodMaterialMenuItemCount = visibleItemCount;
			foodMaterialMenuTotalCount = totalItemCount;
		}
	};

	/**
	 * Same 10 ms delayed check as addFoodListWhenStopped, for the category popup list.
	 */
	private void addFoodMaterialMenuListWhenStopped() {
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			public void run() {
				foodMaterialMenuIsListViewScrollStop = false;
				if (foodMaterialMenuState != OnScrollListener.SCROLL_STATE_FLING) {
					if (foodMaterialMenuIsListViewScrollStop == false) {
						addFoodMaterialMenuList(); 
						foodMaterialMenuIsListViewScrollStop = true;
					}
				}
			}
		};
		handler.postDelayed(runnable, 10);
	}

	/**
	 * Uses the same rule as addFoodList but builds the URL from foodMaterialMenuLink. Example:
	 * after getdata loads 10 dishes, reaching the end gives 10 == 1 × 10, so foodMaterialMenuLink
	 * + "&page=2" is fetched and appended.
	 */
	private void addFoodMaterialMenuList() {
		if (foodMaterialMenuTotalCount <= foodMaterialMenuFirstItem
				+ foodMaterialMenuItemCount) {

			if (foodMaterialMenuTotalCount > 0
					&& foodMaterialMenuTotalCount == foodMaterialMenuPage * 10) {

				foodMaterialMenuPage = foodMaterialMenuPage + 1;
				final StringBuffer url = new StringBuffer();
				url.append(foodMaterialMenuLink);
				url.append("&page=");
				url.append(String.valueOf(foodMaterialMenuPage));
				// Read on a worker thread into a copy that message 4 hands to the adapter.
				final ArrayList<FoodEntityData> list = new ArrayList<FoodEntityData>(foodListTemp);
				new Thread(new Runnable() {
					@Override
					public void run() {
						InputStream inputStream = FoodKind.getDataStream(url.toString());
						if (null != inputStream) {
							FoodPullHandler foodPullHandler = new FoodPullHandler();
							list.addAll(foodPullHandler.parse(inputStream));
							foodListTemp = list;
							Message msg = new Message();
							msg.what = 4;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		}
	}
}
