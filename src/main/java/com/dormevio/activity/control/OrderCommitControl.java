/*
 * Provides a rating and comment form for one order item. initOperate reads the "id" and "itemid"
 * extras and wires the back button, submit button and anonymous checkbox. It takes the user name
 * from the "login_info" preferences, or opens CenterLogin when the "success" flag is false.
 * Submitting checks for a nonzero rating and non-absent text, then sends both on a worker thread.
 * The worker stores the reply in `result` and sends message 1. The handler finishes with result
 * code 10 when the reply is "1".
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.R;
import com.dormevio.activity.view.OrderCommitView;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class OrderCommitControl extends SyncActivityControl<OrderCommitView>
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private String username;
	private SharedPreferences sp;
	private String id;
	private String itemid;
	private String result;
	private float star;
	private String content;
	/**
	 * One Toast is reused, so a new message replaces the text of the previous one.
	 */
	private Toast mToast;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				// A null, empty or "null" reply is treated as a network failure. Any other reply
				// except "1" counts as a rejected comment.
				if (exists(result)) {
					if ("1".equals(result)) {
						showToast("评论成功！");
						Intent in = new Intent();
						// Result code 10 with an empty Intent tells the calling activity that a
						// comment was posted.
						getActivity().setResult(10, in);
						getActivity().finish();
						getActivity().overridePendingTransition(
								R.anim.push_left_in, R.anim.push_right_out);
					} else {
						showToast("评论失败！");
					}
				} else {
					showToast("网路数据获取失败！");
				}
				break;
			}
		}
	};

	public OrderCommitControl(Activity activity, OrderCommitView view) {
		super(activity, view);
	}

	private void showToast(String str) {
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(str);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	public void initOperate() {
		sp = getActivity().getSharedPreferences("login_info",
				Context.MODE_PRIVATE);
		id = getActivity().getIntent().getStringExtra("id");
		itemid = getActivity().getIntent().getStringExtra("itemid");
		getView().getOrderCommitBack().setOnClickListener(this);
		getView().getOrder_submit().setOnClickListener(this);
		getView().getOrder_checkbox().setOnCheckedChangeListener(this);

		if (sp.getBoolean("success", false)) {
			username = sp.getString("userName", "");
		} else {
			getActivity().startActivity(
					new Intent(getActivity(), CenterLogin.class));
			showToast("登录信息失效，请重新登录!");
		}
	}

	@Override
	public void loadResource() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// While checked, the fixed anonymous label is sent as the user name in place of the
			// stored one.
			username = "匿名评论";
		} else {
			// Unchecking repeats the login check from initOperate, restoring the stored name or
			// sending the user to CenterLogin.
			if (sp.getBoolean("success", false)) {
				username = sp.getString("userName", "");
			} else {
				getActivity().startActivity(
						new Intent(getActivity(), CenterLogin.class));
				showToast("登录信息失效，请重新登录!");
				getActivity().overridePendingTransition(
						R.anim.push_bottom_in, R.anim.push_top_out);
			}
		}
	}

	private boolean exists(String str) {
		if (str == null || "".equals(str) || "null".equals(str)) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The two checks are independent ifs, so a view that matches neither button is ignored.
		if (v == getView().getOrderCommitBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		if (v == getView().getOrder_submit()) {
			star = getView().getOrder_star().getRating();
			// The text is not trimmed, so exists() sees exactly what was typed.
			content = getView().getOrder_subedit().getText().toString();
			// A rating of 0 means no stars were chosen, and the user is prompted before the text
			// is checked.
			if (star != 0) {
				if (exists(content)) {
					// The rating is sent as String.valueOf(float), so 4 stars becomes "4.0".
					getCommitData(String.valueOf(star), content);
				} else {
					showToast("请输入评价内容！");
				}
			} else {
				showToast("请为宝贝打分！");
			}
		}
	}

	/**
	 * The worker writes `result` before sending message 1, and the handler reads `result` only
	 * after that message arrives.
	 */
	private void getCommitData(final String star, final String content) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			public void run() {
				result = NetWorkUtil.getInstance().getCommitData(itemid, id,
						star, content, username);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
}
