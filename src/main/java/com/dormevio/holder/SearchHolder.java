/*
 * Shows one search result's title in a single text view found by initView.
 */
package com.dormevio.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chenzhihui.mvc.holder.AbsHolder;
import com.dormevio.activity.R;
import com.dormevio.model.ProductModel;

public class SearchHolder extends AbsHolder<ProductModel> {

	private TextView texttitle;

	public SearchHolder(View layout,Context context) {
		super(layout);
	}

	@Override
	public void initView(View layout) {
		texttitle = (TextView) layout.findViewById(R.id.search_titletext);
	}

	@Override
	public void updateView(ProductModel content) {
		if (content != null) {
			String title = content.getTitle();
			// Only null gets the 暂无数据 placeholder; an empty string or the text "null" is shown as
			// it stands.
			if (title != null) {
				texttitle.setText(title);
			} else {
				texttitle.setText("暂无数据");
			}
		}
	}

}
