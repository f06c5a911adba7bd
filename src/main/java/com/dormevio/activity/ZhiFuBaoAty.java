/*
 * Hosts a web view built by ZhiFuBaoView and driven by ZhiFuBaoControl, with the back key first
 * stepping the web view back one page.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.activity.control.ZhiFuBaoControl;
import com.dormevio.activity.view.ZhiFuBaoView;

public class ZhiFuBaoAty extends Activity {
	private ZhiFuBaoView view;
	private ZhiFuBaoControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifubao);
		view = new ZhiFuBaoView(this);
		control = new ZhiFuBaoControl(this, view);
		control.initControl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack runs on every back press, and the key is then passed on to the default
			// handling as well.
			view.getZhifuWebView().goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
