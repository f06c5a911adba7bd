// Stand-in for the Baidu map SDK's BMapManager, not the vendor's code; it checks no key and starts
// no engine, it only records its state.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private boolean inited;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** The key and the listener are not used. */
	public boolean init(String key, Object listener) {
		inited = true;
		return true;
	}

	public boolean start() {
		started = inited;
		return started;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
		inited = false;
	}
}
