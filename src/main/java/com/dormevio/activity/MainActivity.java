package com.dormevio.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * 主界面 (launcher): the bottom menu switches the four tabs, each a child activity whose window is
 * shown in mainlayout. The children reach this screen through getParent() for transitions and for
 * the search dialog's window.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {
	private ViewGroup mainlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainlayout = (ViewGroup) findViewById(R.id.mainlayout);
		// The four menu buttons are RadioButtons in one RadioGroup; 首页 is shown first.
		RadioGroup menu = (RadioGroup) findViewById(R.id.mainhome).getParent();
		menu.check(R.id.mainhome);
		// The listener is set after check(), so the first tab is shown once, by the call below,
		// not twice.
		menu.setOnCheckedChangeListener(this);
		showTab(R.id.mainhome);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showTab(checkedId);
	}

	/**
	 * Starts (or brings back, with CLEAR_TOP) the tab's activity and puts its window in
	 * mainlayout; any other id changes nothing.
	 */
	private void showTab(int id) {
		Class<?> cls;
		if (id == R.id.mainhome) {
			cls = HomeActivity.class;
		} else if (id == R.id.mainsearch) {
			cls = SearchActivity.class;
		} else if (id == R.id.mainnavigate) {
			cls = NavigateActivity.class;
		} else if (id == R.id.mainmy) {
			cls = MyActivity.class;
		} else {
			return;
		}
		Intent intent = new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The simple class name is the child's id, so returning to a tab reaches the same child
		// instead of a new one.
		View child = getLocalActivityManager().startActivity(cls.getSimpleName(), intent)
				.getDecorView();
		mainlayout.removeAllViews();
		mainlayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
