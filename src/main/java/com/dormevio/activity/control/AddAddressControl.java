/*
 * Drives a form that either adds a new address or edits an existing one for the user name stored
 * in the "login_info" preferences. initOperate wires the listeners and prefills the fields from
 * intent extras. A click on the submit button validates the fields, then calls the network layer
 * on a worker thread, which stores the reply in addResult and sends message 1 to the handler. The
 * handler closes the progress dialog and either navigates away or clears the form. A usable itemid
 * extra selects the change call over the add call throughout.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.AddressActivity;
import com.dormevio.activity.ConfirmBuyAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.AddAddressView;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class AddAddressControl extends SyncActivityControl<AddAddressView> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	private SharedPreferences sp;
	private String		address;
	private String		mobile;
	private String		code;
	private String		name;
	private String		status;
	private String		addResult;
	private String		id;
	private String		itemid;
	private String		username;
	private String		oldname;
	private String		oldaddress;
	private String		oldmobile;
	private String		oldcode;
	private String		title;
	private Toast 		mToast;
	
	public AddAddressControl(Activity activity, AddAddressView view) {
		super(activity, view);
		// Defaults to "1", so an add sent without the checkbox ever being toggled sends "1";
		// onCheckedChanged later overwrites it with "1" or "0".
		this.status = "1";
		sp = getActivity().getSharedPreferences("login_info", getActivity().MODE_PRIVATE);
		username = sp.getString("userName", "");
	}

	@Override
	public void loadResource() {

	}

	@Override
	public void initOperate() {
		getView().getAddAddressBack().setOnClickListener(this);
		getView().getAdd_address_btn().setOnClickListener(this);
		getView().getAdd_address_checkbox().setOnCheckedChangeListener(this);
		// Runs after the listeners are set, so the prefill reads the extras the launching screen
		// passed.
		getLastData();
	}
	
	private void getLastData(){
		id = getActivity().getIntent().getStringExtra("id");
		itemid = getActivity().getIntent().getStringExtra("itemid");
		oldname = getActivity().getIntent().getStringExtra("name");
		oldaddress = getActivity().getIntent().getStringExtra("address");
		oldmobile = getActivity().getIntent().getStringExtra("mobile");
		oldcode = getActivity().getIntent().getStringExtra("code");
		title = getActivity().getIntent().getStringExtra("title");
		// A usable title marks edit mode: the checkbox is hidden, so status keeps its default of
		// "1" for this screen, and the title and button text are replaced.
		if(exists(title)){
			getView().getAdd_address_checkbox().setVisibility(View.GONE);
			getView().getAddAddressTitle().setText(title);
			getView().getAdd_address_btn().setText("确认修改");
		}
		getView().getAdd_address_name().setText(oldname);
		getView().getAdd_address_address().setText(oldaddress);
		getView().getAdd_address_mobile().setText(oldmobile);
		getView().getAdd_address_code().setText(oldcode);
	}
	
	private void getNewsData(){
		name = getView().getAdd_address_name().getText().toString();
		address = getView().getAdd_address_address().getText().toString();
		mobile = getView().getAdd_address_mobile().getText().toString();
		code = getView().getAdd_address_code().getText().toString();
	}
	
	/**
	 * Reuses a single Toast, so a new message replaces the one on screen instead of queueing
	 * behind it.
	 */
	private void showToast(String content){
		if(mToast == null){				
			mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
		}else {
			mToast.setText(content);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if(v == getView().getAddAddressBack()){
			changeAty();
		}
		if(v == getView().getAdd_address_btn()){
			getNewsData();
			// Checks run in a fixed order (name, mobile empty, mobile format, postal code,
			// address), and only the first failure is shown.
			if("".equals(name)){
				showToast("姓名不能为空！");
			}else if("".equals(mobile)){
				showToast("手机号码不能为空！");
			}else if("1".equals(mobile.substring(0, 1)) && mobile.length() == 11){
				if("".equals(code)){
					showToast("邮政编码不能为空！");
				}else if("".equals(address)){
					showToast("详细地址不能为空！");
				}else{
					DialogUtil.createDialog(getActivity());
					DialogUtil.showDialog(getActivity());
					// The network call runs off the UI thread; its reply is handed back through
					// the addResult field, and message 1 makes the handler read it on the
					// handler's own thread.
					new Thread(new Runnable() {
						public void run() {
							// An edit sends itemid but no status; an add sends the status set by
							// the checkbox.
							if(exists(itemid)){
								addResult = NetWorkUtil.getInstance().changeAddress(username, itemid, name, address, mobile, code);
							}else{
								addResult = NetWorkUtil.getInstance().addAddress(username, name, address, mobile, code, status);
							}
							handler.sendEmptyMessage(1);
						}
					}).start();
				}
			}else{
				showToast("手机号码格式不正确！");
			}
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				// Only the reply "1" counts as success; any other value, including null, clears
				// all four fields and shows the failure toast for the current mode.
				if ("1".equals(addResult)) {
					changeAty();
					if(exists(itemid)){
						showToast("修改成功！");
					}else{
						showToast("添加成功！");
					}
				} else {
					getView().getAdd_address_name().setText("");
					getView().getAdd_address_address().setText("");
					getView().getAdd_address_mobile().setText("");
					getView().getAdd_address_code().setText("");
					if(exists(itemid)){
						showToast("修改失败！");
					}else{
						showToast("添加失败！");
					}
				}
				break;
			}
		}
	};
	
	/**
	 * id "1" reopens the address list with extras that make it refetch and finishes this screen;
	 * id "2" opens the purchase confirmation without finishing; any other id, including null, does
	 * nothing, even for the back button.
	 */
	public void changeAty(){
		if("1".equals(id)){
			getActivity().startActivity(new Intent(getActivity(),AddressActivity.class).putExtra("title", "地址管理").putExtra("status", "1"));
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else if("2".equals(id)){
			getActivity().startActivity(new Intent(getActivity(),ConfirmBuyAty.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
	
	// A literal "null" string counts as missing too
	private boolean exists(String content) {
		// Null and the empty string also count as missing.
		if(null == content || "".equals(content) || "null".equals(content)){
			return false;
		}else {
			return true;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Read only when an address is added, not when one is changed.
		if(isChecked){
			status = "1";
		}else{
			status = "0";
		}
	}
}
