/*
 * Sets up this screen from R.layout.activity_order_detial, builds its view and control, forwards
 * each resume to the control and finishes with a slide pair on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.OrderDetialControl;
import com.dormevio.activity.view.OrderDetialView;

/**
 * 订单详情: screen wiring only; OrderDetialControl owns the logic and is told on every resume.
 */
public class OrderDetialAty extends Activity {
	private OrderDetialView view;
	private OrderDetialControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detial);
		view = new OrderDetialView(this);
		control = new OrderDetialControl(this, view);
		control.initControl();
	}

	/**
	 * super.onResume runs first; the control is then told on the first show and on each later
	 * return to the front, for instance after a screen started from here is closed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		control.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OrderDetialAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
