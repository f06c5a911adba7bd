/*
 * Drives a paged order list. The first page is fetched on a worker thread when the screen starts,
 * on resume and on pull-to-refresh, and later pages are fetched on load-more. Worker threads never
 * touch views: they store or attach the result and post a message code to the handler. The handler
 * rebuilds the adapter (1), appends a page (2) or hides the footer (3). Paging depends on
 * currentPage and pageSize, which are compared with the server's total count in totalPage to
 * decide when to hide the footer.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.OrderDetialAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.OrderView;
import com.dormevio.adapter.OrderAdapter;
import com.dormevio.custom.view.XListView;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderControl extends SyncActivityControl<OrderView> implements AdapterView.OnItemClickListener,
		View.OnClickListener, XListView.XListViewListener {

	/**
	 * Fixed page size sent with every request and used as the multiplier when checking whether
	 * more pages remain.
	 */
	private int pageSize = 10;
	/**
	 * 1-based page number; onResume and onRefresh reset it to 1 before requesting the first page.
	 */
	private int currentPage = 1;
	/**
	 * Total order count as a string, read from NetWorkUtil after a successful first-page load; it
	 * is parsed and compared with currentPage*pageSize, not with a page count.
	 */
	private String totalPage;
	/**
	 * Written by worker threads in doHttpGet and onRefresh and read by the handler after message
	 * 1; null means the fetch returned nothing.
	 */
	private ArrayList<ProductModel> dataList;
	private OrderAdapter adapter;
	private String username ;
	private SharedPreferences sp;
	private Toast mToast;

	public OrderControl(Activity activity, OrderView v) {
		super(activity, v);
		sp =getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
	}
	/**
	 * 显示toast文本信息
	 * 
	 * @param content
	 */
	private void showToast(String content) {
		// Reuses a single Toast so a new message replaces the text on screen instead of queueing
		// another toast.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	public void initOperate() {
		getView().setListener(this);
		getView().getOrderBack().setOnClickListener(this);
		getView().getListview().setXListViewListener(this);
		getView().getListview().setRefreshTime();
		getView().getListview().setPULL_LOAD_MORE_DELTA(50);
		getView().getListview().setSCROLL_DURATION(500);
		getView().getListview().setOFFSET_RADIO(5.0f);
		getView().getListview().setFooterProgressDrawable(getActivity().getResources().getDrawable(R.anim.fast_rotate));
		getView().getListview().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Falls back to an empty string when no login name is stored, and that value is still sent
		// with the request.
		username = sp.getString("userName", "");
		doHttpGet(username);
	}

	public void onResume() {
		// Resetting the page makes the reload replace the list starting from page 1.
		currentPage = 1;
		doHttpGet(username);
	}
	@Override
	public void loadResource() {
	}

	private void doHttpGet(final String username) {
		// The handler dismisses the dialog in case 1, which the worker sends whether or not data
		// arrived.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			@Override
			public void run() {
				dataList = NetWorkUtil.getInstance().getorderData(username,currentPage,pageSize);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	public List<ProductModel> getData() {
		return adapter.getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(dataList!=null){
			// Uses the row id, not the position, as the index into dataList.
			int index = (int) id;
			getActivity().startActivityForResult(new Intent(getActivity(),OrderDetialAty.class).putExtra("id", dataList.get(index).getId()), 100);
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}else{
			showToast("网络数据获取失败！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == getView().getOrderBack()){
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
	/**
	 * 加载更多数据
	 */
	private void loadMore(){
		// Example: with pageSize 10, currentPage 2 and totalPage "25", 25 > 20, so page 3 is
		// requested; when it arrives, 25 <= 30 and case 2 hides the footer. When nothing remains,
		// message 3 hides the footer at once.
		if(Integer.parseInt(totalPage)>(currentPage*pageSize)){
			currentPage++;
			final int page = currentPage;
			// Fetches only when the adapter has a data list to append the next page to.
			if(getData()!=null){
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what=2;
						// The page is fixed when the request starts; case 2 drops it when a refresh
						// has reset currentPage in between.
						msg.arg1 = page;
						msg.obj = NetWorkUtil.getInstance().getorderData(username,page,pageSize);
						if(msg.obj!=null){
							handler.sendMessage(msg);
						}else{
							// A null result only hides the footer, and currentPage keeps its
							// incremented value.
							handler.sendEmptyMessage(3);
						}
					}
				}).start();
			}else{
				Toast.makeText(getActivity(), "数据获取失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
			}
		}else{
			handler.sendEmptyMessage(3);
		}
	}
	
	@Override
	public void onRefresh() {
		currentPage=1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// No progress dialog is shown here; case 1 stops the list's refresh indicator and
				// updates the refresh time.
				dataList = NetWorkUtil.getInstance().getorderData(username,currentPage,pageSize);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	@Override
	public void onLoadMore() {
		loadMore();
	}
	/**
	 * Created without a looper argument, so messages are handled on the thread that constructed
	 * the control; every view update in this class happens here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				/**
				 * 首次获取网络数据停止刷新
				 */
				DialogUtil.cancelDialog();
				getView().getListview().stopRefresh();
				/**
				 * 更新刷新时间
				 */
				getView().getListview().setRefreshTime();
				if(dataList!=null){
					totalPage= NetWorkUtil.getInstance().orderTotalCount;
					// A new adapter replaces the old one, so pages appended by load-more are
					// dropped on each first-page load.
					adapter = new OrderAdapter(getActivity(), dataList);
					getView().getListview().setAdapter(adapter);
					if(Integer.parseInt(totalPage)<=(currentPage*pageSize)){
						getView().getListview().hideFooter();
					}
				}else{
					getView().getListview().hideFooter();
					showToast("未能获取到订单信息！");
				}
				break;
			case 2:
				ArrayList<ProductModel> mDataList = (ArrayList<ProductModel>) msg.obj;
				/**
				 * 追加新一页数据，若已无更多数据则隐藏底部加载更多栏
				 */
				if (msg.arg1 == currentPage) {
					getData().addAll(mDataList);
				}
				// The list is redrawn and the load-more indicator stopped even when a stale page
				// was discarded.
				getView().getListview().requestLayout();
				adapter.notifyDataSetChanged();
				getView().getListview().stopLoadMore();
				if(Integer.parseInt(totalPage)<=(currentPage*pageSize)){
					getView().getListview().hideFooter();
				}
				break;
			case 3:
				//隐藏底部下拉加载条
				getView().getListview().hideFooter();
				break;
			default:
				break;
			}
		};
	};
}
