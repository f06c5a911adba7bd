// Stand-in for the com.chenzhihui.mvc framework's AbsHolder, not the vendor's code; a small
// working replacement with only the members this app calls.
package com.chenzhihui.mvc.holder;

import android.view.View;

/**
 * Row holder: the constructor binds the row's views through initView, and the adapter calls
 * updateView with each row's item.
 */
public abstract class AbsHolder<T> {

	public AbsHolder(View view) {
		initView(view);
	}

	public abstract void initView(View view);

	public abstract void updateView(T model);
}
