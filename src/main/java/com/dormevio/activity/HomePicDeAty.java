/*
 * Sets up this screen from R.layout.activity_homepicde, creates the view and control over it, and
 * on back finishes with the push_left_in / push_right_out animation.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.HomePicDeControl;
import com.dormevio.activity.view.HomePicDeView;

/**
 * 广告/推送网页: screen wiring only; HomePicDeControl owns the logic.
 */
public class HomePicDeAty extends Activity {
	private HomePicDeView view;
	private HomePicDeControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepicde);
		view = new HomePicDeView(this);
		control = new HomePicDeControl(this, view);
		control.initControl();
	}

	/**
	 * The screen ends and its exit animation is set here, but the key is still handed to the
	 * default handler, whose result is what this method returns.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HomePicDeAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
