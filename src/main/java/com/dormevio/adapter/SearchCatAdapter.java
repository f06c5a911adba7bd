/*
 * Shows ProductModel items as category search rows from activity_search_catitem; each new row gets
 * a SearchCatHolder stored in its tag, and recycled rows fetch that holder back instead of
 * inflating again.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.SearchCatHolder;
import com.dormevio.model.ProductModel;

import java.util.List;

public class SearchCatAdapter extends SyncAdapter<ProductModel> {

	public SearchCatAdapter(Context context, List<ProductModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SearchCatHolder sh = null;
		if(convertView == null){
			view = this.getInflater().inflate(R.layout.activity_search_catitem, null);
			sh = new SearchCatHolder(view,this.getContext());
			view.setTag(sh);
		}else{
			view = convertView;
			// The cast holds because every row this adapter inflates is tagged with a
			// SearchCatHolder.
			sh = (SearchCatHolder)convertView.getTag();
		}
		sh.updateView(getData().get(position));
		return view;
	}

}
