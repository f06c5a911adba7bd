// Stand-in for the Baidu map SDK's MKSearch, not the vendor's code; there is no route server: a
// search answers its listener on the UI thread with a straight route from the start node's point
// to the end node's point, or error 4 when a node has no point.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	/** Error code given when the start or end node has no point. */
	public static final int ERROR_NO_POINT = 4;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		return post(new Runnable() {
			@Override
			public void run() {
				if (hasPoints(start, end))
					listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end), 0);
				else
					listener.onGetDrivingRouteResult(null, ERROR_NO_POINT);
			}
		});
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		return post(new Runnable() {
			@Override
			public void run() {
				if (hasPoints(start, end))
					listener.onGetTransitRouteResult(new MKTransitRouteResult(start, end), 0);
				else
					listener.onGetTransitRouteResult(null, ERROR_NO_POINT);
			}
		});
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		return post(new Runnable() {
			@Override
			public void run() {
				if (hasPoints(start, end))
					listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, end), 0);
				else
					listener.onGetWalkingRouteResult(null, ERROR_NO_POINT);
			}
		});
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && start.pt != null && end != null && end.pt != null;
	}

	/** -1 when init gave no listener, else 0 and the answer is posted to the main Looper. */
	private int post(Runnable answer) {
		if (listener == null)
			return -1;
		new Handler(Looper.getMainLooper()).post(answer);
		return 0;
	}
}
