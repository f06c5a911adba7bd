// Stand-in for the com.chenzhihui.mvc framework's AbsActivityControl, not the vendor's code;
// a small working replacement with only the members this app calls.
package com.chenzhihui.mvc.control;

import android.app.Activity;

import com.chenzhihui.mvc.view.AbsActivityView;

/**
 * Control half of a screen: keeps the activity and its view. The constructor only stores them;
 * the activity calls initControl() once the control is built.
 */
public abstract class AbsActivityControl<V extends AbsActivityView<?>> {
	private final Activity activity;
	private final V view;

	public AbsActivityControl(Activity activity, V view) {
		this.activity = activity;
		this.view = view;
	}

	public Activity getActivity() {
		return activity;
	}

	public V getView() {
		return view;
	}

	/**
	 * Binds the view, then loadResource, then initOperate, all on the calling (UI) thread.
	 */
	public void initControl() {
		view.initView();
		loadResource();
		initOperate();
	}

	public abstract void loadResource();

	public abstract void initOperate();
}
