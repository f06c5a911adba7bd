/*
 * Holds the single image view of a photo-detail grid cell. updateView sets nothing, so the cell is
 * sized and reached only through getPhotosDetailIv.
 */
package com.dormevio.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chenzhihui.mvc.holder.AbsHolder;
import com.dormevio.activity.PhotosDetailAty;
import com.dormevio.activity.R;
import com.dormevio.model.PhotosDetailModel;
import com.dormevio.util.DensityUtil;

public class PhotosDetailGridHolder extends AbsHolder<PhotosDetailModel> {

	private ImageView photosDetailIv;
	private int imageWidth;
	private Context context;

	public PhotosDetailGridHolder(View view, Context context) {
		super(view);
		this.context = context;
	}

	@Override
	public void initView(View view) {
		photosDetailIv = (ImageView) view.findViewById(R.id.photosDetailIv);
	}


	/**
	 * Each call resets the layout: the width is PhotosDetailAty's screen width, and the height is
	 * that width less DensityUtil.dip2px(context, 5). The context must be a PhotosDetailAty or the
	 * cast throws.
	 */
	public ImageView getPhotosDetailIv() {
		imageWidth = ((PhotosDetailAty) context).getScreenWidth();
		photosDetailIv.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,
				imageWidth - DensityUtil.dip2px(context, 5)));
		return photosDetailIv;
	}

	@Override
	public void updateView(PhotosDetailModel content) {
		
	}
}
