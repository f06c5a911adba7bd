/*
 * Sets up this screen from its layout, pairs a view with its control, and closes with the shared
 * slide animation when back is pressed.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.IntroControl;
import com.dormevio.activity.view.IntroView;

/**
 * 品牌故事: screen wiring only; IntroControl owns the logic.
 */
public class IntroActivity extends Activity {
	private IntroView view;
	private IntroControl control;

	/**
	 * Content view first, then the view object, then the control holding this activity and the
	 * view; initControl is called only after all exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		view = new IntroView(this);
		control = new IntroControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IntroActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
