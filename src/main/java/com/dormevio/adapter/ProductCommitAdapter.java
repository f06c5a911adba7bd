/*
 * Binds ProductModel items to activity_productcommit_item rows through a ProductCommentHolder kept
 * in each row's tag. The holder also lands in the holder field, which each getView call overwrites
 * with the row bound last.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.ProductCommentHolder;
import com.dormevio.model.ProductModel;

import java.util.List;

public class ProductCommitAdapter extends SyncAdapter<ProductModel> {

	
	ProductCommitAdapter adapter = this;
	public ProductCommitAdapter(Context context,List<ProductModel> mDataList) {
		super(context, mDataList);
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_productcommit_item, null);
			holder = new ProductCommentHolder(v);
			v.setTag(holder);
		} else {
			holder = (ProductCommentHolder) v.getTag();
		}
		
		holder.updateView(getData().get(position));
		
		return v;
	}
	

	ProductCommentHolder holder;
	
	
	
	
}
