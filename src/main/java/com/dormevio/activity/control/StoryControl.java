/*
 * Lists the stored favourites of the logged-in user. The user name is read from the "login_info"
 * preferences, and a worker thread queries StoryDao. Message 1 sets a StoryAdapter over the
 * result, or shows a notice when the list is empty. Clicking a row opens DisplayActivity for that
 * item with request code 100. Long-clicking asks for confirmation, then removes the item from the
 * database, the favourites map and the list. onResume repeats the load, so changes made elsewhere
 * appear.
 */
package com.dormevio.activity.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.view.StoryView;
import com.dormevio.adapter.StoryAdapter;
import com.dormevio.dao.StoryDao;
import com.dormevio.util.StoryDetect;
import com.dormevio.model.ProductModel;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

/***
 * 
 * 我的收藏
 * 
 *
 */
@SuppressLint("HandlerLeak") public class StoryControl extends SyncActivityControl<StoryView> implements
		AdapterView.OnItemClickListener, View.OnClickListener,AdapterView.OnItemLongClickListener {

	/**
	 * Filled by the worker thread and shared with the adapter, so removing a row and then calling
	 * notifyDataSetChanged updates the list.
	 */
	private ArrayList<ProductModel> dataList;
	private SharedPreferences sp;
	private String userName;
	private StoryAdapter adapter;

	private Toast mToast;

	/**
	 * Reuses one Toast so each message replaces the last.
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
	// 获取数据库中的数据
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The loading dialog is closed even when no list came back.
				DialogUtil.cancelDialog();
				if (dataList != null) {
					adapter = new StoryAdapter(getActivity(), dataList);
					getView().getListview().setAdapter(adapter);
					if (dataList.size()==0) {
						showToast("暂无收藏！");
					}
				}

				break;
			}
		}
	};

	public StoryControl(Activity activity, StoryView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		getView().getStoryBack().setOnClickListener(this);
		getView().getListview().setOnItemLongClickListener(this);
		sp = getActivity()
				.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		userName = sp.getString("userName", "");
		// Without a stored user name nothing is loaded and the list stays empty.
		if (userName != null && !"".equals(userName)) {
			getAddressData(userName);
		}

	}

	@Override
	public void loadResource() {
		
	}

	
	/**
	 * Repeats the load so the list reflects favourites changed on screens opened from here.
	 */
	public void onResume(){
		sp = getActivity()
				.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		userName = sp.getString("userName", "");
		if (userName != null && !"".equals(userName)) {
			getAddressData(userName);
		}
	}
	private void getAddressData(final String username) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());

		// The DAO is opened, queried and closed entirely on the worker thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StoryDao dao = new StoryDao(getActivity());
				dao.open();
				dataList = dao.queryByUserName(username);
				dao.close();
				handler.sendEmptyMessage(1);
			}
		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// An empty list means no row can be mapped to an item, so a failure notice is shown
		// instead.
		if (dataList.size()>0) {
			String itemid = dataList.get(position).getItemid();
			getActivity().startActivityForResult(
					new Intent(getActivity(), DisplayActivity.class).putExtra(
							"itemid", itemid), 100);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else {
			showToast("数据获取失败！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == getView().getStoryBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定要删除该收藏么？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				StoryDao dao = new StoryDao(getActivity());
				dao.open();
				// The row is read from dataList before it is removed, because the map removal
				// below uses the same position.
				dao.deleteById(dataList.get(position).getItemid());
				dao.close();
				StoryDetect.getMapData(getActivity(), userName).remove(dataList.get(position).getItemid());
				dataList.remove(position);
				adapter.notifyDataSetChanged();
				showToast("删除成功！");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

}
