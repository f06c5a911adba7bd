/*
 * Sets up this screen from R.layout.photos_show_big, creates the view and control over it, and on
 * back finishes with the push_left_in / push_right_out animation pair.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.PhotoShowBigControl;
import com.dormevio.activity.view.PhotoShowBigView;

/**
 * 相册大图: screen wiring only; PhotoShowBigControl owns the logic.
 */
public class PhotoShowBigAty extends Activity {
	private PhotoShowBigView view;
	private PhotoShowBigControl control;

	/**
	 * The layout is set first, then the view and the control that takes both are built, and
	 * initControl is called last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_show_big);
		view = new PhotoShowBigView(this);
		control = new PhotoShowBigControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PhotoShowBigAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
