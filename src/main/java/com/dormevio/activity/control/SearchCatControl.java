/*
 * Shows a paged list of products found either by a search keyword or by a category id, both taken
 * from the launching Intent. loadResource fills the content, itemid and title fields, and
 * initOperate relies on them to choose the first query. Each query runs on a background thread,
 * stores its list and posts to the Handler, which hides the progress dialog and builds the
 * adapter. Scrolling to the bottom fetches the next page, which the Handler appends. The sort
 * buttons and the keyword dialog restart the query from page one.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.SearchDialog;
import com.dormevio.activity.view.SearchCatView;
import com.dormevio.adapter.SearchCatAdapter;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCatControl extends SyncActivityControl<SearchCatView>
		implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {

	// first page loaded
	private static final int FINISH = 1;
	// next page appended
	private static final int FINISH2 = 2;

	private SearchCatAdapter adapter;
	private ArrayList<ProductModel> dataList;
	private Toast mToast;
	private String content;
	private String title;
	private String itemid;
	
	/**
	 * True once a keyword search is in force; it decides whether paging and re-sorting call
	 * getSearchData with content or getSearchCatData with itemid.
	 */
	private Boolean type=false;
	private int pageSize =10;
	private int currentPage =1;
	/**
	 * Kept as the string NetWorkUtil reports and parsed on every idle scroll.
	 */
	private String totalPage = "0";
	/**
	 * Starts at "0". The default button sets "", the price button toggles "1"/"2" and the count
	 * button toggles "3"/"4".
	 */
	private String order_type="0";


	public SearchCatControl(Activity activity, SearchCatView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().setOnClickListener(this);
		getView().setOnItemClickListener(this);
		// The keyword is checked first, so when both extras are present the keyword query runs and
		// the category id is ignored.
		if(exist(content)){
			doHttpGetcontent();
			type=true;
		}else if(exist(itemid)){
			doHttpGetitemid();
		}
		if(exist(title)){
			getView().getSearchCatTitle().setText(title);
		}
	}

	
	/**
	 * Treats null, the empty string and the literal text "null" alike as absent.
	 */
	private boolean exist(String content){
		return content != null && !"".equals(content) && !"null".equals(content);
	}
	
	
	
	@Override
	public void loadResource() {
		// The dialog is created here once so that every later showDialog call has one to show.
		DialogUtil.createDialog(getActivity());
		itemid = getActivity().getIntent().getStringExtra("typeid");
		content = getActivity().getIntent().getStringExtra("content");
		title = getActivity().getIntent().getStringExtra("title");
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The tapped position indexes dataList directly, and rows with a missing or "null" id open
		// nothing.
		if(dataList != null){
			String id = dataList.get(position).getItemid();
			if (id != null && !"".equals(id) && !"null".equals(id)) {
				getActivity().startActivity(new Intent(getActivity(),DisplayActivity.class).putExtra("itemid", id));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}
	}

	/**
	 * Reuses one Toast so that a new message replaces the one on screen instead of queuing behind
	 * it.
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
	
	private void doHttpGetcontent(){
		DialogUtil.showDialog(getActivity());
		// Resetting the page means a re-sort or a new keyword starts paging again from page one.
		currentPage=1;
		new Thread(new Runnable() {
			@Override
			public void run() {
					// Runs off the main thread; dataList is written here and read by the FINISH
					// case only after this message is posted.
					dataList = NetWorkUtil.getInstance().getSearchData(content, currentPage, pageSize,order_type);
					handler.sendEmptyMessage(FINISH);
			}
		}).start();
	}
	
	private void doHttpGetitemid(){
		DialogUtil.showDialog(getActivity());
		currentPage=1;
		new Thread(new Runnable() {
			@Override
			public void run() {
					dataList = NetWorkUtil.getInstance().getSearchCatData(itemid, currentPage, pageSize,order_type);
					handler.sendEmptyMessage(FINISH);
			}
		}).start();
	}
	
	
	
	

	/**
	 * adapter stays null until a FINISH message arrives with a non-null list.
	 */
	public List<ProductModel> getData(){
		return adapter.getData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:	//滚动停止
			// totalPage holds an item count read from the first page, and more pages load while it
			// is larger than what has been requested. For example, with a count of 25 and ten per
			// page, pages 2 and 3 load and then the check stops at 30. totalPage stays "0" until
			// a first page arrives, so an empty or failed first load asks for nothing more.
			if (view.getLastVisiblePosition() == (view.getCount()-1)&&(Integer.parseInt(totalPage) > (currentPage * pageSize))) {
				// The counter goes up before the thread starts, so AddData asks for the page after
				// the last one loaded.
				currentPage++;
				DialogUtil.showDialog(getActivity());
				new Thread(new Runnable() {
					@Override
					public void run() {
						AddData();
					}
				}).start();
			}
			break;
		case SCROLL_STATE_FLING:
			break;
		case SCROLL_STATE_TOUCH_SCROLL:	//正在滚动
			break;
		}
	}

	/**
	 * Fetches the next page on the worker thread and hands it to FINISH2, which appends it to the
	 * adapter's list on the main thread.
	 */
	private void AddData(){
		if(type){
			handler.obtainMessage(FINISH2, NetWorkUtil.getInstance().getSearchData(content, currentPage, pageSize,order_type)).sendToTarget();
		}else{
			handler.obtainMessage(FINISH2, NetWorkUtil.getInstance().getSearchCatData(itemid, currentPage, pageSize,order_type)).sendToTarget();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		// Each sort button highlights itself, greys out the other two and then reloads page one
		// with the new order_type.
		switch (v.getId()) {
		case R.id.search_catback:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			return;
		case R.id.search_catbtn:
			searchOnClick();
			return;
		case R.id.search_default:
			getView().getSearch_countlayout().setBackgroundDrawable(getDrawable(R.drawable.anbgb));
			getView().getSearch_pricelayout().setBackgroundDrawable(getDrawable(R.drawable.anbgb));
			getView().getSearch_priceimage().setVisibility(View.GONE);
			getView().getSearch_countimage().setVisibility(View.GONE);
			getView().getSearch_default().setBackgroundDrawable(getDrawable(R.drawable.anbga));
			getView().getSearch_default().setTextColor(getColor(R.color.oragne));
			getView().getSearch_price().setTextColor(getColor(R.color.gray));
			getView().getSearch_count().setTextColor(getColor(R.color.gray));
			// The default order is sent as an empty string, not the initial "0".
			order_type="";
			if(type){
				doHttpGetcontent();
			}else{
				doHttpGetitemid();
			}
			return;
		case R.id.search_price:
			getView().getSearch_countlayout().setBackgroundDrawable(getDrawable(R.drawable.anbgb));
			getView().getSearch_pricelayout().setBackgroundDrawable(getDrawable(R.drawable.anbga));
			getView().getSearch_priceimage().setVisibility(View.VISIBLE);
			getView().getSearch_countimage().setVisibility(View.GONE);
			getView().getSearch_default().setBackgroundDrawable(getDrawable(R.drawable.anbgb));
			getView().getSearch_default().setTextColor(getColor(R.color.gray));
			getView().getSearch_price().setTextColor(getColor(R.color.oragne));
			getView().getSearch_count().setTextColor(getColor(R.color.gray));
			// Starting from "0", the first tap gives "1" with the up arrow, the next gives "2"
			// with the down arrow, then "1" again; coming from a count order such as "4", it also
			// gives "1".
			order_type = order_type.equals("1") ?"2" : "1";
			if ("1".equals(order_type)) {
				getView().getSearch_priceimage().setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anup1));
			} else {
				getView().getSearch_priceimage().setImageDrawable(getActivity().getResources().getDrawable(R.drawable.andown1));
			}
			if(type){
				doHttpGetcontent();
			}else{
				doHttpGetitemid();
			}
			return;
		case R.id.search_count:
			getView().getSearch_countlayout().setBackgroundDrawable(getDrawable(R.drawable.anbga));
			getView().getSearch_pricelayout().setBackgroundDrawable(getDrawable(R.drawable.anbgb));
			getView().getSearch_priceimage().setVisibility(View.GONE);
			getView().getSearch_countimage().setVisibility(View.VISIBLE);
			getView().getSearch_default().setBackgroundDrawable(getDrawable(R.drawable.anbgb));
			getView().getSearch_default().setTextColor(getColor(R.color.gray));
			getView().getSearch_price().setTextColor(getColor(R.color.gray));
			getView().getSearch_count().setTextColor(getColor(R.color.oragne));
			// Same toggle as price: any value other than "3" becomes "3" with the up arrow, and
			// "3" becomes "4" with the down arrow.
			order_type = order_type.equals("3") ?"4" : "3";
			if ("3".equals(order_type)) {
				getView().getSearch_countimage().setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anup1));
			} else {
				getView().getSearch_countimage().setImageDrawable(getActivity().getResources().getDrawable(R.drawable.andown1));
			}
			if(type){
				doHttpGetcontent();
			}else{
				doHttpGetitemid();
			}
		default:
			break;
		}
	}
	
	private Drawable getDrawable(int drawable){
		return getActivity().getResources().getDrawable(drawable);
	}
	
	private int getColor(int color){
		return getActivity().getResources().getColor(color);
	}
	
	/**
	 * The dialog's button is wired after show(), and each tap validates the text box through
	 * dialogOnClick.
	 */
	private void searchOnClick() {
		final SearchDialog dialog = new SearchDialog(getActivity(),R.style.Transparent);
		dialog.show();
		dialog.getSearchFunctionBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogOnClick(dialog.getSearchFunctionEdit(), dialog);
			}
		});
	}

	/**
	 * A valid keyword replaces content and sets type, so later paging and sorting use the keyword
	 * even on a screen opened for a category. Empty input keeps the dialog open and shows a prompt
	 * toast.
	 */
	private void dialogOnClick(EditText text, SearchDialog dialog) {
		String searchResult = text.getText().toString();
		if (searchResult != null && !"".equals(searchResult) && !"null".equals(searchResult)) {
			content = searchResult;
			doHttpGetcontent();
			type=true;
			dialog.dismiss();
		} else {
			showToast("请输入关键字！");
		}
	}
	
	/**
	 * Receives worker results and applies them to the views on the thread this Handler was created
	 * on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				DialogUtil.cancelDialog();
				if (dataList != null) {
					// The total count is read only after a non-null list; after a failed load,
					// totalPage keeps its previous value.
					totalPage = NetWorkUtil.getInstance().totalCount;
					adapter = new SearchCatAdapter(getActivity(), dataList);
					getView().setAdapter(adapter);
				} else {
					showToast("暂无数据或网络数据获取失败！");
				}
				break;
			case FINISH2:
				DialogUtil.cancelDialog();
				if (msg.obj != null) {
					// A null page appends nothing, but the list is still refreshed.
					getData().addAll((List<ProductModel>) msg.obj);
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
}
