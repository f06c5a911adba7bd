/*
 * Sets up this screen from R.layout.activity_link, builds its view and control, and on back
 * finishes with the push_left_in / push_right_out pair.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.LinkControl;
import com.dormevio.activity.view.LinkView;

/**
 * 一键拨号: screen wiring only; LinkControl owns the logic.
 */
public class LinkActivity extends Activity {
	private LinkView view;
	private LinkControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link);
		view = new LinkView(this);
		control = new LinkControl(this, view);
		control.initControl();
	}

	/**
	 * finish() precedes overridePendingTransition so the pair applies to this exit;
	 * super.onKeyDown still gets the key and its return value is passed back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LinkActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
