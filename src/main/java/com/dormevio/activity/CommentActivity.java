/*
 * Sets up this screen from its layout, creates the view and its control, and on back closes with
 * the same slide pair the other detail screens use.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.CommentControl;
import com.dormevio.activity.view.CommentView;

/**
 * 评论列表: screen wiring only; CommentControl owns the logic.
 */
public class CommentActivity extends Activity {
	private CommentView view;
	private CommentControl control;

	/**
	 * Order matters: content view, then the view object, then the control given this activity and
	 * that view, and only then initControl.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		view = new CommentView(this);
		control = new CommentControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommentActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
