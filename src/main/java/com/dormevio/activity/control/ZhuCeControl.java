/*
 * Handles a registration form. onClick first validates the username and password locally.
 * doHttpGet then calls the register service on a background thread, stores the reply in result and
 * sends message 1 to the main-thread handler. The handler hides the progress dialog and shows
 * either the reply or a network error; on the exact success reply it also clears the fields and
 * closes the screen. The finish view closes the screen without registering.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.ZhuceView;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class ZhuCeControl extends SyncActivityControl<ZhuceView> implements
		View.OnClickListener {

	private String username;
	private String password;
	private String conpassword;
	/**
	 * Written by the worker thread and read by the handler only after message 1 arrives.
	 */
	private String result;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				DialogUtil.cancelDialog();
				// A null reply, an empty reply and the literal text null are all treated as a
				// failed request.
				if (result == null || "".equals(result) || "null".equals(result)) {
					showToast("注册失败，请检查网络连接！");
				} else {
					showToast(result);
					if ("注册成功".equals(result)) {
						getView().getUsername().setText("");
						getView().getPassword().setText("");
						getView().getConpassword().setText("");
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.push_left_in,
								R.anim.push_right_out);
					}
				}
			}
		}
	};

	public ZhuCeControl(Activity activity, ZhuceView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
	}

	@Override
	public void loadResource() {

	}

	private Toast mToast;
	
	/**
	 * Reuses one Toast, so a new message replaces the visible one instead of queuing behind it.
	 */
	private void showToast(String content) {
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	public void onClick(View v) {
		if (v == getView().getFinish()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		if (v == getView().getZhuce_btn()) {
			username = getView().getUsername().getText().toString();
			password = getView().getPassword().getText().toString();
			conpassword = getView().getConpassword().getText().toString();

			if ("".equals(username)) {
				showToast("用户名不能为空！");
			} else {
				// A non-empty username must start with 1 and be 11 characters long, e.g.
				// 13800000000 passes while 23800000000 and 1380000 fail; the other characters are
				// not checked.
				String reg = username.substring(0, 1);
				if ("1".equals(reg) && username.length() == 11) {
					if (checkString(password)) {
						if (password.equals(conpassword)) {
							doHttpGet(username, password);
						} else {
							showToast("两次密码输入不一致！");
						}
					} else {
						showToast("密码格式不正确！");
					}
				} else {
					showToast("用户名格式不正确！");
				}
			}
		}
	}

	/**
	 * Accepts six or more letters, digits or underscores, e.g. abc_12 passes, while abc12 (five
	 * characters) and abc-123 fail.
	 */
	private boolean checkString(String re) {
		String pattern = "^[0-9a-zA-Z_]{6,}$";
		return re.matches(pattern);
	}

	private void doHttpGet(final String username, final String password) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the main thread; the UI is only touched from the
				// handler.
				result = NetWorkUtil.getInstance().getRegisterData(username,
						password);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

}
