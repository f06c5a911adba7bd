/*
 * Sets up this screen from R.layout.activity_massage, creates the matching view and control, and
 * closes with the shared slide animation pair on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.MessageControl;
import com.dormevio.activity.view.MessageView;

/**
 * 我的消息: screen wiring only; MessageControl owns the logic.
 */
public class MassageActivity extends Activity {
	private MessageView view;
	private MessageControl control;

	/**
	 * The layout must be set before the view is built, and initControl runs last, after the
	 * control has received both this activity and the view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_massage);
		view = new MessageView(this);
		control = new MessageControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MassageActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
