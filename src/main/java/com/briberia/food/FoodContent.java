/*
 * Shows the detail page for one recipe. onCreate reads the "url" and "title" extras and starts a
 * worker thread that calls FoodKind.getFoodContentData, which leaves its parsed result in the
 * static FoodKind.foodContentData. On success the worker posts message 0, and the handler then
 * fills the ingredients, tips, picture and step list on the UI thread. The save button works only
 * on FoodKind.saveFoodData, so that static must already describe this recipe when the screen
 * opens.
 */
package com.briberia.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.feedback.UMFeedbackService;
import com.briberia.food.adapter.FoodStepListAdapter;
import com.briberia.food.basic.ImgUtils;
import com.briberia.food.basic.Utils;
import com.mobclick.android.MobclickAgent;

public class FoodContent extends Activity {
	private Button topbtn0, topbtn2, topbtn3;
	private TextView topt;
	private ListView steplist;
	private FoodStepListAdapter stepListAdapter;
    private TextView title, material, tips;
    private ImageView img;
    private boolean isFoodSave = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodcontent);
        //top bar
		topbtn0 = (Button) findViewById(R.id.topbtn0);
		topbtn0.setOnClickListener(topbtn0Listener);
		topbtn2 = (Button) findViewById(R.id.topbtn2);
		topbtn2.setOnClickListener(topbtn2Listener);
		topbtn3 = (Button) findViewById(R.id.topbtn3);
		topbtn3.setOnClickListener(topbtn3Listener);
		// Sets the starting state of the save button, so a recipe that is already saved shows the
		// pressed icon and later clicks are ignored.
		isFoodSave = Utils.isFoodSave(FoodKind.saveFoodData);
		if (isFoodSave){
			topbtn3.setBackgroundResource(R.drawable.toolbar_save_pressed);
		}
		else{
        	topbtn3.setBackgroundResource(R.drawable.toolbar_save);
        }
        //content
		steplist=(ListView)findViewById(R.id.steplist);
        material = (TextView) findViewById(R.id.material);
        material.setTextColor(Utils.colory);
        tips = (TextView) findViewById(R.id.tips);
        tips.setTextColor(Utils.colory);
        img = (ImageView) findViewById(R.id.img);
		topt=(TextView)findViewById(R.id.topt);
		Intent intent=getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry both extras, because the title is dereferenced at once
		// by length().
		final String url=bundle.getString("url");
		String titlename=bundle.getString("title");
		// Long titles get a smaller font. A 7-character title is shown at 15sp and a 6-character
		// one at 18sp.
		if(titlename.length()>6){
			topt.setTextSize(15);
		}
		else {
			topt.setTextSize(18);
		}
		topt.setText(titlename);//主题
		topt.setTextColor(Utils.colory);
		// The fetch runs off the UI thread. Nothing is posted when it fails, so the content views
		// keep their layout defaults.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(FoodKind.getFoodContentData(url)){
					Message msg=new Message();
					msg.what=0;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * This handler is created during field initialization on the main thread, so handleMessage
	 * runs there. It reads the static foodContentData that the worker thread set before posting.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
                material.setText(FoodKind.foodContentData.getMainingredient());
                String tipstring = FoodKind.foodContentData.getTips();
                // An empty or null tip leaves the tips view untouched instead of showing a bare
                // "Tips:" label.
                if (tipstring != null && tipstring.length() != 0) {
                    tips.setText("Tips:" + tipstring);
                }
                // The image is loaded only when a picture URL is present and non-empty, through the
                // image cache instead of a blocking fetch on the UI thread.
                if (FoodKind.foodContentData.getPic() != null && FoodKind.foodContentData.getPic().length() != 0){
                    ImgUtils.downloadToCache(FoodContent.this, FoodKind.foodContentData.getPic(), img, -1);
                }
    			stepListAdapter=new FoodStepListAdapter(FoodContent.this,FoodKind.foodContentData.getStep(),steplist);
    			steplist.setAdapter(stepListAdapter);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private Button.OnClickListener topbtn0Listener = new Button.OnClickListener() {
		public void onClick(View v) {
			FoodContent.this.finish();
		}
	};
	
	private Button.OnClickListener topbtn2Listener = new Button.OnClickListener() {
		public void onClick(View v) {
			UMFeedbackService.openUmengFeedbackSDK(FoodContent.this);
		}
	};
	
	/**
	 * Saving is one-way: once isFoodSave is true, further clicks do nothing. The recipe's ID is
	 * appended to Utils.foodIDString and its entry is added to the shared saved list.
	 */
	private Button.OnClickListener topbtn3Listener = new Button.OnClickListener() {
		public void onClick(View v) {
			if (!isFoodSave){
				Utils.foodIDString.append(Utils.getIDFromUrl(FoodKind.saveFoodData.getLink()));
				FoodKind.savedFoodDataList.add(FoodKind.saveFoodData);
				v.setBackgroundResource(R.drawable.toolbar_save_pressed);
				isFoodSave = true;
			}
		}
	};
	
	/**
	 * The MobclickAgent resume and pause calls are paired with the activity lifecycle so that
	 * analytics sessions open and close with this screen.
	 */
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
