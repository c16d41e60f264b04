/*
 * Parses a recipe-list XML stream through SystemBasicXmlPullHandler, with recipelist as the outer
 * tag and item as each entry. The base class calls setData for every start tag inside an item, and
 * this class copies the text of eleven known child tags onto the current FoodEntityData.
 */
package com.briberia.food.handler;

import org.xmlpull.v1.XmlPullParser;

public class FoodPullHandler extends SystemBasicXmlPullHandler {
	
	private String elementSubject = "subject";
	private String elementLink = "link";
	private String elementCover = "cover";
	private String elementCover120 = "cover120";
	private String elementMainingredient = "mainingredient";
	private String elementUid = "uid";
	private String elementAuthor = "author";
	private String elementCollnum = "collnum";
	private String elementViewnum = "viewnum";
	private String elementReplynum = "replynum";
	private String elementDateline = "dateline";
	
	/**
	 * The non-empty "UTF-8" replaces the base default encoding. These tag names are compared with
	 * the feed's element names ignoring case.
	 */
	public FoodPullHandler(){
		// 初始化属性
		super("UTF-8", "recipelist", "item");
	}
	
	@Override
	public void setData(String localName, XmlPullParser xmlPullParser,
			String currentData) {
		
		// The item tag itself also arrives here and matches none of these names, so it is skipped.
		// Names compare whole, so cover and cover120 never collide.
		try{
			if (localName.equalsIgnoreCase(elementSubject)){
				String data = xmlPullParser.nextText();
				entityData.setSubject(data);
			} 
			else if (localName.equalsIgnoreCase(elementLink)){
				String data = xmlPullParser.nextText();
				entityData.setLink(data);
			}
			else if (localName.equalsIgnoreCase(elementCover)){
				String data = xmlPullParser.nextText();
				entityData.setCover(data);
			}
			else if (localName.equalsIgnoreCase(elementCover120)){
				String data = xmlPullParser.nextText();
				entityData.setCover120(data);
			}
			else if (localName.equalsIgnoreCase(elementMainingredient)){
				String data = xmlPullParser.nextText();
				entityData.setMainingredient(data);
			}
			else if (localName.equalsIgnoreCase(elementUid)){
				String data = xmlPullParser.nextText();
				entityData.setUid(data);
			}
			else if (localName.equalsIgnoreCase(elementAuthor)){
				String data = xmlPullParser.nextText();
				entityData.setAuthor(data);
			}
			else if (localName.equalsIgnoreCase(elementCollnum)){
				String data = xmlPullParser.nextText();
				entityData.setCollnum(data);
			}
			else if (localName.equalsIgnoreCase(elementViewnum)){
				String data = xmlPullParser.nextText();
				entityData.setViewnum(data);
			}
			else if (localName.equalsIgnoreCase(elementReplynum)){
				String data = xmlPullParser.nextText();
				entityData.setReplynum(data);
			}
			else if (localName.equalsIgnoreCase(elementDateline)){
				String data = xmlPullParser.nextText();
				entityData.setDateline(data);
			}
			
		} catch(Exception e) {
			// Exceptions from nextText are printed here and do not reach the catch in the base
			// parse loop.
			e.printStackTrace();
		}
		
	}

}
