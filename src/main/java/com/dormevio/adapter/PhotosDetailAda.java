/*
 * Fills a photo grid with medium-size images. For each item, getView takes middleUrl, rewrites
 * ".thumb" to ".middle" and passes the result to ImageLoader for the holder's ImageView. A null
 * item shows a data-failure toast instead. The constructor initialises the shared loader with disc
 * caching and RGB_565 before any cell is bound.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.R;
import com.dormevio.holder.PhotosDetailGridHolder;
import com.dormevio.model.PhotosDetailModel;

import java.util.List;

public class PhotosDetailAda extends SyncAdapter<PhotosDetailModel>
{
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public PhotosDetailAda(Context context, List<PhotosDetailModel> mDataList)
	{
		super(context, mDataList);

		imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		PhotosDetailGridHolder holder;
		if (convertView == null)
		{
			v = getInflater().inflate(R.layout.photos_detail_grid_item, null);
			holder = new PhotosDetailGridHolder(v, getContext());
			v.setTag(holder);
		}
		else
		{
			holder = (PhotosDetailGridHolder) v.getTag();
		}

		// For a null item nothing is loaded, so a reused cell keeps its old image, and the toast
		// repeats every time that position is bound.
		if (getData().get(position) != null)
		{
			
			String image = getData().get(position).getMiddleUrl();
			if(image!=null && !"".equals(image) && !"null".equals(image)) {
				// For example "p/a.thumb.jpg" becomes "p/a.middle.jpg"; every occurrence of
				// ".thumb" is replaced.
				image = image.replace(".thumb", ".middle");
			}

			// Null, empty or "null" URLs reach the loader unchanged, and these options set no
			// fallback image.
			imageLoader.displayImage(image, holder.getPhotosDetailIv(), options);
			
		}
		else
		{
			Toast.makeText(getContext(), "网络数据获取失败！", Toast.LENGTH_SHORT)
					.show();
		}
		return v;
	}

}
