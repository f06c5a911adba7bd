// Stand-in for the Baidu map SDK's RouteOverlay, not the vendor's code; keeps the route given and
// draws it as a straight line.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		mapView.drawRoute(canvas, route);
	}
}
