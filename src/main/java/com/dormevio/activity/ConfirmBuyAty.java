/*
 * Sets up the confirmation screen from its layout, builds its view and control, passes every
 * resume on to the control and closes with a slide pair on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.ConfirmBuyControl;
import com.dormevio.activity.view.ConfirmBuyView;

/**
 * 确认订单: screen wiring only; ConfirmBuyControl owns the logic and is told on every resume.
 */
public class ConfirmBuyAty extends Activity {
	private ConfirmBuyView view;
	private ConfirmBuyControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmbuy);
		view = new ConfirmBuyView(this);
		control = new ConfirmBuyControl(this, view);
		control.initControl();
	}

	/**
	 * super.onResume runs first; the control is then told on the first show and again each time
	 * this screen comes back to the front, such as when a screen opened from here closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		control.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmBuyAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
