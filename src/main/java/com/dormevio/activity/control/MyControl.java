/*
 * Runs a user-centre screen hosted in a parent activity, which is why transitions are applied
 * through getParent(). Login state comes from the login_info preferences that the login screen
 * writes: onResume shows the stored user name, or a clickable, underlined login link. Menu entries
 * that need an account pass through intentDetail's check and send signed-out users to CenterLogin.
 * The address entry instead fetches addresses on a worker thread, and message 1 then opens either
 * the address list or the add-address form.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.AddAddressAty;
import com.dormevio.activity.AddressActivity;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.ChangePwdAty;
import com.dormevio.activity.OrderActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.StoryActivity;
import com.dormevio.activity.view.MyView;
import com.dormevio.model.AddressModel;
import com.dormevio.network.NetWorkUtil;

import java.util.ArrayList;

public class MyControl extends SyncActivityControl<MyView>
		implements View.OnClickListener {

	/**
	 * Assigned in initOperate, so onResume and onClick rely on initOperate having run first.
	 */
	private SharedPreferences sp;
	/**
	 * Filled by the worker in getAddressData; a null result sends the user to the add form with id
	 * "1" and position "0".
	 */
	private ArrayList<AddressModel> mDataList;
	private String name;

	/**
	 * Like the other controls, this Handler binds to the looper of the constructing thread; only
	 * code 1 is handled.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				if (mDataList != null) {
					Bundle bundle = new Bundle();
					// Passed as a Serializable extra; ArrayList is serializable, and its
					// AddressModel elements must be as well for the extra to be written.
					bundle.putSerializable("mDataList", mDataList);
					getActivity().startActivity(
							new Intent(getActivity(), AddressActivity.class)
									.putExtra("title", "地址管理").putExtras(bundle));
					getActivity().getParent().overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					getActivity().startActivity(
							new Intent(getActivity(), AddAddressAty.class).putExtra(
									"id", "1").putExtra("position", "0"));
					getActivity().getParent().overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				}
			}
		};

	};

	public MyControl(Activity activity, MyView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		sp = getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
		getView().setOnClick(this);
	}

	@Override
	public void loadResource() {

	}

	public void onResume() {
		if (sp.getBoolean("success", false)) {
			getView().getUser_name().setText(sp.getString("userName", ""));
			// When signed in, the name is shown without an underline and is not clickable, so it
			// no longer opens the login screen.
			getView().getUser_name().setClickable(false);
			// Clears only the underline bit with & ~, keeping any other paint flags already set;
			// the signed-out branch adds the bit with | instead.
			getView().getUser_name().getPaint()
					.setFlags(getView().getUser_name().getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		} else {
			getView().getUser_name().setText("登录");
			getView().getUser_name().getPaint()
					.setFlags(getView().getUser_name().getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			getView().getUser_name().setClickable(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_name:
			getActivity().startActivity(
					new Intent(getActivity(), CenterLogin.class));
			getActivity().getParent().overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_top_out);
			break;

		case R.id.myOrder:
			intentDetail(OrderActivity.class);
			break;

		case R.id.myAddress:
			if (sp.getBoolean("success", false)) {
				getAddressData();
			} else {
				getActivity().startActivity(
						new Intent(getActivity(), CenterLogin.class));
				getActivity().getParent().overridePendingTransition(
						R.anim.push_bottom_in, R.anim.push_top_out);
			}
			break;

		case R.id.myStory:
			intentDetail(StoryActivity.class);
			break;

		case R.id.myChangePw:
			intentDetail(ChangePwdAty.class);
			break;

		case R.id.myExit:
			if (sp.getBoolean("success", false)) {
				// Logging out clears the success flag and stored name, blanks passWord and removes
				// userPass in one commit, then turns the label back into the login link.
				sp.edit()
						.putBoolean("success", false)
						.putString("userName", "")
						.putString("passWord", "")
						.remove("userPass").commit();
				getView().getUser_name().setText("登录");
				// Here the flags are replaced by underline alone, whereas onResume adds the bit to
				// the existing flags.
				getView().getUser_name().getPaint()
						.setFlags(Paint.UNDERLINE_TEXT_FLAG);
				getView().getUser_name().setClickable(true);
			} else {
				getActivity().startActivity(
						new Intent(getActivity(), CenterLogin.class));
				getActivity().getParent().overridePendingTransition(
						R.anim.push_bottom_in, R.anim.push_top_out);
			}
			break;
		}
	}

	/**
	 * Shared gate for account-only entries: a signed-in user opens the target with the
	 * push_right_in transition, and anyone else gets CenterLogin with push_bottom_in.
	 */
	private void intentDetail(Class<?> classz) {
		if (sp.getBoolean("success", false)) {
			getActivity().startActivity(new Intent(getActivity(), classz));
			getActivity().getParent().overridePendingTransition(
					R.anim.push_right_in, R.anim.push_left_out);
		} else {
			getActivity().startActivity(
					new Intent(getActivity(), CenterLogin.class));
			getActivity().getParent().overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_top_out);
		}
	}

	private void getAddressData() {
		// The name is read on the calling thread before the worker starts and is then used by the
		// request inside the worker.
		name = sp.getString("userName", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				mDataList = NetWorkUtil.getInstance().getAddressData(name);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
}
