/*
 * A TextView that draws its own text as a marquee scrolling from right to left while isStarting is
 * true. init must run before startScroll, because it fetches the paint, measures the text and
 * computes the start and end positions. onDraw draws the text at x = viewWidth + textLength -
 * step, moves step on by speed, and calls invalidate to schedule the next frame. It resets once
 * the text has fully left the left edge. Height and text size are forced to the shared static
 * values, and speed comes from the screen size recorded by Splash.
 */
package com.briberia.food.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.briberia.food.Splash;
import com.briberia.food.listview.basic.LogUtils;

public class RunningHorse  extends TextView{
	
	public static final String TAG = RunningHorse.class.getSimpleName();

	private float textLength = 0f;//文本长度
	private float viewWidth = 0f;
    private float step = 0f;//文字的横坐标
    private float y = 0f;//文字的纵坐标
    private float temp_view_plus_text_length = 0.0f;//用于计算的临时变量
    private float temp_view_plus_two_text_length = 0.0f;//用于计算的临时变量
    public boolean isStarting = false;//是否开始滚动
    private Paint paint = null;//画笔
    private String text = "";//要显示的文字
    
    /**
     * Default 3. The constructors set 1 for 240x320 screens and 2 for 320x480, in either
     * orientation; other sizes keep 3.
     */
    private int speed = 3;// 移动的速度，和当前的屏幕相关

    //适配跑马灯高度
    public static int marqueeHeight = 30;
    
    //适配跑马灯字体大小
    public static int marqueeFontSize = 20;
    
    private Context context;
    
    public void initView(String spanned)
    {
        text = spanned;
        
        this.setHeight(marqueeHeight);
        this.setText(text);
        this.setGravity(Gravity.BOTTOM);
    }

    public RunningHorse(Context context) {
        super(context);
        this.context = context;
        if(Splash.systemHeight == 320 && Splash.systemWidth == 240 || Splash.systemHeight == 240 && Splash.systemWidth == 320){
    		speed = 1;
    	} else if(Splash.systemHeight == 480 && Splash.systemWidth == 320 || Splash.systemHeight == 320 && Splash.systemWidth == 480){
    		speed = 2;
    	}
    }
    public RunningHorse(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if(Splash.systemHeight == 320 && Splash.systemWidth == 240 || Splash.systemHeight == 240 && Splash.systemWidth == 320){
    		speed = 1;
    	} else if(Splash.systemHeight == 480 && Splash.systemWidth == 320 || Splash.systemHeight == 320 && Splash.systemWidth == 480){
    		speed = 2;
    	}
    }
    public RunningHorse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
    	if(Splash.systemHeight == 320 && Splash.systemWidth == 240 || Splash.systemHeight == 240 && Splash.systemWidth == 320){
    		speed = 1;
    	} else if(Splash.systemHeight == 480 && Splash.systemWidth == 320 || Splash.systemHeight == 320 && Splash.systemWidth == 480){
    		speed = 2;
    	}
    }
    
	WindowManager windowManager;
    public void init(WindowManager w)
    {
    	paint = getPaint();
    	paint.setColor(Utils.colory2);

    	text = getText().toString();
    	textLength = paint.measureText(text);
    	// getWidth is 0 before layout, so the display width is used instead when a WindowManager
    	// is given.
    	viewWidth = this.getWidth();
    	if(viewWidth==0f && w != null){
    		// 取得当前窗口
	        Display display = w.getDefaultDisplay();
	        viewWidth = display.getWidth();
    	}
    	// Starting step at textLength puts the first x at viewWidth, just off the right edge. With
    	// viewWidth 480 and textLength 200, x runs from 480 down until step passes 880, where x is
    	// below -200 and the text is fully off the left.
    	step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        temp_view_plus_two_text_length = viewWidth + textLength * 2;
        // The baseline sits one text size below the top padding, so the glyphs fit inside the
        // view.
        y = getTextSize() + getPaddingTop();
    }
   
    public void startScroll()
    {
        isStarting = true;
        invalidate();
        LogUtils.d("跑马灯", context.toString() + "startScroll()");
    }
    
    public void stopScroll()
    {
        isStarting = false;
        invalidate();
        LogUtils.d("跑马灯", context.toString() + "stopScroll()");
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        // super.onDraw is never called, so when scrolling is stopped the view draws no text at
        // all.
        if(isStarting)
        {
            canvas.drawText(text, temp_view_plus_text_length - step, y, paint);
            step += speed;//这里是文字滚动速度
            if (step > temp_view_plus_two_text_length) {
                step = textLength;
                setText(text);
                // windowManager is never assigned here, so re-init relies on getWidth being
                // non-zero by then.
                init(windowManager);
            }
            // Calling invalidate from inside onDraw redraws every frame while isStarting stays
            // true; stopScroll ends the loop.
            invalidate();
        }
        
    }
    
    @Override
    public void setHeight(int pixels) {
        // Any requested height is replaced by marqueeHeight so all marquees share one height.
        super.setHeight(marqueeHeight);
    }
    
    @Override
    public void setTextSize(float size) {
    	// The size argument is ignored; marqueeFontSize is always applied.
    	super.setTextSize(marqueeFontSize);
    }

}
