/*
 * Sets up this screen from R.layout.activity_ordercommit, creates its view and control, and on
 * back finishes with the push_left_in / push_right_out pair.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.OrderCommitControl;
import com.dormevio.activity.view.OrderCommitView;

/**
 * 订单评价: screen wiring only; OrderCommitControl owns the logic.
 */
public class OrderCommit extends Activity {
	private OrderCommitView view;
	private OrderCommitControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordercommit);
		view = new OrderCommitView(this);
		control = new OrderCommitControl(this, view);
		control.initControl();
	}

	/**
	 * finish() runs before overridePendingTransition so the pair applies to this exit; the key
	 * still goes on to super.onKeyDown, whose result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OrderCommit.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
