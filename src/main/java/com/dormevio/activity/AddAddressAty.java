package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.AddAddressControl;
import com.dormevio.activity.view.AddAddressView;

/**
 * 添加/修改地址: screen wiring only; AddAddressControl owns the logic.
 */
public class AddAddressAty extends Activity {
	private AddAddressView view;
	private AddAddressControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		view = new AddAddressView(this);
		// The control needs both this screen and the view, and onKeyDown uses it, so it must be
		// set here.
		control = new AddAddressControl(this, view);
		control.initControl();
	}

	/**
	 * Back goes where the title-bar back button goes (changeAty: the address list for id "1",
	 * the checkout for id "2"), then the default handler finishes this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key calls changeAty; repeats skip it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			control.changeAty();
		}
		return super.onKeyDown(keyCode, event);
	}
}
