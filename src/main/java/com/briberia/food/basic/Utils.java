package com.briberia.food.basic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.briberia.food.FoodKind;
import com.briberia.food.R;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.view.DialogBasic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers of the screens: the server addresses, the saved foods, the recipe cache, colours
 * and animations.
 */
public class Utils {

	// 广告参数，这里只是占位
	public static final String APPID = "";
	public static final String APPSEC = "";
	public static final int INTERVALSECOND = 30;
	public static final boolean isTestMode = true;

	public static int colory = Color.rgb(0xB3, 0x4A, 0x00);
	public static int colory2 = Color.rgb(0xC6, 0x28, 0x28);
	public static int colorb = Color.rgb(0x33, 0x33, 0x33);

	public static DialogBasic dialog = new DialogBasic();

	/**
	 * Ids of the recipes saved from a detail screen, appended one after another.
	 */
	public static StringBuffer foodIDString = new StringBuffer();

	public static Animation showAction;
	public static Animation hideAction;

	/**
	 * Sets the addresses the loaders read from the server setting.
	 */
	public static void getUrls(Activity activity) {
		// Each path is appended to the setting as it stands, so the setting has to end with the
		// separator the paths lack.
		String server = activity.getString(R.string.server);
		FoodKind.topFoodUrl = server + "top";
		FoodKind.foodListUrl1 = server + "list?part=1";
		FoodKind.foodListUrl2 = server + "list?part=2";
		FoodKind.foodMenuUrl = server + "menu";
		// Ends in "kw=", so the keyword goes straight after it.
		FoodKind.foodSearchUrl = server + "search?kw=";
	}

	/**
	 * Replaces the saved foods with the ones in the stored text; an empty or unreadable text gives
	 * none.
	 */
	public static void setSavedFoodList(String text) {
		// Cleared first, so unreadable text leaves the list empty rather than holding the old
		// foods. If an entry fails partway, the entries before it stay.
		FoodKind.savedFoodDataList.clear();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				FoodEntityData food = new FoodEntityData();
				// A missing key reads back as null. put leaves out a null value, so null fields
				// come back null after a save and reload.
				food.setSubject(o.optString("subject", null));
				food.setLink(o.optString("link", null));
				food.setCover120(o.optString("cover120", null));
				food.setMainingredient(o.optString("mainingredient", null));
				FoodKind.savedFoodDataList.add(food);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Only subject, link, cover120 and mainingredient are stored. The other fields of a saved food
	 * come back null from setSavedFoodList.
	 */
	public static void saveSavedFoodList(Activity activity) {
		JSONArray array = new JSONArray();
		for (FoodEntityData food : FoodKind.savedFoodDataList) {
			JSONObject o = new JSONObject();
			try {
				o.put("subject", food.getSubject());
				o.put("link", food.getLink());
				o.put("cover120", food.getCover120());
				o.put("mainingredient", food.getMainingredient());
			} catch (JSONException e) {
			}
			array.put(o);
		}
		SharedPreferencesManager manager = new SharedPreferencesManager();
		manager.setMyFood(array.toString());
		// This is the same name the stored list is read back under.
		manager.writeSharedPreferences(activity, "myfood_info");
	}

	/**
	 * A recipe's id is the part of its link after the last "=".
	 */
	public static String getIDFromUrl(String url) {
		return ImgCacheManager.getXMLFileNameFromUrl(url);
	}

	/**
	 * Whether a food with the same link is among the saved foods.
	 */
	public static boolean isFoodSave(FoodEntityData food) {
		for (FoodEntityData saved : FoodKind.savedFoodDataList) {
			// Matched by link, not by object, so a food from another list with the same link
			// counts as saved. A food with no link is never saved.
			if (food.getLink() != null && food.getLink().equals(saved.getLink())) {
				return true;
			}
		}
		return false;
	}

	public static void removeSavedFood(FoodEntityData food) {
		// FoodEntityData defines no equals, so this removes only that same object. A copy with the
		// same link stays, and isFoodSave still reports it.
		FoodKind.savedFoodDataList.remove(food);
	}

	/**
	 * 读取本地缓存的菜谱，没有时返回null
	 */
	public static String readInStream(String name) {
		try {
			// download adds ".xml" to the name and this method does not, so the name given here
			// must already carry it.
			InputStream in = new FileInputStream(new File(cacheDir(), name));
			return new String(readAll(in), "utf-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 下载菜谱并缓存到本地。A failed fetch stores nothing and gives "", which parses to an empty
	 * recipe.
	 */
	public static String download(String url, String name) {
		// A null stream means the fetch failed, and nothing is written then.
		InputStream in = FoodKind.getDataStream(url);
		if (in == null) {
			return "";
		}
		try {
			byte[] data = readAll(in);
			File dir = cacheDir();
			// Needed the first time. Its result is not checked, so a failure shows up as the
			// IOException below.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".xml"));
			out.write(data);
			out.close();
			// Decoded as UTF-8 from the same bytes that were stored, as readInStream does.
			return new String(data, "utf-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * The folder ImgUtils keeps the pictures in.
	 */
	private static File cacheDir() {
		return new File(Environment.getExternalStorageDirectory() + "/MFood");
	}

	/**
	 * Reads to the end of the stream in 4 KB chunks and always closes the stream, even when a read
	 * throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/**
	 * 图片圆角处理
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// ARGB_8888 keeps an alpha channel, so the cut corners can stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// The rounded rectangle is the mask, with pixels as the corner radius both ways. SRC_IN
		// then draws the picture only where the mask is.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * An ImageGetter that reads each source as a drawable id.
	 */
	public static Html.ImageGetter getImageGetterInstance(final Context context) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// parseInt throws NumberFormatException for a source that is not a number, so
				// every image source must be a drawable id. Bounds are always 20 by 30.
				Drawable d = context.getResources().getDrawable(
						Integer.parseInt(source));
				d.setBounds(0, 0, 20, 30);
				return d;
			}
		};
	}

	/**
	 * The top bar slides in from above its own height and out the same way, in 300 ms.
	 */
	public static void setAnimation() {
		// showAction and hideAction are null until this has run.
		showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAction.setDuration(300);
		hideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		hideAction.setDuration(300);
	}

	/**
	 * 是否辣菜
	 */
	public static boolean isSpicy(String mainingredient) {
		// Throws NullPointerException on null, and a saved food read back without that key has a
		// null main ingredient.
		return mainingredient.contains("辣");
	}

	/**
	 * 主料过长时截短，使其在一行内显示
	 */
	public static String cutContent(String content) {
		// Keeps the first 16 chars and adds "...", so a 20-char text becomes 19 chars. Texts of 16
		// or fewer stay as they are.
		if (content.length() > 16) {
			return content.substring(0, 16) + "...";
		}
		return content;
	}
}
