/*
 * Sets up this screen from R.layout.activity_order, builds its view and control, passes each
 * resume to the control and closes with a slide pair on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.OrderControl;
import com.dormevio.activity.view.OrderView;

/**
 * 我的订单: screen wiring only; OrderControl owns the logic and is told on every resume.
 */
public class OrderActivity extends Activity {
	private OrderView view;
	private OrderControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		view = new OrderView(this);
		control = new OrderControl(this, view);
		control.initControl();
	}

	/**
	 * Runs after super.onResume on the first show and again whenever the screen returns to the
	 * front, so the control hears of every return from a screen opened from here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		control.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OrderActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
