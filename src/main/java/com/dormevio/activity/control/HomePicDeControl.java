/*
 * Shows a web page for either a push notification or a banner link. When the intent carries
 * notification content, the message is first stored as a PushModel, and then its content, with "&"
 * and the user name appended, is loaded as the URL. Otherwise the "url" extra is loaded, and with
 * neither extra nothing loads. The loading dialog shown in loadWeb is dismissed by the
 * WebViewClient when a page finishes.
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
import com.dormevio.activity.view.HomePicDeView;
import com.dormevio.dao.PushDao;
import com.dormevio.model.PushModel;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.UrlManager;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class HomePicDeControl extends SyncActivityControl<HomePicDeView> implements
		View.OnClickListener {
	private String linkUrl, messageContent, notification_title;
	public HomePicDeControl(Activity context, HomePicDeView view) {
		super(context, view);
	}

	@Override
	public void initOperate() {
		getView().getHomePicBack().setOnClickListener(this);
		linkUrl = getActivity().getIntent().getStringExtra("url");
		messageContent = getActivity().getIntent().getStringExtra("notification_content");
		notification_title = getActivity().getIntent().getStringExtra("notification_title");
		// Notification content wins over a link URL when both are present.
		if (exist(messageContent)) {
			storyInDb();
			// The content itself is used as the URL; for example content a?b=1 with user name u
			// becomes a?b=1&u.
			String messageUrl =messageContent + "&" + UrlManager.userName;
			loadWeb(messageUrl);
		}else if (exist(linkUrl)) {
			loadWeb(linkUrl);
		}
	}

	private void storyInDb() {
		// Math.random is in [0,1), so this yields 1000 through 9999.
		int idAdder = (int) (Math.random()*9000+1000);
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		// java.sql.Date extends java.util.Date, so the pattern keeps the time of day; the 14-digit
		// stamp plus the 4-digit suffix gives an 18-digit id that differs between messages saved
		// in the same second.
		String id = simpleDate.format(date);
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = simple.format(date);
		PushModel pModel = new PushModel();
		pModel.setItemid(id+idAdder);
		pModel.setTitle(notification_title);
		pModel.setTime(time);
		pModel.setContent(messageContent);
		// The DAO is opened for this single insert and closed right after.
		PushDao pDao = new PushDao(getActivity());
		pDao.open();
		pDao.insert(pModel);
		pDao.close();
	}

	/**
	 * Null, empty and the literal "null" count as missing.
	 */
	private boolean exist(String content) {
		if (content == null || "null".equals(content) || "".equals(content)) {
			return false;
		}else {
			return true;
		}
	}
	@Override
	public void loadResource() {

	}

	private void loadWeb(String linkUrl) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		// Zoom and wide viewport let pages built for larger screens fit, and JavaScript is on for
		// pages that need it.
		getView().getSettings().setBuiltInZoomControls(true);
		getView().getSettings().setUseWideViewPort(true);
		getView().getSettings().setJavaScriptEnabled(true);
		getView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		getView().getWebView().setWebViewClient(new ImgWebViewClient());
		getView().getWebView().loadUrl(linkUrl);
	}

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
			// Runs once per finished page, so redirects may call cancelDialog more than once.
			DialogUtil.cancelDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homePicBack:
			// Finishes with a slide-back transition.
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

}
