/*
 * Feeds a picture carousel. Each view shows a HomeModel's item_photo through Universal Image
 * Loader, and a tap opens HomePicDeAty with that item's item_url. The constructor sets up the
 * shared ImageLoader and its display options before any view is built. getView takes the position
 * modulo the list size, so positions past the end wrap back to the start. The click path casts the
 * Context to HomeActivity and uses its parent for the transition.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.HomeActivity;
import com.dormevio.activity.HomePicDeAty;
import com.dormevio.activity.R;
import com.dormevio.model.HomeModel;

import java.util.ArrayList;

public class HomeImgAda extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<HomeModel> adPicDataList;//轮播图数据源

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater inflater;

	public HomeImgAda(Context context,
			ArrayList<HomeModel> adPicDataList) {
		super();
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Initialises the process-wide ImageLoader singleton with default settings for this
		// Context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// RGB_565 uses two bytes per pixel instead of four. Images are kept in memory and on disc,
		// and a missing or failed URL shows the fallback drawable.
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)					  //图像的质量
		.showImageForEmptyUri(R.drawable.moren)
		.showImageOnFail(R.drawable.moren)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

		inflater = LayoutInflater.from(context);
		this.adPicDataList = adPicDataList;
	}
	
	@Override
	public int getCount() {
		return adPicDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list or an out-of-range position instead of throwing.
		return (adPicDataList!=null && adPicDataList.size()>0 && (position>=0 && position<adPicDataList.size())) ? adPicDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_home_img_item, null);
		}
		
		ImageView img = (ImageView) convertView.findViewById(R.id.home_imgView);
		
		// With 3 pictures, position 4 maps to 4 % 3 = 1, the second picture.
		String thumb = adPicDataList.get(position%adPicDataList.size()).getItem_photo();//图片的url
		// Null, empty or the text "null" counts as no picture. The fallback is set directly, which
		// also replaces any image left in a reused view.
		if(thumb!=null && !"".equals(thumb) && !"null".equals(thumb)) {
			imageLoader.displayImage(thumb, img, options);
		} else {
			img.setImageDrawable(context.getResources().getDrawable(R.drawable.moren));
		}
		
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				context.startActivity(new Intent(context,HomePicDeAty.class)
				.putExtra("url", adPicDataList.get(position%adPicDataList.size()).getItem_url()));
				
				((HomeActivity)context).getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});
		
		return convertView;
	}
	

}
