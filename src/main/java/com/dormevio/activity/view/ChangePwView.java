/*
 * Binds a change-password form: a back icon, three password fields for the old, new and
 * confirmation entries, and a submit button. All are found by id in initView and returned by
 * getters that stay null until then.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class ChangePwView extends SyncActivityView {

	private ImageView changepwBack;
	private EditText change_oldpassword;
	private EditText change_newpassword;
	private EditText change_conpassword;
	private Button change_btn;

	public ChangePwView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		// The field is named changepwBack but is bound to R.id.changePwdBack, so look for that id
		// when editing the layout.
		changepwBack = (ImageView) getActivity().findViewById(
				R.id.changePwdBack);
		change_oldpassword = (EditText) getActivity().findViewById(
				R.id.change_oldpassword);
		change_newpassword = (EditText) getActivity().findViewById(
				R.id.change_newpassword);
		change_conpassword = (EditText) getActivity().findViewById(
				R.id.change_conpassword);
		change_btn = (Button) getActivity().findViewById(R.id.change_btn);
	}

	public ImageView getChangepwBack() {
		return changepwBack;
	}

	public EditText getChange_oldpassword() {
		return change_oldpassword;
	}

	public EditText getChange_newpassword() {
		return change_newpassword;
	}

	public EditText getChange_conpassword() {
		return change_conpassword;
	}

	public Button getChange_btn() {
		return change_btn;
	}
}
