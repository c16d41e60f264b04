/*
 * Acts as the "more" menu screen. Four bottom buttons open FoodKind, FoodClass, FoodSaved and
 * FoodSelect, and a problem button opens the Umeng feedback screen. No connectivity check is done
 * before navigating.
 */
package com.briberia.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.feedback.UMFeedbackService;

public class FoodMore extends Activity {
	private ImageButton btnhome, btnkind, btnsave, btnselect, btnmore;
	private LinearLayout menulayout;
	private Button topbtn0, topbtn1, topbtn2, topbtn3;
	private Button btnproblem;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodmore);

		menulayout=(LinearLayout)findViewById(R.id.menulayout);

		btnhome=(ImageButton)findViewById(R.id.btnhome);
		btnhome.setOnClickListener(homel);
		
		btnkind=(ImageButton)findViewById(R.id.btnkind);
		btnkind.setOnClickListener(kindl);
		
		btnselect=(ImageButton)findViewById(R.id.btnselect);
		btnselect.setOnClickListener(selectl);
		
		btnsave=(ImageButton)findViewById(R.id.btnsave);
		btnsave.setOnClickListener(savel);
		
		topbtn3=(Button)findViewById(R.id.topbtn3);
        
		btnproblem = (Button) findViewById(R.id.btnproblem);
		btnproblem.setOnClickListener(prol);
	}
	
	private Button.OnClickListener prol = new Button.OnClickListener() {
        public void onClick(View v) {
        	UMFeedbackService.openUmengFeedbackSDK(FoodMore.this);
        }
    };

	private Button.OnClickListener homel=new Button.OnClickListener(){
		public void onClick(View v) {
			Intent intent = new Intent();
			// With CLEAR_TOP and SINGLE_TOP, an existing FoodKind in the task is brought forward.
			// Activities above it are finished, and the instance gets the intent through
			// onNewIntent instead of being recreated.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(FoodMore.this,FoodKind.class);
			startActivity(intent);
		}
	};
	/**
	 * These buttons start their target with no flags, so each tap pushes a new instance onto the
	 * back stack.
	 */
	private Button.OnClickListener kindl=new Button.OnClickListener(){
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(FoodMore.this,FoodClass.class);
			startActivity(intent);
		}
	};
	private Button.OnClickListener savel=new Button.OnClickListener(){
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(FoodMore.this,FoodSaved.class);
			startActivity(intent);
		}
	};
	private Button.OnClickListener selectl=new Button.OnClickListener(){
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(FoodMore.this,FoodSelect.class);
			startActivity(intent);
		}
	};
}
