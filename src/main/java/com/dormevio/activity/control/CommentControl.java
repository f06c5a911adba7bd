/*
 * Loads the comment list for the item whose "itemid" comes in the launching Intent and shows it in
 * CommentView. loadResource must run before initOperate, because the background fetch reads
 * itemid. Each fetch runs on a new thread, stores its result in dataList, then posts a message so
 * the Handler updates views on the main thread. A null list produces a failure toast instead.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.CommentView;
import com.dormevio.adapter.CommentAdapter;
import com.dormevio.model.CommentModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

/**
 * 评论列表数据控制器
 */
public class CommentControl extends SyncActivityControl<CommentView> implements View.OnClickListener{

	/**
	 * Written by the worker thread and read by the Handler once the message arrives; null means
	 * the fetch gave nothing to show.
	 */
	private ArrayList<CommentModel> dataList;
	
	private String itemid;
	
	private CommentAdapter adapter;
	
	private final int LOAD_OK = 0;
	private final int REFRESH_LOAD = 1;
	
	/**
	 * Both cases close the progress dialog first; LOAD_OK builds a new adapter, while REFRESH_LOAD
	 * reuses the existing adapter when there is one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_OK:
				DialogUtil.cancelDialog();
				if(dataList!=null){
					adapter = new CommentAdapter(getActivity(),dataList);
					getView().setAdapter(adapter);
				}else{
					Toast.makeText(getActivity(), "网络数据获取失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			case REFRESH_LOAD:
				DialogUtil.cancelDialog();
				if(dataList!=null){
					// 首次加载失败时还没有适配器
					if(adapter==null){
						adapter = new CommentAdapter(getActivity(),dataList);
						getView().setAdapter(adapter);
					}else{
						adapter.setData(dataList);
						adapter.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(getActivity(), "网络数据获取失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	public CommentControl(Activity activity, CommentView view) {
		super(activity, view);
	}

	@Override
	public void loadResource() {
		itemid = getActivity().getIntent().getStringExtra("itemid");
	}

	@Override
	public void initOperate() {
		loadNetData();
		// The whole view is registered as the click target; onClick acts only when the clicked
		// view's id is commentRefresh.
		getView().setOnClickListener(this);
	}

	/**
	 * 初始化联网请求数据
	 */
	private void loadNetData() {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			@Override
			public void run() {
				dataList = NetWorkUtil.getInstance().getCommentData(getActivity(), itemid);
				handler.sendEmptyMessage(LOAD_OK);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentRefresh:
			DialogUtil.createDialog(getActivity());
			DialogUtil.showDialog(getActivity());
			// Same fetch as loadNetData, but it ends with REFRESH_LOAD so an existing adapter is
			// updated in place instead of replaced.
			new Thread(new Runnable() {
				@Override
				public void run() {
					dataList = NetWorkUtil.getInstance().getCommentData(getActivity(), itemid);
					handler.sendEmptyMessage(REFRESH_LOAD);
				}
			}).start();
			break;
		default:
			break;
		}
	}
}
