/*
 * Wraps a comment list and its refresh button and exposes setters instead of getters, so a
 * controller attaches the adapter and the click listener through this view.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.adapter.CommentAdapter;

public class CommentView extends SyncActivityView {

	private Button commentRefresh;
	private ListView listview;

	public CommentView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		commentRefresh = (Button) getActivity().findViewById(R.id.commentRefresh);
		listview = (ListView) getActivity().findViewById(R.id.comment_listview);
	}
	
	/**
	 * Both setters dereference fields bound in initView, so calling them earlier throws
	 * NullPointerException.
	 */
	public void setAdapter(CommentAdapter adapter){
		listview.setAdapter(adapter);
	}

	public void setOnClickListener(View.OnClickListener listener){
		commentRefresh.setOnClickListener(listener);
	}
	
}
