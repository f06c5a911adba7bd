package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.dormevio.activity.control.HomeControl;
import com.dormevio.activity.view.HomeView;

/**
 * 首页 tab, a child of MainActivity: screen wiring only; HomeControl owns the logic.
 */
public class HomeActivity extends Activity {
	private HomeView view;
	private HomeControl control;
	private DisplayMetrics dm;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		view = new HomeView(this);
		control = new HomeControl(this, view);
		control.initControl();
	}

	/**
	 * Returns half the screen width in pixels (the grid has two columns), e.g. 1080 gives 540;
	 * HomeHolder takes 15dp off it for each square cell.
	 */
	public int getScreenWidth() {
		// Metrics are read on each call, so the width follows the current orientation.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Integer division drops the odd pixel: 1081 gives 540.
		return screenWidth / 2;
	}
}
