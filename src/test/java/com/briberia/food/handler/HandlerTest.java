/*
 * Tests the four XML pull parsers against the feeds at R.string.server, both whole and cut short.
 * get reads a full response into a String, so the same text can be parsed as is or truncated by
 * cut first.
 */
package com.briberia.food.handler;

import static org.junit.Assert.assertEquals;

import com.briberia.food.AppTestBase;
import com.briberia.food.FoodKind;
import com.briberia.food.R;
import com.briberia.food.data.FoodContentEntityData;
import com.briberia.food.data.FoodEntityData;
import com.briberia.food.data.FoodMaterialMainMenuEntityData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

public class HandlerTest extends AppTestBase {

	/**
	 * Set as a side effect of get, so it is valid only after a get call.
	 */
	private String server;

	private String get(String path) {
		server = app.getString(R.string.server);
		InputStream in = FoodKind.getDataStream(server + path);
		// The "\A" delimiter makes Scanner return the whole stream as one token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	private InputStream in(String xml) throws Exception {
		return new ByteArrayInputStream(xml.getBytes("UTF-8"));
	}

	/** The document cut 20 characters after the n-th closing tag, in the next entry. */
	private InputStream cut(String xml, String end, int n) throws Exception {
		// Each search starts at at + 1 so the same match is never found twice. Example: cut(xml,
		// "</item>", 3) ends 20 characters past the third "</item>". The text needs n matches and
		// 20 more characters after the last, otherwise substring may throw.
		int at = -1;
		for (int i = 0; i < n; i++)
			at = xml.indexOf(end, at + 1);
		return in(xml.substring(0, at + end.length() + 20));
	}

	// Rule: the four handlers read the server's answers: counts, fields, step notes, sub-groups.
	@Test
	public void handlersReadServerAnswers() throws Exception {
		List<FoodEntityData> list = new FoodPullHandler().parse(in(get("list?part=1")));
		assertEquals(10, list.size());
		// Page 1 gives 10 entries and page 2 gives 8.
		assertEquals(8, new FoodPullHandler().parse(in(get("list?part=2"))).size());
		assertEquals("宫保鸡丁", list.get(1).getSubject());
		assertEquals(server + "recipe?id=101", list.get(1).getLink());
		assertEquals(server + "pic/101c.png", list.get(1).getCover120());
		assertEquals("鸡胸肉、花生米、干辣椒", list.get(1).getMainingredient());

		List<FoodEntityData> top = new TopFoodPullHandler().parse(in(get("top")));
		assertEquals(4, top.size());
		assertEquals("川味下饭菜", top.get(1).getSubject());
		assertEquals(server + "collect?id=1", top.get(1).getLink());
		assertEquals(server + "pic/101b.png", top.get(0).getPic480());

		List<FoodMaterialMainMenuEntityData> menu = new FoodMaterialMenuPullHandler().parse(in(get("menu")));
		assertEquals(3, menu.size());
		assertEquals("肉类", menu.get(0).getSubject());
		assertEquals(3, menu.get(0).getFoodMaterialMenu().size());
		assertEquals(13, menu.get(2).getFoodMaterialMenu().size());
		assertEquals("家常菜", menu.get(2).getFoodMaterialMenu().get(10).getTypename());
		assertEquals(server + "type?id=21", menu.get(2).getFoodMaterialMenu().get(10).getLink());

		FoodContentEntityData recipe = new FoodContentPullHandler().parse(in(get("recipe?id=101")));
		assertEquals(server + "pic/101b.png", recipe.getPic());
		assertEquals("花生米最后放才脆。", recipe.getTips());
		assertEquals(4, recipe.getStep().size());
		assertEquals("2", recipe.getStep().get(1).getSn());
		assertEquals(server + "pic/101s2.png", recipe.getStep().get(1).getSteppic());
		// The expected note keeps the leading space that the feed puts before every note.
		assertEquals(" 调好糖醋汁备用。", recipe.getStep().get(1).getNote());
	}

	// Rule: a truncated document gives the entries completed before the error.
	@Test
	public void truncatedDocumentsKeepCompletedEntries() throws Exception {
		// Cutting inside the fourth item leaves three complete items.
		assertEquals(3, new FoodPullHandler().parse(cut(get("list?part=1"), "</item>", 3)).size());
		assertEquals(2, new TopFoodPullHandler().parse(cut(get("top"), "</list>", 2)).size());
		List<FoodMaterialMainMenuEntityData> menu = new FoodMaterialMenuPullHandler()
				.parse(cut(get("menu"), "</item>", 1));
		assertEquals(1, menu.size());
		// The single complete group still carries all three of its sub-entries.
		assertEquals(3, menu.get(0).getFoodMaterialMenu().size());
		FoodContentEntityData recipe = new FoodContentPullHandler().parse(cut(get("recipe?id=101"), "</steplist>", 2));
		assertEquals(2, recipe.getStep().size());
		// Tips come before the step list in the feed, so the cut after step 2 keeps them.
		assertEquals("花生米最后放才脆。", recipe.getTips());
	}
}
