/*
 * Binds one photo-album grid cell: a square image sized to the screen width and an optional title.
 * The constructor sets up the shared ImageLoader, and initView finds both views. updateView then
 * resizes the image and either loads the middle-size picture or shows ic_empty.
 */
package com.dormevio.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.holder.AbsHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.PhotoActivity;
import com.dormevio.activity.R;
import com.dormevio.model.PhotosModel;

public class PhotosGridHolder extends AbsHolder<PhotosModel> {

	private ImageLoader imageloader;
	private TextView photoTitle;
	private ImageView photoShowIv;
	private Context context;
	private DisplayImageOptions options;
	private int width;

	public PhotosGridHolder(View view, Context context) {
		super(view);
		this.context = context;
		imageloader = ImageLoader.getInstance();
		imageloader.init(ImageLoaderConfiguration.createDefault(context));
		// These options cache only in memory, with no disk cache.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.build();
	}

	@Override
	public void initView(View view) {
		photoTitle = (TextView) view.findViewById(R.id.photoTitle);
		photoShowIv = (ImageView) view.findViewById(R.id.photoShowIv);
	}

	public TextView getPhotoTitle() {
		return photoTitle;
	}

	public ImageView getPhotoShowIv() {
		return photoShowIv;
	}

	@Override
	public void updateView(PhotosModel content) {
		if (content != null) {
			// The size is read again on each update, so the context must be a PhotoActivity or the
			// cast throws. The side equals the full screen width, e.g. 720 gives a 720 by 720
			// image.
			width = ((PhotoActivity) context).getScreenWidth();
			photoShowIv.setLayoutParams(new FrameLayout.LayoutParams(width, width));

			String title = content.getTitle();
			String thumbUrl = content.getThumbUrl();

			// The null test comes last, but "null".equals(title) and "".equals(title) return false
			// for null without throwing, so the order is harmless.
			if (!"null".equals(title) && !"".equals(title) && title != null) {
				photoTitle.setVisibility(View.VISIBLE);
				photoTitle.setText(title);
			} else {
				// A missing title hides the view until a later photo with a title shows it again.
				photoTitle.setVisibility(View.GONE);
			}

			if (!"null".equals(thumbUrl) && !"".equals(thumbUrl)
					&& thumbUrl != null) {
				thumbUrl = thumbUrl.replace(".thumb", ".middle");
				imageloader.displayImage(thumbUrl, photoShowIv, options);
			} else {
				photoShowIv.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_empty));
			}
		}
	}

}
