/*
 * Looks up the message detail screen's back image and three text views from the hosting activity,
 * so a caller can set one message's title, time and body. No listeners are set here; any back
 * handling must be attached through getMessageBack after initView has run.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class MessageDetialView extends SyncActivityView {
    public MessageDetialView(Activity activity) {
        super(activity);
    }

    /**
     * All four stay null until initView, so the getters return null before then.
     */
    private ImageView messageBack;
    private TextView messageItemTitle;
    private TextView messageItemTime;
    private TextView messageItemMessage;


    @Override
    public void initView() {
        messageBack=(ImageView)getActivity().findViewById(R.id.messageBack);
        messageItemTitle=(TextView)getActivity().findViewById(R.id.messageItemTitle);
        messageItemTime=(TextView)getActivity().findViewById(R.id.messageItemTime);
        messageItemMessage=(TextView)getActivity().findViewById(R.id.messageItemMessage);
    }

    public ImageView getMessageBack() {
        return messageBack;
    }

    public TextView getMessageItemTitle() {
        return messageItemTitle;
    }

    public TextView getMessageItemTime() {
        return messageItemTime;
    }

    public TextView getMessageItemMessage() {
        return messageItemMessage;
    }
}
