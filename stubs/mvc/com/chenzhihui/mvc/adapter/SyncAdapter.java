// Stand-in for the com.chenzhihui.mvc framework's SyncAdapter, not the vendor's code; a small
// working replacement with only the members this app calls.
package com.chenzhihui.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over the caller's own list, kept by reference (a null list gives no rows). The
 * row id is the position.
 */
public abstract class SyncAdapter<T> extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private List<T> mData;

	public SyncAdapter(Context context, List<T> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public Context getContext() {
		return mContext;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public List<T> getData() {
		return mData;
	}

	public void setData(List<T> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
