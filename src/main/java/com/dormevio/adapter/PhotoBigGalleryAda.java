/*
 * Supplies full-size photos to a Gallery. getView makes a new CustomImageView on each call and
 * asks ImageLoader to show the photo's bigUrl in it. imageViews records each view that got a URL,
 * keyed by position. getBitmap fetches the same URL separately through BitmapUtil for callers that
 * need the Bitmap itself.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.R;
import com.dormevio.custom.view.CustomImageView;
import com.dormevio.model.PhotosDetailModel;
import com.dormevio.network.BitmapUtil;

import java.util.ArrayList;

public class PhotoBigGalleryAda extends SyncAdapter<PhotosDetailModel>
{

	// The view last made for each position; a newer one for the same position replaces it.
	private SparseArray<CustomImageView> imageViews = new SparseArray<CustomImageView>();
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public PhotoBigGalleryAda(Context context, ArrayList<PhotosDetailModel> dataList)
	{
		super(context, dataList);

		// Initialises the shared ImageLoader singleton; options show ic_empty on an empty URI or a
		// failure and cache in memory and on disc.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored and a new view is built every time, so no image is left over from
		// another position.
		CustomImageView view=new CustomImageView(getContext());
		// Each picture fills the gallery both ways.
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		String bigUrl = getData().get(position).getBigUrl();
		
		// With no usable URL the view is returned blank and is not recorded in imageViews.
		if(bigUrl!=null && !"".equals(bigUrl) && !"null".equals(bigUrl)) {
			try {
				// The tag carries the URL, so code holding the view can tell which picture it was
				// given.
				view.setTag(bigUrl);
				imageLoader.displayImage(bigUrl, view, options);
				
				imageViews.put(position, view);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	public Bitmap getBitmap(int pisition)
	{
		// Fetches the bitmap from the position's bigUrl through BitmapUtil, without using this
		// adapter's ImageLoader.
		return BitmapUtil.getHttpBitmap(getData().get(pisition).getBigUrl());
	}

}
