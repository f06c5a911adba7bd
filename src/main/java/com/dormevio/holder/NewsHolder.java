/*
 * Binds one news row without a base class. The constructor sets up the shared ImageLoader and its
 * options and finds the title, time, content and image views. updateView then copies a NewsModel
 * into them.
 */
package com.dormevio.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.R;
import com.dormevio.model.NewsModel;

public class NewsHolder {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Kept only to fetch the ic_empty drawable when an item has no image.
	 */
	private Context context;
	
	private TextView newsTitle,newsTime,newsContent;
	private ImageView newsImage;

	public NewsHolder(View view, Context context) {
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();

		newsTitle = (TextView) view.findViewById(R.id.newstitle);
		newsTime = (TextView) view.findViewById(R.id.newsTime);
		newsContent = (TextView) view.findViewById(R.id.newscontent);
		newsImage = (ImageView) view.findViewById(R.id.newsimage);
	}

	public void updateView(NewsModel content) {
		if (content != null) {
			String title = content.getTitle();
			String c_content = content.getContent();
			String image = content.getThumb();
			String time = content.getAddtime();

			// Unlike the image check, the text fields skip only null and "null"; an empty string
			// is still set, which clears the earlier text.
			if (title != null && !"null".equals(title)) {
				newsTitle.setText(title);
			}
			if (c_content != null && !"null".equals(c_content)) {
				// Content is parsed as HTML, so tags in it are rendered rather than shown.
				newsContent.setText(Html.fromHtml(c_content));
			}
			if (time != null && !"null".equals(time)) {
				newsTime.setText(time);
			}

			if (image != null && !"".equals(image) && !"null".equals(image)) {
				image = image.replace(".thumb", ".middle");
				imageLoader.displayImage(image, newsImage, options);
			} else {
				// Setting ic_empty directly, rather than leaving the view alone, keeps a reused
				// row from showing the earlier item's picture.
				newsImage.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_empty));
			}

		}
	}
}
