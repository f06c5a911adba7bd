/*
 * Builds MyView over this activity after the layout is set, wires MyControl to both and starts it,
 * then forwards each onResume to the control.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.activity.control.MyControl;
import com.dormevio.activity.view.MyView;

public class MyActivity extends Activity {
	private MyView view;
	private MyControl control;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		view = new MyView(this);
		control = new MyControl(this,view);
		control.initControl();
	}
	@Override
	protected void onResume() {
		super.onResume();
		control.onResume();
	}
}
