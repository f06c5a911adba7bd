/*
 * Loads an introduction record on a background thread and fills an info screen with it.
 * initOperate registers this control as the view's click listener and starts the request; the
 * worker stores the result in model and posts message 1, whose handler closes the progress dialog
 * and calls updataView. updataView shows each field that has a value after a label prefix and
 * hides the rows that have none. The image goes through the shared ImageLoader with the options
 * built in the constructor, and tapping either phone row opens LinkActivity and closes this
 * screen.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.LinkActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.view.IntroView;
import com.dormevio.model.IntroModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class IntroControl extends SyncActivityControl<IntroView> implements
		View.OnClickListener {

	/**
	 * Written by the worker thread in doHttpget and read by updataView after message 1 arrives; if
	 * it stays null, updataView touches no view.
	 */
	private IntroModel model;

	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * this control; only code 1 is acted on and other codes are ignored.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				updataView();
				break;

			default:
				break;
			}
		};

	};
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public IntroControl(Activity activity, IntroView view) {
		super(activity, view);

		// Initializes the process-wide ImageLoader singleton with default settings before
		// updataView calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// RGB_565 uses two bytes per pixel, the same placeholder drawable covers both an empty URI
		// and a failed load, and loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		doHttpget();
	}

	@Override
	public void loadResource() {

	}

	@Override
	public void onClick(View v) {
		// The three checks are separate ifs, so a view matching none of them does nothing.
		if (v == getView().getLinkphone()) {
			getActivity().startActivity(
					new Intent(getActivity(), LinkActivity.class));
			getActivity().finish();
		}
		if (v == getView().getLinknumber()) {
			getActivity().startActivity(
					new Intent(getActivity(), LinkActivity.class));
			getActivity().finish();
		}

		if (v == getView().getIntroBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	/**
	 * 开启子线程请求数据
	 * */
	private void doHttpget() {
		// The dialog is shown before the thread starts and is dismissed only in the handler's case
		// 1.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				model = NetWorkUtil.getInstance().getIntroData(getActivity());
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void updataView() {
		if (model != null) {
			String company = model.getCompany();
			String truename = model.getTruename();
			String phone = model.getMoblie();
			String number = model.getTelephone();
			String address = model.getAddress();
			String content = model.getContent();
			String qq = model.getQq();
			String email = model.getEmail();
			String image = model.getThumb();
			// Every field follows the same rule: a value that passes exists is shown after its
			// label, and otherwise the row is set to GONE so no bare label stays on screen.
			if (exists(company)) {
				getView().getLinkcompany().setText("公司名称：" + company);
			} else {
				getView().getLinkcompany().setVisibility(View.GONE);
			}
			if (exists(truename)) {
				getView().getLinkman().setText("联  系  人：" + truename);
			} else {
				getView().getLinkman().setVisibility(View.GONE);
			}
			if (exists(phone)) {
				getView().getLinkphone().setText("手机号码：" + phone);
			} else {
				getView().getLinkphone().setVisibility(View.GONE);
			}
			if (exists(number)) {
				getView().getLinknumber().setText("联系电话：" + number);
			} else {
				getView().getLinknumber().setVisibility(View.GONE);
			}
			if (exists(address)) {
				getView().getLinkaddress().setText("地        址：" + address);
			} else {
				getView().getLinkaddress().setVisibility(View.GONE);
			}
			if (exists(content)) {
				getView().getLinkcontent().setText("        " + content);
			} else {
				getView().getLinkcontent().setVisibility(View.GONE);
			}
			if (exists(qq)) {
				getView().getIntro_linkQq().setText("Q          Q：" + qq);
			} else {
				getView().getIntro_linkQq().setVisibility(View.GONE);
			}
			if (exists(email)) {
				getView().getIntro_linkEmial().setText("邮        箱：" + email);
			} else {
				getView().getIntro_linkEmial().setVisibility(View.GONE);
			}
			if (exists(image)) {
				// The thumb string is used directly as the image URI.
				imageLoader.displayImage(image, getView()
						.getIntro_linkImage(), options);
			} else {
				getView().getIntro_linkImage().setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 校验字段
	 * */
	private boolean exists(String content) {
		// Null, the empty string and the literal text "null" all count as missing; for example
		// "null" returns false while a single space returns true.
		if (content != null && !"".equals(content) && !"null".equals(content)) {
			return true;
		} else {
			return false;
		}
	}
}
