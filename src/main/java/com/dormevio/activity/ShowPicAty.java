package com.dormevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.ShowPicControl;
import com.dormevio.activity.view.ShowPicView;

public class ShowPicAty extends Activity {

	private ShowPicView view;
	private ShowPicControl control;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		view = new ShowPicView(this);
		control = new ShowPicControl(this, view);
		control.initControl();
	}
	/**
	 * Back hands the current picture index to the caller as a string extra "position" with result
	 * code 300, so the caller can resume at that picture.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	Intent in = new Intent();
			in.putExtra("position", control.getCurrIndex() + "");
			setResult(300, in);
	    	finish();
	    	overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
	    } 
	    return super.onKeyDown(keyCode, event);
	}
}
