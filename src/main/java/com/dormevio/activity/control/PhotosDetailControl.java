/*
 * Shows the photos of one item. loadResource reads the item id and title from the intent, and
 * initOperate sets the title, starts the network load on a worker thread and attaches the
 * listeners, with the handler binding the result. Tapping a photo sends the whole list and the
 * tapped position to the full-size screen, under the keys "dataList" and "index" that
 * PhotoShowBigControl.loadResource reads.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.PhotoShowBigAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.PhotosDetailView;
import com.dormevio.adapter.PhotosDetailAda;
import com.dormevio.model.PhotosDetailModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

//图片详情列表
public class PhotosDetailControl extends SyncActivityControl<PhotosDetailView> implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private final int LOAD_OK = 0;
	private Handler handler;

	/**
	 * Both come from the launching intent; itemid selects which photos are fetched, and title
	 * labels the screen.
	 */
	private String itemid;
	private String title;

	private ArrayList<PhotosDetailModel> dataList;

	public PhotosDetailControl(Activity activity, PhotosDetailView view) {
		super(activity, view);
		// Messages from the loading thread run here on the constructing thread, which closes the
		// dialog and sets the adapter.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOAD_OK:
					DialogUtil.cancelDialog();
					if (dataList != null) {
						getView().setAdapter(new PhotosDetailAda(getActivity(), dataList));
					} else {
						Toast.makeText(getActivity(), "数据获取失败！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}

		};

	}

	@Override
	public void loadResource() {
		itemid = getActivity().getIntent().getStringExtra("itemid");
		title = getActivity().getIntent().getStringExtra("title");
	}

	@Override
	public void initOperate() {
		// A null or empty title falls back to a fixed heading.
		if (title != null && !"".equals(title)) {
			getView().setTitle(title);
		} else {
			getView().setTitle("图库列表");
		}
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
				// Skips the fetch when the id is null, empty or the literal text "null"; dataList
				// then stays null, and the handler shows the failure toast.
				if (itemid != null && !"".equals(itemid) && !"null".equals(itemid)) {
					dataList = NetWorkUtil.getInstance().getPhotosDetail(itemid);
				}
				// 无论是否加载都要关闭加载框
				handler.sendEmptyMessage(LOAD_OK);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", position);
		// The whole list goes with the position, so the next screen can swipe through every photo
		// without loading again.
		bundle.putSerializable("dataList", dataList);
		getActivity().startActivity(new Intent(getActivity(), PhotoShowBigAty.class).putExtras(bundle));
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photosDetialBack:
			// Closing uses the left-in, right-out slide, which mirrors the right-in, left-out
			// slide used to open screens.
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
	}
}
