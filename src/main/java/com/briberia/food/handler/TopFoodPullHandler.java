/*
 * Parses the recommended-food XML stream through SystemBasicXmlPullHandler, treating area as the
 * outer tag and each list element as one FoodEntityData entry. setData copies the text of subject,
 * link, type and three picture-size tags onto the current entity.
 */
package com.briberia.food.handler;

import org.xmlpull.v1.XmlPullParser;

/**
 * 推荐美食首页数据
 *
 */
public class TopFoodPullHandler extends SystemBasicXmlPullHandler {
	// 声明几个常用的常量
	private String kSubjectElementName = "subject";
	private String kTypeElementName = "type";
	private String kLinkElementName = "link";
	private String kPic480ElementName = "pic480";
	private String kPic320ElementName = "pic320";
	private String kPic240ElementName = "pic240";
	
	/**
	 * The entry tag name is list, so each <list> block yields one entity.
	 */
	public TopFoodPullHandler(){
		// 初始化属性
		super("UTF-8", "area", "list");
	}
	
	@Override
	public void setData(String localName, XmlPullParser xmlPullParser,
			String currentData) {
		
		// Each match calls nextText, which consumes the element through its end tag. Unknown
		// names, including list itself, fall through unchanged.
		try{
			if (localName.equalsIgnoreCase(kSubjectElementName)){
				String data = xmlPullParser.nextText();
				entityData.setSubject(data);
			} 
			else if (localName.equalsIgnoreCase(kLinkElementName)){
				String data = xmlPullParser.nextText();
				entityData.setLink(data);
			}
			else if (localName.equalsIgnoreCase(kTypeElementName)){
				String data = xmlPullParser.nextText();
				entityData.setType(data);
			}
			else if (localName.equalsIgnoreCase(kPic480ElementName)){
				String data = xmlPullParser.nextText();
				entityData.setPic480(data);
			}
			else if (localName.equalsIgnoreCase(kPic320ElementName)){
				String data = xmlPullParser.nextText();
				entityData.setPic320(data);
			}
			else if (localName.equalsIgnoreCase(kPic240ElementName)){
				String data = xmlPullParser.nextText();
				entityData.setPic240(data);
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

}
