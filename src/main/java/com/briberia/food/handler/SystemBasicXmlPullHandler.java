/*
 * Supplies a reusable pull-parsing loop that turns an XML stream into a list of FoodEntityData. A
 * subclass names the outer and entry tags through the constructor and implements setData. parse
 * creates a fresh entity at each entry start tag and passes every start tag inside the entry to
 * setData. It appends the entity to entityDataList when the entry closes. The list and current
 * entity are public fields that setData writes through.
 */
package com.briberia.food.handler;

import com.briberia.food.data.FoodEntityData;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 基本xml解析器，用xmlPull的方式去解析Xml，默认针对url采用 “utf-8”编码方式
 *
 */
public  abstract class SystemBasicXmlPullHandler {
	
	// 数据的集合
	public ArrayList<FoodEntityData> entityDataList = null;
	// 单个数据
	public FoodEntityData entityData = null;
	
	// 开始解析条目标志
	private Boolean startEntryElementFlag = false;
	// 字符输入格式
	private String inputEncoding = "utf-8";
	// 最外层标签
	private String kStartElementName;
	// 条目标签
	private String kEntryElementName;

	
	// 由子类解析条目内的各个标签
	public abstract void setData(String localName, XmlPullParser xmlPullParser,String currentData);
	
    /**
     * 默认编码方式“utf-8”,注意编码方式需与Xml文档相匹配
     * @param inputEncoding 输入流的编码方式
     * @param startElementName xml文件开始标签的名字   <...>   </...>
     * @param entryElementName xml文件中每个数据项对应的标签 <entryElementName> </entryElementName> 
     */
    public SystemBasicXmlPullHandler(String inputEncoding, String startElementName, String entryElementName) {
    	// Only an empty string keeps the default "utf-8"; a null argument is not equal to "" and
    	// so is stored as is.
    	if(!"".equalsIgnoreCase(inputEncoding))
    		this.inputEncoding = inputEncoding;		// 无此项使用默认编码方式 “utf-8”
    	this.kStartElementName = startElementName;
		this.kEntryElementName = entryElementName;
	}
    
    public ArrayList<FoodEntityData> parse(InputStream inStream){
    	try{
    		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
    		XmlPullParser xmlPullParser =  pullFactory.newPullParser();
    		xmlPullParser.setInput(inStream, inputEncoding);      //设置输入流 并指明编码方式  
    		
    		int eventType = xmlPullParser.getEventType();
    		boolean done = false;
    		while (eventType != XmlPullParser.END_DOCUMENT && done == false){
    			String elementName = null;
    			switch(eventType){
    			case XmlPullParser.START_DOCUMENT:
    				// A new list for each document, so repeated parse calls do not accumulate
    				// entries.
    				entityDataList = new ArrayList<FoodEntityData>();
    				break;
    			case XmlPullParser.START_TAG: // 事件类型：开始标签
    				elementName = xmlPullParser.getName();
    				if(elementName.equalsIgnoreCase(kStartElementName) == false){
    					
    				}
    				
    				if(elementName.equalsIgnoreCase(kEntryElementName) == true){
    					entityData = new FoodEntityData();
    					startEntryElementFlag = true;
    				}

    				// Runs for the entry tag itself too, right after the new entity is made, so
    				// setData must ignore names it does not know.
    				if(startEntryElementFlag){
    					setData(elementName, xmlPullParser, null);
					}
    				
    				break;
    			case XmlPullParser.END_TAG:	  // 事件类型：结束标签
					elementName = xmlPullParser.getName();
					if(elementName.equalsIgnoreCase(kEntryElementName) && startEntryElementFlag){
						entityDataList.add(entityData);
						startEntryElementFlag = false;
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
    	// If the factory or setInput throws, this is the list from an earlier call or null; a
    	// later failure returns the entries appended so far.
    	return entityDataList;
    }
}
