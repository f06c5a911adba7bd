// Stand-in for the Baidu map SDK's MKDrivingRouteResult, not the vendor's code; the answer of
// MKSearch's driving search: one plan with one straight route from the start node to the end node.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
		this.start = start;
		plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
	}

	public MKPlanNode getStart() {
		return start;
	}

	/** Only plan 0 exists. */
	public MKRoutePlan getPlan(int index) {
		if (index != 0)
			throw new IndexOutOfBoundsException("plan " + index);
		return plan;
	}
}
