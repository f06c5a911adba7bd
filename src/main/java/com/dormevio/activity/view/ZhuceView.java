/*
 * Holds the widgets of a form with three text fields (username, password and a confirmation
 * password), a button and a back image, all found by id in initView. The caller reads the fields
 * through the getters. It receives clicks from both the button and the back image via one
 * listener.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class ZhuceView extends SyncActivityView{
	private EditText username;
	private EditText password;
	private EditText conpassword;
	private Button zhuce_btn;
	private ImageView finish;
	
	public ZhuceView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		finish = (ImageView) getActivity().findViewById(R.id.zhuceBack);
		zhuce_btn = (Button) getActivity().findViewById(R.id.zhuce_btn);
		username = (EditText) getActivity().findViewById(R.id.zhuce_username);
		password = (EditText) getActivity().findViewById(R.id.zhuce_password);
		conpassword = (EditText) getActivity().findViewById(R.id.zhuce_conpassword);
	}

	/**
	 * Both clickable views share one listener, so it must check which one was clicked; the text
	 * fields get no listener here.
	 */
	public void setListener(View.OnClickListener listener){
		finish.setOnClickListener(listener);
		zhuce_btn.setOnClickListener(listener);
	}

	public ImageView getFinish() {
		return finish;
	}

	public Button getZhuce_btn() {
		return zhuce_btn;
	}

	public EditText getUsername() {
		return username;
	}

	public EditText getPassword() {
		return password;
	}

	public EditText getConpassword() {
		return conpassword;
	}

}
