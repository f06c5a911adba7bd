/*
 * Binds the message screen's back image and list view from the hosting activity in initView. No
 * listeners or adapter are set here, so whoever holds the getters must configure both after that
 * call.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class MessageView extends SyncActivityView{
    private ListView messageListview;
    private ImageView massageBack;

    public MessageView(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        massageBack= (ImageView) getActivity().findViewById(R.id.massageBack);
        messageListview= (ListView) getActivity().findViewById(R.id.message_listview);
    }

    public ImageView getMassageBack() {
        return massageBack;
    }

    public ListView getMessageListview() {
        return messageListview;
    }
}
