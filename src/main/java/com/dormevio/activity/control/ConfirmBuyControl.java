/*
 * Drives the order confirmation screen: it reads product, quantity, price and spec values from the
 * launching Intent and shows them with the user's default delivery address. It lets the user pick
 * a courier, whose fee is added to the total, and then submits the order. Each network call
 * (default address, address list, order submission) runs on a new thread, stores its result in a
 * field and posts a numbered message; the Handler then updates views on the main thread.
 * updateView reads the fields that getLastData fills, so it relies on initOperate having run
 * first. After a successful submission the user is offered the payment screen, which receives the
 * order number and final total.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.AddAddressAty;
import com.dormevio.activity.AddressActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.ZhiFuBaoAty;
import com.dormevio.activity.view.ConfirmBuyView;
import com.dormevio.dao.ProductDao;
import com.dormevio.model.AddressModel;
import com.dormevio.model.HomeModel;
import com.dormevio.model.SpinnerModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ConfirmBuyControl extends SyncActivityControl<ConfirmBuyView> implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	// 商品id，指定参数id，数量，标题，缩略图，单价，总价，参数1，参数2，名称1，名称2，收货人，电话，地址，邮编，规格
	private String itemid, specid, count, title, thumb, price, totalPrice,
			paramter1, paramter2, name1, name2, name, mobile, address, code,
			itemspec;
	private AddressModel model;
	private ArrayList<AddressModel> dataList;
	/**
	 * Field initializers run after super(activity, view) returns, so getActivity here depends on
	 * that constructor; username falls back to "" when no login name is stored.
	 */
	private SharedPreferences spf = getActivity().getSharedPreferences("login_info", Activity.MODE_PRIVATE);
	private String username = spf.getString("userName", "");
	private String express_name1, express_name2, express_name3;
	private String Fee_start1, Fee_start2, Fee_start3, Fee_step1, Fee_step2,
			Fee_step3;
	private String kuaidi, start, step, isfree;
	private String toast;
	private String orderNumber;
	/**
	 * Total including shipping; it starts equal to totalPrice and is recomputed from totalPrice on
	 * every courier selection, then sent with the order and to the payment screen.
	 */
	private String realTotalPrice;
	/**
	 * Spinner rows in display order; position 0 is the placeholder with zero fees, so a spinner
	 * position indexes this list directly.
	 */
	private ArrayList<SpinnerModel> mDataList;
	/**
	 * One reused Toast, so a new message replaces the one on screen instead of queueing behind it.
	 */
	private Toast mToast;
	private String result;

	public ConfirmBuyControl(Activity activity, ConfirmBuyView view) {
		super(activity, view);
		// 创建图片加载工具准备加载图片
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void initOperate() {
		getView().getConfirmbuyBack().setOnClickListener(this);
		getView().getConfirmbuy_addressLinear().setOnClickListener(this);
		getView().getOrder_detial_confirm().setOnClickListener(this);
		getLastData();
	}

	public void onResume() {
		updateView();
	}

	@Override
	public void loadResource() {

	}

	private void getLastData() {
		itemid = getActivity().getIntent().getStringExtra("itemid");
		specid = getActivity().getIntent().getStringExtra("specid");
		count = getActivity().getIntent().getStringExtra("count");
		title = getActivity().getIntent().getStringExtra("title");
		thumb = getActivity().getIntent().getStringExtra("thumb");
		price = getActivity().getIntent().getStringExtra("price");
		totalPrice = getActivity().getIntent().getStringExtra("totalPrice");
		realTotalPrice = totalPrice;
		paramter1 = getActivity().getIntent().getStringExtra("paramter1");
		paramter2 = getActivity().getIntent().getStringExtra("paramter2");
		name1 = getActivity().getIntent().getStringExtra("name1");
		name2 = getActivity().getIntent().getStringExtra("name2");
	}

	/**
	 * True only for text that is non-null, non-empty and not the literal string "null"; used to
	 * test Intent extras, model fields, the spec text and the address name.
	 */
	private Boolean ifExist(String content) {
		if (content != null && !"".equals(content) && !"null".equals(content)) {
			return true;
		} else {
			return false;
		}
	}

	private TextView createText(String content) {
		TextView tv = new TextView(getActivity());
		tv.setTextColor(getActivity().getResources().getColor(R.color.gray));
		tv.setTextSize(14);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 0, 0);
		tv.setLayoutParams(lp);
		tv.setText(content);
		getView().getConfirm_paramter().addView(tv);
		return tv;
	}

	/**
	 * 为控件赋值
	 */
	private void updateView() {
		// Clearing name blocks order submission until the default-address reply (message 4) fills
		// it in again.
		name = "";
		getView().getOrderProductTitle().setText(title);
		getView().getOrderPrice().setText("￥" + price);
		getView().getOrderDetialNumber().setText(count);
		getView().getOrderTotalPrice().setText("￥" + realTotalPrice);
		// 为ImageView设置要显示的图片
		if (ifExist(thumb)) {
			// Swaps ".thumb" for ".middle" in the URL; later resumes find nothing left to replace,
			// so the URL stays the same.
			thumb = thumb.replace(".thumb", ".middle");
			imageLoader.displayImage(thumb, getView().getOrderImgae(), options);
		} else {
			getView().getOrderImgae().setImageDrawable(
					getActivity().getResources().getDrawable(
							R.drawable.ic_empty));
		}
		// Cleared first so each resume shows a single spec label rather than adding another one.
		getView().getConfirm_paramter().removeAllViews();
		// Two parameters give "name1:p1        name2:p2" and one gives "name1:p1"; with neither,
		// itemspec keeps whatever value it held before.
		if (ifExist(paramter2)) {
			itemspec = name1 + ":" + paramter1 + "        " + name2 + ":"
					+ paramter2;
		} else if (ifExist(paramter1)) {
			itemspec = name1 + ":" + paramter1;
		}
		if (ifExist(itemspec)) {
			createText(itemspec);
		}
		updataSpinner();
		doHttpGet();
	}

	private void doHttpGet() {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null model means no default address, and message 4 then shows the prompt to
				// add one.
				model = NetWorkUtil.getInstance().getDefaultAddr(
						username);
				handler.sendEmptyMessage(4);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1: order submission finished; only a result of "1" counts as success.
			case 1:
				DialogUtil.cancelDialog();
				if ("1".equals(result)) {// 订单提交成功
					showPayDialog();
				} else {
					showToast("订单提交失败！");
				}
				break;
			// Message 2: with a saved address list, open the address picker; with none, open the
			// add-address screen with id "2" and position "0".
			case 2:
				DialogUtil.cancelDialog();
				if (dataList != null) {
					getActivity().startActivity(
							new Intent(getActivity(), AddressActivity.class)
									.putExtra("title", "选择收货地址"));
					getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
				} else {
					getActivity().startActivity(
							new Intent(getActivity(), AddAddressAty.class)
									.putExtra("id", "2").putExtra("position",
											"0"));
					getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
				}
				break;
			// Message 4: fields are blanked first so stale text from an earlier resume does not
			// remain when the model is null.
			case 4:
				DialogUtil.cancelDialog();
				getView().getConfirmbuy_people().setText("");
				getView().getConfirmbuy_address().setText("");
				getView().getConfirmbuy_code().setText("");
				getView().getConfirmbuy_mobile().setText("");
				if (model != null) {
					name = model.getName();
					address = model.getAddress();
					code = model.getCode();
					mobile = model.getMobile();
					getView().getConfirmbuy_people().setText("收货人：" + name);
					getView().getConfirmbuy_address().setText("地    址：" + address);
					getView().getConfirmbuy_code().setText("邮    编：" + code);
					getView().getConfirmbuy_mobile().setText("电    话：" + mobile);
				} else {
					getView().getConfirmbuy_address().setText(
							"暂无默认收货地址，点击添加！");
				}
				break;
			default:
				break;
			}
		}
	};

	private void addSpinner(ArrayList<SpinnerModel> dataList, String name,
			String start, String step) {
		SpinnerModel model = new SpinnerModel();
		model.setName(name);
		model.setStart(start);
		model.setStep(step);
		dataList.add(model);
	}

	/**
	 * Reads the item's shipping settings from ProductDao by itemid. When isfree is "2", the
	 * spinner is made unclickable and no selection listener is set, so kuaidi stays unset and
	 * isFree passes on isfree alone. Otherwise up to three couriers with a non-empty name are
	 * added after the placeholder.
	 */
	private void updataSpinner() {
		HomeModel model = new HomeModel();
		ProductDao dao = new ProductDao(getActivity());
		dao.open();
		model = dao.queryAll(itemid);
		dao.close();
		isfree = model == null ? null : model.getIsfree();
		this.mDataList = new ArrayList<SpinnerModel>();
		addSpinner(mDataList, "选择快递", "0.00", "0.00");

		if ("2".equals(isfree)) {// 快递免费
			getView().getOrderSpinner().setClickable(false);
			getView().getOrderKuaiDiPrice().setVisibility(View.VISIBLE);
			getView().getOrderKuaiDiPrice().setText("免邮费");
		} else {
			if (model != null) {
				express_name1 = model.getExpress_name_1();
				express_name2 = model.getExpress_name_2();
				express_name3 = model.getExpress_name_3();
				Fee_start1 = model.getFee_start_1();
				Fee_start2 = model.getFee_start_2();
				Fee_start3 = model.getFee_start_3();
				Fee_step1 = model.getFee_step_1();
				Fee_step2 = model.getFee_step_2();
				Fee_step3 = model.getFee_step_3();
				if (ifExist(express_name1)) {
					addSpinner(mDataList, express_name1, Fee_start1, Fee_step1);
				}
				if (ifExist(express_name2)) {
					addSpinner(mDataList, express_name2, Fee_start2, Fee_step2);
				}
				if (ifExist(express_name3)) {
					addSpinner(mDataList, express_name3, Fee_start3, Fee_step3);
				}
			}
			getView().getOrderSpinner().setOnItemSelectedListener(this);
		}
		// 当然这里名字的获取可以自定义一个spinnerAdapter，再添加一个适配
		ArrayList<String> nameList = new ArrayList<String>();
		for (int i = 0; i < mDataList.size(); i++) {
			String name = mDataList.get(i).getName();
			nameList.add(name);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_list_item, nameList);
		getView().getOrderSpinner().setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v == getView().getConfirmbuyBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
		}
		if (v == getView().getConfirmbuy_addressLinear()) {
			// 获取地址信息
			DialogUtil.showDialog(getActivity());
			new Thread(new Runnable() {
				@Override
				public void run() {
					dataList = NetWorkUtil.getInstance().getAddressData(
							username);
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
		if (v == getView().getOrder_detial_confirm()) {
			// 订单提交接口
			if (!ifExist(name)) {
				showToast("收货地址不完整！");
				return;
			} else if (isFree()) {
				toast = getView().getOrderIntroduce().getText().toString();
				// Math.random lies in [0,1), so after the int cast this gives 1000 to 9999; the
				// order number is the 14-character timestamp followed by these four digits.
				int number = (int) (Math.random() * 9000 + 1000);
				orderNumber = getDate() + number;
				DialogUtil.showDialog(getActivity());
				new Thread(new Runnable() {
					@Override
					public void run() {

						result = NetWorkUtil.getInstance().getOrderSubData(
								orderNumber, username, itemid, title,
								count, price, realTotalPrice, name, mobile,
								address, code, thumb, itemspec, kuaidi, toast,
								specid);
						handler.sendEmptyMessage(1);
					}
				}).start();
			}
		}
	}

	/**
	 * Shipping check: it passes when shipping is free or a courier other than the placeholder was
	 * chosen; otherwise it shows a toast and returns false.
	 */
	private boolean isFree() {
		if ("2".equals(isfree)) {
			return true;
		} else {
			if (ifExist(kuaidi) && !"选择快递".equals(kuaidi)) {
				return true;
			} else {
				showToast("请选择快递！");
				return false;
			}
		}
	}

	private boolean exist(String content) {
		if (content != null && !"".equals(content) && !"null".equals(content))
			return true;
		else
			return false;
	}

	private void showPayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("订单提交成功，可进会员中心查看订单！是否立即支付？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().startActivity(
						new Intent(getActivity(), ZhiFuBaoAty.class)
								.putExtra("orderNumber", orderNumber)
								.putExtra("title", title)
								.putExtra("totalPrice", realTotalPrice));
				getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
		// Hiding the confirm button after success keeps the same order from being submitted again
		// on this screen.
		getView().getOrder_detial_confirm().setVisibility(View.GONE);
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

	private String getDate() {
		// 获取时间，格式yyyyMMddhhmmss
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String pos = formatter.format(curDate);
		return pos;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Starting from the base total on every selection keeps fees from piling up when the user
		// switches couriers.
		realTotalPrice = totalPrice;
		kuaidi = mDataList.get(position).getName();
		start = mDataList.get(position).getStart();
		step = mDataList.get(position).getStep();
		// For one item the fee is just start: start "10" and totalPrice "50" give "60.0", shown as
		// ￥60.0, then stored as "60.00".
		if ("1".equals(count)) {
			if (ifExist(start) && ifExist(realTotalPrice)) {
				realTotalPrice = (Double.parseDouble(start) + Double
						.parseDouble(realTotalPrice))
						+ "";
				getView().getOrderTotalPrice().setText("￥" + realTotalPrice);
				getView().getOrderKuaiDiPrice().setText(
						Double.parseDouble(start) + "元");
				// The pattern "###.00" prints zero as ".00", which the next check turns into
				// "0.00".
				DecimalFormat df = new DecimalFormat("###.00");
				realTotalPrice = df.format(Double.parseDouble(realTotalPrice));
				if (".00".equals(realTotalPrice)) {
					realTotalPrice = "0.00";
				}
			}
		} else {
			// For n items the fee is start + step × (n − 1): start 10, step 5, count 3 and
			// totalPrice 100 give 10 + 10 + 100 = 120.0, stored as "120.00".
			if (ifExist(start) && ifExist(step) && ifExist(realTotalPrice)
					&& ifExist(count)) {
				realTotalPrice = (Double.parseDouble(start)
						+ Double.parseDouble(step)
						* (Double.parseDouble(count) - 1) + Double
						.parseDouble(realTotalPrice))
						+ "";
				getView().getOrderTotalPrice().setText("￥" + realTotalPrice);
				getView().getOrderKuaiDiPrice().setText(
						(Double.parseDouble(start) + Double.parseDouble(step)
								* (Double.parseDouble(count) - 1))
								+ "元");
				DecimalFormat df = new DecimalFormat("###.00");
				realTotalPrice = df.format(Double.parseDouble(realTotalPrice));
				if (".00".equals(realTotalPrice)) {
					realTotalPrice = "0.00";
				}
			}
		}
		// A zero fee prints as "0.0元", so the fee label is hidden for zero-fee rows such as the
		// placeholder.
		if ("0.0元".equals(getView().getOrderKuaiDiPrice().getText().toString())) {
			getView().getOrderKuaiDiPrice().setVisibility(View.GONE);
		} else {
			getView().getOrderKuaiDiPrice().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	// ----------------------图片加载显示————------------------------//
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
}
