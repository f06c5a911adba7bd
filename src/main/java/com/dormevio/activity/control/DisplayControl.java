/*
 * Drives a product detail screen. On start it reads the item id from the launching intent and
 * starts two worker threads: one fetches reviews and posts message 2, the other fetches the
 * product record and posts message 1 to a main-thread Handler that fills the list view. The
 * product fields copied out of the fetched HomeModel feed the buy, favourite, dial and share
 * buttons in onClick. The per-user favourites map reloaded in onResume picks the favourite icon,
 * and toggling a favourite writes through StoryDao and sets storyChanged, which the back button
 * turns into result code 220.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.BuyActivity;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.R;
import com.dormevio.activity.view.DisplayView;
import com.dormevio.adapter.ProductCommitAdapter;
import com.dormevio.dao.StoryDao;
import com.dormevio.model.HomeModel;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.StoryDetect;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayControl extends SyncActivityControl<DisplayView> implements View.OnClickListener {
	/**
	 * Set on any favourite click while logged in and never cleared, so back reports 220 even if
	 * the user later undid the change.
	 */
	private boolean storyChanged = false;
	private Toast mToast;
	private HomeModel model;
	/**
	 * Filled from the fetched product, except itemid, which comes from the intent; the icon checks
	 * use the server's id while buying and favourite toggling use itemid.
	 */
	private String itemid, thumb, title, price, id, amount, mobile, username;
	private SharedPreferences sp;
	/**
	 * Favourites of the current user keyed by item id; rebuilt on every onResume and kept in step
	 * with the database by the favourite toggle.
	 */
	private HashMap<String, ProductModel> mapData;

	private ArrayList<ProductModel> mDataList;

	public DisplayControl(Activity context, DisplayView view) {
		super(context, view);
	}

	@Override
	public void initOperate() {
		// Null when the extra is absent; both fetches receive it unchecked.
		itemid = getActivity().getIntent().getStringExtra("itemid");
		sp = getActivity().getSharedPreferences("login_info",
				Activity.MODE_PRIVATE);
		getView().getListView().addView();
		getView().setListener(this);

		// The two requests run on separate threads and may finish in either order; the handler
		// treats each message code on its own, so neither depends on the other.
		doHttpgetMessage();// 获取评论
		doHttpGet();// 获取商品基本信息
	}

	@Override
	public void loadResource() {

	}

	private void doHttpGet() {
		// The dialog is dismissed only when message 1 arrives, so it tracks the product fetch and
		// not the review fetch.
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; the result reaches the handler only through the model
				// field, which case 1 reads after this message is sent.
				model = NetWorkUtil.getInstance().getShowData(itemid,
						getActivity());
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that builds this control, which is
	 * where the UI updates below run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				// A null model means the fetch failed; the product fields then stay null and the
				// buttons fall back to their incomplete-data toasts.
				if (model != null) {
					getView().getListView().updateView(model);
					getShowData(model);// 填充数据到界面
				} else {
					Toast.makeText(getActivity(), "未能获取到商品信息",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 2:
				// A null list leaves the view untouched, while an empty list still gets an adapter
				// plus the empty-state text.
				if (mDataList != null) {

					ProductCommitAdapter mAdapter = new ProductCommitAdapter(
							getActivity(), mDataList);
					getView().getListView().setAdapter(mAdapter);
					if (mDataList.size() <= 0) {
						getView().getListView().showText();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	private void doHttpgetMessage() {// 获取评论信息
		new Thread(new Runnable() {

			@Override
			public void run() {
				mDataList = NetWorkUtil.getInstance().getProductCommit(itemid);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * Re-reads login state and favourites each time the screen returns, so a login or a favourite
	 * change made meanwhile updates the icon; before the product has loaded, id is null and the
	 * icon is left alone.
	 */
	public void onResume() {
		sp = getActivity().getSharedPreferences("login_info",
				Activity.MODE_PRIVATE);
		username = sp.getString("userName", "");
		// An empty user name is passed through when nobody is logged in.
		mapData = StoryDetect.getMapData(getActivity(), username);
		if (exist(id)) {
			if (mapData.containsKey(id)) {
				getView().getDisplayStoryImage().setImageDrawable(
						getActivity().getResources().getDrawable(
								R.drawable.shoucangana));
			} else {
				getView().getDisplayStoryImage().setImageDrawable(
						getActivity().getResources().getDrawable(
								R.drawable.shoucangan));
			}
		}
	}

	private void getShowData(HomeModel model) {
		id = model.getItemid();
		thumb = model.getThumb();
		title = model.getTitle();
		price = model.getPrice();
		amount = model.getAmount();
		mobile = model.getMobile();
		// Same icon choice as onResume; it depends on mapData having been loaded there first.
		if (exist(id)) {
			if (mapData.containsKey(id)) {
				getView().getDisplayStoryImage().setImageDrawable(
						getActivity().getResources().getDrawable(
								R.drawable.shoucangana));
			} else {
				getView().getDisplayStoryImage().setImageDrawable(
						getActivity().getResources().getDrawable(
								R.drawable.shoucangan));
			}
		}

	}

	/**
	 * Treats null, the empty string and the literal text "null" as absent; calling equals on the
	 * constants keeps a null argument from throwing before the null test. For example
	 * exist("null") is false while exist(" ") is true.
	 */
	private boolean exist(String content) {
		if ("".equals(content) || "null".equals(content) || content == null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isStoryChanged() {
		return storyChanged;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_buynow:
			// The "success" flag in login_info marks a logged-in user and defaults to false.
			if (sp.getBoolean("success", false)) {
				// All five fields must be present; a failed product fetch leaves thumb, price,
				// title and amount null and lands in the toast branch.
				if (exist(itemid) && exist(thumb) && exist(price)
						&& exist(title) && exist(amount)) {
					getActivity().startActivity(
							new Intent(getActivity(), BuyActivity.class)
									.putExtra("itemid", itemid)
									.putExtra("title", title)
									.putExtra("thumb", thumb)
									.putExtra("price", price)
									.putExtra("amount", amount));
					getActivity().overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					showToast("数据获取不全，请检查网络连接！");
				}
			}else {
				getActivity().startActivity(new Intent(getActivity(), CenterLogin.class));
				getActivity().overridePendingTransition(
						R.anim.push_bottom_in, R.anim.push_top_out);
				showToast("请先登录！");
			}
			break;
		case R.id.displayStoryLayout:
			if (sp.getBoolean("success", false)) {
				// Set before the outcome is known, so even the incomplete-data branch below counts
				// as a change.
				storyChanged = true;
				username = sp.getString("userName", "");
				ProductModel pModel = new ProductModel();
				pModel.setImageUrl(thumb);
				pModel.setPrice(price);
				pModel.setItemid(itemid);
				pModel.setCount(amount);
				pModel.setTitle(title);
				pModel.setUsername(username);
				// A DAO is opened for each click and closed after whichever branch runs.
				StoryDao dao = new StoryDao(getActivity());
				dao.open();

				if (mapData.containsKey(itemid)) {// 判断是否收藏
					dao.deleteById(pModel.getItemid());
					mapData.remove(itemid);
					showToast("收藏取消！");
					getView().getDisplayStoryImage().setImageDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.shoucangan));
				} else if (exist(title)) {
					mapData.put(itemid, pModel);
					dao.insert(pModel);
					showToast("收藏成功！");
					getView().getDisplayStoryImage().setImageDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.shoucangana));
				} else {
					showToast("数据获取不全，请检查网络连接！");
				}
				dao.close();
			}else {
				getActivity().startActivity(new Intent(getActivity(), CenterLogin.class));
				getActivity().overridePendingTransition(
						R.anim.push_bottom_in, R.anim.push_top_out);
				showToast("请先登录！");
			}
			break;
		case R.id.displayLinkLayout:
			// ACTION_DIAL opens the dialer with the number filled in and places no call.
			if (exist(mobile)) {
				getActivity()
						.startActivity(
								new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
										+ mobile)));
			} else {
				showToast("未获取到手机信息！");
			}
			break;
		case R.id.showBack:
			// Without a toggle the result is left unset, so the caller can tell the two cases
			// apart.
			if (storyChanged) {
				getActivity().setResult(220);
			}
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		case R.id.showShare:
			if (exist(thumb)) {
				// 去掉缩略图后缀，得到原图地址
				int thumbIndex = thumb.indexOf(".thumb");
				// For example a thumb of pic/a.jpg.thumb.jpg shares pic/a.jpg, cut at the first
				// ".thumb"; a thumb without that marker is shared unchanged.
				shareShip(getActivity().getString(R.string.app_name), "这个商品很棒哦，分享给你看看："
						+ (thumbIndex >= 0 ? thumb.substring(0, thumbIndex) : thumb));
			} else {
				showToast("未能获取到产品信息");
			}
		default:
			break;
		}
	}

	/**
	 * One Toast is reused, so a new message replaces the text on screen instead of queuing behind
	 * the previous one.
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

	/**
	 * 分享产品信息
	 */
	private void shareShip(String shareTitle, String shareContent) {
		// The subject carries the app name and the text carries the message; the chooser is titled
		// with the activity title.
		Intent intent_send = new Intent(Intent.ACTION_SEND);
		intent_send.setType("text/*");
		intent_send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		intent_send.putExtra(Intent.EXTRA_TEXT, shareContent);
		// Starts the chosen sharing app in a new task.
		intent_send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(
				Intent.createChooser(intent_send, getActivity().getTitle()));
	}

}
