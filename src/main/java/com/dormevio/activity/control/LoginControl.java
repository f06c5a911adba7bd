/*
 * Drives a login screen. On start it asks the server whether registration is open, and on the
 * login button it validates the input and submits the credentials. Both requests run on worker
 * threads that write a field (zResult or result) and post a code to the handler: 2 for the
 * registration status and 1 for the login reply. A reply equal to the success text stores the user
 * name and a success flag in the login_info preferences, which MyControl reads, and then closes
 * the screen.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.ZhuCeActivity;
import com.dormevio.activity.view.LoginView;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class LoginControl extends SyncActivityControl<LoginView> implements
		View.OnClickListener {
	private String username;
	private String password;
	/**
	 * Server reply for the login request; any non-empty text is shown as a toast as-is, and only
	 * the exact success message logs the user in.
	 */
	private String result;
	private Toast mToast;
	/**
	 * Registration status; only the exact string "1" shows the register link, and anything else,
	 * including null, hides it.
	 */
	private String zResult;
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				DialogUtil.cancelDialog();
				if (result != null && !"".equals(result)
						&& !"null".equals(result)) {
					showToast(result);
					if ("登录成功".equals(result)) {
						// commit writes the preferences synchronously, so the flag is stored
						// before the screen finishes.
						sp.edit().putString("userName", username)
								.putBoolean("success", true).commit();
						getActivity().finish();
						getActivity().overridePendingTransition(
								R.anim.push_top_in, R.anim.push_bottom_out);
					}
				} else {
					showToast("登录失败，请检查网络连接！");
				}
			}
			
			if(msg.what ==2){
				DialogUtil.cancelDialog();
				if("1".equals(zResult)){
					getView().getZhuce().setVisibility(View.VISIBLE);
				}else{
					getView().getZhuce().setVisibility(View.GONE);
				}
			}
		};

	};
	private SharedPreferences sp;

	public LoginControl(Activity activity, LoginView view) {
		super(activity, view);
		sp = getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		// Replaces the paint flags with underline alone so the register text looks like a link.
		getView().getZhuce().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		doHttpGet();
	}

	
	/**
	 * This no-argument overload fetches the registration status; the two-argument overload below
	 * sends the login.
	 */
	private void doHttpGet(){
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				zResult = NetWorkUtil.getInstance().getZCStatus();
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	
	@Override
	public void loadResource() {

	}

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
			getActivity().overridePendingTransition(R.anim.push_top_in,
					R.anim.push_bottom_out);
		}
		if (v == getView().getZhuce()) {
			getActivity().startActivity(
					new Intent(getActivity(), ZhuCeActivity.class));
			getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		if (v == getView().getLogin_btn()) {
			username = getView().getLogin_username().getText().toString();
			password = getView().getLogin_password().getText().toString();
			if ("".equals(username)) {
				showToast("用户名不能为空！");
			} else {
				// A non-empty name must start with "1" and be exactly 11 characters long; a
				// 10-character name starting with 1 is rejected. The password then needs at least
				// six characters before the request is sent.
				String first = username.substring(0, 1);
				if ("1".equals(first) && username.length() == 11) {
					if (password.length() >= 6) {
						doHttpGet(username, password);
					} else {
						showToast("密码格式不正确！");
					}
				} else {
					showToast("用户名格式不正确！");
				}
			}
		}
	}

	private void doHttpGet(final String username, final String password) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				result = NetWorkUtil.getInstance().getLoginData(username,
						password);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
}
