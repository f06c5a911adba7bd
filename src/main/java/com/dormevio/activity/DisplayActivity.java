package com.dormevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.DisplayControl;
import com.dormevio.activity.view.DisplayView;

/**
 * 商品详情: screen wiring only; DisplayControl owns the logic and is told on every resume (it
 * loads the favourites there).
 */
public class DisplayActivity extends Activity {
	private DisplayView view;
	private DisplayControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);
		view = new DisplayView(this);
		control = new DisplayControl(this, view);
		control.initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		control.onResume();
	}

	/**
	 * ShowPicAty answers 300 with the last viewed picture as the string extra "position";
	 * the pager in the list header moves to it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any request answering 300 moves the pager; a missing data
		// intent is ignored.
		if (resultCode == 300 && data != null) {
			view.getListView().setPosition(data.getStringExtra("position"));
		}
	}

	/**
	 * Back answers 220 when a favourite was toggled, as the title-bar back button does, then
	 * finishes with the slide animation before the default handler runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (control.isStoryChanged()) {
				// setResult must come before finish() for the caller to receive 220; if nothing
				// changed, no result is set here.
				setResult(220);
			}
			DisplayActivity.this.finish();
			// Must follow finish() directly, or the slide is not applied.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
