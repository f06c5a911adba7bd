/*
 * Finds a back image and a WebView on the picture detail screen and caches the WebView's settings,
 * so the controller can configure and load the page through the getters.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class PicDetialView extends SyncActivityView {

	private ImageView picDetialBack;
	private WebView webView;
	
	private WebSettings settings;
	
	public PicDetialView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		picDetialBack = (ImageView) getActivity().findViewById(R.id.picDetialBack);
		webView = (WebView) getActivity().findViewById(R.id.picdetial_webview);
		// Read once here from this WebView, so getSettings returns null until initView has run.
		settings = webView.getSettings();
	}

	public ImageView getPicDetialBack() {
		return picDetialBack;
	}

	public WebView getWebView() {
		return webView;
	}

	public WebSettings getSettings() {
		return settings;
	}

}
