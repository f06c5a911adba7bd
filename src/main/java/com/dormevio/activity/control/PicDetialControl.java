/*
 * Shows the web page for one item in a WebView behind a progress dialog. initOperate reads the
 * item id from the intent and, when it is present, opens the dialog and loads the base link with
 * the id appended. ImgWebViewClient keeps followed links in the same WebView, and when a page
 * finishes it posts a message that the handler uses to close the dialog. Without an id, no page
 * loads and no dialog is shown.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.PicDetialView;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.UrlManager;

public class PicDetialControl extends SyncActivityControl<PicDetialView> implements View.OnClickListener {

	//链接地址
	private String linkurl = UrlManager.picDetialUrl;
	//数据标识
	private String itemid;

	public PicDetialControl(Activity activity, PicDetialView view) {
		super(activity, view);

	}

	@Override
	public void loadResource() {
	}

	@Override
	public void initOperate() {
		getView().getPicDetialBack().setOnClickListener(this);
		itemid = getActivity().getIntent().getStringExtra("itemid");
		// The literal text "null" counts as no id. The dialog opens only when a load follows,
		// because only onPageFinished leads to closing it.
		if (itemid != null && !"".equals(itemid) && !"null".equals(itemid)) {
			DialogUtil.createDialog(getActivity());
			DialogUtil.showDialog(getActivity());
			// The id is appended with no separator, so id "42" produces the base link followed by
			// "42".
			loadWeb(linkurl + itemid);
		}
	}

	@Override
	public void onClick(View v) {
		// Compares against the back view instance rather than a view id.
		if (v == getView().getPicDetialBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	//WebView 相关
	private class ImgWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写访问路径
			// Loading the link in this view and returning true keeps navigation inside this
			// screen.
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
			// Code 1 is the only message the handler acts on, and it closes the progress dialog.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * A field initializer, so it runs before the constructor body and binds to the constructing
	 * thread's Looper.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				break;
			}
		}
	};

	// 加载指定链接
	private void loadWeb(String url) {
		// All settings are applied before loadUrl, so the first page already uses zoom controls,
		// the wide viewport and JavaScript.
		getView().getSettings().setBuiltInZoomControls(true);// 显示放大缩小
		getView().getSettings().setUseWideViewPort(true);// 支持大视图
		getView().getSettings().setJavaScriptEnabled(true);// 打开js
		getView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		getView().getWebView().setWebViewClient(new ImgWebViewClient());
		getView().getWebView().loadUrl(url);
	}
}
