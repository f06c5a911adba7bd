/*
 * Shows a shipment-tracking web page. initOperate reads the "url" extra and, when it is usable,
 * loadWeb shows a loading dialog, configures the WebView and loads the page. ImgWebViewClient
 * keeps followed links inside the same WebView and closes the dialog when a page finishes. The
 * back button closes the screen.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.WuLiuView;
import com.dormevio.util.DialogUtil;

/***
 * 
 * 物流查看
 * 
 *
 */
public class WuLiuControl extends SyncActivityControl<WuLiuView> implements View.OnClickListener{

	private String linkUrl;
	public WuLiuControl(Activity activity, WuLiuView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().getWuliuBack().setOnClickListener(this);
		linkUrl = getActivity().getIntent().getStringExtra("url");
		// A null, empty or literal "null" URL loads nothing, and no dialog is shown.
		if (null != linkUrl && !"".equals(linkUrl)
				&& !"null".equals(linkUrl)) {
			loadWeb(linkUrl);
		}
	}

	@Override
	public void loadResource() {
		
	}

	@Override
	public void onClick(View v) {
		if (v==getView().getWuliuBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		
	}
	
	private void loadWeb(String url) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		// Zoom controls, a wide viewport and JavaScript are switched on before the first load.
		getView().getSettings().setBuiltInZoomControls(true);
		getView().getSettings().setUseWideViewPort(true);
		getView().getSettings().setJavaScriptEnabled(true);
		getView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		getView().getWebView().setWebViewClient(new ImgWebViewClient());
		getView().getWebView().loadUrl(url);
	}

	/**
	 * Loads every followed link in this WebView; returning true stops the system from handing the
	 * link to another app.
	 */
	private class ImgWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page, including redirects; the first call closes the
			// dialog.
			DialogUtil.cancelDialog();
		}
	}

}
