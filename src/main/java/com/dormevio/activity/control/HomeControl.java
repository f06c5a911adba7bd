/*
 * Runs a home screen with a rotating ad banner and a product grid filtered by one of three list
 * types, which the inline comments mark as newest, hot and recommended. Construction starts push
 * registration on a worker thread and runs an update check. initOperate wires the listeners,
 * highlights the current tab and runs LoadThread, which fetches both the banner and the grid. Tab
 * clicks refetch only the grid through a worker thread and handler message 1. Grid taps open
 * DisplayActivity with the item id, and the search dialog opens SearchCatAty.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.SearchCatAty;
import com.dormevio.activity.SearchDialog;
import com.dormevio.activity.view.HomeView;
import com.dormevio.adapter.HomeAdapter;
import com.dormevio.adapter.HomeImgAda;
import com.dormevio.model.HomeModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class HomeControl extends SyncActivityControl<HomeView> implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ArrayList<HomeModel> adPicDataList;
	/**
	 * Replaced on every fetch and read by the handler, LoadThread and onItemClick; grid positions
	 * index into whichever list was last set.
	 */
	List<HomeModel> mDataList;
	/**
	 * Static, so the chosen tab survives new instances of this control within the same process.
	 */
	private static int sell_type = 1;// 全局变量，最新，推荐及销售榜之间的标记
	private Toast mToast;

	public HomeControl(Activity context, HomeView view) {
		super(context, view);
		// Push registration runs off the main thread so construction does not wait on it.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				PushManager.startWork(getActivity().getApplicationContext(), 0, 
						"YOUR_BAIDU_PUSH_API_KEY");
			}
		}).start();
		// An update check runs every time the control is constructed.
		UpdateManager update = new UpdateManager(getActivity());
		update.checkUpdate();
	}

	@Override
	public void initOperate() {
		getView().setOnListener(this);
		getView().setOnItemListener(this);
		currentText(sell_type);// 设置选中状态
		// The "" argument is ignored by doInBackground.
		new LoadThread().execute("");
	}

	@Override
	public void loadResource() {

	}

	private void addPic() {// 添加图片到viewflow
		// A null or empty banner list hides the whole banner frame instead of showing an empty
		// flow.
		if ((adPicDataList != null) && (adPicDataList.size() > 0)) {
			changePic(adPicDataList);
		} else {
			getView().getFramelayout().setVisibility(View.GONE);
		}
	}

	private void changePic(ArrayList<HomeModel> adPicDataList) {
		getView().getViewFlow().setAdapter(new HomeImgAda(getActivity(), adPicDataList));
		getView().getViewFlow().setFlowIndicator(getView().getViewflowindic());
		// The side buffer equals the number of banners, and the flow advances every 4500 ms.
		getView().getViewFlow().setmSideBuffer(adPicDataList.size());
		getView().getViewFlow().setTimeSpan(4500);
		getView().getViewFlow().startAutoFlowTimer();
	}

	class LoadThread extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.createDialog(getActivity());
			DialogUtil.showDialog(getActivity());
		}

		@Override
		protected String doInBackground(String... params) {
			// The two fetches run one after the other; a failure of one still lets the other's
			// result be used.
			adPicDataList = NetWorkUtil.getInstance().getHomePicData();
			mDataList = NetWorkUtil.getInstance().getHomeData(
					String.valueOf(sell_type));
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			DialogUtil.cancelDialog();
			// The banner is filled whatever happens to the grid fetch.
			if (mDataList != null) {
				HomeAdapter hAdapter = new HomeAdapter(getActivity(), mDataList);
				getView().getHomeGrieview().setAdapter(hAdapter);
			} else {
				showToast("网络数据获取失败！");
			}
			addPic();// viewflow添加图片广告
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (mDataList != null) {
			// The tapped position indexes the list that backs the current adapter.
			String itemid = mDataList.get(position).getItemid();
			getActivity().startActivity(
					new Intent(getActivity(), DisplayActivity.class).putExtra(
							"itemid", itemid));
			// Assumes this activity is hosted in a parent activity, which owns the transition.
			getActivity().getParent().overridePendingTransition(
					R.anim.push_right_in, R.anim.push_left_out);
		} else {
			showToast("请检查网络链接！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_newtitle:// 最新
			// Each tab stores its type first so that a later LoadThread and the highlight both use
			// it.
			sell_type = 1;
			doHttpGet(String.valueOf(sell_type));
			currentText(sell_type);// 设置选中状态
			break;
		case R.id.home_hot:// 最热
			sell_type = 2;
			doHttpGet(String.valueOf(sell_type));
			currentText(sell_type);// 设置选中状态
			break;
		case R.id.home_recommend:// 推荐
			sell_type = 3;
			doHttpGet(String.valueOf(sell_type));
			currentText(sell_type);// 设置选中状态
			break;
		case R.id.homeSearch:// 搜索
			searchOnClick();
			break;

		default:
			break;
		}
	}

	private void searchOnClick() {
		// The dialog is built on the parent activity, matching the embedded screen.
		final SearchDialog dialog = new SearchDialog(getActivity().getParent(),
				R.style.Transparent);
		dialog.show();
		dialog.getSearchFunctionBtn().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialogOnClick(dialog.getSearchFunctionEdit(), dialog);
					}
				});
	}

	private void dialogOnClick(EditText dialogEdit, SearchDialog dialog) {
		String searchResult = dialogEdit.getText().toString();
		// Rejects null, empty text and the literal "null"; whitespace-only input passes.
		if ((searchResult == null) || "".equals(searchResult)
				|| ("null").equals(searchResult)) {
			showToast("请输入关键字！");
		} else {
			getActivity().startActivity(
					new Intent(getActivity(), SearchCatAty.class).putExtra(
							"content", searchResult));
			// The dialog stays open after an invalid entry so the user can retype.
			dialog.dismiss();
			getActivity().getParent().overridePendingTransition(
					R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	/**
	 * The selected tab gets the oragne colour and the zuixina drawable, the other two get gray and
	 * zuixin; a value outside 1–3 changes nothing. Type 2 lights getHomeHot and type 3 lights
	 * getHomeRecommend, matching the click ids.
	 */
	private void currentText(int sell_type) {
		switch (sell_type) {
		case 1:// 最新
			setBackground(getView().getHomeNew(), R.color.oragne,
					R.drawable.zuixina);
			setBackground(getView().getHomeRecommend(), R.color.gray,
					R.drawable.zuixin);
			setBackground(getView().getHomeHot(), R.color.gray,
					R.drawable.zuixin);
			break;
		case 2:// 热卖榜
			setBackground(getView().getHomeNew(), R.color.gray,
					R.drawable.zuixin);
			setBackground(getView().getHomeRecommend(), R.color.gray,
					R.drawable.zuixin);
			setBackground(getView().getHomeHot(), R.color.oragne,
					R.drawable.zuixina);
			break;
		case 3:// 推荐榜
			setBackground(getView().getHomeNew(), R.color.gray,
					R.drawable.zuixin);
			setBackground(getView().getHomeRecommend(), R.color.oragne,
					R.drawable.zuixina);
			setBackground(getView().getHomeHot(), R.color.gray,
					R.drawable.zuixin);
			break;
		}
	}

	private void setBackground(TextView view, int color, int background) {
		view.setTextColor(getActivity().getResources().getColor(color));
		// Uses the older setBackgroundDrawable call, which works on every API level.
		view.setBackgroundDrawable(getActivity().getResources().getDrawable(
				background));
	}

	/**
	 * Refreshes only the grid; the banner keeps its earlier images.
	 */
	private void doHttpGet(final String id) {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				mDataList = NetWorkUtil.getInstance().getHomeData(id);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * Message 1 is the only code; the loading dialog is closed here whether the fetch succeeded or
	 * not.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				if (mDataList != null) {
					HomeAdapter aAdapter = new HomeAdapter(getActivity(),
							mDataList);
					getView().getHomeGrieview().setAdapter(aAdapter);
				} else {
					showToast("网络数据获取失败！");
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * One Toast is reused, so repeated failures replace the message instead of stacking.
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

}
