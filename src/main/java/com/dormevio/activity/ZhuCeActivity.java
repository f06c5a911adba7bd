/*
 * Sets up this screen from R.layout.activity_zhuce, builds its view and control, and on back
 * finishes with the push_left_in / push_right_out pair.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.ZhuCeControl;
import com.dormevio.activity.view.ZhuceView;

/**
 * 注册: screen wiring only; ZhuCeControl owns the logic.
 */
public class ZhuCeActivity extends Activity {
	private ZhuceView view;
	private ZhuCeControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce);
		view = new ZhuceView(this);
		control = new ZhuCeControl(this, view);
		control.initControl();
	}

	/**
	 * finish() precedes overridePendingTransition so the pair applies to this exit; the key still
	 * goes to super.onKeyDown and its result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ZhuCeActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
