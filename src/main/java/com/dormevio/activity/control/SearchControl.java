/*
 * Loads the category list on a background thread when the screen starts and shows it through a
 * SearchAdapter. Tapping a category opens SearchCatAty with its "typeid" and "title". A keyword
 * entered in the search dialog opens the same screen with "content", and SearchCatControl reads
 * these extras. Page transitions and the dialog both go through the parent activity.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.SearchCatAty;
import com.dormevio.activity.SearchDialog;
import com.dormevio.activity.view.SearchView;
import com.dormevio.adapter.SearchAdapter;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchControl extends SyncActivityControl<SearchView> implements AdapterView.OnItemClickListener, View.OnClickListener {

	// category list loaded
	private static final int FINISH = 1;

	private SearchAdapter adapter;
	private ArrayList<ProductModel> dataList;
	private Toast mToast;

	public SearchControl(Activity activity, SearchView view) {
		super(activity, view);
	}

	@Override
	public void loadResource() {
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		getView().getSearchSearch().setOnClickListener(this);
		doHttpGet();
	}

	public List<ProductModel> getData() {
		return adapter.getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null dataList means the load failed, so the tap only shows an error toast.
		if (dataList != null) {
			String typeid = dataList.get(position).getItemid();
			String title = dataList.get(position).getTitle();
			// These extra keys are the ones SearchCatControl.loadResource reads.
			getActivity().startActivity(new Intent(getActivity(),SearchCatAty.class).putExtra("typeid", typeid).putExtra("title", title));
			getActivity().getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else {
			showToast("网络数据获取失败！");
		}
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

	private void doHttpGet(){
		// The dialog is created and shown here, since loadResource does no setup for this screen.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			@Override
			public void run() {
					// Written on the worker thread and read by the FINISH handler after the
					// message is sent.
					dataList = NetWorkUtil.getInstance().getCategoryData();
					handler.sendEmptyMessage(FINISH);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchSearch:
			searchOnClick();
		default:
			break;
		}
	}

	private void searchOnClick() {
		// The dialog is built on the parent activity, not on this one.
		final SearchDialog dialog = new SearchDialog(getActivity().getParent(), R.style.Transparent);
		dialog.show();
		dialog.getSearchFunctionBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogOnClick(dialog.getSearchFunctionEdit(), dialog);
			}
		});
	}

	private void dialogOnClick(EditText text, SearchDialog dialog) {
		String searchResult = text.getText().toString();
		// Rejects empty input and the literal text "null". A valid keyword is passed on as
		// "content" and the dialog closes.
		if (searchResult != null && !"".equals(searchResult) && !"null".equals(searchResult)) {
			getActivity().startActivity(new Intent(getActivity(), SearchCatAty.class).putExtra("content", searchResult));
			getActivity().getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			dialog.dismiss();
		} else {
			showToast("请输入关键字！");
		}
	}

	/**
	 * Receives the loaded category list and builds the adapter, or shows a toast when the list is
	 * null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				DialogUtil.cancelDialog();
				if (dataList != null) {
					adapter = new SearchAdapter(getActivity(), dataList);
					getView().getListview().setAdapter(adapter);
				} else {
					showToast("网络数据获取失败！");
				}
				break;
			default:
				break;
			}
		}
	};
}
