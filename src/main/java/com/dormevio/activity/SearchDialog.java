/*
 * Builds a dialog pinned to the top of the screen that spans the full width and is as tall as its
 * content, and keeps its search button and text field for callers.
 */
package com.dormevio.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * 顶部的搜索框对话框。内容在构造时设置，show()之后即可取输入框和搜索按钮。
 */
public class SearchDialog extends Dialog {

	private Button searchFunctionBtn;
	private EditText searchFunctionEdit;

	/**
	 * setContentView must come before setLayout and the lookups; findViewById returns null for an
	 * id the layout lacks, and both fields are looked up only once here.
	 */
	public SearchDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.activity_searchdialog);
		getWindow().setGravity(Gravity.TOP);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		searchFunctionBtn = (Button) findViewById(R.id.searchDialogBtn);
		searchFunctionEdit = (EditText) findViewById(R.id.searchDialogEdit);
	}

	public Button getSearchFunctionBtn() {
		return searchFunctionBtn;
	}

	public EditText getSearchFunctionEdit() {
		return searchFunctionEdit;
	}
}
