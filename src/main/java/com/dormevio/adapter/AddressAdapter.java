/*
 * Shows the user's saved addresses as list rows and lets each row become the default address, open
 * the edit screen, or be deleted. Server calls run on new threads and report back through the
 * handler field. Setting the default stores its reply in sResult and sends a message that makes
 * handleMessage refresh the activity. Deleting uses LoadThread, which posts a Runnable that
 * removes the row. The edit and refresh paths cast the Context to AddressActivity, so the adapter
 * works only when built with one.
 */
package com.dormevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.AddAddressAty;
import com.dormevio.activity.AddressActivity;
import com.dormevio.activity.R;
import com.dormevio.holder.AddressHolder;
import com.dormevio.model.AddressModel;
import com.dormevio.network.NetWorkUtil;

import java.util.List;

public class AddressAdapter extends SyncAdapter<AddressModel> {

	AddressAdapter adapter = this;
	
	/**
	 * Sent with the set-default and delete requests made from these rows.
	 */
	String userName;
	
	public AddressAdapter(Context context, List<AddressModel> mDataList, String userName) {
		super(context, mDataList);
		this.userName = userName;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no view to reuse; the holder is then shared
		// through the view's tag and the holder field.
		View v = convertView;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_address_item, null);
			holder = new AddressHolder(v);
			v.setTag(holder);
		} else {
			holder = (AddressHolder) v.getTag();
		}

		// Listeners are attached again on every bind because they capture the position being
		// bound, which changes when a view is reused.
		holder.updateView(getData().get(position));
		//单条地址点击事件
		holder.getAddressContentLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//修改默认地址
				final String itemid = getData().get(position).getItemid();
				new Thread() {
					@Override
					public void run() {
						// Runs on the worker thread; the reply waits in sResult until
						// handleMessage reads it on the handler's thread.
						sResult = NetWorkUtil.getInstance().setDefautAddr(userName, itemid);
						handler.sendEmptyMessage(ADDRESS_MESSAGE_DEFAULT_SETTING);
					}
				}.start();
			}
		});
		//编辑按钮点击事件
		holder.getAddressChange().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every field of the tapped address goes into the extras so that AddAddressAty
				// opens with them filled in.
				String name = getData().get(position).getName();
				String address = getData().get(position).getAddress();
				String mobile = getData().get(position).getMobile();
				String code = getData().get(position).getCode();
				String itemid = getData().get(position).getItemid();
				int REQUESTCODE = 100;
				((AddressActivity)getContext()).finish();
				
				((AddressActivity)getContext()).startActivityForResult(new Intent(getContext(), AddAddressAty.class)
				.putExtra("itemid", itemid).putExtra("name",name).putExtra("address", address)
				.putExtra("mobile", mobile).putExtra("code", code).putExtra("title", "修改地址")
				.putExtra("id", "1"),REQUESTCODE);
				((AddressActivity)getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				
			}
		});
		//删除地址点击事件
		holder.getAddressDelete().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The model is taken from the list when the button is tapped, before the thread
				// starts.
				new LoadThread(position).start();
				
			}
		});
		//状态为1的默认地址使用圆角边框背景并隐藏删除按钮，其余地址按原来的顺序编号显示。
		if("1".equals(getData().get(position).getStatus())){
			holder.getAddress_layout().setBackgroundResource(R.drawable.yuanjiaoxiankuang2);
			holder.getAddressAddress().setText("默认地址");
			holder.getAddressAddress().setTextColor(getContext().getResources().getColor(R.color.oragne));
			holder.getAddressDelete().setVisibility(View.INVISIBLE);
		}else {
			// Rows are numbered from one, so the row at position 2 shows 3 after the label.
			holder.getAddressAddress().setText("地址"+(position+1));
			holder.getAddressAddress().setTextColor(getContext().getResources().getColor(R.color.text));
			holder.getAddress_layout().setBackgroundResource(R.drawable.yuanjiaoxiankuang);
			holder.getAddressDelete().setVisibility(View.VISIBLE);
		}

		return v;
	}

	/**
	 * Matched against msg.what in handleMessage.
	 */
	private final static int ADDRESS_MESSAGE_DEFAULT_SETTING = 2;
	
	/**
	 * Deletes one address on its own thread and applies the result on the handler's thread.
	 */
	private class LoadThread extends Thread {
		private AddressModel address;
		private String result;
		
		public LoadThread(int position) {
			// Built inside onClick, so the model is read on the UI thread.
			this.address = getData().get(position);
		}
		@Override
		public void run() {
			// Calls the server with the item id of the address tapped, read on the UI thread.
			result = NetWorkUtil.getInstance().delettAddress(userName, address.getItemid());
			// Posting through handler runs r on that handler's thread, so the list change and
			// notifyDataSetChanged happen there and not on the worker.
			handler.post(r);
		}

		private Runnable r = new Runnable() {
			@Override
			public void run() {
				// Only a reply of "1" removes the row, found by its address rather than by the
				// tapped position, which an earlier delete may have shifted.
				if ("1".equals(result)) {
					getData().remove(address);
					notifyDataSetChanged();
				} else {
					showToast("删除失败！");
				}
			}
		};
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		// Runs on the thread that created the adapter.
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case ADDRESS_MESSAGE_DEFAULT_SETTING:
					// Any reply other than "1", including null, shows the network toast instead of
					// refreshing.
					if ("1".equals(sResult)) {
						((AddressActivity)getContext()).updateView();
					} else {
						showToast("请检查网络连接！");
					}
				break;
			}
		};
	};
	/**
	 * Written by the set-default thread and read by handleMessage after the message arrives.
	 */
	String sResult;
	
	/**
	 * Reassigned on every getView call, so it holds the holder of the row bound last.
	 */
	AddressHolder holder;

	private void showToast(String content) {
		Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
	}
	
}
