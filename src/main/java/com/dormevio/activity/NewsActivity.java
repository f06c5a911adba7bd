/*
 * Sets up this screen from its layout, pairs the view with its control, and on back finishes with
 * the same slide animation as the other screens.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.NewsControl;
import com.dormevio.activity.view.NewsView;

/**
 * 新闻列表: screen wiring only; NewsControl owns the logic.
 */
public class NewsActivity extends Activity {
	private NewsView view;
	private NewsControl control;

	/**
	 * Content view, then view object, then the control given this activity and the view;
	 * initControl is called once both exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		view = new NewsView(this);
		control = new NewsControl(this, view);
		control.initControl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NewsActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
