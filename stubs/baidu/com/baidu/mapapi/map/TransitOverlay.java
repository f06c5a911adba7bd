// Stand-in for the Baidu map SDK's TransitOverlay, not the vendor's code; keeps the plan given and
// draws its routes as straight lines.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKRoutePlan;

public class TransitOverlay extends Overlay {
	private MKRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan() {
		return plan;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (plan == null)
			return;
		for (int i = 0; i < plan.getNumRoutes(); i++) {
			mapView.drawRoute(canvas, plan.getRoute(i));
		}
	}
}
