/*
 * Sets up this screen from R.layout.activity_messagedetial, builds one view and one control over
 * it, and finishes with the push_left_in / push_right_out pair on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.MessageDetialControl;
import com.dormevio.activity.view.MessageDetialView;

/**
 * 消息详情: screen wiring only; MessageDetialControl owns the logic.
 */
public class MessageDetialAty extends Activity {
	private MessageDetialView view;
	private MessageDetialControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagedetial);
		view = new MessageDetialView(this);
		control = new MessageDetialControl(this, view);
		control.initControl();
	}

	/**
	 * Back ends the screen and sets its exit animation, yet the event is not consumed here: the
	 * default handler still runs and its result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MessageDetialAty.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
