package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.LoginControl;
import com.dormevio.activity.view.LoginView;

/**
 * 登录: screen wiring only; LoginControl owns the logic.
 */
public class CenterLogin extends Activity {
	private LoginView view;
	private LoginControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		view = new LoginView(this);
		control = new LoginControl(this, view);
		// initControl runs last, after the login layout and view are in place.
		control.initControl();
	}

	/**
	 * Back leaves downwards, the same animation as the title-bar back button, then the default
	 * handler runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CenterLogin.this.finish();
			// Placed right after finish() so this vertical pair replaces the default exit
			// animation.
			overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
