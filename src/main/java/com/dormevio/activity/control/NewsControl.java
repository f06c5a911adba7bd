/*
 * Loads a news list on a worker thread and binds it to the view when it arrives. Tapping an item
 * opens NewsDetialAty with the item's fields as extras. The worker writes `dataList` and then
 * sends LOAD_OK. The handler cancels the progress dialog, then either sets a NewsAdapter or shows
 * a failure toast when the list is null. The back view finishes the activity.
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
import com.dormevio.activity.NewsDetialAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.NewsView;
import com.dormevio.adapter.NewsAdapter;
import com.dormevio.model.NewsModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

public class NewsControl extends SyncActivityControl<NewsView> implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * LOAD_OK is the only message value the handler handles.
	 */
	private final int LOAD_OK = 0;
	private ArrayList<NewsModel> dataList;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_OK:
				DialogUtil.cancelDialog();
				if (dataList != null) {
					getView().setAdapter(
							new NewsAdapter(getActivity(), dataList));
				} else {
					Toast.makeText(getActivity(), "数据获取失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	public NewsControl(Activity activity, NewsView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		// Loading starts before the listeners are attached. A tap that arrives before the list
		// loads finds `dataList` null and is ignored.
		loadNetData();
		getView().setOnItemClickListener(this);
		getView().setOnClickListener(this);
	}

	@Override
	public void loadResource() {
	}

	private void loadNetData() {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		// The dialog is created and shown on the calling thread before the worker starts. The
		// handler's cancelDialog closes it whether or not the load succeeded.
		new Thread(new Runnable() {
			public void run() {
				dataList = NetWorkUtil.getInstance().requestNewsData(
						getActivity());
				handler.sendEmptyMessage(LOAD_OK);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (dataList != null) {
			String itemid = dataList.get(position).getItemid();
			String title = dataList.get(position).getTitle();
			String content = dataList.get(position).getContent();
			String addtTime = dataList.get(position).getAddtime();
			String thumb = dataList.get(position).getThumb();
			String linkurl = dataList.get(position).getLinkurl();
			// itemid, title, content and addtime must all be non-null and non-empty, or the tap
			// does nothing. thumb and linkurl are passed on even when null or empty.
			if (itemid != null && !"".equals(itemid) && title != null
					&& !"".equals(title) && content != null
					&& !"".equals(content) && addtTime != null
					&& !"".equals(addtTime)) {
				// The extra keys here, including "time" for addtime, are the ones
				// NewsDetialControl reads back from its bundle.
				getActivity().startActivity(
						new Intent(getActivity(), NewsDetialAty.class)
								.putExtra("itemid", itemid)
								.putExtra("title", title)
								.putExtra("content", content)
								.putExtra("time", addtTime)
								.putExtra("thumb", thumb)
								.putExtra("linkurl", linkurl));
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The check compares by identity with the back view, so any other view registered with
		// this listener is ignored.
		if (v == getView().getNewsBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}
}
