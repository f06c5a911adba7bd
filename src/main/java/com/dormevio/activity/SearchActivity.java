/*
 * MainActivity starts this as the child activity of its search tab, so it is built from its layout
 * with a view and control and has no back-key override of its own.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.activity.control.SearchControl;
import com.dormevio.activity.view.SearchView;

/**
 * 分类搜索: screen wiring only; SearchControl owns the logic.
 */
public class SearchActivity extends Activity {
	private SearchView view;
	private SearchControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		view = new SearchView(this);
		control = new SearchControl(this, view);
		control.initControl();
	}
}
