/*
 * Drives a payment screen that posts order details to the URL held in UrlManager.zhifuUrl, shown
 * in the view's WebView, and closes the activity with result code 10 when the user goes back or
 * the page's script asks. initOperate reads three intent extras and builds a form body. Only when
 * all three extras are non-empty does it call loadWeb, which shows a progress dialog, configures
 * the WebView, posts the body and registers a script bridge. The private WebViewClient keeps link
 * navigation inside the same WebView and dismisses the dialog once a page finishes loading. The
 * back button, finishActivity and the bridge all close the screen the same way.
 */
package com.dormevio.activity.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.ZhiFuBaoView;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.UrlManager;

import org.apache.http.util.EncodingUtils;

public class ZhiFuBaoControl extends SyncActivityControl<ZhiFuBaoView> implements
		View.OnClickListener {

	/**
	 * Target of the POST, copied from UrlManager.zhifuUrl when this control is constructed.
	 */
	private String linkUrl = UrlManager.zhifuUrl;
	private String orderNumber;
	private String title;
	private String totalPrice;

	public ZhiFuBaoControl(Activity activity, ZhiFuBaoView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().getBack().setOnClickListener(this);
		orderNumber = getActivity().getIntent().getStringExtra("orderNumber");
		title = getActivity().getIntent().getStringExtra("title");
		totalPrice = getActivity().getIntent().getStringExtra("totalPrice");
		// Values are joined as they are, e.g. orderNumber A1, title T and totalPrice 9.9 give
		// orderNumber=A1&title=T&totalPrice=9.9&type=hidden.
		String paramter = "orderNumber=" + orderNumber + "&title=" + title
				+ "&totalPrice=" + totalPrice + "&type=hidden";
		// If any extra is missing or empty, nothing is loaded, so the WebView stays blank and only
		// a short failure toast appears.
		if (exist(orderNumber) && exist(title) && exist(totalPrice)) {
			loadWeb(linkUrl, paramter);
		} else {
			Toast.makeText(getActivity(), "支付失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void loadResource() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWeb(String url, String posturl) {
		// The dialog shown here is dismissed in ImgWebViewClient.onPageFinished.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		getView().getSettings().setBuiltInZoomControls(false);
		getView().getSettings().setUseWideViewPort(true);
		getView().getSettings().setJavaScriptEnabled(true);
		getView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		getView().getZhifuWebView().setWebViewClient(new ImgWebViewClient());
		// The body is sent as UTF-8 bytes, which postUrl posts as form data.
		getView().getZhifuWebView().postUrl(url,
				EncodingUtils.getBytes(posturl, "UTF-8"));
		// Exposes JsToJava to page script under the name finish, so the page can call
		// finish.finishActivity() to close this screen.
		getView().getZhifuWebView().addJavascriptInterface(new JsToJava(),
				"finish");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhiFuBack:
			// The caller receives result code 10 whichever way this screen closes, because
			// finishActivity and the bridge set the same code.
			getActivity().setResult(10);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		}
	}

	public void finishActivity() {
		getActivity().setResult(10);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);
	}

	private class JsToJava {
		@JavascriptInterface
		public void finishActivity() {
			getActivity().setResult(10);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	private class ImgWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView.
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
			DialogUtil.cancelDialog();
		}
	}

	/**
	 * Returns false for null or an empty string; whitespace-only text counts as present.
	 */
	private boolean exist(String content) {
		if (content == null || "".equals(content) || "".equals(content)) {
			return false;
		} else {
			return true;
		}
	}

}
