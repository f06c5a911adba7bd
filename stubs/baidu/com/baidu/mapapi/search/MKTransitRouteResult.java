// Stand-in for the Baidu map SDK's MKTransitRouteResult, not the vendor's code; the answer of
// MKSearch's transit search (see RouteResult).
package com.baidu.mapapi.search;

public class MKTransitRouteResult extends RouteResult {
	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}
}
