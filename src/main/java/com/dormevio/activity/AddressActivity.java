package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.AddressControl;
import com.dormevio.activity.view.AddressView;

/**
 * 地址管理/选择收货地址: screen wiring only; AddressControl owns the logic and reloads on every
 * resume.
 */
public class AddressActivity extends Activity {
	private AddressView view;
	private AddressControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		view = new AddressView(this);
		control = new AddressControl(this, view);
		control.initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// super.onResume comes first, so the list is reloaded only once the screen is resumed.
		control.onResume();
	}

	/**
	 * Called by AddressAdapter after a default address is set: reloads the list from the server.
	 */
	public void updateView() {
		control.getAddressData();
	}

	/**
	 * Back finishes with the slide animation before the default handler runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AddressActivity.this.finish();
			// overridePendingTransition only takes effect right after finish(), so the two calls
			// must stay together.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
