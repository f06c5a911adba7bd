// Stand-in for the com.chenzhihui.mvc framework's SyncActivityControl, not the vendor's code;
// a small working replacement with only the members this app calls.
package com.chenzhihui.mvc.control;

import android.app.Activity;

import com.chenzhihui.mvc.view.SyncActivityView;

/**
 * Control for a SyncActivityView; everything runs synchronously as in AbsActivityControl.
 */
public abstract class SyncActivityControl<V extends SyncActivityView> extends
		AbsActivityControl<V> {

	public SyncActivityControl(Activity activity, V view) {
		super(activity, view);
	}
}
