/*
 * Binds the news detail screen: back image, share text, title and time, a comment list, and an
 * input field with a submit button. Unlike the sibling view classes, the constructor calls
 * initView itself. The activity's content view must therefore already be set when this object is
 * built, or every field ends up null. One click listener handles back, share and submit, and
 * setVisibility shows or hides only the share text.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.custom.view.MyListView;

public class NewsDetialView extends SyncActivityView {
    private ImageView newsDetialBack;
    private TextView newsDetailShare;
    private TextView title;
    private TextView time;
    private EditText newsEdit;
    private Button newsBtn;
    private MyListView listView;


    public NewsDetialView(Activity activity) {
        super(activity);
        // Lookups happen here at construction; calling initView again only repeats them.
        initView();
    }
    @Override
    public void initView() {
        newsDetialBack= (ImageView) getActivity().findViewById(R.id.newsDetialBack);
        newsDetailShare= (TextView) getActivity().findViewById(R.id.newsDetailShare);
        title= (TextView) getActivity().findViewById(R.id.newsDetialTitle);
        time= (TextView) getActivity().findViewById(R.id.newsDetialTime);
        listView= (MyListView) getActivity().findViewById(R.id.newsDetialListView);
        newsEdit= (EditText) getActivity().findViewById(R.id.newsEdit);
        newsBtn= (Button) getActivity().findViewById(R.id.newsSubmit);

    }
    public void setOnClickListener(View.OnClickListener listener){
        newsDetialBack.setOnClickListener(listener);
        newsDetailShare.setOnClickListener(listener);
        newsBtn.setOnClickListener(listener);
    }
    public void setVisibility(int status){
        newsDetailShare.setVisibility(status);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTime() {
        return time;
    }

    public MyListView getListView() {
        return listView;
    }

    public EditText getNewsEdit() {
        return newsEdit;
    }
}
