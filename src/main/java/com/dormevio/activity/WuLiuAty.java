/*
 * Sets up this screen from R.layout.activity_wuli, pairs a view with its control, and on back
 * finishes with the shared slide animation.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.WuLiuControl;
import com.dormevio.activity.view.WuLiuView;

/**
 * 物流查询: screen wiring only; WuLiuControl owns the logic.
 */
public class WuLiuAty extends Activity {
	private WuLiuView view;
	private WuLiuControl control;

	/**
	 * Content view first, then the view, then the control given this activity and the view;
	 * initControl runs only after all three exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuli);
		view = new WuLiuView(this);
		control = new WuLiuControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			WuLiuAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
