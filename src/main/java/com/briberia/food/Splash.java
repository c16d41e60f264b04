/*
 * Launch activity that records the screen size, creates a home-screen shortcut on first run,
 * checks connectivity and then hands off to FoodKind. onCreate resets the static flags, loads
 * saved favourites into Utils, and then either shows a no-network dialog or starts a background
 * thread that loads data through FoodKind before switching screens. Other classes read the static
 * fields set here, so their values only hold after onCreate has run.
 */
package com.briberia.food;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.briberia.food.basic.SharedPreferencesManager;
import com.briberia.food.basic.Utils;
import com.mobclick.android.MobclickAgent;

public class Splash extends Activity {

    /**
     * Static so later screens can read the launch state without a reference to this activity;
     * onCreate assigns each of these fields again.
     */
    public static boolean isNetworkAvailable = true;
    public static int systemWidth = 0;
	public static int systemHeight = 0;
	public static boolean isGetTopFoodData = false;
	public static boolean isGetFoodMenuData = false;
	public static boolean isGetData = false;
	public static boolean isFirst =false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);              
        
        setContentView(R.layout.splash);   
        // Cleared before addSelfShortcut, which sets it back to true only when no shortcut flag
        // has been stored yet.
        Splash.isFirst = false;  //首次登陆
        
        // 取得窗口属性
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Splash.systemWidth = dm.widthPixels;
        Splash.systemHeight = dm.heightPixels;
        
        addSelfShortcut();  //判断是否第一次启动,创建桌面快捷方式
        
        // Cleared on each launch because static fields outlive the activity, so values from an
        // earlier run would otherwise remain.
        isGetTopFoodData = false;
        isGetFoodMenuData = false;
        isGetData = false;
        isNetworkAvailable = checkNetwork();   
        
        // FoodKind.topFoodUrl shorter than 10 characters is treated as not yet loaded, so
        // Utils.getUrls fetches it before anything else runs.
        if(FoodKind.topFoodUrl.length()<10){        	//非正常状态下载
        	Utils.getUrls(Splash.this);
        }
        
        //获取本地个人信息保存
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager();
        sharedPreferencesManager.readSharedPreferences(Splash.this, "myfood_info");
        Utils.setSavedFoodList(sharedPreferencesManager.getMyFood());
        
        //判断网络情况
        
        if(isNetworkAvailable==false){
        	//启动提示框对话框
			Utils.dialog.initDialog(Splash.this, "温馨提示", "当前没有可用网络,请检查网络设置,点击“进入收藏”,您将进入收藏页面,浏览本地收藏菜谱,无需网络连接!", "连接网络", "进入收藏", "startNetwork");	
        }
        else{
        	 // Both loads run one after the other on this worker thread, keeping network work off
        	 // the main thread, and the splash stays visible until they return.
        	 new Thread(new Runnable() {
                 public void run() {
                 	isGetTopFoodData = FoodKind.getTopFoodData();
                 	isGetData = FoodKind.getdata(Splash.this); 
                 	// The activity always leaves the splash screen after the load attempt; the
                 	// flags only record whether each load succeeded.
                 	moveToFood();
                 }
                 }).start();   
        }
              
    }

    /*
     * 正常移动到厨房
     */
	private void moveToFood() {
		// finish removes the splash from the back stack, so pressing back in FoodKind does not
		// return here.
		Intent mainIntent = new Intent(Splash.this, FoodKind.class);
		Splash.this.startActivity(mainIntent);
		Splash.this.finish();
	}

	//检查当前网络是否可用
	private boolean checkNetwork(){
	  boolean flag = false;
	  ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	  // A null active network means there is no connection, so flag stays false; otherwise the
	  // result is that network's availability.
	  if(connectivityManager.getActiveNetworkInfo() != null)
	      flag = connectivityManager.getActiveNetworkInfo().isAvailable();
	  return flag;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so that each resume is matched by a pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
    private void addSelfShortcut() {
    	// Reset on every launch and set to true only on the first run, when the shortcut is
    	// created.
    	FoodKind.isLockAd = false;
		// 是否已经生成桌面快捷键
		if (!SharedPreferencesManager.readSharedPreferences(this)) {
			isFirst =true;
			FoodKind.isLockAd = true;
			Intent shortcutintent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的名称
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getResources().getString(R.string.app_name));

			// 不允许重复添加
			shortcutintent.putExtra("duplicate", false);
			// 快捷方式的图标
			Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
					R.drawable.icon);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			// 下次进入的类
			// 快捷方式的动作
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// The shortcut relaunches this Splash activity, so opening the app from it repeats the
			// full startup sequence.
			intent.setComponent(new ComponentName(this.getPackageName(), this
					.getPackageName() + ".Splash"));
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcutintent);
			// 写入已经生成快捷方式的标识，避免重新生成快捷键
			SharedPreferencesManager.writeSharedPreferences(this);
		}
	}
}
