/*
 * Shows the photo screen, handing layout setup to PhotosView and logic to PhotosControl, and
 * finishes with a slide animation on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.dormevio.activity.control.PhotosControl;
import com.dormevio.activity.view.PhotosView;

public class PhotoActivity extends Activity {
	private PhotosView view;
	private PhotosControl control;
	private DisplayMetrics dm;
	private int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		view = new PhotosView(this);
		control = new PhotosControl(this,view);
		control.initControl();
	}
	/**
	 * Returns half the current display width in pixels by integer division, e.g. 1080 gives 540
	 * and 1081 also gives 540; dm and screenWidth are refreshed on each call.
	 */
	public int getScreenWidth() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return screenWidth / 2;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back finishes with the slide animation; super's result is still returned.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	PhotoActivity.this.finish();
	    	 overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
	    } 
	    return super.onKeyDown(keyCode, event);
	}
}
