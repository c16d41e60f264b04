/*
 * Shows the recipe detail page that FoodSaved opens for saved items. Unlike FoodContent, it loads
 * the content itself: the static getFoodContentData reads a cached XML file, downloads it on a
 * miss, and parses it into FoodKind.foodContentData on a worker thread. The handler then fills the
 * views and starts a scrolling marquee of the tips. Saving also queues downloads of the main
 * picture and each step picture onto a five-thread pool, which onDestroy shuts down.
 */
package com.briberia.food;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.feedback.UMFeedbackService;
import com.briberia.food.adapter.FoodStepListAdapter;
import com.briberia.food.basic.ImgCacheManager;
import com.briberia.food.basic.ImgUtils;
import com.briberia.food.basic.RunningHorse;
import com.briberia.food.basic.Utils;
import com.briberia.food.data.FoodContentEntityData;
import com.briberia.food.handler.FoodContentPullHandler;
import com.briberia.food.listview.basic.LogUtils;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FoodContent2 extends Activity {
	private Button topbtn0, topbtn2, topbtn3;
	private TextView topt;
	private ListView steplist;
	private FoodStepListAdapter stepListAdapter;
    private TextView title, material, tips;
    private ImageView img;
    private boolean isFoodSave = false;

	/**
	 * The pool has a fixed five threads, so a recipe with many step pictures queues the extra
	 * downloads until a thread is free.
	 */
	private ExecutorService executorService;
	private RunningHorse rh;//小贴士滚动
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodcontent2);
		rh = (RunningHorse) findViewById(R.id.rh);

        // 加载线程池
        executorService = Executors.newFixedThreadPool(5);
        //top bar
		topbtn0 = (Button) findViewById(R.id.topbtn0);
		topbtn0.setOnClickListener(topbtn0Listener);
		topbtn3 = (Button) findViewById(R.id.topbtn3);
		topbtn3.setOnClickListener(topbtn3Listener);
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
        material.setTextColor(Color.BLACK);
        tips = (TextView) findViewById(R.id.tips);
        tips.setTextColor(Color.BLACK);
        img = (ImageView) findViewById(R.id.img);
		topt=(TextView)findViewById(R.id.topt);
		Intent intent=getIntent();
		Bundle bundle = intent.getExtras();
		final String url=bundle.getString("url");
		String titlename=bundle.getString("title");
		topt.setText(titlename);//主题
		
		// The data reaches the UI through the static field plus message 0, the same handoff
		// FoodContent uses.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(getFoodContentData(url)){
					Message msg=new Message();
					msg.what=0;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
                material.setText(FoodKind.foodContentData.getMainingredient());
                String tipstring = FoodKind.foodContentData.getTips();
                if (tipstring != null && tipstring.length() != 0) {
                    tips.setText("Tips:" + tipstring);
                    // The same tip text is fed to the RunningHorse: its text is set, it is sized
                    // with the window manager, and only then is scrolling started.
                    rh.initView("小贴士：" + tipstring);
                    rh.init(getWindowManager());
                    rh.startScroll();
                }
                if (FoodKind.foodContentData.getPic() != null && FoodKind.foodContentData.getPic().length() != 0){
                    ImgUtils.downloadToCache(FoodContent2.this, FoodKind.foodContentData.getPic(), img, -1);
                }
    			stepListAdapter=new FoodStepListAdapter(FoodContent2.this,FoodKind.foodContentData.getStep(),steplist);
    			steplist.setAdapter(stepListAdapter);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private Button.OnClickListener topbtn0Listener = new Button.OnClickListener() {
		public void onClick(View v) {
			FoodContent2.this.finish();
		}
	};
	
	private Button.OnClickListener topbtn2Listener = new Button.OnClickListener() {
		public void onClick(View v) {
			UMFeedbackService.openUmengFeedbackSDK(FoodContent2.this);
		}
	};
	
	private Button.OnClickListener topbtn3Listener = new Button.OnClickListener() {
		public void onClick(View v) {
			if (!isFoodSave){
				// getFoodContentData clears foodContentData before loading, so a null here means
				// the parse has not finished or has failed. In that case saving is refused with a
				// toast instead of queuing downloads.
				if (FoodKind.foodContentData == null) {
                    Toast.makeText(FoodContent2.this, "菜谱获取中，请稍后再收藏！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FoodContent2.this, "菜谱保存中，请稍后！", Toast.LENGTH_LONG).show();
                    Utils.foodIDString.append(Utils.getIDFromUrl(FoodKind.saveFoodData.getLink()));
                    FoodKind.savedFoodDataList.add(FoodKind.saveFoodData);
                    v.setBackgroundResource(R.drawable.toolbar_save_pressed);
                    isFoodSave = true;
                    // The main picture is queued first, then one download per step. For example, 4
                    // steps give 5 submitted tasks, run up to five at a time.
                    int stepCount = FoodKind.foodContentData.getStep().size();
                    //下载步骤图片和主图
                    int index = 0;
                    String url = FoodKind.foodContentData.getPic();
                    downloadBitmap(url);
                    while (index < stepCount) {
                        url = FoodKind.foodContentData.getStep().get(index).getSteppic();
                        LogUtils.d("urldownload", "The No."+index + "start-->  url:" + url);
                        downloadBitmap(url);
                        index++;
                    }
                }
			}
		}
	};
	
	/**
	 * Submits and returns at once without waiting for the download. Any exception is swallowed
	 * inside the task, so one failed picture does not stop the others.
	 */
	private void downloadBitmap(final String url) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                	ImgUtils.downloadToLocal(FoodContent2.this, url);
                    System.gc();
                } catch (Exception e) {
                }
            }
        });
    }
	
	/**
	 * This method is static and called from the worker thread, and it shares
	 * FoodKind.foodContentData with the UI. The field is set to null first, so the save button
	 * sees "not loaded" for the whole fetch. It returns true only when the parser yields a
	 * non-null result.
	 */
	public static boolean getFoodContentData(String url){		
		FoodKind.foodContentData = null;
		// The cache key comes from ImgCacheManager.getXMLFileNameFromUrl(url). The read uses that
		// name plus ".xml", and on a null result Utils.download is given the same base name.
		String xmlText = Utils.readInStream(ImgCacheManager.getXMLFileNameFromUrl(url)+".xml");
    	if(xmlText == null){
    		xmlText = Utils.download(url,ImgCacheManager.getXMLFileNameFromUrl(url));
    	}
        // getBytes() uses the platform default charset to turn the XML text back into a stream for
        // the pull parser.
        InputStream xml = new ByteArrayInputStream(xmlText.getBytes());
        LogUtils.d("contenturl",url);
        FoodContentPullHandler foodContentPullHandler = new FoodContentPullHandler();
        FoodKind.foodContentData = foodContentPullHandler.parse(xml);
        if(FoodKind.foodContentData == null){
    		return false;
    	}
        return true;
	}
	
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
	    super.onDestroy();
	    // Downloads already queued still finish; the pool's threads end after them.
	    executorService.shutdown();
	}
}
