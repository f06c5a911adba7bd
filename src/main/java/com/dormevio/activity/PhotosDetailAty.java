/*
 * Shows photo details, handing layout setup to PhotosDetailView and logic to PhotosDetailControl,
 * and finishes with a slide animation on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.dormevio.activity.control.PhotosDetailControl;
import com.dormevio.activity.view.PhotosDetailView;

public class PhotosDetailAty extends Activity {

	private PhotosDetailView view;
	private PhotosDetailControl control;
	private DisplayMetrics dm;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photos_detail_activity);
		view = new PhotosDetailView(this);
		control = new PhotosDetailControl(this, view);
		control.initControl();
	}

	/**
	 * Returns a quarter of the current display width in pixels by integer division, e.g. 1080
	 * gives 270 and 1081 also gives 270; dm and screenWidth are refreshed on each call.
	 */
	public int getScreenWidth() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return screenWidth / 4;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide animation; super's result is still returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PhotosDetailAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
