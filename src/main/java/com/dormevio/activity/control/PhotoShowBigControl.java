/*
 * Shows the photos of the passed list in a gallery, one at a time, keeps the caption in step with
 * the selected photo, toggles zoom on double tap, and saves the selected photo under a name the
 * user types. loadResource fills dataList and index from the launching intent's extras, and
 * initOperate relies on both when it wires the listeners, the adapter and the first selection. A
 * save runs from the name dialog to saveBitmap, then to a worker thread, then to the handler,
 * which shows the result on the thread that built this control.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.PhotoShowBigView;
import com.dormevio.adapter.PhotoBigGalleryAda;
import com.dormevio.custom.view.CustomImageView;
import com.dormevio.model.PhotosDetailModel;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.SaveBitmap;

import java.util.ArrayList;

//大图显示
public class PhotoShowBigControl extends SyncActivityControl<PhotoShowBigView> implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Holds the bitmap taken from the adapter for the current save, because the worker thread
	 * reads it after saveBitmap has returned.
	 */
	private Bitmap bm = null;
	/**
	 * Message codes for the handler: SAVE_MSG when the name is empty, SAVE_OK after the worker
	 * thread has written the file, and SAVE_ERROR when the adapter has no bitmap for the selected
	 * position.
	 */
	private final int SAVE_MSG = 0;
	private final int SAVE_OK = 1;
	private final int SAVE_ERROR = 2;
	/**
	 * Built in the constructor, so messages posted from the worker thread run on the constructing
	 * thread's Looper, where toasts and the dialog can be touched.
	 */
	private Handler handler;

	//图片列表数据
	private ArrayList<PhotosDetailModel> dataList;
	/**
	 * Position of the photo tapped on the previous screen; it is used only for the first caption
	 * and the first selection.
	 */
	private int index;
	private PhotoBigGalleryAda adapter;

	public PhotoShowBigControl(Activity activity, PhotoShowBigView view) {
		super(activity, view);

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SAVE_MSG:
					Toast.makeText(getActivity(), "请输入图片名称", Toast.LENGTH_LONG).show();
					break;
				case SAVE_OK:
					// Only SAVE_OK closes the progress dialog, because only the path that opened
					// the dialog posts SAVE_OK.
					DialogUtil.cancelDialog();
					Toast.makeText(getActivity(), "图片已保存至\"sdcard/DCIM/Download\"下面", Toast.LENGTH_LONG).show();
					break;
				case SAVE_ERROR:
					Toast.makeText(getActivity(), "抱歉，出现未知错误，请重试", Toast.LENGTH_LONG).show();
					break;
				}
			}

		};

	}

	@Override
	public void loadResource() {
		Bundle bundle = getActivity().getIntent().getExtras();
		// The cast is unchecked, so the sender must put an ArrayList of PhotosDetailModel under
		// "dataList"; getInt gives 0 when "index" is absent, and the extras bundle must not be
		// null.
		dataList = (ArrayList<PhotosDetailModel>) bundle.getSerializable("dataList");
		index = bundle.getInt("index");

	}

	@Override
	public void initOperate() {
		getView().setOnClickListener(this);
		getView().getPicGallery().setOnItemSelectedListener(this);

		//显示图片描述
		getView().setText(dataList.get(index).getIntroduce());

		//放大缩小手势
		getView().setDetector(new GestureDetector(getActivity(), new CustomSimpleGesture()));

		// Kept in a field because saveBitmap asks the adapter for the bitmap at the selected
		// position.
		adapter = new PhotoBigGalleryAda(getActivity(), dataList);
		getView().setAdapter(adapter);
		// Selecting index shows the tapped photo first; after that, onItemSelected keeps the
		// caption in step as the user swipes.
		getView().setSelection(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showBigBack:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;

		// Saving happens only after the name dialog is confirmed.
		case R.id.showBigSave:
			showSaveDialog();
			break;
		}
	}

	//保存图片
	private void saveBitmap(final String fileName) {
		// The caller trims the name, so a blank entry arrives here as "" and only posts SAVE_MSG,
		// which asks for a name.
		if (fileName != null && !"".equals(fileName)) {
			// Uses the gallery's current selection rather than index, so after swiping from photo
			// 0 to photo 3, photo 3 is saved.
			bm = adapter.getBitmap(getView().getSelectedItemPosition());
			if (bm != null) {
				DialogUtil.createDialog(getActivity());
				DialogUtil.showDialog(getActivity());
				new Thread(new Runnable() {

					@Override
					public void run() {
						// ".png" is appended, so the name "cat" becomes "cat.png"; SAVE_OK is
						// posted whenever savePic returns without throwing.
						SaveBitmap.savePic(bm, fileName + ".png");
						handler.sendEmptyMessage(SAVE_OK);
					}
				}).start();
			} else {
				handler.sendEmptyMessage(SAVE_ERROR);
			}
		} else {
			handler.sendEmptyMessage(SAVE_MSG);
		}
	}

	//手势监听
	private class CustomSimpleGesture extends GestureDetector.SimpleOnGestureListener {

		// 双击放大缩小
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Acts on the gallery's selected view; any other view type is left alone, but the tap
			// is still consumed by returning true.
			View v = getView().getSelectedView();
			if (v instanceof CustomImageView) {
				CustomImageView img = (CustomImageView) v;
				// Toggles the zoom: above the minimum it resets to the minimum, and at or below it
				// goes to the maximum, so two double taps return to the minimum.
				if (img.getScale() > img.getMiniZoom()) {
					img.zoomTo(img.getMiniZoom());
				} else {
					img.zoomTo(img.getMaxZoom());
				}

			}
			return true;
		}
	}

	//显示输入框
	private void showSaveDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		// Final so the positive button's listener can read the typed text.
		final EditText edit = new EditText(getActivity());
		dialog.setTitle("请输入图片名称").setIcon(android.R.drawable.ic_dialog_info).setView(edit);
		dialog.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Trimming turns "  " into "", which takes the SAVE_MSG branch in saveBitmap.
				String name = edit.getText().toString().trim();
				saveBitmap(name);
			}
		}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Indexes dataList directly by position, so the adapter must show the items in list order.
		String detail = dataList.get(position).getIntroduce();
		getView().setText(detail);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
