/*
 * Loads the photo category list from the network on a worker thread behind a progress dialog, then
 * binds it to the view's list through the handler. Tapping an entry opens the detail screen for
 * that entry's item id and title. dataList is written by the worker thread and read by the handler
 * and the click listener; null means the load failed or has not finished yet.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.PhotosDetailAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.PhotosView;
import com.dormevio.adapter.PhotosAdapter;
import com.dormevio.model.PhotosModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

//图片列表
public class PhotosControl extends SyncActivityControl<PhotosView> implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final int LOAD_OK = 0;
	private Handler handler;

	//数据集合
	private ArrayList<PhotosModel> dataList;

	public PhotosControl(Activity activity, PhotosView view) {
		super(activity, view);
		// Bound to the constructing thread's Looper, so the adapter is set on that thread, not on
		// the worker thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOAD_OK:
					// The dialog is closed first, whether or not any data arrived.
					DialogUtil.cancelDialog();
					if (dataList != null) {
						getView().setAdapter(new PhotosAdapter(getActivity(), dataList));
					} else {
						Toast.makeText(getActivity(), "网络数据获取失败！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}

		};

	}

	@Override
	public void loadResource() {
	}

	@Override
	public void initOperate() {
		// Loading starts before the listeners are attached; a tap before LOAD_OK sees a null
		// dataList and gets the failure toast.
		loadNetData();
		getView().setOnClickListener(this);
		getView().setOnItemClickListener(this);
	}

	private void loadNetData() {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());

		new Thread(new Runnable() {

			@Override
			public void run() {
				// A null result from getPhotos leads to the failure toast in the handler.
				dataList = NetWorkUtil.getInstance().getPhotos();
				handler.sendEmptyMessage(LOAD_OK);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against taps that come before the load finishes or after it fails.
		if (dataList != null && dataList.size() > 0) {
			getActivity().startActivity(
					new Intent(getActivity(), PhotosDetailAty.class)
							.putExtra("itemid", dataList.get(position).getItemid())
							.putExtra("title", dataList.get(position).getTitle()));
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else {
			Toast.makeText(getActivity(), "网络数据获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picBack:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
	}
}
