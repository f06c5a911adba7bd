/*
 * Looks up a back image and a WebView on the screen and keeps the WebView's settings. The caller
 * can read or replace both the WebView and its settings.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class WuLiuView extends SyncActivityView {

	private WebView webView;
	private ImageView wuliuBack;
	private WebSettings settings;

	public WuLiuView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		wuliuBack = (ImageView) getActivity().findViewById(R.id.wuliuBack);
		webView = (WebView) getActivity().findViewById(R.id.wuliu_webView);
		settings = webView.getSettings();
	}

	public ImageView getWuliuBack() {
		return wuliuBack;
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * Swapping the WebView does not update settings; those still belong to the old view until
	 * setSettings is also called.
	 */
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public WebSettings getSettings() {
		return settings;
	}

	public void setSettings(WebSettings settings) {
		this.settings = settings;
	}

}
