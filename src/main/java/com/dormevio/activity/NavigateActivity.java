/*
 * Sets the navigate layout, builds NavigateView over it and starts NavigateControl with both; all
 * behaviour lives in the control.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.activity.control.NavigateControl;
import com.dormevio.activity.view.NavigateView;

public class NavigateActivity extends Activity {
	private NavigateView view;
	private NavigateControl control;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigate);
		view = new NavigateView(this);
		control = new NavigateControl(this,view);
		control.initControl();
	}
}
