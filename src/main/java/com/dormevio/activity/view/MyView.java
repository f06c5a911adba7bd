/*
 * Binds six tappable text rows of the personal screen from the hosting activity and gives them all
 * one click listener. initView must run before setOnClick; otherwise the first setOnClickListener
 * call throws NullPointerException on a null field. The getters let a caller reach each row
 * directly.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class MyView extends SyncActivityView{
    public MyView(Activity activity) {
        super(activity);
    }
    private TextView user_name;
    private TextView myOrder;
    private TextView myAddress;
    private TextView myStory;
    private TextView myChangePw;
    private TextView myExit; 

    @Override
    public void initView() {
        user_name= (TextView) getActivity().findViewById(R.id.user_name);
        myOrder= (TextView) getActivity().findViewById(R.id.myOrder);
        myAddress= (TextView) getActivity().findViewById(R.id.myAddress);
        myStory= (TextView) getActivity().findViewById(R.id.myStory);
        myChangePw= (TextView) getActivity().findViewById(R.id.myChangePw);
        myExit= (TextView) getActivity().findViewById(R.id.myExit);

    }
    /**
     * The single listener receives clicks from all six rows, user_name included, so it has to
     * branch on the clicked view.
     */
    public void setOnClick(View.OnClickListener onClick){
        user_name.setOnClickListener(onClick);
        myOrder.setOnClickListener(onClick);
        myAddress.setOnClickListener(onClick);
        myStory.setOnClickListener(onClick);
        myChangePw.setOnClickListener(onClick);
        myExit.setOnClickListener(onClick);
    }

    public TextView getUser_name() {
        return user_name;
    }

    public TextView getMyOrder() {
        return myOrder;
    }

    public TextView getMyAddress() {
        return myAddress;
    }

    public TextView getMyStory() {
        return myStory;
    }

    public TextView getMyChangePw() {
        return myChangePw;
    }

    public TextView getMyExit() {
        return myExit;
    }
}
