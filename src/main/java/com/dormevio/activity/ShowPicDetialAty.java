/*
 * Sets up this screen from R.layout.activity_picdetial, builds its view and control, and on back
 * finishes with the push_left_in / push_right_out pair.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.PicDetialControl;
import com.dormevio.activity.view.PicDetialView;

/**
 * 图文详情: screen wiring only; PicDetialControl owns the logic.
 */
public class ShowPicDetialAty extends Activity {
	private PicDetialView view;
	private PicDetialControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picdetial);
		view = new PicDetialView(this);
		control = new PicDetialControl(this, view);
		control.initControl();
	}

	/**
	 * The screen is finished and its exit animation set, but the key still passes to the default
	 * handler, whose result becomes this method's return value.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowPicDetialAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
