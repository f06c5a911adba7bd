/*
 * Binds one ProductModel to a list-row view. The constructor sets up the shared image loader and
 * its display options, initView looks up the four row widgets, and updateView fills them from the
 * model. initView must run before updateView, because updateView writes into the widget fields
 * that initView assigns. A value that is null, empty or the literal text "null" falls back to a
 * placeholder image, fixed placeholder text or an empty stock label.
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

public class StoryHolder extends AbsHolder<ProductModel> {
	private ImageView img;
	private TextView texttitle, textprice, textcount;

	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public StoryHolder(View itemView, Context context) {
		super(itemView);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// This runs for every holder that is built, always against the one shared loader instance
		// returned by getInstance.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// RGB_565 stores two bytes per pixel instead of four. The same empty drawable covers both
		// an empty URI and a failed load.
		options = new DisplayImageOptions.Builder()//
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.showImageForEmptyUri(R.drawable.ic_empty)//
				.showImageOnFail(R.drawable.ic_empty)//
				.cacheInMemory(true)//
				.cacheOnDisc(true)//
				.build();

	}

	@Override
	public void initView(View convertView) {
		img = (ImageView) convertView.findViewById(R.id.story_itemimgae);
		texttitle = (TextView) convertView.findViewById(R.id.story_itemtitle);
		textprice = (TextView) convertView.findViewById(R.id.story_price);
		// 库存
		textcount = (TextView) convertView.findViewById(R.id.story_stock);
	}

	@Override
	public void updateView(ProductModel model) {
		// A null model changes nothing, so the row keeps whatever an earlier bind left in it.
		if (model != null) {
			String sImage = model.getImageUrl();
			String title = model.getTitle();
			String price = model.getPrice();
			String stock = model.getCount();

			if (sImage != null && !"".equals(sImage) && !"null".equals(sImage)) {
				// Asks for the ".middle" variant of the image. For example, "a/b.thumb.jpg"
				// becomes "a/b.middle.jpg", and every occurrence of ".thumb" is replaced.
				String surl = sImage.replace(".thumb", ".middle");
				imageLoader.displayImage(surl, img, options);
			} else {
				img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_empty));
			}
			if (title != null && !"".equals(title) && !"null".equals(title)) {
				texttitle.setText(title);
			} else {
				texttitle.setText("暂无数据");
			}
			// A price of exactly "0.00" is treated like a missing price and shows the fixed
			// alternative text. "0.0" or "0" still pass through with the currency suffix.
			if (price != null && !"".equals(price) && !"null".equals(price) && !"0.00".equals(price)) {
				textprice.setText(price + "元");
			} else {
				textprice.setText("面议");
			}
			if (stock != null && !"".equals(stock) && !"null".equals(stock)) {
				textcount.setText(stock);
			} else {
				textcount.setText("");
			}

		}
	}

}
