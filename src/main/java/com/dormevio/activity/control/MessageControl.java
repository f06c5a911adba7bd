package com.dormevio.activity.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.HomePicDeAty;
import com.dormevio.activity.MessageDetialAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.MessageView;
import com.dormevio.adapter.MessageAdapter;
import com.dormevio.dao.PushDao;
import com.dormevio.model.PushModel;
import com.dormevio.util.UrlManager;

import java.util.List;

public class MessageControl extends SyncActivityControl<MessageView> implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Shared by the adapter and the click handlers. List-view positions index straight into it, so
	 * a removal must happen here and be followed by notifyDataSetChanged.
	 */
	private List<PushModel> mDataList = null;
	private MessageAdapter adapter;

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				adapter = new MessageAdapter(getActivity(), mDataList);
				getView().getMessageListview().setAdapter(adapter);
			}
		};

	};

	public MessageControl(Activity activity, MessageView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().getMassageBack().setOnClickListener(this);
		getView().getMessageListview().setOnItemClickListener(this);
		getView().getMessageListview().setOnItemLongClickListener(this);
		getPushData();
	}

	@Override
	public void loadResource() {

	}

	/**
	 * 获取数据
	 * */
	private void getPushData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Each DAO use opens it, performs a single operation and closes it within the same
				// block.
				PushDao dao = new PushDao(getActivity());
				dao.open();
				mDataList = dao.queryAll();
				dao.close();

				handler.sendEmptyMessage(1);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		if (v == getView().getMassageBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String content = mDataList.get(position).getContent();
		if(content.length()>7){
			if(checkString(content)){
				getActivity().startActivity(
						new Intent(getActivity(), HomePicDeAty.class).putExtra(
								"url", content + "&" + UrlManager.userName));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else{
				getActivity().startActivity(
						new Intent(getActivity(), MessageDetialAty.class).putExtra(
								"id", mDataList.get(position).getItemid()));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}else{
			getActivity().startActivity(
					new Intent(getActivity(), MessageDetialAty.class).putExtra(
							"id", mDataList.get(position).getItemid()));
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	private boolean checkString(String text){
		
		String urltitle = text.substring(0, 7);
		if("http://".equals(urltitle)){
			return true;
		}

		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("系统提示");
		builder.setMessage("确定要删除该记录么？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				PushDao dao = new PushDao(getActivity());
				dao.open();
				// The database row is deleted first and then the in-memory entry at the same
				// position, which keeps the list and the table in step.
				dao.deleteById(mDataList.get(position).getItemid());
				dao.close();

				mDataList.remove(position);
				adapter.notifyDataSetChanged();
				showToast("删除成功！");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

	private boolean showToast(String content) {
		// Skips null, empty and literal "null" text, and returns whether a toast was shown.
		if (content != null && !"".equals(content) && !"null".equals(content)) {
			Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
			return true;
		} else {
			return false;
		}
	}
}
