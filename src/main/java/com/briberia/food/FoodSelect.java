/*
 * Shows a grid of plate images, and tapping one opens a popup list of foods for the entry at that
 * position in the last menu held by FoodKind.foodMenuList. Tapping a food opens FoodContent2 with
 * its link and subject. The first page is fetched on a worker thread by getdata, which resets the
 * paging state and fills foodListTemp; message 3 on handler then builds the list adapter on the
 * main thread. Each further page of 10 items is requested when scrolling stops at the end of the
 * list, and message 4 hands the grown list to the adapter. The bottom buttons start the other
 * screens.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briberia.food.adapter.SelectGridViewAdapter;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.data.FoodMaterialMainMenuEntityData;
import com.briberia.food.data.FoodMaterialMenuEntityData;
import com.briberia.food.data.SelectGridViewData;
import com.briberia.food.handler.FoodPullHandler;
import com.briberia.food.img.adapter.ListViewAdapterFoodKind;
import com.briberia.food.listview.basic.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class FoodSelect extends Activity {
	private ImageButton btnhome,btnkind,btnsave,btnmore,btnselect;
	private Button topbtn0,topbtn1,topbtn2,topbtn3;
	private RelativeLayout layout;
	private LinearLayout menulayout;
	/**
	 * Static and shared by every instance; the grid listener opens a new popup only while this is
	 * null or not showing, so at most one popup list is open at a time.
	 */
	public static PopupWindow popupWindow;    
	/**
	 * These five fields are written by the scroll listener and read by addFoodMaterialMenuList;
	 * getdata puts them back to these starting values each time a popup is filled.
	 */
	public static int foodMaterialMenuTotalCount = 0;
	public static int foodMaterialMenuFirstItem = 0;
	public static int foodMaterialMenuItemCount = 29;
	public static int foodMaterialMenuState = -1;
	public static boolean foodMaterialMenuIsListViewScrollStop = true;
	public static int totalCount = 0;
	public static int firstItem = 0;
	public static int itemCount = 29;
	public static int state = -1;
	public static boolean isListViewScrollStop = true;
	/**
	 * The last page number requested for the popup list; the next request asks for this plus one,
	 * and getdata resets it to 1.
	 */
	private int foodMaterialMenuPage = 1;
	private int page = 1;
	/**
	 * Grid position follows this array's order, and the same position is used as the index into
	 * the menu's material list when an image is tapped.
	 */
	private int[] gvImg = {R.drawable.plate4_01,R.drawable.plate4_02,R.drawable.plate4_03,R.drawable.plate4_04,R.drawable.plate4_05,R.drawable.plate4_06,R.drawable.plate4_07,R.drawable.plate4_08,R.drawable.plate4_09,R.drawable.plate4_10,R.drawable.plate4_11,R.drawable.plate4_12,R.drawable.plate4_13};
	private GridView selectgv;
	private SelectGridViewAdapter gridViewAdapter;
	private ProgressBar pg;
	private String foodMaterialMenuLink;
	private String currenturl;
	private ArrayList<FoodEntityData> foodListTemp;
	private ListView newfoodlist;
	private ArrayList<FoodMaterialMenuEntityData> foodMaterialMenu;
	private ListViewAdapterFoodKind foodListAdapter;
	private Button close;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodselect);
		
		layout = (RelativeLayout)findViewById(R.id.topbar);	
		
		pg =(ProgressBar)  findViewById(R.id.pg);
		
		menulayout = (LinearLayout)findViewById(R.id.menulayout);
	    btnhome =(ImageButton) findViewById(R.id.btnhome);
	    btnhome.setOnClickListener(homel);
	    btnkind =(ImageButton) findViewById(R.id.btnkind);
	    btnkind.setOnClickListener(kindl);
	    btnsave =(ImageButton) findViewById(R.id.btnsave);
	    btnsave.setOnClickListener(savel);
	    btnmore =(ImageButton) findViewById(R.id.btnmore);
	    btnmore.setOnClickListener(morel);	    
	    topbtn3 = (Button)findViewById(R.id.topbtn3);	    
	    selectgv = (GridView)findViewById(R.id.selectg);
	    gridViewAdapter = new SelectGridViewAdapter(this,getGridData(),selectgv);
	    selectgv.setAdapter( gridViewAdapter);
	    
	    selectgv.setOnItemClickListener(plateListener);
  
	}
	public OnItemClickListener plateListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {		
			// A tap while the popup is showing does nothing.
			if ((popupWindow == null) || (!popupWindow.isShowing())){		
				// The progress bar stays visible until message 3 arrives or the popup is closed.
				pg.setVisibility(View.VISIBLE);
				LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.classfoodpop, null, true);
				newfoodlist = (ListView) menuView.findViewById(R.id.classfoodlist);
				newfoodlist.setOnItemClickListener(newfoodlistlistener);
				newfoodlist.setOnScrollListener(foodMaterialMenuOnScrollListener);
				close = (Button) menuView.findViewById(R.id.close);
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {							
						// Dropping the list here means a later message 4 or 6 finds null and skips
						// the adapter update.
						foodListTemp.clear();
						foodListTemp = null;
						popupWindow.dismiss();
						pg.setVisibility(View.INVISIBLE);
					}		
				});
				popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// A background drawable is set so the popup can get touches outside its bounds,
				// which the interceptor below handles.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setTouchInterceptor(new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false after dismissing lets the popup carry on with its own
						// handling of the event.
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							popupWindow.dismiss();
							pg.setVisibility(View.INVISIBLE);
						}
						return false;
					}
				});
				// The top offset depends on the exact screen size in either orientation: 640x960
				// centres the popup 125 pixels down, 240x320 centres it 45 down, and any other
				// size puts it at the left, 95 down.
				if(((Splash.systemHeight == 960) && (Splash.systemWidth == 640)) || ((Splash.systemHeight == 640) && (Splash.systemWidth == 960)))
				{
					popupWindow.showAtLocation(layout, Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0,125);
				}
				else if (((Splash.systemHeight == 320) && (Splash.systemWidth == 240)) || ((Splash.systemHeight == 240) && (Splash.systemWidth == 320)))
				{
					popupWindow.showAtLocation(layout, Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0,45); 
				}
				
				else {					
					popupWindow.showAtLocation(layout, Gravity.LEFT | Gravity.TOP, 0,95); 
				}
				popupWindow.update();		
				
				//load data
				new Thread(new Runnable() {
					@Override
					public void run() {
						// FoodKind.foodMenuList must not be empty, and its last entry must have a
						// material entry at the tapped grid position.
						int length = FoodKind.foodMenuList.size();
						FoodMaterialMainMenuEntityData foodMainData = FoodKind.foodMenuList.get(length-1);
						foodMaterialMenuLink = foodMainData.getFoodMaterialMenu().get(position).getLink();
						LogUtils.d("url",foodMaterialMenuLink);
						// Message 3 is sent only when the first page has items, so an empty or
						// failed fetch leaves the progress bar showing and the list without an
						// adapter until the popup is closed.
						if(getdata(foodMaterialMenuLink)){
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						}
					}					
				}).start();
			}
		}
	};
	
	private OnScrollListener foodMaterialMenuOnScrollListener = new OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Keeps the visible window so the paging check can tell whether the end of the list is
			// on screen.
			foodMaterialMenuFirstItem = firstVisibleItem;
			foodMaterialMenuItemCount = visibleItemCount;
			foodMaterialMenuTotalCount = totalItemCount;
		}
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			foodMaterialMenuState = scrollState;
			LogUtils.d("state",""+foodMaterialMenuState);
			// Only a stop in the idle state can start loading a page.
			if (foodMaterialMenuState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				addFoodMaterialMenuListWhenStopped();
			}
		}		
	};
	
	private void addFoodMaterialMenuListWhenStopped() {
		// This runs on the main thread, so the 10 ms delay lets the scroll state be checked again
		// before a page is requested.
		new Handler().postDelayed(new Runnable() {
	    	public void run() {
				foodMaterialMenuIsListViewScrollStop = false;
				// No page is loaded while a fling is in progress.
				if (foodMaterialMenuState != OnScrollListener.SCROLL_STATE_FLING) {
					addFoodMaterialMenuList();
					foodMaterialMenuIsListViewScrollStop = true;
				}
	        }
	    }, 10);
	}	
	
	// Loads the next page once the end of a full page of 10 items is visible
	private void addFoodMaterialMenuList() {
		// Example: 10 items loaded, first visible 3, 7 visible gives 10 <= 10, and page 1 times 10
		// equals 10, so page 2 is requested. The page is raised before the fetch, so another stop
		// at 10 items sees 20 and returns; a short page such as 15 items also ends paging.
		if (foodMaterialMenuTotalCount <= (foodMaterialMenuFirstItem + foodMaterialMenuItemCount) && foodMaterialMenuTotalCount > 0) {
			if (foodMaterialMenuTotalCount != (foodMaterialMenuPage * 10)) {
				return;
			}
			foodMaterialMenuPage = foodMaterialMenuPage + 1;
			final StringBuffer url = new StringBuffer();
			// The link must already hold a query string, since the page is appended with an
			// ampersand.
			url.append(foodMaterialMenuLink).append("&page=");
			url.append(String.valueOf(foodMaterialMenuPage));
			// The network read runs on a worker thread, into a copy of the list, so scrolling
			// goes on and the adapter's list changes only on the main thread.
			final ArrayList<FoodEntityData> list = new ArrayList<FoodEntityData>(foodListTemp);
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream result = FoodKind.getDataStream(url.toString());
					LogUtils.d("re",url.toString());
					if (result != null){
						FoodPullHandler pullHandler = new FoodPullHandler();
						// Appends to the copy; message 4 then hands it to the adapter on the
						// handler.
						list.addAll(pullHandler.parse(result));
						foodListTemp = list;
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}
	
	/**
	 * Called on a worker thread; returns true only when the first page parsed to at least one
	 * item, and a null stream leaves an empty list and returns false.
	 */
	public boolean getdata(String url) {
		foodMaterialMenuPage = 1;
		foodMaterialMenuTotalCount = 0;
		foodMaterialMenuFirstItem = 0;
		foodMaterialMenuItemCount = 29;
		foodMaterialMenuState = -1;
		foodMaterialMenuIsListViewScrollStop = true;
		foodListTemp = new ArrayList<FoodEntityData>();		
		InputStream result = FoodKind.getDataStream(url+"&page="+foodMaterialMenuPage);
		if (result != null) {
			FoodPullHandler pullHandler = new FoodPullHandler();
			foodListTemp = pullHandler.parse(result);
		}	
		return foodListTemp.size()>0;
	}

	/**
	 * Builds one grid item for each image in gvImg, in array order.
	 */
	private ArrayList<SelectGridViewData> getGridData(){
		ArrayList<SelectGridViewData> temp = new ArrayList<SelectGridViewData>();
		for(int i=0;i<gvImg.length;i++){
			SelectGridViewData tempdata = new SelectGridViewData();
			tempdata.setImg(gvImg[i]);
			temp.add(tempdata);
		}
		return temp; 
	}
	
	/**
	 * Created as a field of the activity, so its messages are handled on the main thread. Message
	 * 3 builds a new adapter for each popup, while messages 4 and 6 only hand a non-empty list to
	 * the existing adapter.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {		
			case 3:
				foodListAdapter = new ListViewAdapterFoodKind(FoodSelect.this, foodListTemp, newfoodlist);
				newfoodlist.setAdapter(foodListAdapter);
				pg.setVisibility(View.INVISIBLE);
				break;
			case 4:
				if ((foodListTemp != null) && (foodListTemp.size() != 0)){
					foodListAdapter.setitems(foodListTemp);
					foodListAdapter.notifyDataSetChanged();
				}
				break;
			case 6:
				if ((foodListTemp != null) && (foodListTemp.size() != 0)) {
					foodListAdapter.setitems(foodListTemp);
					foodListAdapter.notifyDataSetChanged();
				}
			default: 
				break;		
			}			
		super.handleMessage(msg);
		}
	};
	
	public OnItemClickListener newfoodlistlistener = new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The tapped item is also stored in FoodKind.saveFoodData before FoodContent2 is
			// started with its link as "url" and subject as "title".
			String url = ((FoodEntityData)parent.getItemAtPosition(position)).getLink();
			String title = ((FoodEntityData)parent.getItemAtPosition(position)).getSubject();
			FoodKind.saveFoodData = (FoodEntityData)parent.getItemAtPosition(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", title);						
			intent.putExtras(bundle);
			intent.setClass(FoodSelect.this, FoodContent2.class);
			startActivity(intent);
		}     	
      };
	
	private View.OnClickListener homel = new View.OnClickListener(){
		public void onClick(View v) {										
	    	Intent intent = new Intent();
	    	//主程式全殺，再進到Kind
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	intent.setClass(FoodSelect.this, FoodKind.class);
	    	startActivity(intent);		    							
		}
    };
	
	/**
	 * The kind, saved and more buttons each start their screen on top of this one, with no flags.
	 */
	private View.OnClickListener kindl = new View.OnClickListener(){
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(FoodSelect.this, FoodClass.class);
			startActivity(intent);
		}
    };
	
	private View.OnClickListener savel = new View.OnClickListener(){
		public void onClick(View v) {	    	
			Intent intent = new Intent();
			intent.setClass(FoodSelect.this, FoodSaved.class);
			startActivity(intent);			
		}
    };
	
	private View.OnClickListener morel = new View.OnClickListener(){
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(FoodSelect.this, FoodMore.class);
			startActivity(intent);			
		}
    };	
	
}
