/*
 * Sets up this screen from R.layout.activity_changepwd, builds one view and one control over it,
 * and on back finishes with the push_left_in / push_right_out pair.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.ChangePwControl;
import com.dormevio.activity.view.ChangePwView;

/**
 * 修改密码: screen wiring only; ChangePwControl owns the logic.
 */
public class ChangePwdAty extends Activity {
	private ChangePwView view;
	private ChangePwControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		view = new ChangePwView(this);
		control = new ChangePwControl(this, view);
		control.initControl();
	}

	/**
	 * finish() comes before overridePendingTransition, as Android needs for the pair to apply to
	 * this exit; the key still reaches super.onKeyDown and its result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ChangePwdAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
