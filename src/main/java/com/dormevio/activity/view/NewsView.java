/*
 * Binds the news list screen's list view and back image from the hosting activity. After initView,
 * the caller supplies a NewsAdapter and separate listeners for row taps and the back image. Each
 * setter dereferences its field, so calling one before initView throws NullPointerException.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.adapter.NewsAdapter;

public class NewsView extends SyncActivityView{

    private ImageView newsBack;
    private ListView listView;

    public ListView getListView() {
        return listView;
    }

    public NewsView(Activity activity) {
        super(activity);
    }
    @Override
    public void initView() {
        listView= (ListView) getActivity().findViewById(R.id.newsListview);
        newsBack= (ImageView) getActivity().findViewById(R.id.newsBack);
    }
    public void setOnItemClickListener(AdapterView.OnItemClickListener oicl){
        listView.setOnItemClickListener(oicl);
    }
    public void setOnClickListener(View.OnClickListener l){
        newsBack.setOnClickListener(l);
    }
    /**
     * Accepts only a NewsAdapter, so this method cannot give the list any other adapter type.
     */
    public void setAdapter(NewsAdapter adapter){
        listView.setAdapter(adapter);
    }

    public ImageView getNewsBack() {
        return newsBack;
    }
}
