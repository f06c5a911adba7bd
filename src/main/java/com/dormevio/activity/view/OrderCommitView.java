/*
 * Looks up the order comment screen's back image, rating bar, text input, submit text and check
 * box from the hosting activity. There is no listener setter. After initView, a caller gets each
 * widget through its getter to read its state and attach click handling.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class OrderCommitView extends SyncActivityView{
    private ImageView orderCommitBack;
    private RatingBar order_star;
    private EditText order_subedit;
    private TextView order_submit;
    private CheckBox order_checkbox;
    public OrderCommitView(Activity activity) {
        super(activity);
    }

    /**
     * The casts assume the layout declares these exact widget types; a mismatch throws
     * ClassCastException when this runs.
     */
    @Override
    public void initView() {
        orderCommitBack= (ImageView) getActivity().findViewById(R.id.orderCommitBack);
        order_submit= (TextView) getActivity().findViewById(R.id.order_submit);
        order_star= (RatingBar) getActivity().findViewById(R.id.order_star);
        order_subedit= (EditText) getActivity().findViewById(R.id.order_subedit);
        order_checkbox= (CheckBox) getActivity().findViewById(R.id.order_checkbox);
    }

    public ImageView getOrderCommitBack() {
        return orderCommitBack;
    }

    public TextView getOrder_submit() {
        return order_submit;
    }

    public RatingBar getOrder_star() {
        return order_star;
    }

    public EditText getOrder_subedit() {
        return order_subedit;
    }

    public CheckBox getOrder_checkbox() {
        return order_checkbox;
    }
}
