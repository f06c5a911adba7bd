/*
 * Loads one order's details and shows them with actions that depend on the order status.
 * initOperate reads the order id from the intent, and checkOrderData then reads the login name
 * from preferences: it either starts a fetch or, with no name, sends the user to the login screen.
 * Worker threads fetch the details or cancel or confirm the order, store the result in a field and
 * post a message code. The handler then shows the details (1), or refetches them after a
 * successful cancel (2) or confirm (4). updateView copies the model into fields that onClick later
 * uses to choose and build the next screen.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.OrderCommit;
import com.dormevio.activity.R;
import com.dormevio.activity.WuLiuAty;
import com.dormevio.activity.ZhiFuBaoAty;
import com.dormevio.activity.view.OrderDetialView;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class OrderDetialControl extends SyncActivityControl<OrderDetialView> implements View.OnClickListener {
	
	/**
	 * Last fetched detail; null when the request returned nothing.
	 */
	private ProductModel model;
	private Toast mToast;
	private SharedPreferences sp;
	
	/**
	 * id is the order id returned by the server, while oldid is the id passed in the intent;
	 * actions check id, and opening the product checks its itemid.
	 */
	private String id;
	private String oldid;
	/**
	 * Status code string; updateView maps "1" to "7" onto button visibility. When it is missing,
	 * button visibility is left unchanged.
	 */
	private String status;
	private String statusname;
	private String itemid;
	private String addtime;
	private String num;
	private String sendtime;
	private String ordernum;
	private String price;
	private String totalprice;
	private String consignee;
	private String consigneephone;
	private String consigneeaddr;
	private String consigneecode;
	private String logisticscode;
	private String logisticsnum;
	private String itempic;
	private String itemname;
	private String itemspec;
	private String express;
	private String paytime;
	private String oldusername;
	/**
	 * Cancel and confirm results from the server; the handler treats "1" as success and any other
	 * value, including null, as failure.
	 */
	private String cancelresult;
	private String confirmresult;
	

    /**
     * Shared ImageLoader singleton, initialised in the constructor with the default configuration.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

	public OrderDetialControl(Activity activity, OrderDetialView v) {
		super(activity, v);
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// Images decode as RGB_565 and are cached in memory and on disk; an empty URI shows
		// ic_empty.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}
	
	@Override
	public void initOperate() {
		// Preferences must be loaded before checkOrderData, which reads the login name from them.
		sp =getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
		oldid = getActivity().getIntent().getStringExtra("id");
		setClickListener();
		checkOrderData();
	}
	
	private void setClickListener() {
		getView().getOrderWuliu().setOnClickListener(this);
		getView().getOrderDetialBack().setOnClickListener(this);
		getView().getOrderCancle().setOnClickListener(this);
		getView().getOrderSubmit().setOnClickListener(this);
		getView().getOrderConfirm().setOnClickListener(this);
		getView().getOrderCommit().setOnClickListener(this);
		getView().getOrderProductLayout().setOnClickListener(this);
	}

	public void onResume() {
		checkOrderData();
	}
	private void checkOrderData(){
		oldusername = sp.getString("userName", "");
		// The login name is checked before the order id, so a missing name leads to the login
		// screen even when an id was passed.
		if(exist(oldusername)){
			if(exist(oldid)){
				doHttpGet(oldid,oldusername);
			}else{
				showToast("网络数据获取失败！");
			}
		}else{
			getActivity().startActivity(new Intent(getActivity(),CenterLogin.class));
			// Clears the stored success flag along with sending the user to the login screen.
			sp.edit().putBoolean("success", false).commit();
			showToast("登录信息失效，请重新登录！");
		}
	}
	/**
	 * 显示toast文本信息
	 * 
	 * @param content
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
	private Boolean exist(String content){
		// Treats null, the empty string and the literal text "null" all as absent.
		if(content!=null&&!"".equals(content)&&!"null".equals(content)){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void loadResource() {
	}

	//获取订单详细信息
	private void doHttpGet(final String id,final String username) {
		// The handler cancels this dialog on message 1, which the worker sends whatever the
		// result.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			@Override
			public void run() {
				model = NetWorkUtil.getInstance().getorderDetialData(id,username);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	/**
	 * Cancel and confirm show no dialog; the handler reports the result with a toast.
	 */
	private void getCancelData(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				cancelresult = NetWorkUtil.getInstance().getCancelData(id);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	private void getConfirmData(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				confirmresult = NetWorkUtil.getInstance().getConfirmData(id);
				handler.sendEmptyMessage(4);
			}
		}).start();
	}
	/**
	 * Copies the model into this control's fields, which onClick reads later; itemid comes from
	 * the model's sid.
	 */
	private void getOrderData(ProductModel model) {
		status = model.getStatus();
		id = model.getId();
		itemid = model.getSid();
		addtime = model.getAddtime();
		num = model.getNum();
		sendtime =  model.getSendtime();
		ordernum = model.getOrdernum();
		price = model.getPrice();
		totalprice = model.getTotalprice();
		consignee = model.getConsignee();
		consigneephone = model.getConsigneephone();
		consigneeaddr = model.getConsigneeaddr();
		consigneecode = model.getConsigneecode();
		logisticscode = model.getLogisticscode();
		logisticsnum = model.getLogisticsnum();
		itempic = model.getItempic();
		itemname = model.getItemname();
		itemspec = model.getItemspec();
		express = model.getExpress();
		paytime = model.getPaytime();
		statusname = model.getStatusname();
	}
	
	/**
	 * 更新订单信息显示
	 * 
	 */
	private void updateView(ProductModel model) {
		getOrderData(model);
		// Example: status "5" hides cancel, pay and the wait label, shows confirm and logistics,
		// and takes its status text from statusname. Each branch sets only the views it names, so
		// a view not named keeps whatever state an earlier call gave it.
		if(exist(status)){
			if("1".equals(status)){//待付款
				getView().getOrderStatus().setText("等待付款");
				getView().getOrderCancle().setVisibility(View.VISIBLE);
				getView().getOrderSubmit().setVisibility(View.VISIBLE);
			}else{
				getView().getOrderCancle().setVisibility(View.GONE);
				getView().getOrderSubmit().setVisibility(View.GONE);
				if("2".equals(status)||"3".equals(status)||"4".equals(status)){//交易关闭或等待发货
					getView().getOrderWait().setVisibility(View.VISIBLE);
					if("2".equals(status)||"3".equals(status)){
						getView().getOrderWait().setText("交易关闭");
					}else{
						getView().getOrderWait().setText("等待发货");
					}
				}else{
					getView().getOrderWait().setVisibility(View.GONE);
					if("5".equals(status)){//已发货
						getView().getOrderConfirm().setVisibility(View.VISIBLE);
						getView().getOrderWuliu().setVisibility(View.VISIBLE);
					}else{
						getView().getOrderWuliu().setVisibility(View.GONE);
						getView().getOrderConfirm().setVisibility(View.GONE);
						if("6".equals(status)){//已完成
							getView().getOrderStatus().setText("交易成功");
							getView().getOrderCommit().setVisibility(View.VISIBLE);
						}else{
							getView().getOrderCommit().setVisibility(View.GONE);
							if("7".equals(status)){//已完成
								getView().getOrderStatus().setText("交易成功");
								getView().getOrderSubmit().setText("再次购买");
								getView().getOrderSubmit().setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
		if(exist(statusname)){
			// Statuses 1, 6 and 7 keep the fixed text set above; every other status shows the
			// server's statusname.
			if(!("1".equals(status)||"6".equals(status)||"7".equals(status))){
				getView().getOrderStatus().setText(statusname);
			}
		}
		// A missing number or time hides its whole row instead of showing a blank value.
		if(exist(ordernum)){
			getView().getOrderNumber().setText(ordernum);
		}else{
			getView().getOrderNumLayout().setVisibility(View.GONE);
		}
		if(exist(addtime)){
			getView().getOrderCreate().setText(addtime);
		}else{
			getView().getOrderCreateLayout().setVisibility(View.GONE);
		}
		if(exist(paytime)){
			getView().getOrderSuccess().setText(paytime);
		}else{
			getView().getOrderSuccessLayout().setVisibility(View.GONE);
		}
		if(exist(sendtime)){
			getView().getOrderSend().setText(sendtime);
		}else{
			getView().getOrderSendLayout().setVisibility(View.GONE);
		}
		if(exist(itempic)){
			// Replaces the thumbnail marker in the URL with the middle-size one before loading.
			itempic = itempic.replace(".thumb", ".middle");
			imageLoader.displayImage(itempic, getView().getOrderImgae(), options);
		}else{
			getView().getOrderImgae().setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_empty));
		}
		if(exist(itemname)){
			getView().getOrderTitle().setText(itemname);
		}else{
			getView().getOrderTitle().setText("暂无数据");
		}
		if(exist(num)){
			getView().getOrderNum().setText("数量："+num+"件");
		}else{
			getView().getOrderNum().setVisibility(View.GONE);
		}
		if(exist(price)){
			getView().getOrderPrice().setText("￥"+price);
		}else{
			getView().getOrderPrice().setVisibility(View.GONE);
		}
		// No fallback here: a missing express value leaves the view's previous text.
		if(exist(express)){
			getView().getOrderKuaidi().setText(express);
		}
		if(exist(itemspec)){
			getView().getOrderParamter().setText(itemspec);
		}else{
			getView().getOrderParamter().setVisibility(View.GONE);
		}
		if(exist(consignee)){
			getView().getOrderPeople().setText("收货人："+consignee);
		}else{
			getView().getOrderPeople().setText("暂无收货人信息");
		}
		if(exist(consigneeaddr)){
			getView().getOrderAddress().setText("地    址："+consigneeaddr);
		}else{
			getView().getOrderAddress().setText("暂无收货地址信息");
		}
		if(exist(consigneephone)){
			getView().getOrderMobile().setText("电    话："+consigneephone);
		}else{
			getView().getOrderMobile().setText("暂无收货人手机号");
		}
		if(exist(consigneecode)){
			getView().getOrderCode().setText("邮    编："+consigneecode);
		}else{
			getView().getOrderCode().setText("暂无收货人邮编");
		}
		if(exist(totalprice)){
			getView().getOrderTotalprice().setText("￥"+totalprice);
		}else{
			getView().getOrderTotalprice().setText("0.00元");
		}
	}

	@Override
	public void onClick(View v) {
		// Cases are keyed on view ids, matching the views registered in setClickListener.
		switch (v.getId()) {
		case R.id.orderDetialBack:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.orderProductLayout:
			if(exist(itemid)){
				getActivity().startActivity(new Intent(getActivity(),DisplayActivity.class).putExtra("itemid", itemid));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
			break;
		case R.id.orderCancle:
			if(exist(id)){
				getCancelData(id);
			}else{
				showToast("订单信息获取失败！");
			}
			break;
		case R.id.orderWuliu:
			// The tracking page URL is built from both the carrier code and the tracking number,
			// so both are required.
			if(exist(logisticscode)&&exist(logisticsnum)){
				String url = "http://m.kuaidi100.com/index_all.html?type="+logisticscode+"&postid="+logisticsnum;
				getActivity().startActivity(new Intent(getActivity(),WuLiuAty.class).putExtra("url", url));
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else{
				showToast("该产品暂未返回物流信息！");
			}
			break;
		case R.id.orderSubmit:
			if(exist(id)){
				// The payment screen receives the order number, item name and total price, with
				// request code 0.
				getActivity().startActivityForResult(new Intent(getActivity(),ZhiFuBaoAty.class)
								.putExtra("orderNumber", ordernum)
								.putExtra("title", itemname)
								.putExtra("totalPrice", totalprice)
								, 0);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else{
				showToast("订单信息获取失败！");
			}
			break;
		case R.id.orderConfirm:
			if(exist(id)){
				getConfirmData(id);
			}else{
				showToast("订单信息获取失败！");
			}
			break;
		case R.id.orderCommit:
			// Requires both the server id and the intent id; OrderCommit receives id and itemid.
			if(exist(id)&&exist(oldid)){
				getActivity().startActivityForResult(
						new Intent(getActivity(),OrderCommit.class)
						.putExtra("id", id)
						.putExtra("itemid", itemid), 0);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else{
				showToast("订单信息获取失败！");
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Bound to the looper of the thread that constructs the control; codes are 1 for details
	 * loaded, 2 for the cancel result and 4 for the confirm result.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==1){
				DialogUtil.cancelDialog();
				if(model!=null){
					updateView(model);
				}else{
					showToast("订单提交失败！");
				}
			}
			if(msg.what==2){
				if("1".equals(cancelresult)){
					// Refetches the details so the status and buttons reflect the changed order.
					checkOrderData();
					showToast("订单取消成功！");
				}else{
					showToast("订单取消失败！");
				}
			}
			if(msg.what==4){
				if("1".equals(confirmresult)){
					checkOrderData();
					showToast("确认收货成功！");
				}else{
					showToast("确认收货失败！");
				}
			}
		};
	};
}
