// Stand-in for the com.chenzhihui.mvc framework's SyncActivityView, not the vendor's code; a small
// working replacement with only the members this app calls.
package com.chenzhihui.mvc.view;

import android.app.Activity;

import com.chenzhihui.mvc.model.AbsModel;

/**
 * View whose screens fill themselves from their control; model updates are ignored.
 */
public abstract class SyncActivityView extends AbsActivityView<AbsModel> {

	public SyncActivityView(Activity activity) {
		super(activity);
	}

	@Override
	public void updateView(AbsModel model) {

	}
}
