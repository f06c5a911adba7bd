/*
 * Shows a grid menu of six tiles and sends each tapped tile to its screen. The constructor pairs
 * names with icons into NameModel rows, and initOperate binds them to the grid through
 * NavigateAdapter. Five tiles open an activity directly. The map tile first fetches map data on a
 * worker thread, which stores it in `model` and sends message 1. The handler then reads `model`
 * and either opens MapActivity with the coordinates or shows a toast.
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

import com.chenzhihui.mvc.control.AbsActivityControl;
import com.dormevio.activity.IntroActivity;
import com.dormevio.activity.LinkActivity;
import com.dormevio.activity.MapActivity;
import com.dormevio.activity.MassageActivity;
import com.dormevio.activity.NewsActivity;
import com.dormevio.activity.PhotoActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.view.NavigateView;
import com.dormevio.adapter.NavigateAdapter;
import com.dormevio.model.MapModel;
import com.dormevio.model.NameModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

public class NavigateControl extends AbsActivityControl<NavigateView>
		implements AdapterView.OnItemClickListener {
	private ArrayList<NameModel> dataList;
	/**
	 * nameData and imageData are parallel arrays, so entry i of each forms tile i. Their order
	 * must match the positions in onItemClick.
	 */
	private String[] nameData = new String[] { "新闻动态", "品牌故事", "产品展示", "一键呼叫",
			"地图导航", "我的消息" };
	private Integer[] imageData = new Integer[] { R.drawable.xinwen,
			R.drawable.gushi, R.drawable.zhanshi, R.drawable.hujiao,
			R.drawable.ditu, R.drawable.xiaoxi };
	private MapModel model;
	/**
	 * Only message 1 is handled, and only dohttpGet sends it. The Handler is bound to the looper
	 * of the thread that constructs this control, so the toasts and startActivity calls here run
	 * on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				// A null model gives the network-failure toast. A model whose coordinates fail
				// exist() gives the no-map toast instead.
				if ((model != null)) {
					String mapa = model.getMapa();
					String mapb = model.getMapb();
					if (exist(mapa) && exist(mapb)) {
						intentMap(model.getMapa(), model.getMapb());
					} else {
						Toast.makeText(getActivity(), "暂无地图信息！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "网络数据获取失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public NavigateControl(Activity activity, NavigateView view) {
		super(activity, view);
		dataList = new ArrayList<NameModel>();
		// The loop runs over nameData.length and indexes imageData with the same i, so imageData
		// needs at least as many entries or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameData.length; i++) {
			NameModel nameModel = new NameModel();
			nameModel.setNametitle(nameData[i]);
			nameModel.setImage(imageData[i]);
			dataList.add(nameModel);
		}
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		NavigateAdapter adapter = new NavigateAdapter(getActivity(), dataList);
		getView().getGridView().setAdapter(adapter);
	}

	@Override
	public void loadResource() {
		DialogUtil.createDialog(getActivity());
	}

	/**
	 * The slide transition is applied through getParent(), so it takes effect on the activity that
	 * hosts this one.
	 */
	private void intentDetail(Class<?> cls) {
		getActivity().startActivity(new Intent(getActivity(), cls));
		getActivity()
				.getParent()
				.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 4 is the only case that does network work before navigating. An unknown
		// position falls through and does nothing.
		switch (position) {
		case 0:
			intentDetail(NewsActivity.class);
			break;
		case 1:
			intentDetail(IntroActivity.class);
			break;
		case 2:
			intentDetail(PhotoActivity.class);
			break;
		case 3:
			intentDetail(LinkActivity.class);
			break;
		case 4:
			dohttpGet();
			break;
		case 5:
			intentDetail(MassageActivity.class);
			break;
		}

	}

	/**
	 * The worker assigns `model` before sending message 1. The handler reads `model` only after
	 * that message arrives.
	 */
	private void dohttpGet() {
		new Thread(new Runnable() {
			public void run() {
				model = NetWorkUtil.getInstance().getMapData();
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * A value counts as absent when it is null, empty, or the literal text "null". For example,
	 * "null" returns false and "120.1" returns true.
	 */
	private boolean exist(String str) {
		if (str == null || "".equals(str) || "null".equals(str)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * This packs one "first,second" string into a list under the key "map". For example, mapa
	 * "120.1" and mapb "30.2" become "120.1,30.2".
	 */
	private void intentMap(String longtitude, String latitude) {
		ArrayList<String> listposititon = new ArrayList<String>();
		listposititon.add(longtitude + "," + latitude);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(getActivity(), MapActivity.class);
		bundle.putStringArrayList("map", listposititon);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
		getActivity()
				.getParent()
				.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
	}
}
