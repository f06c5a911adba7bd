/*
 * Finds a back image and a WebView by id and caches the WebView's settings at the same time, so
 * getSettings and getZhifuWebView refer to the same view. The controller configures and loads
 * pages through these getters.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class ZhiFuBaoView extends SyncActivityView {
	
	private WebView zhifuWebView;
	
	private ImageView back;
	
	private WebSettings settings;

	public ZhiFuBaoView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		back = (ImageView) getActivity().findViewById(R.id.zhiFuBack);
		zhifuWebView = (WebView) getActivity().findViewById(R.id.zhifuWebView);
		settings = zhifuWebView.getSettings();
	}

	public WebView getZhifuWebView() {
		return zhifuWebView;
	}

	public WebSettings getSettings() {
		return settings;
	}

	public ImageView getBack() {
		return back;
	}

	
	
}
