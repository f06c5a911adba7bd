/*
 * Backs a category search results screen. initView looks up a back image, a list, a title, three
 * sort labels (default, count, price) with layouts and indicator images for count and price, and
 * the search_catbtn text. The controller attaches one click listener to the clickable texts, item
 * and scroll listeners to the list, and an adapter. The getters expose the title, sort labels,
 * images and layouts to the caller. Every field is null until initView runs.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.adapter.SearchCatAdapter;

public class SearchCatView extends SyncActivityView{

	private ListView listview;
	private ImageView searchBack;
	private TextView search_default;
	private TextView search_price;
	private TextView search_count;
	private TextView search_catbtn;
	private ImageView search_priceimage;
	private ImageView search_countimage;
	private RelativeLayout search_countlayout;
	private RelativeLayout search_pricelayout;
	private TextView searchCatTitle;
	
	public SearchCatView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		searchBack = (ImageView) getActivity().findViewById(R.id.search_catback);
		search_priceimage = (ImageView) getActivity().findViewById(R.id.search_priceimage);
		search_countimage = (ImageView) getActivity().findViewById(R.id.search_countimage);
		search_default = (TextView) getActivity().findViewById(R.id.search_default);
		search_count = (TextView) getActivity().findViewById(R.id.search_count);
		search_price = (TextView) getActivity().findViewById(R.id.search_price);
		searchCatTitle = (TextView) getActivity().findViewById(R.id.searchCatTitle);
		search_catbtn = (TextView) getActivity().findViewById(R.id.search_catbtn);
		search_countlayout = (RelativeLayout) getActivity().findViewById(R.id.search_countlayout);
		search_pricelayout = (RelativeLayout) getActivity().findViewById(R.id.search_pricelayout);
		listview = (ListView) getActivity().findViewById(R.id.search_catlistview);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listview.setOnItemClickListener(listener);
	}

	/**
	 * The list holds this scroll listener alongside the item-click listener; calling either setter
	 * again replaces only its own earlier listener.
	 */
	public void setOnScrollListenter(AbsListView.OnScrollListener listener){
		listview.setOnScrollListener(listener);
	}

	/**
	 * Five views share the listener: the back image, the default, count and price labels, and
	 * search_catbtn, so the handler must branch on the clicked view's id. The indicator images and
	 * the two layouts get no listener from this method.
	 */
	public void setOnClickListener(View.OnClickListener l){
		searchBack.setOnClickListener(l);
		search_default.setOnClickListener(l);
		search_count.setOnClickListener(l);
		search_price.setOnClickListener(l);
		search_catbtn.setOnClickListener(l);
	}

	public void setAdapter(SearchCatAdapter adapter){
		listview.setAdapter(adapter);
	}

	public TextView getSearchCatTitle() {
		return searchCatTitle;
	}

	public TextView getSearch_default() {
		return search_default;
	}

	public TextView getSearch_price() {
		return search_price;
	}

	public TextView getSearch_count() {
		return search_count;
	}

	public ImageView getSearch_priceimage() {
		return search_priceimage;
	}

	public ImageView getSearch_countimage() {
		return search_countimage;
	}

	public RelativeLayout getSearch_countlayout() {
		return search_countlayout;
	}

	public RelativeLayout getSearch_pricelayout() {
		return search_pricelayout;
	}

}
