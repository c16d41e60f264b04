/*
 * Runs the recipe app's home screen: a swipeable carousel of top foods, a drawer of ingredient
 * categories, a paged food list, and search and info popups. Network reads run on worker threads
 * that store results in fields such as foodList, topFoodList and foodListTemp, then post a
 * numbered message to handler, whose cases bind or refresh adapters on the main thread. Startup
 * loads the menu and posts case 2, which retries one missing feed at a time until the three load
 * flags in Splash are all true. Category picks, searches and collection links all fill
 * foodListTemp, and reaching the end of a full page fetches the next one from currenturl and page.
 * Many fields are static, so other screens and later instances of this screen share the same lists
 * and flags.
 */
package com.briberia.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.briberia.food.adapter.FoodMainMenuListAdapter;
import com.briberia.food.adapter.FoodSubMenuListAdapter;
import com.briberia.food.adapter.TopFoodAdapter;
import com.briberia.food.basic.ImgCacheManager;
import com.briberia.food.basic.ImgUtils;
import com.briberia.food.basic.SharedPreferencesManager;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodContentEntityData;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.data.FoodMaterialMainMenuEntityData;
import com.briberia.food.data.FoodMaterialMenuEntityData;
import com.briberia.food.handler.FoodContentPullHandler;
import com.briberia.food.handler.FoodMaterialMenuPullHandler;
import com.briberia.food.handler.FoodPullHandler;
import com.briberia.food.handler.TopFoodPullHandler;
import com.briberia.food.img.adapter.ListViewAdapterFoodKind;
import com.briberia.food.listview.basic.LogUtils;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

/**
 * The gesture callbacks below are reached through mGestureDetector in onTouchEvent: onScroll
 * records a swipe direction and the next ACTION_UP acts on it.
 */
