/*
 * Full-screen image viewer. updateView reads the "thumburl" list and a "position" string from the
 * intent, loads each URL with its ".thumb" part cut off into a pager, and opens on the given page.
 * Page changes update currIndex and the counter label. Back returns currIndex with result code
 * 300. The save button downloads the bitmap for the current URL on a worker thread; message 2
 * opens a name dialog, and confirming saves the file on another thread, after which message 1
 * shows the save path.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.R;
import com.dormevio.activity.view.ShowPicView;
import com.dormevio.adapter.MyBigViewPagerAdp;
import com.dormevio.network.BitmapUtil;
import com.dormevio.util.SaveBitmap;

import java.util.ArrayList;

public class ShowPicControl extends SyncActivityControl<ShowPicView> implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * One view per usable URL; entries that are missing are skipped, so this list can be shorter
	 * than thumburl.
	 */
	private ArrayList<ImageView> imageviews;// 大图列表

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Index into thumburl; it picks the image to save and is handed back when the viewer closes.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Holds the most recently downloaded bitmap taken from message 2.
	 */
	private Bitmap bm;
	/**
	 * The start page as text from the intent; updateView parses it.
	 */
	private String sPosition;
	private ArrayList<String> thumburl;

	/**
	 * Message 1 comes from the save thread once the file has been written; message 2 brings the
	 * downloaded bitmap, or null, from the download thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "图片保存路径\"sdcard/DCIM/Download\"",
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				bm = (Bitmap) msg.obj;
				if (bm != null) {
					showAlertDialog(bm);
				}
				break;
			}
		}
	};

	public ShowPicControl(Activity activity, ShowPicView view) {
		super(activity, view);
		// 初始化图片加载器
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// Same display options as the product page: RGB_565, an empty-URI placeholder, and memory
		// plus disc caching.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void loadResource() {

	}

	@Override
	public void initOperate() {
		// Listeners are set before updateView so the pager's first page is ready for clicks.
		getView().getShowPicBack().setOnClickListener(this);
		getView().getBigpic_story().setOnClickListener(this);
		updateView();
	}

	private void updateView() {
		thumburl = getActivity().getIntent().getStringArrayListExtra(
				"thumburl");
		sPosition = getActivity().getIntent().getStringExtra("position");
		imageviews = new ArrayList<ImageView>();
		for (int i = 0; i < thumburl.size(); i++) {
			loadImage(thumburl.get(i));

		}
		// A value of "1" with three URLs opens the second page and shows "2/3".
		int position = Integer.valueOf(sPosition);
		currIndex = position;
		MyBigViewPagerAdp adapter = new MyBigViewPagerAdp(imageviews,
				getActivity());
		getView().getViewPager().setAdapter(adapter);
		getView().getViewPager().setOnPageChangeListener(this);
		// Called after the adapter is set so the pager has pages to move to.
		getView().getViewPager().setCurrentItem(position);
		getView().getShowPicText().setText(String.valueOf(position + 1) + "/"
				+ imageviews.size());
	}

	private void loadImage(String url) {
		// Keeps only the text before ".thumb": "a.jpg.thumb.jpg" loads "a.jpg".
		if (null != url && !"".equals(url) && !"null".equals(url)) {
			ImageView iv = new ImageView(getActivity());
			// 去掉".thumb"后缀加载原图
			imageLoader.displayImage(url.substring(0, url.indexOf(".thumb")), iv,
					options);
			imageviews.add(iv);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == getView().getShowPicBack()) {
			Intent in = new Intent();
			// The index is sent as a string with code 300 so the caller can reopen at the same
			// page.
			in.putExtra("position", String.valueOf(currIndex));
			getActivity().setResult(300, in);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		if (v == getView().getBigpic_story()) {
			// Downloads the bitmap on a worker thread before asking for a file name. Nothing is
			// shown if the download returns null.
			final String url = thumburl.get(currIndex);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The bitmap travels as msg.obj to case 2 of the handler.
					handler.obtainMessage(2, BitmapUtil.getHttpBitmap(url)).sendToTarget();
				}
			}).start();
		}
	}

	/**
	 * The EditText supplies the file name; the cancel button has no listener, so it only closes
	 * the dialog.
	 */
	private void showAlertDialog(final Bitmap bm) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		final EditText edit = new EditText(getActivity()); // 输入图片名称
		dialog.setTitle("请输入图片名称！")
				.setIcon(android.R.drawable.ic_dialog_info).setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						showDialogPositiveButton(edit, bm);
					}
				}).setNegativeButton("取消", null).show();
	}

	private void showDialogPositiveButton(final EditText edit,
			final Bitmap bm) {
		// The name is read on the main thread before the save thread starts.
		final String re =

		edit.getText().toString();
		if (bm != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The extension comes from the last "." in the URL: for "a.jpg.thumb.jpg" and
					// the name "cat" the file is "cat.jpg".
					String houzhui = thumburl.get(currIndex).substring(
							thumburl.get(currIndex).lastIndexOf("."));
					SaveBitmap.savePic(bm, re + houzhui);
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	public int getCurrIndex() {
		return currIndex;
	}

	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// currIndex is updated before the label so a later save or back uses the visible page.
		currIndex = position;
		currIndexSelected(position);
	}

	private void currIndexSelected(int index) {
		int in = index + 1;
		getView().getShowPicText().setText(
				String.valueOf(in) + "/" + imageviews.size());
	}

}
