// Stand-in for the Baidu map SDK's MKDrivingRouteResult, not the vendor's code; the answer of
// MKSearch's driving search (see RouteResult).
package com.baidu.mapapi.search;

public class MKDrivingRouteResult extends RouteResult {
	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
