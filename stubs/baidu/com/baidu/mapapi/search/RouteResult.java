// Part of the Baidu map SDK stand-ins, not the vendor's code: what the driving, transit and walking
// answers of MKSearch share: one plan with one straight route from the start node to the end node.
package com.baidu.mapapi.search;

abstract class RouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	RouteResult(MKPlanNode start, MKPlanNode end) {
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
