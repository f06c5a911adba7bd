/*
 * Sets up this screen from its layout, builds the view and the control that share it, and closes
 * with a slide animation pair when back is pressed.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.BuyControl;
import com.dormevio.activity.view.BuyView;

/**
 * 选择规格和数量: screen wiring only; BuyControl owns the logic.
 */
public class BuyActivity extends Activity {
	private BuyView view;
	private BuyControl control;

	/**
	 * The layout is set first, then the view is built, then the control that takes both;
	 * initControl runs last, once all three exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		view = new BuyView(this);
		control = new BuyControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BuyActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
