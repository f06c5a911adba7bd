/*
 * Holds the login screen's back image, register text, login button and two input fields, all
 * looked up from the hosting activity in initView. setListener gives one click listener to the
 * three tappable views, so that listener must tell them apart by view. The caller reaches the
 * username and password fields through the EditText getters. Both steps depend on initView having
 * run.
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

public class LoginView extends SyncActivityView{
    private ImageView finish;
    private TextView zhuce;
    private Button login_btn;
    private EditText login_username;
    private EditText login_password;

    public LoginView(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        finish= (ImageView) getActivity().findViewById(R.id.loginback);
        zhuce= (TextView) getActivity().findViewById(R.id.loginzhuce);
        login_btn= (Button) getActivity().findViewById(R.id.login_btn);
        login_username= (EditText) getActivity().findViewById(R.id.login_username);
        login_password= (EditText) getActivity().findViewById(R.id.login_password);


    }
    /**
     * Throws NullPointerException if called before initView, since all three fields start null.
     */
    public void setListener(View.OnClickListener listener){
        finish.setOnClickListener(listener);
        zhuce.setOnClickListener(listener);
        login_btn.setOnClickListener(listener);
    }

    public ImageView getFinish() {
        return finish;
    }

    public TextView getZhuce() {
        return zhuce;
    }

    public Button getLogin_btn() {
        return login_btn;
    }

    public EditText getLogin_username() {
        return login_username;
    }

    public EditText getLogin_password() {
        return login_password;
    }
}
