// Stand-in for the Baidu map SDK's MKTransitRouteResult, not the vendor's code; the answer of
// MKSearch's transit search: one plan with one straight route from the start node to the end node.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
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
