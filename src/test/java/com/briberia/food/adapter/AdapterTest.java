/*
 * Robolectric tests that build rows for list, gallery and grid views through the app's adapters
 * and check what each row shows. Most tests parse food entries from the list feed at
 * R.string.server with FoodPullHandler, change a few fields to reach an edge case, then call
 * getView directly, with a null or a recycled convertView. The picture tests first clear the
 * shared ImgCacheManager memory cache, so a bitmap left by an earlier test cannot answer the load.
 * They then wait until the row's ImageView no longer holds an ImgUtils.DownloadDrawable.
 */
package com.briberia.food.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briberia.food.AppTestBase;
import com.briberia.food.FoodKind;
import com.briberia.food.R;
import com.briberia.food.basic.ImgCacheManager;
import com.briberia.food.basic.ImgUtils;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.data.SelectGridViewData;
import com.briberia.food.handler.FoodPullHandler;
import com.briberia.food.handler.TopFoodPullHandler;
import com.briberia.food.img.adapter.ListViewAdapter;
import com.briberia.food.img.adapter.ListViewAdapterFoodKind;
import com.briberia.food.img.adapter.ManageMFoodListViewAdapter;
import com.briberia.food.listview.basic.BasicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics give Bitmaps real pixels, so getPixel and sameAs compare actual decoded picture
 * data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdapterTest extends AppTestBase {

	/**
	 * Each call fetches and parses the feed again, so field edits made in one test do not carry
	 * into another.
	 */
	private List<FoodEntityData> foods() {
		return new FoodPullHandler().parse(FoodKind.getDataStream(app.getString(R.string.server) + "list?part=1"));
	}

	/**
	 * Counts every ImageSpan across the whole title. A title with no spans may be a plain String
	 * rather than a Spanned, so it counts 0 instead of failing the cast.
	 */
	private int spicyMarks(View row) {
		CharSequence title = ((TextView) row.findViewById(R.id.title)).getText();
		return title instanceof Spanned ? ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length : 0;
	}

	/**
	 * The cast throws when a row still holds some other kind of drawable, which fails the calling
	 * test at this point.
	 */
	private Bitmap picture(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	// ListViewAdapter rows: title with a spicy mark for hot dishes, shortened ingredients, 精品推荐 for none.
	@Test
	public void listViewAdapterFillsRows() {
		List<FoodEntityData> foods = foods();
		// Entry 2 gets five ingredients, more than a row shows, and entry 3 gets an empty string,
		// so one row covers the shortened case and one the empty case.
		foods.get(2).setMainingredient("猪五花肉、青蒜、郫县豆瓣、甜面酱、白糖");
		foods.get(3).setMainingredient("");
		ListView list = new ListView(app);
		ListViewAdapter adapter = new ListViewAdapter(app, foods, list);
		View plain = adapter.getView(0, null, list);
		assertEquals("西红柿炒鸡蛋", text(plain, R.id.title));
		assertEquals("西红柿、鸡蛋", text(plain, R.id.desc_title));
		assertEquals(0, spicyMarks(plain));
		// Only startsWith is checked, because the spicy mark may add characters after the name;
		// spicyMarks then counts exactly one ImageSpan.
		View spicy = adapter.getView(1, null, list);
		assertTrue(text(spicy, R.id.title).startsWith("宫保鸡丁"));
		assertEquals(1, spicyMarks(spicy));
		// Five names in, and the expected text keeps the first four followed by "...".
		assertEquals("猪五花肉、青蒜、郫县豆瓣、甜面酱...", text(adapter.getView(2, null, list), R.id.desc_title));
		View none = adapter.getView(3, null, list);
		assertEquals("鱼香肉丝", text(none, R.id.title));
		assertEquals("精品推荐", text(none, R.id.desc_title));
	}

	// FoodListAdapter rows: title, ingredients or 精品推荐, and the cover picture loaded into the row.
	@Test
	public void foodListAdapterFillsRows() throws Exception {
		ImgCacheManager.getInstance().clearFromMemory();
		List<FoodEntityData> foods = foods();
		// The literal text "null" must be treated as no ingredients, so row 0 shows 精品推荐 just as
		// an empty string does.
		foods.get(0).setMainingredient("null");
		ListView list = new ListView(app);
		FoodListAdapter adapter = new FoodListAdapter(app, foods, list);
		View row = adapter.getView(1, null, list);
		assertEquals("宫保鸡丁", text(row, R.id.title));
		assertEquals(Utils.colory, ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
		assertEquals("鸡胸肉、花生米、干辣椒", text(row, R.id.desc_title));
		assertEquals("精品推荐", text(adapter.getView(0, null, list), R.id.desc_title));
		ImageView img = (ImageView) row.findViewById(R.id.img);
		// Polls at most 250 times. If the download never finishes, the loop ends and the pixel
		// assertion below fails.
		for (int i = 0; i < 250 && img.getDrawable() instanceof ImgUtils.DownloadDrawable; i++)
			idle(20);
		assertEquals(Color.rgb(0xe5, 0x67, 0x67), picture(img.getDrawable()).getPixel(8, 8));
	}

	// TopFoodAdapter shows the featured food's 480 picture in a Gallery cell, read off the main thread.
	@Test
	public void topFoodAdapterShowsPicture() throws Exception {
		ImgCacheManager.getInstance().clearFromMemory();
		// The top feed supplies pic480 addresses, which TopFoodAdapter loads into the Gallery
		// cell.
		List<FoodEntityData> top = new TopFoodPullHandler().parse(FoodKind.getDataStream(app.getString(R.string.server) + "top"));
		Gallery gallery = new Gallery(app);
		TopFoodAdapter adapter = new TopFoodAdapter(app, top, gallery);
		assertTrue(returnsAtOnce("/pic", () -> adapter.getView(2, null, gallery)));
		ImageView img = (ImageView) adapter.getView(0, null, gallery).findViewById(R.id.img);
		waitFor(() -> !(img.getDrawable() instanceof ImgUtils.DownloadDrawable));
		assertEquals(Color.rgb(0xe5, 0xcf, 0x67), picture(img.getDrawable()).getPixel(16, 12));
	}

	// A recycled row bound to a food with no cover drops the earlier picture and its address.
	@Test
	public void recycledRowWithoutCoverDropsEarlierPicture() {
		List<FoodEntityData> foods = foods();
		// Entry 1 loses its 120 cover, so binding it into a row that already shows entry 0's
		// picture reaches each adapter's no-cover branch.
		foods.get(1).setCover120("");
		ListView list = new ListView(app);
		for (BasicAdapter adapter : new BasicAdapter[] { new ListViewAdapter(app, foods, list),
				new ManageMFoodListViewAdapter(app, foods, list), new ListViewAdapterFoodKind(app, foods, list) }) {
			// Seeding entry 0's cover into the adapter's imageLoader lets getView show it at once,
			// with no download, as the BitmapDrawable check confirms.
			adapter.imageLoader.cacheBitmap(foods.get(0).getCover120(), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
			View row = adapter.getView(0, null, list);
			ImageView img = (ImageView) row.findViewById(R.id.img);
			assertTrue(img.getDrawable() instanceof BitmapDrawable);
			// The old row is passed as convertView, so img is the same ImageView. The nulls below
			// prove the recycled view had both its drawable and its tag cleared.
			adapter.getView(1, row, list);
			assertNull(img.getDrawable());
			assertNull(img.getTag());
		}
	}

	// SelectGridViewAdapter shows each plate's drawable as the cell background.
	@Test
	public void selectGridViewAdapterShowsPlate() {
		List<SelectGridViewData> plates = new ArrayList<SelectGridViewData>();
		// Two plates, so position 1 is plate4_03 and not simply the first entry.
		for (int id : new int[] { R.drawable.plate4_01, R.drawable.plate4_03 }) {
			SelectGridViewData plate = new SelectGridViewData();
			plate.setImg(id);
			plates.add(plate);
		}
		GridView grid = new GridView(app);
		View cell = new SelectGridViewAdapter(app, plates, grid).getView(1, null, grid);
		Bitmap shown = picture(((ImageView) cell.findViewById(R.id.img)).getBackground());
		// The cell's background is checked, not its image drawable. sameAs compares size and every
		// pixel against the resource decoded fresh.
		assertTrue(shown.sameAs(picture(app.getDrawable(R.drawable.plate4_03))));
	}
}
