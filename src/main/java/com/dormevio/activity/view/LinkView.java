/*
 * Binds the link screen's back image and list view from the hosting activity. initView must run
 * before setListener or any getter is used, and the list is left for the caller to configure
 * through its getter.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class LinkView extends SyncActivityView{
    private ImageView linkBack;
    private ListView link_listview;
    public LinkView(Activity activity) {
        super(activity);
    }
    @Override
    public void initView() {
        linkBack= (ImageView) getActivity().findViewById(R.id.linkBack);
        link_listview= (ListView) getActivity().findViewById(R.id.link_listview);

    }

    public void setListener(View.OnClickListener listener){
        linkBack.setOnClickListener(listener);
    }

    public ImageView getLinkBack() {
        return linkBack;
    }

    public ListView getLink_listview() {
        return link_listview;
    }
}
