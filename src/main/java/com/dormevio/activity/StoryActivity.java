/*
 * Sets up this screen from R.layout.activity_story, creates its view and control, passes every
 * resume to the control and closes with a slide pair on back.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.StoryControl;
import com.dormevio.activity.view.StoryView;

/**
 * 我的收藏: screen wiring only; StoryControl owns the logic and is told on every resume.
 */
public class StoryActivity extends Activity {
	private StoryView view;
	private StoryControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story);
		view = new StoryView(this);
		control = new StoryControl(this, view);
		control.initControl();
	}

	/**
	 * super.onResume runs first; the control is then told on the first show and again each time
	 * the screen returns to the front after another screen closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		control.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StoryActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
