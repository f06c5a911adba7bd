// Stand-in for the Baidu map SDK's MKWalkingRouteResult, not the vendor's code; the answer of
// MKSearch's walking search (see RouteResult).
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends RouteResult {
	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