public class FoodKind extends Activity implements OnTouchListener,
		OnGestureListener {

	/**
	 * Foods saved from the carousel by savefoodlistener; items that Utils.isFoodSave already
	 * reports as saved are not added again.
	 */
	public static ArrayList<FoodEntityData> savedFoodDataList = new ArrayList<FoodEntityData>();

	/**
	 * Set from the "adlock" online setting in onCreate; any other value, or none, leaves it as it
	 * was.
	 */
	public static boolean isLockAd;

	/**
	 * One popup at a time, shared by the info and search buttons; each of them opens a new popup
	 * only when this is null or not showing.
	 */
	public static PopupWindow popupWindow;

	// 保存当前的美食 是给分享用的
	public static FoodEntityData saveFoodData = new FoodEntityData();
	// 美食主页面list数据列表
	public static ArrayList<FoodMaterialMainMenuEntityData> foodMenuList = new ArrayList<FoodMaterialMainMenuEntityData>();
	// 美食热门排行榜数据列表
	public static ArrayList<FoodEntityData> topFoodList;
	/**
	 * Main feed, rebuilt by the static getdata and shown through cases 0, 1, 2 and 4.
	 */
	public static ArrayList<FoodEntityData> foodList;
	/**
	 * Number of carousel items, set by getTopFoodData; it is also the number of dots and the
	 * modulus for wrapping, so zero turns swiping off.
	 */
	public static int topFoodPointCount = 0;
	public static FoodContentEntityData foodContentData;
	/**
	 * totalCount, firstItem and itemCount hold the last figures from listViewOnScrollListener;
	 * every list using that listener writes here, so addFoodList judges whichever list scrolled
	 * last.
	 */
	public static int totalCount = 0;
	public static int firstItem = 0;
	public static int itemCount = 29;
	/**
	 * Last scroll state. It starts at -1 until the first scroll, and addFoodListWhenStopped skips
	 * paging while it is SCROLL_STATE_FLING.
	 */
	public static int state = -1;
	/**
	 * Cleared while a delayed paging check runs and set again only when that check goes on to call
	 * addFoodList.
	 */
	public static boolean isListViewScrollStop = true;
	/**
	 * Encoded strings that are passed to SharedPreferencesManager.decrypt just before each
	 * matching feed is fetched; they serve only as that argument.
	 */
	public static String foodkindlist1 = "38EAEB334BBF99E1FA137F85FE41EBAB4FF920A40EBB5A7E41521639BE2CA8AD3AD9E46AF08F779B8C921FA617FDD08F9FE3BC181184A5108482B47A6CC2DF5D9B601CECA369CEAAF4722F1F3635EE81";
	public static String foodkindlist2 = "38EAEB334BBF99E1FA137F85FE41EBAB4FF920A40EBB5A7E41521639BE2CA8AD3AD9E46AF08F779B8C921FA617FDD08F9FE3BC181184A5108482B47A6CC2DF5D17C362C154ADDE73E1355262D3927425";
	public static String foodkindmenu = "38EAEB334BBF99E1FA137F85FE41EBAB4FF920A40EBB5A7E41521639BE2CA8AD3AD9E46AF08F779B8C921FA617FDD08F3716FF7AE612EA8C1271FD1207AFB1A09FB7858E24F95B13F71F2592CD303B68";
	public static String foodkindtop = "38EAEB334BBF99E1FA137F85FE41EBAB4FF920A40EBB5A7E41521639BE2CA8AD1FE8FDBF59E72114E672D0952162880E";
	public static String foodkindsearch = "38EAEB334BBF99E1FA137F85FE41EBAB4FF920A40EBB5A7E41521639BE2CA8AD317EF4EA8C20D7DFABBAA6B4FD9C165BE79214B2E6A4FE4AB10D98D258442800";
	/**
	 * The address fields the fetch methods actually read; they start empty, and getDataStream
	 * returns null for an empty address because no URL can be formed from it.
	 */
	public static String topFoodUrl = "";
	public static String foodListUrl1 = "";
	public static String foodListUrl2 = "";
	public static String foodMenuUrl = "";
	public static String foodSearchUrl = "";
	/**
	 * Hides the search popup's close button; starts true, and a non-null "adclose" setting keeps
	 * it true only when the value is "hiden".
	 */
	public static boolean isHideClose = true;
	private ImageButton btnhome;
	private ImageButton btnkind;
	private ImageButton btnsave;
	private ImageButton btnmore;
	private ImageButton btnselect;

	private ListView foodsublistView;
	private ListView listView;

	private SlidingDrawer slidingdrawer;
	/**
	 * One dot view per carousel item, rebuilt in case 2 and recolored by setPoints.
	 */
	private ArrayList<ImageView> points = new ArrayList<ImageView>();
	/**
	 * Index into topFoodList of the shown carousel item, kept between 0 and topFoodPointCount - 1
	 * by the modulo in onTouchEvent.
	 */
	private int currenttopfoodview = 0;
	private LinearLayout topfoodviewpoint;
	private ImageView topfoodview;
	private TextView topfoodviewtext;
	private TopFoodAdapter topfoodviewadapter;
	private FoodMainMenuListAdapter foodMainMenuListAdapter;
	private FoodSubMenuListAdapter foodSubMenuListAdapter;
	/**
	 * Working list for category, search and collection results; worker threads replace it and
	 * cases 3, 5 and 6 show it.
	 */
	private ArrayList<FoodEntityData> foodListTemp;
	private ListViewAdapterFoodKind foodListAdapter;
	private ListViewAdapterFoodKind searchFoodListAdapter;
	private RelativeLayout searchbar;
	private ArrayList<FoodMaterialMenuEntityData> foodMaterialMenu;
	private Button topbtn0;
	private Button topbtn1;
	private Button topbtn2;
	private Button topbtn3;
	public Button close;
	private EditText searchtx;
	/**
	 * The list that case 5 refreshes; it points at the home list or at the search popup's list,
	 * depending on the last action that set it.
	 */
	private ListView searchfoodlist;
	private RelativeLayout topviewlayout;
	/**
	 * Address of the last category or search, ending in "&page=", so addFoodList only appends the
	 * page number.
	 */
	private String currenturl;
	private int page = 1;

	private GestureDetector mGestureDetector;
	/**
	 * Swipe direction from onScroll: 1 for the next item, -1 for the previous one, 0 when there
	 * was no horizontal swipe.
	 */
	private int flingDirection = 0;
	private ListView newfoodlist;
	/**
	 * Built as a field while the activity is constructed on the main thread, so messages run there
	 * and may touch views; worker threads in this class only post to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Binds a fresh adapter over foodList to the home list.
			case 0:
				foodListAdapter = new ListViewAdapterFoodKind(FoodKind.this,
						foodList, newfoodlist);
				newfoodlist.setAdapter(foodListAdapter);
				break;
			// Refreshes the existing adapter with foodList without rebinding, so foodListAdapter
			// must already exist.
			case 1:
				foodListAdapter.setitems(foodList);
				foodListAdapter.notifyDataSetChanged();
				break;
			case 2:
				// Runs the binding only once all three feeds have loaded: the menu, the first
				// carousel item and caption, one dot per item, and the main list. topFoodList has
				// at least one item here, because its flag is set only when that fetch returned
				// some.
				if (Splash.isGetTopFoodData && Splash.isGetFoodMenuData
						&& Splash.isGetData) {
					foodMainMenuListAdapter = new FoodMainMenuListAdapter(
							FoodKind.this, foodMenuList, listView);
					listView.setAdapter(foodMainMenuListAdapter);
					ImgUtils.downloadToCache(FoodKind.this, topFoodList.get(0)
							.getPic480(), topfoodview, 0);
					// The img tag's source is the drawable's resource id written as text, which
					// the image getter from Utils receives when the caption is rendered.
					String ht = "<img src='" + R.drawable.logo0 + "' />"
							+ topFoodList.get(0).getSubject() + "   ";
					topfoodviewtext.setText(Html.fromHtml(ht, Utils
							.getImageGetterInstance(FoodKind.this), null));
					// Clearing first keeps points and the dot row in step if case 2 runs more than
					// once.
					points.clear();
					topfoodviewpoint.removeAllViews();
					for (int i = 0; i < topFoodPointCount; i++) {
						ImageView iv = new ImageView(FoodKind.this);

						iv.setBackgroundResource(R.drawable.dot_unselected);
						points.add(iv);
						topfoodviewpoint.addView(iv);
					}
					// Marks the first dot, matching the first item shown above.
					points.get(0).setBackgroundResource(R.drawable.dot_selected);
					foodListAdapter = new ListViewAdapterFoodKind(
							FoodKind.this, foodList, newfoodlist);
					newfoodlist.setAdapter(foodListAdapter);
				} else {
					// The fetches block on the network, so each retry runs on a new worker thread
					// that reports back to this handler.
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Each pass retries only the first load that has not succeeded yet,
							// and then posts case 2 again to check the flags once more.
							if (!Splash.isGetTopFoodData) {
								Splash.isGetTopFoodData = getTopFoodData();
							} else if (!Splash.isGetFoodMenuData) {
								Splash.isGetFoodMenuData = getFoodMenuData();
							} else if (!Splash.isGetData) {
								Splash.isGetData = getdata(FoodKind.this);
							}

							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					}).start();
				}
				break;
			// Shows category results in place of the main list and hides the top area; onKeyDown
			// later restores both through case 4.
			case 3:
				foodListAdapter = new ListViewAdapterFoodKind(FoodKind.this,
						foodListTemp, newfoodlist);
				newfoodlist.setAdapter(foodListAdapter);
				if (topviewlayout.isShown()) {
					topviewlayout.startAnimation(Utils.hideAction);
					topviewlayout.setVisibility(View.GONE);
				}

				break;
			// Puts the main feed back into the home list, as the back key does after a category
			// pick or a search.
			case 4:
				foodListAdapter = new ListViewAdapterFoodKind(FoodKind.this,
						foodList, newfoodlist);
				newfoodlist.setAdapter(foodListAdapter);
				break;
			// Refreshes whatever adapter searchfoodlist holds; a null or empty result leaves the
			// shown list as it was. The cast needs that adapter to be a ListViewAdapterFoodKind.
			case 5:
				if (foodListTemp == null || foodListTemp.size() == 0) {

				} else {
					searchFoodListAdapter = (ListViewAdapterFoodKind) searchfoodlist.getAdapter();
					searchFoodListAdapter.setitems(foodListTemp);
					searchFoodListAdapter.notifyDataSetChanged();
				}
				break;
			// Like case 5 but for the home list's adapter; carousel taps on collection links use
			// it.
			case 6:
				if (foodListTemp == null || foodListTemp.size() == 0) {

				} else {
					foodListAdapter.setitems(foodListTemp);
					foodListAdapter.notifyDataSetChanged();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Wires every button and list to the listener fields declared below, which exist already
	 * because field initializers run before onCreate, then starts the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.foodkind);

		// Starts the ad manager with the app keys and interval kept in Utils.
		AdManager.init(this, Utils.APPID, Utils.APPSEC, Utils.INTERVALSECOND,
				Utils.isTestMode);

		// Analytics setup: updates may run on any network, then update checks, online settings and
		// feedback reply alerts shown as dialogs.
		MobclickAgent.setUpdateOnlyWifi(false);
		MobclickAgent.update(this);
		MobclickAgent.updateOnlineConfig(this);
		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.AlertDialog);

		Utils.setAnimation();

		// A missing setting returns null here, which leaves the default in place.
		String lock = MobclickAgent
				.getConfigParams(FoodKind.this, "adlock");
		if (lock != null) {
			if ("lock".equals(lock)) {
				isLockAd = true;
			} else if ("unlock".equals(lock)) {
				isLockAd = false;
			}
		}
		
		lock = MobclickAgent.getConfigParams(FoodKind.this, "adclose");
		if (lock != null) {
			if ("hiden".equals(lock)) {
				isHideClose = true;
			} else {
				isHideClose = false;
			}
		}

		btnhome = (ImageButton) findViewById(R.id.btnhome);

		btnkind = (ImageButton) findViewById(R.id.btnkind);
		btnkind.setOnClickListener(kindl);
		btnselect = (ImageButton) findViewById(R.id.btnselect);
		btnselect.setOnClickListener(selectl);
		btnsave = (ImageButton) findViewById(R.id.btnsave);
		btnsave.setOnClickListener(savel);
		btnmore = (ImageButton) findViewById(R.id.btnmore);
		btnmore.setOnClickListener(morel);

		listView = (ListView) findViewById(R.id.foodlist);
		listView.setOnItemClickListener(foodMainListListener);
		topfoodview = (ImageView) findViewById(R.id.topfoodview);
		topfoodviewtext = (TextView) findViewById(R.id.topfoodviewtext);
		topfoodviewtext.setTextColor(Utils.colory);
		// The activity is the gesture listener, so the detector calls onDown, onScroll and the
		// other callbacks defined below.
		mGestureDetector = new GestureDetector(this);
		savefood = (ImageView) findViewById(R.id.savefood);
		savefood.setOnClickListener(savefoodlistener);
		// The save icon shows whether the first carousel item is already saved; this is skipped
		// when the top feed has not loaded yet.
		if (topFoodList != null && topFoodList.size() != 0) {
			if (Utils.isFoodSave(topFoodList.get(0))) {
				savefood.setBackgroundResource(R.drawable.toolbar_save_pressed);
			} else {
				savefood.setBackgroundResource(R.drawable.toolbar_save);
			}
		}
		topfoodviewpoint = (LinearLayout) findViewById(R.id.topfoodviewpoint);

		foodsublistView = (ListView) findViewById(R.id.foodsublist);

		newfoodlist = (ListView) findViewById(R.id.newfoodlist);
		// This paging listener is also given to the search popup's list, so both lists share the
		// scroll figures.
		newfoodlist.setOnScrollListener(listViewOnScrollListener);
		newfoodlist.setOnItemClickListener(newfoodlistlistener);

		slidingdrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);

		topviewlayout = (RelativeLayout) findViewById(R.id.topviewlayout);
		topbtn0 = (Button) findViewById(R.id.topbtn0);
		topbtn0.setOnClickListener(topbtn0Listener);
		topbtn1 = (Button) findViewById(R.id.topbtn1);

		topbtn1.setOnClickListener(topbtn1Listener);
		
		topbtn2 = (Button) findViewById(R.id.topbtn2);
		topbtn2.setOnClickListener(topbtn2Listener);
		topbtn3 = (Button) findViewById(R.id.topbtn3);
		topbtn3.setOnClickListener(topbtn3Listener);
		foodsublistView.setOnItemClickListener(foodSubListViewListener);
		searchbar = (RelativeLayout) findViewById(R.id.searchbar);
		searchbtn = (Button) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(searchbtnlistener);
		searchtx = (EditText) findViewById(R.id.searchtx);

		// The menu load runs off the main thread; case 2 is posted even if it failed, which starts
		// the check-and-retry loop.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Splash.isGetFoodMenuData = getFoodMenuData();
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}).start();
		// When Splash.isFirst is set, GuiderActivity opens on top while this screen keeps loading
		// behind it.
		if (Splash.isFirst) {
			Intent mainIntent = new Intent(FoodKind.this,
					GuiderActivity.class);
			FoodKind.this.startActivity(mainIntent);
		}
	}

	/**
	 * Loads the main food list from two feeds in order: the foodListUrl1 items first, then the
	 * foodListUrl2 items. It returns true if either feed gave at least one item. If foodListUrl1
	 * fails, the list starts empty and foodListUrl2 may still fill it.
	 */
	public static boolean getdata(Activity activity) {
		// A new list on every call, so even when the first feed fails there is a list for the
		// addAll below. With 10 items from each feed the result holds 20, the first feed's items
		// first.
		foodList = new ArrayList<FoodEntityData>();
		String url1 = foodkindlist1;
		SharedPreferencesManager.decrypt(url1);
		InputStream result = getDataStream(foodListUrl1);
		if (result != null) {
			FoodPullHandler foodPullHandler = new FoodPullHandler();

			// The parser's list becomes foodList itself, and the second feed's items are appended
			// to it.
			foodList = foodPullHandler.parse(result);
		}

		String url2 = foodkindlist2;
		SharedPreferencesManager.decrypt(url2);
		result = getDataStream(foodListUrl2);
		if (result != null) {
			FoodPullHandler foodPullHandler = new FoodPullHandler();

			foodList.addAll(foodPullHandler.parse(result));
		}
		return foodList.size() > 0;
	}

	/**
	 * Replaces foodListTemp with page 1 of a category address, which addFoodList then pages on.
	 * If the stream does not open, the result is an empty list and false is returned.
	 */
	public boolean getdata(String url) {
		// Reset first, so a failed fetch returns false with an empty list rather than older
		// results.
		foodListTemp = new ArrayList<FoodEntityData>();
		InputStream result = getDataStream(url + "&page=1");
		if (result != null) {
			FoodPullHandler foodPullHandler = new FoodPullHandler();
			foodListTemp = foodPullHandler.parse(result);
			// Paging, through addFoodList and case 5, goes on from this category in the home list.
			currenturl = url + "&page=";
			page = 1;
			searchfoodlist = newfoodlist;
		}

		return foodListTemp.size() > 0;
	}

	/**
	 * Cache first: it reads the XML saved under a name derived from the URL and downloads only
	 * when nothing is cached, passing the same name to the download. The parsed result goes into
	 * the static foodContentData; true means the parser returned an object.
	 */
	public static boolean getFoodContentData(String url) {
		foodContentData = new FoodContentEntityData();
		String content = Utils.readInStream(ImgCacheManager
				.getXMLFileNameFromUrl(url) + ".xml");// 第一次为空
		if (content == null) {
			content = Utils.download(url, ImgCacheManager
					.getXMLFileNameFromUrl(url));
		}

		// The text is turned into bytes with the platform's default charset before the parser
		// reads it.
		InputStream result = new ByteArrayInputStream(content.getBytes());
		LogUtils.d("contenturl", url);
		FoodContentPullHandler foodContentPullHandler = new FoodContentPullHandler();
		foodContentData = foodContentPullHandler.parse(result);
		return foodContentData != null;
	}

	/**
	 * Appends to foodMenuList rather than replacing it, and onDestroy clears the list. It returns
	 * true whenever the list holds entries, including entries from an earlier call.
	 */
	public static boolean getFoodMenuData() {
		String url = foodkindmenu;
		SharedPreferencesManager.decrypt(url);
		InputStream result = getDataStream(foodMenuUrl);
		if (result != null) {
			FoodMaterialMenuPullHandler foodMaterialMenuPullHandler = new FoodMaterialMenuPullHandler();

			foodMenuList.addAll(foodMaterialMenuPullHandler.parse(result));
		}

		return foodMenuList.size() > 0;
	}

	/**
	 * Replaces topFoodList on every call, and the dot count with it, so a failed fetch gives 0.
	 */
	public static boolean getTopFoodData() {
		topFoodList = new ArrayList<FoodEntityData>();
		String url = foodkindtop;
		SharedPreferencesManager.decrypt(url);
		InputStream result = getDataStream(topFoodUrl);
		if (result != null) {
			TopFoodPullHandler topFoodPullHandler = new TopFoodPullHandler();

			topFoodList.addAll(topFoodPullHandler.parse(result));
		}
		// The dot count follows the list, so a failed fetch leaves the carousel with 0 items.
		topFoodPointCount = topFoodList.size();

		return topFoodPointCount > 0;
	}

	/**
	 * 获取网络资源的InputStream对象
	 * 
	 * @param urlString
	 * @return
	 */
	public static InputStream getDataStream(String urlString) {
		// Returns the open response stream only for status 200; any other status, a malformed
		// address or an I/O error gives null after the stack trace is printed. Only connecting is
		// limited, to 30 seconds; no read timeout is set. The caller's parser reads the stream.
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			url = new URL(urlString);
			URLConnection con = url.openConnection();
			con.setConnectTimeout(30*1000);
			conn = (HttpURLConnection) con;
			// Only 200 counts; other 2xx codes also give null.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Clearing foodMenuList lets the next getFoodMenuData start from an empty list; saved foods
	 * are written through Utils and the in-memory image cache is released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		foodMenuList.clear();
		Utils.saveSavedFoodList(this);
		ImgCacheManager.getInstance().clearFromMemory();
	}

	/**
	 * Opens a category's sub-menu: the chosen main entry's material menu feeds a new sub-menu
	 * adapter, and a copy goes to foodMaterialMenu, which foodSubListViewListener indexes by
	 * tapped position.
	 */
	public OnItemClickListener foodMainListListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int i,
				long id) {
			try {
				FoodMaterialMainMenuEntityData foodMainData = (FoodMaterialMainMenuEntityData) parent
						.getItemAtPosition(i);
				foodSubMenuListAdapter = new FoodSubMenuListAdapter(
						FoodKind.this, foodMainData.getFoodMaterialMenu(),
						foodsublistView);
				foodMaterialMenu = new ArrayList<FoodMaterialMenuEntityData>();
				foodMaterialMenu.addAll(foodMainData.getFoodMaterialMenu());
				foodsublistView.setAdapter(foodSubMenuListAdapter);
				// Only rows on screen are children, so only they are reset to the plain arrow
				// before the tapped row is highlighted; the position is also stored in
				// FoodMainMenuListAdapter.currentposition.
				for (int j = 0; j < parent.getChildCount(); j++) {
					parent.getChildAt(j).findViewById(R.id.img)
							.setBackgroundResource(R.drawable.foodmenulistgo);
				}
				FoodMainMenuListAdapter.currentposition = i;
				LogUtils.d("re", "postion" + i);
				view.findViewById(R.id.img).setBackgroundResource(
						R.drawable.foodmenulistgogo);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * Shared by the home list and the search popup's list, so parent decides which list's item is
	 * read.
	 */
	public OnItemClickListener newfoodlistlistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int i,
				long id) {
			
			
				String url = ((FoodEntityData) parent.getItemAtPosition(i))
						.getLink();
				String title = ((FoodEntityData) parent.getItemAtPosition(i))
						.getSubject();
				// Links that contain "collect" point to a list of foods, not to one recipe. Those
				// are loaded on a worker thread into the search list through case 5. Any other
				// link opens the detail screen.
				if(url.contains("collect")){
					// Case 5 fills the list that was tapped.
					searchfoodlist = (ListView) parent;
					new Thread(new Runnable() {
						@Override
						public void run() {
							InputStream result = FoodKind.getDataStream(url);
							if (result != null) {
								FoodPullHandler foodPullHandler = new FoodPullHandler();
								foodListTemp = foodPullHandler.parse(result);
							}
							Message msg = new Message();
							msg.what = 5;
							handler.sendMessage(msg);
						}
					}).start();
					
				}else{
				
					// Downloads the small cover to local storage, then opens FoodContent2 with the
					// link and title as the "url" and "title" extras.
					saveFoodData = (FoodEntityData) parent
							.getItemAtPosition(i);
					 ImgUtils.downloadToLocal(FoodKind.this,saveFoodData.getCover120());
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("title", title);
					intent.putExtras(bundle);
					intent.setClass(FoodKind.this, FoodContent2.class);
					FoodKind.this.startActivity(intent);
				}					    
			
		}
	};

	/**
	 * Closes the drawer and loads the chosen category on a worker thread; only a non-empty result
	 * posts case 3, so after a failure the screen keeps its current list.
	 */
	public OnItemClickListener foodSubListViewListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int i,
				long id) {
			slidingdrawer.animateClose();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Needs a main-menu tap first, since foodMaterialMenu is set in
					// foodMainListListener.
					if (getdata(foodMaterialMenu.get(i).getLink())) {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	};
	private Button speak;
	private Button searchbtn;
	private ImageView savefood;

	/**
	 * If the menu feed has not loaded, it is fetched right here, on the thread that handles the
	 * tap, before FoodClass opens.
	 */
	private OnClickListener kindl = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (!Splash.isGetFoodMenuData) {
				Splash.isGetFoodMenuData = getFoodMenuData();
			}

			Intent intent = new Intent();
			intent.setClass(FoodKind.this, FoodClass.class);
			startActivity(intent);
		}
	};
	/**
	 * Same menu check as kindl, then opens FoodSelect.
	 */
	private OnClickListener selectl = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (!Splash.isGetFoodMenuData) {
				Splash.isGetFoodMenuData = getFoodMenuData();
			}

			Intent intent = new Intent();
			intent.setClass(FoodKind.this, FoodSelect.class);
			startActivity(intent);
		}
	};
	private OnClickListener savel = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(FoodKind.this, FoodSaved.class);
			startActivity(intent);
		}
	};
	private OnClickListener morel = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(FoodKind.this, FoodMore.class);
			startActivity(intent);
		}
	};

	/**
	 * Records the position figures on every scroll and checks for paging only when scrolling comes
	 * to rest.
	 */
	private OnScrollListener listViewOnScrollListener = new OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItem = firstVisibleItem;
			itemCount = visibleItemCount;
			totalCount = totalItemCount;

		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {

			state = scrollState;
			LogUtils.d("state", state + "");
			if (state == OnScrollListener.SCROLL_STATE_IDLE) {
				addFoodListWhenStopped();
			}

		}
	};

	// 滚动到底部时加载下一页
	private void addFoodList() {
		// Pages only when the last row is visible, the list is not empty, and the list holds
		// exactly page * 10 items, meaning each page so far came back full. Example: on page 1
		// with 10 items, first visible 3 and 7 visible, 10 <= 10 and 10 == 1 * 10, so page 2 is
		// requested. A short page breaks the equality and paging stops.
		if (totalCount <= (firstItem + itemCount) && totalCount > 0
				&& totalCount == page * 10) {

			// The page number rises before the fetch; if the fetch fails nothing is added, so
			// totalCount no longer equals page * 10 and this list stops paging.
			page++;

			final StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(currenturl);
			urlBuffer.append(String.valueOf(page));

			// The page is read on a worker thread into a copy of the list, so the list the
			// adapter shows changes only on the main thread.
			final ArrayList<FoodEntityData> list = new ArrayList<FoodEntityData>(foodListTemp);
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream result = getDataStream(urlBuffer.toString());
					LogUtils.d("re", urlBuffer.toString());
					if (result != null) {
						FoodPullHandler foodPullHandler = new FoodPullHandler();
						list.addAll(foodPullHandler.parse(result));
						foodListTemp = list;
						Message msg = new Message();
						msg.what = 5;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	// 滚动停止后延迟加载更多
	private void addFoodListWhenStopped() {
		// A Handler made here binds to the calling thread's looper, the main thread for scroll
		// callbacks, so addFoodList runs there. The 10 ms delay lets a fling that follows change
		// state first, in which case no page is loaded.
		Handler handler = new Handler();
		Runnable addFoodListRunnable = new Runnable() {
			@Override
			public void run() {
				isListViewScrollStop = false;
				if (state != OnScrollListener.SCROLL_STATE_FLING) {
					addFoodList();
					isListViewScrollStop = true;
				}
			}
		};
		// 延后10毫秒
		handler.postDelayed(addFoodListRunnable, 10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		FoodEntityData data;

		// Lifting the finger after a horizontal swipe moves the carousel one item and updates the
		// image, save icon, dots and caption; with no top items, flingDirection stays set.
		if (event.getAction() == MotionEvent.ACTION_UP && flingDirection != 0) {
			if (topFoodPointCount != 0) {
				// Adding topFoodPointCount keeps the sum non-negative before the modulo, so the
				// carousel wraps both ways. With 5 items, going back from 0 gives (0 + 5 - 1) % 5
				// = 4, and going forward from 4 gives (4 + 5 + 1) % 5 = 0.
				currenttopfoodview = (currenttopfoodview + topFoodPointCount + flingDirection)
						% topFoodPointCount;
				ImgUtils.downloadToCache(this, topFoodList.get(
						currenttopfoodview).getPic480(), topfoodview, 0);
				if (Utils.isFoodSave(topFoodList.get(currenttopfoodview))) {
					savefood.setBackgroundResource(R.drawable.toolbar_save_pressed);
				} else {
					savefood.setBackgroundResource(R.drawable.toolbar_save);
				}
				setPoints(currenttopfoodview);
				String ht = "<img src='" + R.drawable.logo0 + "' />"
						+ topFoodList.get(currenttopfoodview).getSubject()
						+ "   ";
				topfoodviewtext
						.setText(Html.fromHtml(ht,
								Utils.getImageGetterInstance(this), null));
				flingDirection = 0;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && flingDirection == 0) {
			try {
				data = topFoodList.get(currenttopfoodview);

				final String url = data.getLink();
				if(url.contains("collect")){
					new Thread(new Runnable() {
						@Override
						public void run() {
							InputStream result = getDataStream(url);
							if (result != null) {
								FoodPullHandler foodPullHandler = new FoodPullHandler();
								foodListTemp = foodPullHandler.parse(result);
							}
							Message msg = new Message();
							msg.what = 6;
							handler.sendMessage(msg);
						}
					}).start();
				}else{
				String title = data.getSubject();
				saveFoodData = data;
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				intent.setClass(this, FoodContent2.class);
				startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The gesture detector sees every event, including the ACTION_UP handled above, so
		// onScroll can set flingDirection for the next lift.
		boolean b = mGestureDetector.onTouchEvent(event);
		// Every gesture callback in this class returns false, so b stays false and the base
		// Activity handling runs for each event.
		if (b) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Passes the event straight to the base Activity handling, without the carousel logic in
	 * onTouchEvent.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * The detector gives distanceX as previous x minus current x, so a finger moving left gives a
	 * positive value and +1, the next item. Example: distanceX 10 and distanceY 5 give 0.5, not
	 * above 0.6, so 1; distanceY 8 gives 0.8, so 0. Each scroll event overwrites the value, so the
	 * last movement before lifting decides.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if ((Math.abs(distanceY) / Math.abs(distanceX)) > 0.6) {
			flingDirection = 0;
		} else if (distanceX > 0) {
			flingDirection = 1;
		} else {
			flingDirection = -1;
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * The current index must be below topFoodPointCount, and points must already hold that many
	 * dots from case 2.
	 */
	private void setPoints(int current) {
		for (int i = 0; i < topFoodPointCount; i++) {
			points.get(i).setBackgroundResource(R.drawable.dot_unselected);
		}
		points.get(current).setBackgroundResource(R.drawable.dot_selected);
	}

	/**
	 * Back without repeat is always consumed: if the top area is hidden after a category pick or
	 * search, it is restored with the main feed through case 4; otherwise the exit dialog opens.
	 * Other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean re = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!topviewlayout.isShown()) {
				topviewlayout.setVisibility(View.VISIBLE);
				topviewlayout.startAnimation(Utils.showAction);
				searchbar.setVisibility(View.GONE);
				topbtn1.setBackgroundResource(R.drawable.bt_search_default);
				topbtn3.setBackgroundResource(R.drawable.bt_saved_default);
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
				// getCurrentFocus can return null, and the empty catch absorbs that so the back
				// press still completes.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
				}
			} else {
				showTips();
			}
		} else {
			re = super.onKeyDown(keyCode, event);
		}
		return re;
	}

	/**
	 * The positive button finishes the activity; the negative one only returns, and the dialog
	 * closes itself as AlertDialog buttons do.
	 */
	private void showTips() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(
				"提示").setMessage("确定退出美食总动员？").setPositiveButton("退出",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						FoodKind.this.finish();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).create();
		alertDialog.show();

	}

	/**
	 * Info popup, opened only when no popup is showing; its close button dismisses the shared
	 * popupWindow.
	 */
	private OnClickListener topbtn0Listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (popupWindow == null || !popupWindow.isShowing()) {
				LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewGroup menuView = (ViewGroup) layoutinflater.inflate(
						R.layout.ipop, null, true);

				close = (Button) menuView.findViewById(R.id.close);

				TextView t = (TextView) menuView.findViewById(R.id.dev0);
				// The font is loaded from the app's assets each time the popup opens and applied
				// to two text views.
				Typeface mTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/Jackey_HandWrite.ttf");
				t.setTypeface(mTypeface);
				
				TextView t1 = (TextView) menuView.findViewById(R.id.version);
				t1.setTypeface(mTypeface);

				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, true); // 可获得焦点
				popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景后点击其他区域可关闭弹窗
				// The offset depends on the exact screen size in pixels, in either orientation:
				// 640x960 gives 75, 240x320 gives 45 and 320x480 gives 60, all centered; any other
				// size goes top-left at 85.
				if ((Splash.systemHeight == 960
						&& Splash.systemWidth == 640)
						|| (Splash.systemHeight == 640
								&& Splash.systemWidth == 960)) {
					popupWindow.showAtLocation(topviewlayout,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 75);
				} else if ((Splash.systemHeight == 320
						&& Splash.systemWidth == 240)
						|| (Splash.systemHeight == 240
								&& Splash.systemWidth == 320)) {
					popupWindow.showAtLocation(topviewlayout,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 45);
				} else if ((Splash.systemHeight == 480
						&& Splash.systemWidth == 320)
						|| (Splash.systemHeight == 320
								&& Splash.systemWidth == 480)) {
					popupWindow.showAtLocation(topviewlayout,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
				} else {
					popupWindow.showAtLocation(topviewlayout,
							Gravity.LEFT | Gravity.TOP, 0, 85);
				}
				popupWindow.update();

			}
		}
	};
	/**
	 * Opens the inline search bar only when it is hidden, hiding the top area and raising the
	 * keyboard; the back key undoes this.
	 */
	private OnClickListener topbtn1Listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!searchbar.isShown()) {
				if (topviewlayout.isShown()) {
					topviewlayout.startAnimation(Utils.hideAction);
					topviewlayout.setVisibility(View.GONE);
				}
				v.setBackgroundResource(R.drawable.bt_search_pressed);
				searchbar.setVisibility(View.VISIBLE);
				// The search bar's results show in whatever adapter the home list holds, through case 5.
				searchfoodlist = newfoodlist;
				topbtn3.setBackgroundResource(R.drawable.bt_saved_default);
				searchtx.requestFocus();
				InputMethodManager imm = (InputMethodManager) searchtx
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state rather than forcing it open.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}
	};
	/**
	 * Opens the feedback screen of the feedback service.
	 */
	private OnClickListener topbtn2Listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			UMFeedbackService.openUmengFeedbackSDK(FoodKind.this);
		}
	};
	
	/**
	 * Search popup: it points searchbtn, searchtx and searchfoodlist at views inside the popup, so
	 * the search handler, voice input and case 5 act on the popup until another action points them
	 * elsewhere.
	 */
	private OnClickListener topbtn3Listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (popupWindow == null || !popupWindow.isShowing()) {
				LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewGroup menuView = (ViewGroup) layoutinflater.inflate(
						R.layout.searchpop, null, true);

				AdView adView = (AdView) menuView
						.findViewById(R.id.adView);
				
				close = (Button) menuView.findViewById(R.id.close);
				// INVISIBLE keeps the button's space in the layout, unlike GONE.
				if (isHideClose) {
					close.setVisibility(View.INVISIBLE);
				}else{
					close.setVisibility(View.VISIBLE);	
				}
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

					}
				});
				searchbtn = (Button) menuView.findViewById(R.id.searchbtn);
				searchbtn.setOnClickListener(searchbtnlistener);
				searchtx = (EditText) menuView.findViewById(R.id.searchtx);
				searchfoodlist = (ListView) menuView
						.findViewById(R.id.searchfoodlist);
				speak = (Button) menuView.findViewById(R.id.speak);
				speak.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						RecognizerDialog isrDialog = new RecognizerDialog(
								FoodKind.this, "appid=YOUR_APP_ID");
						isrDialog.setEngine("sms", null, null);
						isrDialog.setListener(recoListener);
						isrDialog.show();
					}
				});
				// Makes sure the adapter gets a list even before any search has run.
				if (foodListTemp == null) {
					foodListTemp = new ArrayList<FoodEntityData>();
				}

				searchFoodListAdapter = new ListViewAdapterFoodKind(
						FoodKind.this, foodListTemp, searchfoodlist);
				searchfoodlist.setAdapter(searchFoodListAdapter);
				// With the shared listeners, scrolling the popup list also drives paging, and
				// tapping its items works like tapping the home list.
				searchfoodlist.setOnScrollListener(listViewOnScrollListener);
				searchfoodlist.setOnItemClickListener(newfoodlistlistener);
				popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, true); // 可获得焦点
				popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景后点击其他区域可关闭弹窗
				// Offsets by exact screen size, in either orientation: 640x960 gives 115 and
				// 320x480 gives 60, both centered; other sizes go top-right at 85.
				if ((Splash.systemHeight == 960
						&& Splash.systemWidth == 640)
						|| (Splash.systemHeight == 640
								&& Splash.systemWidth == 960)) {
					popupWindow.showAtLocation(topviewlayout,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 115);
				} else if ((Splash.systemHeight == 480
						&& Splash.systemWidth == 320)
						|| (Splash.systemHeight == 320
								&& Splash.systemWidth == 480)) {
					popupWindow.showAtLocation(topviewlayout,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
				} else {
					popupWindow.showAtLocation(topviewlayout, Gravity.RIGHT
							| Gravity.TOP, 0, 85);
				}
				popupWindow.update();
			}
		}

	};

	// 语音识别结果回调
	RecognizerDialogListener recoListener = new RecognizerDialogListener() {
		// One listener instance serves every recognizer dialog, so this text builds up across
		// result batches and is reset only at the end of a successful session.
		String text = "";

		public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
			// 取得语音识别最多的结果（可能得到的是错误的结果）
			text += results.get(0).text;
		}

		// 识别结束回调
		public void onEnd(SpeechError error) {
			// On success the gathered text, minus the ideographic full stops, is appended to the
			// search field, the cursor moves to the end and the buffer resets; on error the field
			// is replaced by the text gathered so far.
			if (error != null) {
				searchtx.setText(text);
			} else {
				String text1 = text.replace("。", "");
				searchtx.setText(searchtx.getText() + text1);
				searchtx.requestFocus();
				int index = searchtx.getText().length();
				searchtx.setSelection(index);
				text = "";
			}

		}

	};

	/**
	 * Saves the current carousel item: nothing happens when there are no items or the item is
	 * already saved, and collection links get a toast instead. Otherwise the icon turns pressed,
	 * cover120 gets the pic480 address and the item joins savedFoodDataList; onDestroy then calls
	 * Utils.saveSavedFoodList.
	 */
	private OnClickListener savefoodlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (topFoodList == null || topFoodList.size() == 0||Utils.isFoodSave(topFoodList.get(currenttopfoodview))) {

			} else {
				if(topFoodList.get(currenttopfoodview).getLink().contains("collect")){
					Toast.makeText(FoodKind.this, "请点击大图，浏览更多详细菜谱！", Toast.LENGTH_LONG).show();
				}
				else{
				v.setBackgroundResource(R.drawable.toolbar_save_pressed);
				// This changes the item object in topFoodList itself, because that same reference
				// is added to savedFoodDataList.
				topFoodList.get(currenttopfoodview).setCover120(topFoodList.get(currenttopfoodview).getPic480());
				savedFoodDataList.add(topFoodList.get(currenttopfoodview));
				}
			}
		}
	};
	/**
	 * Same tap handling as onTouchEvent, except that the collection fetch runs on the thread
	 * handling the click instead of a worker thread.
	 */
	private OnClickListener topfoodviewlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				FoodEntityData data = topFoodList.get(currenttopfoodview);

				String url = data.getLink();
				if(url.contains("collect")){
					InputStream result = getDataStream(url);
					if (result != null) {
						FoodPullHandler foodPullHandler = new FoodPullHandler();
						foodListTemp = foodPullHandler.parse(result);
					}
					Message msg = new Message();
					msg.what = 6;
					handler.sendMessage(msg);					
				}else{
				String title = data.getSubject();
				saveFoodData = data;

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				intent.setClass(FoodKind.this, FoodContent2.class);
				startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener searchbtnlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			String search = searchtx.getText().toString().trim();
			// Emptied first, so a failed search reaches case 5 with an empty list and the shown
			// results stay unchanged.
			foodListTemp = new ArrayList<FoodEntityData>();
			try {
				// UTF-8 is always available in Java, so this catch does not run; a space, for
				// example, becomes "+".
				search = URLEncoder.encode(search, "utf-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String url5 = foodkindsearch;
			SharedPreferencesManager.decrypt(url5);
			// The request address is foodSearchUrl followed by the encoded term, and "&page=1" is
			// added on the worker thread.
			url5 = foodSearchUrl;
			final String url = url5 + search;
			// The request runs on a worker thread; case 5 shows its results.
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream result = getDataStream(url + "&page=1");
					if (result != null) {
						FoodPullHandler foodPullHandler = new FoodPullHandler();
						foodListTemp = foodPullHandler.parse(result);
						
						// Setting currenturl and page here lets scrolling to the end of a full
						// first page fetch page 2 of the same search.
						currenturl = url + "&page=";
						page = 1;
					}
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}).start();
		}
	};
}
