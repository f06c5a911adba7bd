/*
 * A ListView whose header shows a text block and an image above the list rows. On the first
 * setAdapter call it inflates activity_listview_header, adds it as a header and sizes the image
 * from NewsDetialAty's screen width; updateView then fills or hides those two header views, so it
 * must only run after setAdapter.
 */
package com.dormevio.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.NewsDetialAty;
import com.dormevio.activity.R;

public class MyListView extends ListView {
	private TextView contenttext;
	private ImageView image;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int imageWidth;
	private Context context = null;
	/**
	 * Set false after the first setAdapter so later adapter swaps do not add a second header.
	 */
	private boolean isFirst = true;
	View v = null;

	public MyListView(Context context) {
		super(context);
		this.context = context;
		loadImage();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadImage();
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadImage();
	}

	private void loadImage() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置为RGB565比起默认的ARGB_8888要节省大量的内存
				.showImageForEmptyUri(R.drawable.ic_empty)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_empty)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build();
	}

	private View addHeaderView() {
		// Caches the inflated header in v so repeated calls reuse the same view and its children.
		if (null == v) {
			v = ((Activity) context).getLayoutInflater().inflate(
					R.layout.activity_listview_header, null);
			contenttext = (TextView) v.findViewById(R.id.newsHeadContent);
			image = (ImageView) v.findViewById(R.id.newsHeadImage);
		}
		loadImage();
		return v;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if(isFirst){
			addHeaderView(addHeaderView(), null, false);
			// The context must be a NewsDetialAty; the image gets an 8:3 box, so a width of 800
			// pixels gives a height of 300.
			imageWidth = ((NewsDetialAty) context).getScreenWidth();
			image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,
					imageWidth * 3 / 8));
			isFirst = false;
		}
		super.setAdapter(adapter);
	}

	public void updateView(String content, String thumb) {
		if (exist(content)) {
			contenttext.setVisibility(View.VISIBLE);
			contenttext.setText(content);
		} else {
			contenttext.setVisibility(View.GONE);
		}
		// Content and image are shown or hidden on their own, so either can appear without the
		// other.
		if (exist(thumb)) {
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
		// Runs even for a missing thumb; the options then put ic_empty into the already hidden
		// view.
		imageLoader.displayImage(thumb, image, options);
	}

	private boolean exist(String content) {
		return !(content == null || "".equals(content) || "null"
				.equals(content));
	}
}
