package com.dormevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.ShowControl;
import com.dormevio.activity.view.ShowView;

/**
 * 商品展示 (older product page, extra "itemid"): screen wiring only; ShowControl owns the logic.
 */
public class ShowActivity extends Activity {
	private ShowView view;
	private ShowControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		view = new ShowView(this);
		control = new ShowControl(this, view);
		control.initControl();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded after super.onPause, each time the screen leaves the foreground.
		control.onPause();
	}

	/**
	 * ShowPicAty answers 300 with the last viewed picture as the string extra "position",
	 * which the control keeps as its current page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extra is checked for null first; a non-numeric value still makes parseInt throw
		// NumberFormatException.
		if (resultCode == 300 && data != null && data.getStringExtra("position") != null) {
			// For example, a "position" of "2" hands page 2 to the control.
			control.onResume(Integer.parseInt(data.getStringExtra("position")));
		}
	}

	/**
	 * Back finishes with the slide animation before the default handler runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowActivity.this.finish();
			// Must follow finish() directly, or the slide is not applied.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
