/*
 * Binds one order row from a ProductModel: image, title, total price, item count and order status.
 * Each value goes through exist(). A missing image, title or status gets a fixed fallback, while a
 * missing price or count hides its view.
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

public class OrderHolder extends AbsHolder<ProductModel> {

	/**
	 * Used only for the ic_empty drawable when the order has no image.
	 */
	private Context context; 
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private ImageView img;

	private TextView texttitle, textprice, textcount, order_status;

	@SuppressWarnings("deprecation")
	public OrderHolder(View view,Context context) {
		super(view);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Repeated for every holder; the singleton keeps its first configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void initView(View view) {
		img = (ImageView) view.findViewById(R.id.order_itemimgae);
		texttitle = (TextView) view.findViewById(R.id.order_itemtitle);
		textprice = (TextView) view.findViewById(R.id.order_price);
		textcount = (TextView) view.findViewById(R.id.order_stock);
		order_status = (TextView) view.findViewById(R.id.order_status);

	}

	@Override
	public void updateView(ProductModel content) {
		if (content != null) {
			String image = content.getImageUrl();
			String title = content.getTitle();
			// The price shown is the order total from getTotalprice, not the unit price.
			String price = content.getTotalprice();
			String count = content.getCount();
			String status = content.getStatusname();

			if (exist(image)) {
				image = image.replace(".thumb", ".middle");
				imageLoader.displayImage(image, img, options);
			} else {
				img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_empty));
			}
			
			// A missing title or status still writes a placeholder, so no text carries over from a
			// reused row.
			if (exist(title)) {
				texttitle.setText(title);
			} else {
				texttitle.setText("暂无数据");
			}

			if (exist(price)) {
				textprice.setVisibility(View.VISIBLE);
				// E.g. a total of "25.00" shows as "25.00元".
				textprice.setText(price +"元");
			} else {
				// A missing price or count hides its view; a reused row shows it again for a later
				// row that has one.
				textprice.setVisibility(View.GONE);
			}
			if (exist(count)) {
				textcount.setVisibility(View.VISIBLE);
				// A count of "3" shows as "数量：3件".
				textcount.setText("数量："+count +"件");
			} else {
				textcount.setVisibility(View.GONE);
			}
			if(exist(status)){
				order_status.setText(status);
			}else{
				order_status.setText("暂无订单信息");
			}
		}
	}
	/**
	 * True only for non-null text that is neither empty nor the literal "null".
	 */
	private boolean exist(String content) {
		if (content != null && !"".equals(content) && !"null".equals(content))
			return true;
		return false;
	}

}
