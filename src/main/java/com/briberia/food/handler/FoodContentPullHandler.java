/*
 * Reads a recipe-detail XML stream with a pull parser into one FoodContentEntityData. The loop
 * keeps the entity, the current step and a step flag in fields. Title, pic, ingredient,
 * mainingredient and tips text goes onto the entity. Each steplist element opens a new step that
 * collects sn, steppic and note, and the step is handed to the entity when steplist closes. Any
 * exception is printed, and whatever has been built so far is returned.
 */
package com.briberia.food.handler;

import com.briberia.food.data.FoodContentEntityData;
import com.briberia.food.data.FoodContentStepEntityData;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FoodContentPullHandler {
	
	private String kStartElementName = "recipeshow";			// 最外层标签
	private String kEntryElementName = "steplist";
	private String kTitleElementName = "title";
	private String kPicElementName = "pic";
	private String kIngredientElementName = "ingredient";
	private String kMainingredientElementName = "mainingredient";
	private String kMessageElementName = "message";
	private String kTipsElementName = "tips";
	private String kSnElementName = "sn";
	private String kSteppicElementName = "steppic";
	private String kNoteElementName = "note";
	
	private String data;
	
	/**
	 * Created at START_DOCUMENT on each parse call; if setup throws before that event, parse
	 * returns this field's value from an earlier call.
	 */
	private FoodContentEntityData foodContent = null;
	private FoodContentStepEntityData step = null;
	
	/**
	 * True between a steplist start tag and its end tag; only then are sn, steppic and note read
	 * into step.
	 */
	private Boolean startEntryElementFlag = false;
	
    public FoodContentEntityData parse(InputStream inStream){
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
    				foodContent = new FoodContentEntityData();
    				break;
    			case XmlPullParser.START_TAG: // 事件类型：开始标签
    				elementName = xmlPullParser.getName();
    				if (elementName.equalsIgnoreCase(kStartElementName) == false){
    					
    					// These five names are matched at any depth, including inside a steplist
    					// block. nextText reads the element's text and leaves the parser on its
    					// end tag, so the END_TAG case never sees these leaf elements.
    					if(elementName.equalsIgnoreCase(kTitleElementName) == true){  	// 大标题
							data = xmlPullParser.nextText();
							foodContent.setTitle(data);
						}
    					else if(elementName.equalsIgnoreCase(kPicElementName) == true){ // 大图片
    						data = xmlPullParser.nextText();
							foodContent.setPic(data);
						}
    					else if(elementName.equalsIgnoreCase(kIngredientElementName) == true){ // 主料
    						data = xmlPullParser.nextText();
							foodContent.setIngredient(data);
						}
    					else if(elementName.equalsIgnoreCase(kMainingredientElementName) == true){ // 辅料
    						data = xmlPullParser.nextText();
							foodContent.setMainingredient(data);
						}
    					else if(elementName.equalsIgnoreCase(kTipsElementName) == true){ // 制作技巧
    						data = xmlPullParser.nextText();
							foodContent.setTips(data);
						}
    						
    				}
    				
    				// Each steplist start replaces step with a fresh object, so one step's fields
    				// never carry into the next.
    				if (elementName.equalsIgnoreCase(kEntryElementName)){
    					// 步骤
    					step = new FoodContentStepEntityData();
    					startEntryElementFlag = true;
    				}
 
    				if(startEntryElementFlag){
    					// 阶段
    					if(elementName.equalsIgnoreCase(kSnElementName) == true){
    						String currentData = xmlPullParser.nextText();
    						step.setSn(currentData);
    					}
    					else if(elementName.equalsIgnoreCase(kSteppicElementName) == true){
    						String currentData = xmlPullParser.nextText();
    						step.setSteppic(currentData);
    					}
    					else if(elementName.equalsIgnoreCase(kNoteElementName) == true){
    						String currentData = xmlPullParser.nextText();
    						step.setNote(currentData);
    					}
    					
    				}
    				
    				break;
    				
    			case XmlPullParser.END_TAG:	  // 事件类型：结束标签
					elementName = xmlPullParser.getName();
					// Example: <steplist><sn>1</sn><note>Stir</note></steplist> yields a step with
					// sn "1" and note "Stir", passed to setStep here at </steplist>.
					if(elementName.equalsIgnoreCase(kEntryElementName) == true && startEntryElementFlag == true){
						foodContent.setStep(step);
						startEntryElementFlag = false;
					}
					break;
				
    			}
    			// After a nextText call this is the event that follows the leaf element's end tag.
    			eventType = xmlPullParser.next();
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	// May be only partly filled if an exception stopped the loop early.
    	return foodContent;
    }
}
