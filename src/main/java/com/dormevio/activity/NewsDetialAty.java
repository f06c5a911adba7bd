package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.dormevio.activity.control.NewsDetialControl;
import com.dormevio.activity.view.NewsDetialView;

/**
 * 新闻详情: screen wiring only; NewsDetialControl owns the logic.
 */
public class NewsDetialAty extends Activity {
	private NewsDetialView view;
	private NewsDetialControl control;
	private DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsdetial);
		view = new NewsDetialView(this);
		control = new NewsDetialControl(this, view);
		control.initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on the first start, after onCreate, and again on each return to this
		// screen.
		control.onResume();
	}

	/**
	 * Returns the full screen width in pixels; MyListView makes the header image that wide and
	 * 3/8 of it tall.
	 */
	public int getScreenWidth() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Not halved, unlike HomeActivity; for example, 1080 gives a header 1080 wide and 405
		// tall.
		return dm.widthPixels;
	}

	/**
	 * Back finishes with the slide animation before the default handler runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NewsDetialAty.this.finish();
			// Must follow finish() directly, or the slide is not applied.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
