/*
 * Wraps two SharedPreferences files. The instance methods load and save one string under "MYFOOD"
 * in "myfood_info", holding it in myFood between calls. The static methods read and set a boolean
 * "sc" flag in the food_sc file. decrypt hands a string to SimpleCrypto.decrypt with a fixed key.
 */
package com.briberia.food.basic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

	private static String preferencesFileNameSC = "food_sc";
	
	private String preferencesFileName;
	/**
	 * 我认为好吃的食物
	 */
	private String myFood = "";
	/************************* write & read **************************/
	
	public void readSharedPreferences(Activity activity, String preferencesFileName){
		// The name is compared after trim. Any other name does nothing and leaves myFood as it
		// was, and a null name throws.
		if("myfood_info".equals(preferencesFileName.trim())){	
			SharedPreferences preferences = activity.getSharedPreferences("myfood_info", Activity.MODE_PRIVATE); 
			myFood = preferences.getString("MYFOOD", "");
		}
	}
	
	public void writeSharedPreferences(Activity activity, String preferencesFileName){
		if("myfood_info".equals(preferencesFileName.trim())){	
			SharedPreferences preferences = activity.getSharedPreferences("myfood_info", Activity.MODE_PRIVATE); 
			SharedPreferences.Editor editor = preferences.edit(); 
			editor.putString("MYFOOD", myFood); 
			// commit writes to disk synchronously before returning.
			editor.commit();   
		}
	}
	
	/************************* decrypt **************************/
	
	/**
	 * 解密
	 * @param password
	 * 
	 * @return 解密后的密码
	 */
	public static String decrypt(String password)
	{
		String decryptingCode = "";
		
		// Empty input returns "" without calling SimpleCrypto; a decryption exception is printed,
		// and "" is returned as well.
		if(!"".equals(password))
    	{
    		try
    		{
    			decryptingCode = SimpleCrypto.decrypt("a", password);
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
		
		return decryptingCode;
	}
	
	/************************* shortcut **************************/
	
	public static boolean readSharedPreferences(Context applicationContext) {
		
		SharedPreferences preferences = applicationContext.getSharedPreferences(preferencesFileNameSC, Activity.MODE_PRIVATE); 
		// Reads false until writeSharedPreferences has run once; that method only ever stores
		// true, so nothing here can reset the flag.
		boolean hasShortcut = preferences.getBoolean("sc", false);
		return hasShortcut;
	}
	
	public static void writeSharedPreferences(Context applicationContext) {
		
		SharedPreferences preferences = applicationContext.getSharedPreferences(preferencesFileNameSC, Activity.MODE_PRIVATE); 
		SharedPreferences.Editor editor = preferences.edit(); 
		editor.putBoolean("sc", true);
		editor.commit();  
	}
	
	public String getMyFood() {
		return myFood;
	}

	public void setMyFood(String myFood) {
		this.myFood = myFood;
	}

}
