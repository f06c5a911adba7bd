/*
 * Shows the current user's addresses in a list view through AddressAdapter. Depending on the title
 * and status extras, it either fetches the list from the network or takes a serialized "mDataList"
 * extra. Fetching shows a progress dialog, fills mDataList on a worker thread and sends message 1.
 * The handler then dismisses the dialog and installs a fresh adapter on the UI side. onResume
 * triggers the same fetch.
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
import com.dormevio.activity.AddAddressAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.AddressView;
import com.dormevio.adapter.AddressAdapter;
import com.dormevio.model.AddressModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;

public class AddressControl extends SyncActivityControl<AddressView> implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private AddressAdapter adapter;
	private ArrayList<AddressModel> 	mDataList;
	private SharedPreferences sp;
	private Toast mToast;
	private String			userName;
	private String			title;
	private String			status;
	private String			result;
	
	public AddressControl(Activity activity, AddressView view) {
		super(activity, view);
		sp = getActivity().getSharedPreferences("login_info", getActivity().MODE_PRIVATE);
		userName = sp.getString("userName", "");
	}

	@Override
	public void loadResource() {
		
	}

	@Override
	public void initOperate() {
		title = getActivity().getIntent().getStringExtra("title");
		status = getActivity().getIntent().getStringExtra("status");
		// Fetches when the title is the select-address title, or when it is the management title
		// with status "1" (the extras AddAddressControl sends after a save); any other case
		// expects the list in the intent.
		if("选择收货地址".equals(title)){
			getAddressData();
		}else if("地址管理".equals(title) && "1".equals(status)){
			getAddressData();
		}else{
			mDataList = (ArrayList<AddressModel>)getActivity().getIntent().getExtras().getSerializable("mDataList");
			adapter = new AddressAdapter(getActivity(), mDataList, userName);
			getView().getAddress_listview().setAdapter(adapter);
		}
		getView().getAddress_titletext().setText(title);
		getView().getAddressBack().setOnClickListener(this);
		getView().getAddressAdd().setOnClickListener(this);
		getView().getAddress_listview().setOnItemClickListener(this);
	}
	
	/**
	 * Refetches on every call, whichever branch initOperate took, so a list passed in the intent
	 * is replaced by the network result.
	 */
	public void onResume(){
		getAddressData();
	}
	
	public void getAddressData(){
		// The dialog opened here is closed only by the handler's message-1 branch.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			public void run() {
				// The field is replaced from the worker thread and read by the handler after
				// message 1 arrives.
				mDataList = NetWorkUtil.getInstance().getAddressData(userName);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	
	private void showToast(String content){
		if(mToast == null){				
			mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
		}else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	@Override
	public void onClick(View v) {
		if(v == getView().getAddressBack()){
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		if(v == getView().getAddressAdd()){
			// id "1" makes the add screen return to this list with refetch extras, which is why
			// this screen can finish now.
			getActivity().startActivity(new Intent(getActivity(),AddAddressAty.class).putExtra("id", "1"));
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				DialogUtil.cancelDialog();
				// A new adapter is built on each load instead of updating the old one, so the list
				// always reflects the latest mDataList.
				adapter = new AddressAdapter(getActivity(), mDataList ,userName);
				getView().getAddress_listview().setAdapter(adapter);
			}
			if(msg.what == 2){
				// A reply of "1" reloads the list; any other value, including null, shows the
				// network-check toast.
				if("1".equals(result)){
					getAddressData();
				}else{
					showToast("请检查网络连接！");
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
