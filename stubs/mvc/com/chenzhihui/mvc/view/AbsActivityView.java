// Stand-in for the com.chenzhihui.mvc framework's AbsActivityView, not the vendor's code; a small
// working replacement with only the members this app calls.
package com.chenzhihui.mvc.view;

import android.app.Activity;

/**
 * View half of a screen: a plain holder of the activity. The constructor binds nothing; the
 * control's initControl() calls initView().
 */
public abstract class AbsActivityView<M> {
	private final Activity activity;

	public AbsActivityView(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public abstract void initView();

	public abstract void updateView(M model);
}
