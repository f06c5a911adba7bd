/*
 * Shows one product page. initOperate reads the item id from the launching intent and the saved
 * user name, then doHttpGet starts two worker threads: one fetches the product details and one
 * fetches its comments. Each thread stores its result in a field and posts a message to the
 * handler. Message 1 fills the view through updateView, and message 2 attaches the comment
 * adapter. onClick handles sharing, going back, opening the detail page, buying (only when the
 * login flag is set), calling the seller and toggling a favourite. A favourite is kept in step
 * between the in-memory map and StoryDao.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.BuyActivity;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.R;
import com.dormevio.activity.ShowPicDetialAty;
import com.dormevio.activity.view.ShowView;
import com.dormevio.adapter.MyViewPagerAdp;
import com.dormevio.adapter.ProductCommitAdapter;
import com.dormevio.dao.StoryDao;
import com.dormevio.model.HomeModel;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.StoryDetect;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 
 * 商品展示
 * 
 *
 */
public class ShowControl extends SyncActivityControl<ShowView> implements
		View.OnClickListener,ViewPager.OnPageChangeListener {

	/**
	 * loadImage fills thumburl and imageviews together, so index i in one list matches index i in
	 * the other; both lists go to MyViewPagerAdp.
	 */
	private ArrayList<String> thumburl;//遍历所有商品图片
	private ArrayList<ImageView> imageviews;// 商品滑动图
	/**
	 * Used only for the pager label in updateView: a value of 1 with three images gives "2/3".
	 */
	private int currentPosition=0;
	private HomeModel model;// 商品展示实体
	private ArrayList<ProductModel> mDataList;// 商品评论实体
	private String username;
	// 缓存列表数据的HashMap
	private HashMap<String, ProductModel> mapData;
	/**
	 * getShowData fills these from the fetched model; id comes from the model, while itemid is the
	 * value taken from the intent.
	 */
	private String itemid, id, thumb, thumb1, thumb2, title, oldprice, price, amount,
			mobile;// 商品展示数据
	/**
	 * Set in initOperate; the buy case reads its "success" boolean as the login flag.
	 */
	private SharedPreferences sp;
	private Toast mToast;

	/**
	 * Reuses a single Toast, so a new message replaces the text on screen instead of queueing
	 * another toast.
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
	 * Bound to the looper of the thread that constructs the controller. Both worker threads in
	 * doHttpGet post here, and each case closes the loading dialog, so whichever reply arrives
	 * first closes it. A null result leaves the view as it was.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.cancelDialog();
				if (model != null) {
					updateView(model);
				}
				break;
			case 2:
				DialogUtil.cancelDialog();
				if (mDataList != null) {
					ProductCommitAdapter adapter = new ProductCommitAdapter(
							getActivity(), mDataList);
					getView().getShowListView().setAdapter(adapter);
				}
				break;
			}
		};
	};
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ShowControl(Activity activity, ShowView view) {
		super(activity, view);
		// 初始化图片加载器
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888; an empty URI shows
		// ic_empty, and images are cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true)
		.cacheOnDisc(true).build();
	}

	@Override
	public void initOperate() {
		// This id is sent with both network requests and is reused for buying, the detail page and
		// favourites.
		itemid = getActivity().getIntent().getStringExtra("itemid");
		getView().setListener(this);
		sp = getActivity().getSharedPreferences("login_info",
				Context.MODE_PRIVATE);
		username = sp.getString("userName", "");
		// Map of the user's favourites keyed by item id; updateView and the favourite toggle both
		// read it.
		mapData = StoryDetect.getMapData(getActivity(), username);
		// Runs last because the request threads need itemid to already be set.
		doHttpGet();

	}
	/**
	 * Only stores the pager index, so the label that the next updateView builds starts from it.
	 */
	public void onResume(int position){
		currentPosition=position;
	}
	@Override
	public void loadResource() {

	}

	/**
	 * One loading dialog covers both requests; each thread writes its own field and then signals
	 * with what code 1 or 2.
	 */
	private void doHttpGet() {
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				model = NetWorkUtil.getInstance().getShowData(itemid,
						getActivity());
				handler.sendEmptyMessage(1);
			}
		}).start();
		new Thread(new Runnable() {

			@Override
			public void run() {
				mDataList = NetWorkUtil.getInstance().getProductCommit(itemid);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * Null, an empty string and the literal text "null" all count as missing.
	 */
	private Boolean ifExists(String content) {
		if (null != content && !"".equals(content) && !"null".equals(content)) {
			return true;
		}
		return false;
	}

	/**
	 * Adds the view and its URL in the same step, which keeps the two lists aligned for the
	 * adapter.
	 */
	private void loadImage(String url) {
		ImageView iv = new ImageView(getActivity());
		imageLoader.displayImage(url, iv, options);
		imageviews.add(iv);
		thumburl.add(url);
	}

	/**
	 * Rebuilds both lists on every call, so a repeated message 1 replaces the images instead of
	 * adding duplicates.
	 */
	@SuppressWarnings("deprecation")
	protected void updateView(HomeModel model) {
		getShowData(model);
		imageviews = new ArrayList<ImageView>();
		thumburl=new ArrayList<String>();
		// 最多3张滑动图
		if (ifExists(thumb)) {
			loadImage(thumb);
		}
		if (ifExists(thumb1)) {
			loadImage(thumb1);
		}
		if (ifExists(thumb2)) {
			loadImage(thumb2);
		}
		// The adapter receives the URL list as well as the views.
		MyViewPagerAdp adapter = new MyViewPagerAdp(imageviews, getActivity(),thumburl);
		getView().getViewPager().setAdapter(adapter);
		getView().getViewPager().setOnPageChangeListener(this);
		// With currentPosition 0 and two images the label reads "1/2"; with no image at all it
		// reads "0/0".
		if (ifExists(thumb) || ifExists(thumb1) || ifExists(thumb2)) {
			
			getView().getHome_pagertext().setText(String.valueOf(currentPosition+1) + "/"+ imageviews.size());
		}else{
			
			getView().getHome_pagertext().setText("0/0");
		}
		if (ifExists(title)) {
			getView().getShow_pictext().setText(title);
		} else {
			getView().getShow_pictext().setVisibility(View.GONE);
		}
		// A price of "0.00" is treated like a missing value and hides the field; the promotion
		// price below follows the same rule.
		if (ifExists(oldprice) && !"0.00".equals(oldprice)) {
			getView().getShow_normalprice().setText("原价:￥" + oldprice);
		} else {
			getView().getShow_normalprice().setVisibility(View.GONE);
		}
		if (ifExists(price) && !"0.00".equals(price)) {
			getView().getShow_feetPrice().setText("促销价:￥" + price);
		} else {
			getView().getShow_feetPrice().setVisibility(View.GONE);
		}
		// The favourite label is set only when the model has an id; otherwise the layout's own
		// text stays.
		if (ifExists(id)) {
			if (mapData.containsKey(id)) {
				getView().getShow_story().setText("取消收藏");
			} else {
				getView().getShow_story().setText("收藏");
			}
		}

	}

	/**
	 * Must run before anything reads these fields, because updateView and onClick use the copies,
	 * not the model.
	 */
	private void getShowData(HomeModel model) {
		id = model.getItemid();
		thumb = model.getThumb();
		thumb1 = model.getThumb1();
		thumb2 = model.getThumb2();
		title = model.getTitle();
		oldprice = model.getOldprice();
		price = model.getPrice();
		amount = model.getAmount();
		mobile = model.getMobile();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showShare:
			if (ifExists(thumb)) {
				final String LineTitle=getActivity().getString(R.string.app_name);
				// Cuts the link after the first ".jpg", so any suffix past it is dropped. For
				// "a.jpg.thumb.jpg" this gives "a.jpg"; a link without ".jpg" is shared whole.
				int jpgIndex = thumb.indexOf(".jpg");
				String LineBody="这个商品很棒哦，分享给你看看："+(jpgIndex >= 0 ? thumb.substring(0, jpgIndex)+".jpg" : thumb);

				// The subject is the app name, and the chooser is titled with the activity title.
				shareShip(LineTitle, LineBody);
			} else {
				showToast("未能获取到产品信息");
			}
			break;
		case R.id.showBack:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.show_imgdetial: // 查看图文详情
			getActivity().startActivity(
					new Intent(getActivity(), ShowPicDetialAty.class)
							.putExtra("itemid", itemid));
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.show_buynow: // 立即购买

			// A missing flag counts as not logged in, which opens CenterLogin instead of buying.
			if (sp.getBoolean("success", false) == true) {
				// All five values are required because BuyActivity receives each one as an extra.
				if (ifExists(itemid) && ifExists(thumb) && ifExists(price)
						&& ifExists(title) && ifExists(amount)) {

					getActivity().startActivity(
							new Intent(getActivity(), BuyActivity.class)
									.putExtra("itemid", itemid)
									.putExtra("title", title)
									.putExtra("thumb", thumb)
									.putExtra("price", price)
									.putExtra("amount", amount));
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					showToast("数据获取不全，请检查网络连接！");
				}
			}else{
				getActivity().startActivity(new Intent(getActivity(),CenterLogin.class));
				getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
				showToast("请先登录！");
			}
			break;
		case R.id.show_link: // 联系卖家
			// ACTION_CALL dials at once rather than opening the dialer, which on Android needs the
			// CALL_PHONE permission.
			if (ifExists(mobile)) {
				getActivity().startActivity(
						new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
			} else {
				showToast("未获取到手机信息！");
			}
			break;
		case R.id.show_story: // 收藏
			// The model is built from the current fields and is used for the insert; the delete
			// goes by its item id.
			ProductModel model = new ProductModel();
			model.setImageUrl(thumb);
			model.setPrice(price);
			model.setItemid(itemid);
			model.setCount(amount);
			model.setTitle(title);
			model.setUsername(username);
			StoryDao dao = new StoryDao(getActivity());
			dao.open();
			// The map and the database are changed together so the label and the stored favourites
			// stay in step; the DAO is closed after either branch.
			if (mapData.containsKey(id)) {
				dao.deleteById(model.getItemid());
				mapData.remove(id);
				showToast("收藏取消！");
				getView().getShow_story().setText("收藏");
			} else {
				mapData.put(id, model);
				dao.insert(model);
				showToast("收藏成功！");
				getView().getShow_story().setText("取消收藏");
			}
			// 关闭数据库
			dao.close();
			break;
		}
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}


	@Override
	public void onPageSelected(int position) {
		// position is 0-based, so the third of three images shows "3/3".
		if (imageviews != null)
			getView().getHome_pagertext().setText((position+1) + "/"+ imageviews.size());
	}
	/**
	 * Sends plain text through ACTION_SEND and lets the user choose the receiving app.
	 */
	private void shareShip(String shareTitle, String shareContent) {
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/*");
		// 设置分享文件主题
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTitle);
		// 设置分享内容
		i.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 弹出分享方式选择
		getActivity().startActivity(
				Intent.createChooser(i, getActivity().getTitle()));
	}
	public void onPause(){
		// The dialog is dismissed whenever the screen is paused, finishing or not, so no window
		// is left behind.
		DialogUtil.cancelDialog();
	}
}
