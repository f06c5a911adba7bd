/*
 * Shows one home-grid item as a square image with a price beneath. The constructor fixes the
 * square's side and sets up the shared image loader, and initView finds the views. updateView then
 * resizes the image, loads the middle-size picture and writes the price.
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
import com.dormevio.activity.HomeActivity;
import com.dormevio.activity.R;
import com.dormevio.model.HomeModel;
import com.dormevio.util.DensityUtil;

public class HomeHolder extends AbsHolder<HomeModel> {
	private ImageView home_image;
	private TextView home_price;
	private FrameLayout frame;

	private int width;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@SuppressWarnings("deprecation")
	public HomeHolder(View view, Context context) {
		super(view);
		// The context must be a HomeActivity or the cast throws. The side is its screen width less
		// DensityUtil.dip2px(context, 15), so a width of 1080 with dip2px giving 45 yields 1035.
		width = ((HomeActivity) context).getScreenWidth()- DensityUtil.dip2px(context, 15);

		// ImageLoader is a process-wide singleton; once it has a configuration, the library
		// ignores later init calls.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// RGB_565 uses half the memory of ARGB_8888. ic_empty stands in for a null URI or a failed
		// load, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void initView(View view) {
		home_image = (ImageView) view.findViewById(R.id.home_image);
		home_price = (TextView) view.findViewById(R.id.home_price);
		frame = (FrameLayout) view.findViewById(R.id.homeFrame);


	}

	@Override
	public void updateView(HomeModel content) {
		if (content != null) {
			home_image.setLayoutParams(new FrameLayout.LayoutParams(width,
					width));

			String image = content.getThumb();
			String price = content.getPrice();
			if (image != null && !"".equals(image) && !"null".equals(image)) {
				
				// Every ".thumb" in the URL becomes ".middle", e.g. "p/1.thumb.jpg" loads
				// "p/1.middle.jpg".
				image = image.replace(".thumb", ".middle");
				frame.setVisibility(View.VISIBLE);
				imageLoader.displayImage(image, home_image, options);
			} else {
				// With no image the whole frame is hidden; a later item with an image shows it again
				// when the row is reused.
				frame.setVisibility(View.GONE);
			}
			// A price of "0.00", the text "null" or an empty one shows "面议" rather than ¥0.00.
			if (price != null && !"".equals(price) && !"null".equals(price)
					&& !"0.00".equals(price)) {
				home_price.setText("￥" + price);
			} else {
				home_price.setText("面议");
			}
		}
	}
}
