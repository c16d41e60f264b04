/*
 * Reads a food-material menu XML stream into a list of FoodMaterialMainMenuEntityData. Each item
 * element becomes one main entity, and its subject is read directly. A typeshow element inside the
 * item opens a FoodMaterialMenuEntityData that collects typename and link, and it is handed to the
 * main entity through setFoodMaterialMenu when it closes. Two flags in fields track whether the
 * parser is inside an item and inside a typeshow. Closing an item appends it to the list, and on
 * error the list built so far is returned.
 */
package com.briberia.food.handler;

import com.briberia.food.data.FoodMaterialMainMenuEntityData;
import com.briberia.food.data.FoodMaterialMenuEntityData;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 食材菜单列表数据解析器
 *
 */
public class FoodMaterialMenuPullHandler {
	
	private String kStartElementName = "typelist";					// 最外层标签
	private String kEntryElementName = "item";					// 条目标签
	private String kSubEntryElementName = "typeshow";				// 子条目标签
	
	private String kSubjectElementName = "subject";				// 条目标题
	private String kTypenameElementName = "typename";			// 子条目标题
	private String kLinkElementName = "link";					// 条目跳转链接
		
	private ArrayList<FoodMaterialMainMenuEntityData> foodMaterialMainMenuList = null;
	private FoodMaterialMainMenuEntityData foodMaterialMainMenuEntity = null;
	private FoodMaterialMenuEntityData foodMaterialMenuEntityData = null;
	
	/**
	 * Set by an item start tag and cleared at that item's end tag; child tags outside an item are
	 * ignored.
	 */
	private Boolean startEntryElementFlag = false;
	/**
	 * Set by typeshow and cleared on the next end tag seen. While it is set, subject is not read,
	 * and typename and link go to the sub entity.
	 */
	private Boolean startSubEntryElementFlag = false;
	
    public ArrayList<FoodMaterialMainMenuEntityData> parse(InputStream inStream){
    	try{
    		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
    		XmlPullParser xmlPullParser =  pullFactory.newPullParser();
    		xmlPullParser.setInput(inStream, "utf-8");      //设置输入流 并指明编码方式  
    		
    		int eventType = xmlPullParser.getEventType();
    		boolean done = false;
    		while (eventType != XmlPullParser.END_DOCUMENT && done == false){
    			String elementName = null;
    			switch(eventType){
    			case XmlPullParser.START_DOCUMENT:
    				foodMaterialMainMenuList = new ArrayList<FoodMaterialMainMenuEntityData>();
    				break;
    			case XmlPullParser.START_TAG: // 事件类型：开始标签
    				elementName = xmlPullParser.getName();
    				if(elementName.equalsIgnoreCase(kStartElementName) == false){
    					
    				}
    				
    				if(elementName.equalsIgnoreCase(kEntryElementName) == true){
    					foodMaterialMainMenuEntity = new FoodMaterialMainMenuEntityData();
    					startEntryElementFlag = true;
    					// Leaves the switch at once, so the item tag itself is not checked against
    					// the child names below.
    					break;
    				}
    				
    				if(startEntryElementFlag){
    					if(startSubEntryElementFlag == false){
    						if(elementName.equalsIgnoreCase(kSubjectElementName)){				// 条目标题
        						String data = xmlPullParser.nextText();
        						foodMaterialMainMenuEntity.setSubject(data);
        					}
        					else if(elementName.equalsIgnoreCase(kSubEntryElementName)){		// 子目录
        						foodMaterialMenuEntityData = new FoodMaterialMenuEntityData();
        						
        						startSubEntryElementFlag = true;
        					}
    					}
    					else if(startSubEntryElementFlag == true){						
    						if(elementName.equalsIgnoreCase(kTypenameElementName)){				// 标题
        						String data = xmlPullParser.nextText();
        						foodMaterialMenuEntityData.setTypename(data);
        					}
        					else if (elementName.equalsIgnoreCase(kLinkElementName)) {
        						String data = xmlPullParser.nextText();
        						foodMaterialMenuEntityData.setLink(data);
        					}
    					}
					}
    				
    				break;
    				
    			case XmlPullParser.END_TAG:	  // 事件类型：结束标签
					elementName = xmlPullParser.getName();
					// Example:
					// <item><subject>A</subject><typeshow><typename>B</typename><link>L</link></typeshow></item>
					// passes the B/L sub entity to the main entity at </typeshow>, then appends
					// the main entity with subject A at </item>.
					if(elementName.equalsIgnoreCase(kEntryElementName) && startEntryElementFlag){
						foodMaterialMainMenuList.add(foodMaterialMainMenuEntity);
						startEntryElementFlag = false;
					}
					else if(startSubEntryElementFlag){
						foodMaterialMainMenuEntity.setFoodMaterialMenu(foodMaterialMenuEntityData);
						startSubEntryElementFlag = false;
					}
					break; 
					
    			}
    			eventType = xmlPullParser.next();
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return foodMaterialMainMenuList;
    }
	
}
