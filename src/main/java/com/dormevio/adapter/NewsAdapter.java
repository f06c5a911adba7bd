/*
 * Binds NewsModel items to activity_news_item rows for the news list. A row is inflated once, and
 * its NewsHolder, which also gets the Context, is kept in the view's tag. NewsHolder.updateView
 * does the binding.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.holder.NewsHolder;
import com.dormevio.model.NewsModel;

import java.util.List;

public class NewsAdapter extends SyncAdapter<NewsModel> {

	public NewsAdapter(Context context, List<NewsModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		NewsHolder holder;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_news_item, null);
			holder = new NewsHolder(v, getContext());
			v.setTag(holder);
		} else {
			holder = (NewsHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}

}
