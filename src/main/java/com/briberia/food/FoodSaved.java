/*
 * Lists saved recipes from a copy of FoodKind.savedFoodDataList, which is taken once in onCreate.
 * The top button toggles between browse mode, which shows the bottom menu and uses
 * ListViewAdapterFoodKind, and manage mode, which slides the menu away and uses
 * ManageMFoodListViewAdapter; both adapters get the same foodListTemp list. The navigation buttons
 * first check connectivity, and most also run newEnter to load missing startup data. Tapping a row
 * opens FoodContent2, and Back in manage mode returns to browse mode instead of leaving.
 */
package com.briberia.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.briberia.food.data.FoodEntityData;
import com.briberia.food.img.adapter.ListViewAdapterFoodKind;
import com.briberia.food.img.adapter.ManageMFoodListViewAdapter;

import java.util.ArrayList;

public class FoodSaved extends Activity {
	private ImageButton btnhome, btnkind, btnsave, btnselect, btnmore;
	private LinearLayout menulayout;
	private Button topbtn0, topbtn1, topbtn2, topbtn3;
	private ListView savedlist;//收藏列表
	private ListViewAdapterFoodKind foodListAdapter;
	private ManageMFoodListViewAdapter manageMFoodListAdapter;
	/**
	 * A snapshot of the shared saved list. Recipes saved after onCreate do not appear until the
	 * screen is created again.
	 */
	private ArrayList<FoodEntityData> foodListTemp;
    private Animation showAction;
    private Animation hideAction;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodsaved);
		setAnimation();
		
		menulayout = (LinearLayout) findViewById(R.id.menulayout);

		btnhome = (ImageButton) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(homel);

		btnkind = (ImageButton) findViewById(R.id.btnkind);
		btnkind.setOnClickListener(kindl);

		btnselect = (ImageButton) findViewById(R.id.btnselect);
		btnselect.setOnClickListener(selectl);

		btnmore = (ImageButton) findViewById(R.id.btnmore);
		btnmore.setOnClickListener(morel);

		savedlist = (ListView) findViewById(R.id.savedlist);
		topbtn3 = (Button) findViewById(R.id.topbtn3);
		topbtn3.setOnClickListener(topbtn3Listener);

		foodListTemp = new ArrayList<FoodEntityData>();
		foodListTemp.addAll(FoodKind.savedFoodDataList);
		foodListAdapter = new ListViewAdapterFoodKind(FoodSaved.this, foodListTemp, savedlist);
		savedlist.setAdapter(foodListAdapter);
		savedlist.setOnItemClickListener(savedListListener);
	}

	private Button.OnClickListener homel = new Button.OnClickListener() {
		public void onClick(View v) {
			// With no network, the user stays here with a toast. Otherwise newEnter runs before
			// the screen changes.
			if(!checkNetwork()){
				Toast.makeText(FoodSaved.this, "请连接网络,获取更多菜谱信息！", Toast.LENGTH_LONG).show();
    	    }
    	    else{
				newEnter();
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(FoodSaved.this, FoodKind.class);
				startActivity(intent);
    	    }
		}
	};
	private Button.OnClickListener kindl = new Button.OnClickListener() {
		public void onClick(View v) {
			if(!checkNetwork()){
				Toast.makeText(FoodSaved.this, "请连接网络,获取更多菜谱信息！", Toast.LENGTH_LONG).show();
    	    }
    	    else{
				newEnter();
				Intent intent = new Intent();
				intent.setClass(FoodSaved.this, FoodClass.class);
				startActivity(intent);
    	    }
		}
	};
	private Button.OnClickListener morel = new Button.OnClickListener() {
		public void onClick(View v) {
			// Unlike the other three buttons, this one opens FoodMore without calling newEnter.
			if(!checkNetwork()){
				Toast.makeText(FoodSaved.this, "请连接网络,获取更多菜谱信息！", Toast.LENGTH_LONG).show();
    	    }
    	    else{
				Intent intent = new Intent();
				intent.setClass(FoodSaved.this, FoodMore.class);
				startActivity(intent);
    	    }
		}
	};
	private Button.OnClickListener selectl = new Button.OnClickListener() {
		public void onClick(View v) {
			if(!checkNetwork()){
				Toast.makeText(FoodSaved.this, "请连接网络,获取更多菜谱信息！", Toast.LENGTH_LONG).show();
    	    }
    	    else{
				newEnter();
				Intent intent = new Intent();
				intent.setClass(FoodSaved.this, FoodSelect.class);
				startActivity(intent);
    	    }
		}
	};
	
	private Button.OnClickListener topbtn3Listener = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The menu's visibility serves as the mode flag: visible means browse mode, so this
			// click enters manage mode, and the button text changes to match. A new adapter is
			// built on every switch.
			if(menulayout.isShown()){
				((Button) v).setText("完  成");
				menulayout.startAnimation(hideAction);
	            // INVISIBLE, not GONE, keeps the menu's space in the layout, so the list does not
	            // resize when the menu hides.
	            menulayout.setVisibility(LinearLayout.INVISIBLE);
				manageMFoodListAdapter = new ManageMFoodListViewAdapter(FoodSaved.this,foodListTemp, savedlist);
				savedlist.setAdapter(manageMFoodListAdapter);
			}
			else {
				((Button) v).setText("管  理");
				menulayout.startAnimation(showAction);
	            menulayout.setVisibility(LinearLayout.VISIBLE);
				foodListAdapter = new ListViewAdapterFoodKind(FoodSaved.this,foodListTemp, savedlist);
				savedlist.setAdapter(foodListAdapter);
			}
		}
	};
	
	/**
	 * Loads synchronously any startup data that is still missing before navigating to a network
	 * screen.
	 */
	private void newEnter(){
		// Each Splash flag is retried on its own and keeps the loader's return value. A loader
		// that fails leaves its flag false, so the next navigation tries it again.
		if(!Splash.isGetFoodMenuData){
            Splash.isGetFoodMenuData = FoodKind.getFoodMenuData();
	 	  }
	 	  if(!Splash.isGetData){
	 		  Splash.isGetData = FoodKind.getdata(this);
	 	  }
	 	  if(!Splash.isGetTopFoodData){
	 		  Splash.isGetTopFoodData = FoodKind.getTopFoodData();
	 	  }
	}
	
	private void setAnimation() {
		// showAction slides the menu up from one full height of itself below into place, and
		// hideAction slides it down by the same amount. Each takes 300 ms.
		showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
        showAction.setDuration(300);
        hideAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
        hideAction.setDuration(300);
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // In browse mode, Back follows the default behaviour. In manage mode, it restores the
            // menu and browse adapter and consumes the key.
            if (menulayout.isShown()) {
            	result = super.onKeyDown(keyCode, event);
            } else {
            	topbtn3.setText("管  理");
                menulayout.startAnimation(showAction);
                menulayout.setVisibility(LinearLayout.VISIBLE);
                foodListAdapter = new ListViewAdapterFoodKind(FoodSaved.this,foodListTemp, savedlist);
				savedlist.setAdapter(foodListAdapter);
				result = true;
            }
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
	
	private AdapterView.OnItemClickListener savedListListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row comes from whichever adapter is current. Its link and subject become the
			// "url" and "title" extras that FoodContent2 requires.
			FoodEntityData foodData=(FoodEntityData)parent.getItemAtPosition(position);
		    String link = foodData.getLink();
		    String title = foodData.getSubject();
			Intent intent=new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", link);
			bundle.putString("title", title);
			intent.putExtras(bundle);
			intent.setClass(FoodSaved.this,FoodContent2.class);
			startActivity(intent);
		}
	};
	 /**
	  * Also records the result in Splash.isNetworkAvailable for other screens. It reports offline when
	  * there is no active network.
	  */
	 private boolean checkNetwork(){
    	boolean flag=false;
    	ConnectivityManager  connectivity=(ConnectivityManager)super.getSystemService(Context.CONNECTIVITY_SERVICE); 
    	// A non-null active network still counts only if isAvailable() is true.
    	if(connectivity.getActiveNetworkInfo()!=null){//在联网
    		flag = connectivity.getActiveNetworkInfo().isAvailable();
    	}
    	Splash.isNetworkAvailable = flag;
    	return flag;
    }
}
