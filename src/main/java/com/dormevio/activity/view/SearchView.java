/*
 * Exposes the search screen's list and its searchSearch text to the controller after initView has
 * found both in the activity's layout. List row taps go to the listener passed to setListener.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class SearchView extends SyncActivityView{

	private ListView listview;
	
	private TextView searchSearch;
	public SearchView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		listview = (ListView) getActivity().findViewById(R.id.search_listview);
		searchSearch = (TextView) getActivity().findViewById(R.id.searchSearch);
	}

	public void setListener(AdapterView.OnItemClickListener listener){
		listview.setOnItemClickListener(listener);
	}

	public ListView getListview() {
		return listview;
	}

	public TextView getSearchSearch() {
		return searchSearch;
	}

	
}
