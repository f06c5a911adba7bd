/*
 * Fetches a list of contact entries on a background thread and shows them in a list whose items
 * open the phone dialer. initOperate wires the back button and item clicks, then doHttpget shows a
 * progress dialog and runs the request. The worker stores the result in mDataList before posting
 * message 1. The handler closes the dialog and then either sets a LinkAdapter or shows a failure
 * toast.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.LinkView;
import com.dormevio.adapter.LinkAdapter;
import com.dormevio.model.LinkModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

public class LinkControl extends SyncActivityControl<LinkView> implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Null until the request finishes, and it stays null if the request fails; onItemClick checks
	 * it before indexing by position.
	 */
	private ArrayList<LinkModel> mDataList;
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				updataView();
				break;

			default:
				break;
			}
		}

	};
	private Toast mToast;

	public LinkControl(Activity activity, LinkView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		getView().getLink_listview().setOnItemClickListener(this);
		doHttpget();
	}

	@Override
	public void loadResource() {

	}

	@Override
	public void onClick(View v) {
		if (v == getView().getLinkBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	/**
	 * 开启子线程请求数据
	 * */
	private void doHttpget() {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				mDataList = NetWorkUtil.getInstance().getLinkData();
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void updataView() {
		if (mDataList != null) {
			LinkAdapter adapter = new LinkAdapter(getActivity(), mDataList);
			getView().getLink_listview().setAdapter(adapter);
		} else {
			showToast("数据获取失败！");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (mDataList != null) {
			String phone = mDataList.get(position).getTel();
			// A null, empty or literal "null" number is skipped. Any other number opens the dialer
			// through ACTION_DIAL with the number filled in, without placing the call.
			if(phone==null||"".equals(phone)||"null".equals(phone)){
				return;
			}
			getActivity().startActivity(
					new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone)));
		}
	}
	
	private void showToast(String content) {
		// One Toast instance is reused, so repeated calls update a single toast instead of
		// creating a new one each time.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
}
