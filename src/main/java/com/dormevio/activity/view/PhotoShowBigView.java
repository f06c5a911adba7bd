/*
 * Wraps a full-size photo viewer screen. initView finds a back image, a title text, a save text
 * and a custom picture gallery in the activity's layout. The controller then wires listeners, an
 * adapter and a gesture detector into them through the setters. Selection calls pass straight
 * through to the gallery, so the shown position and the selected item come from the same widget.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.adapter.PhotoBigGalleryAda;
import com.dormevio.custom.view.PicGallery;

public class PhotoShowBigView extends SyncActivityView{

	private ImageView showBigBack;
	
	private TextView showBigTitle;
	
	private TextView showBigSave;
	
	private PicGallery picGallery;
	
	public PhotoShowBigView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		showBigBack = (ImageView) getActivity().findViewById(R.id.showBigBack);
		showBigTitle = (TextView) getActivity().findViewById(R.id.showBigTitle);
		showBigSave = (TextView) getActivity().findViewById(R.id.showBigSave);
		picGallery = (PicGallery) getActivity().findViewById(R.id.picGallery);
		
	}

	/**
	 * One listener serves both back and save, so it must tell them apart by the clicked view.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		showBigBack.setOnClickListener(l);
		showBigSave.setOnClickListener(l);
	}

	public void setText(String title){
		showBigTitle.setText(title);
	}

	/**
	 * Hands the detector to the gallery itself; this view keeps no reference to it.
	 */
	public void setDetector(GestureDetector dectector){
		picGallery.setDetector(dectector);
	}

	public void setAdapter(PhotoBigGalleryAda adapter){
		picGallery.setAdapter(adapter);
	}

	public void setSelection(int position){
		picGallery.setSelection(position);
	}

	public View getSelectedView(){
		return picGallery.getSelectedView();
	}

	public int getSelectedItemPosition(){
		return picGallery.getSelectedItemPosition();
	}

	public PicGallery getPicGallery() {
		return picGallery;
	}

}
