/*
 * Binds a back icon and a WebView by id and caches the WebView's settings object, so controllers
 * configure it through getSettings.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class HomePicDeView extends SyncActivityView {

	private ImageView homePicBack;
	private WebView webView;
	private WebSettings settings;
	
	
	public WebView getWebView() {
		return webView;
	}

	public WebSettings getSettings() {
		return settings;
	}

	public HomePicDeView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		homePicBack = (ImageView) getActivity().findViewById(R.id.homePicBack);
		webView = (WebView) getActivity().findViewById(R.id.homepicdetial);
		// Needs a non-null webView, so the layout must contain homepicdetial before initView runs;
		// getSettings returns null until then.
		settings = webView.getSettings();
	}

	public ImageView getHomePicBack() {
		return homePicBack;
	}
	
}
