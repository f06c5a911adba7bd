package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.SearchCatControl;
import com.dormevio.activity.view.SearchCatView;

/**
 * 商品列表 (by category or keyword): screen wiring only; SearchCatControl owns the logic and
 * pages on scroll, so it is also the list's scroll listener.
 */
public class SearchCatAty extends Activity {
	private SearchCatView view;
	private SearchCatControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_catgory);
		view = new SearchCatView(this);
		control = new SearchCatControl(this, view);
		control.initControl();
		// Set after initControl, so no scroll event reaches the control before it is initialised.
		view.setOnScrollListenter(control);
	}

	/**
	 * Back finishes with the slide animation before the default handler runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SearchCatAty.this.finish();
			// Must follow finish() directly, or the slide is not applied to this exit.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
