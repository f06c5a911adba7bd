/*
 * Binds one product row of a category search from a ProductModel: image, title, price and sales
 * count. Each has a fallback when missing, so a reused row never keeps an earlier product's
 * values.
 */
package com.dormevio.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.holder.AbsHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.R;
import com.dormevio.model.ProductModel;

public class SearchCatHolder extends AbsHolder<ProductModel> {

	private Context context; 
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private ImageView img;

	private TextView texttitle, textprice, textcount;

	@SuppressWarnings("deprecation")
	public SearchCatHolder(View view,Context context) {
		super(view);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Each holder calls init again; the singleton keeps the configuration from its first call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void initView(View view) {
		img = (ImageView) view.findViewById(R.id.search_cat_itemimgae);
		texttitle = (TextView) view.findViewById(R.id.search_cat_itemtitle);
		textprice = (TextView) view.findViewById(R.id.search_cat_price);
		textcount = (TextView) view.findViewById(R.id.search_cat_stock);

	}

	@Override
	public void updateView(ProductModel content) {
		if (content != null) {
			String image = content.getImageUrl();
			String title = content.getTitle();
			// The unit price from getPrice, not an order total.
			String price = content.getPrice();
			String count = content.getCount();

			// Every ".thumb" in the URL is turned into ".middle" before loading; a missing URL
			// sets ic_empty directly.
			if (image != null && !"".equals(image) && !"null".equals(image)) {
				image = image.replace(".thumb", ".middle");
				imageLoader.displayImage(image, img, options);
			} else {
				img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_empty));
			}

			if (title != null && !"".equals(title) && !"null".equals(title)) {
				texttitle.setText(title);
			} else {
				texttitle.setText("暂无数据");
			}

			// A price of "0.00" counts as no price, e.g. "12.50" shows ￥12.50 but "0.00" shows 面议.
			if (price != null && !"".equals(price) && !"null".equals(price)
					&& !"0.00".equals(price)) {
				textprice.setText("￥" + price);
			} else {
				textprice.setText("面议");
			}
			// A count of "12" shows 销量：12; the fallback is a bare "0" without the label.
			if (count != null && !"".equals(count) && !"null".equals(count)) {
				textcount.setText("销量：" + count);
			} else {
				textcount.setText("0");
			}
		}
	}

}
