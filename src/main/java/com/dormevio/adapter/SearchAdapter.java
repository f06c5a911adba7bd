/*
 * Turns each ProductModel in the list into a search result row inflated from activity_search_item,
 * following the convertView recycling pattern where a SearchHolder is made once per row and kept
 * in its tag.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.SearchHolder;
import com.dormevio.model.ProductModel;

import java.util.List;

public class SearchAdapter extends SyncAdapter<ProductModel> {

	public SearchAdapter(Context context, List<ProductModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SearchHolder sh = null;
		if(convertView == null){
			view = this.getInflater().inflate(R.layout.activity_search_item, null);
			sh = new SearchHolder(view,this.getContext());
			view.setTag(sh);
		}else{
			view = convertView;
			sh = (SearchHolder)convertView.getTag();
		}
		// The holder redraws the row, new or reused, with the item at this position.
		sh.updateView(getData().get(position));
		return view;
	}

}
