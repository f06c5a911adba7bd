// Stand-in for the Baidu map SDK's MapView, not the vendor's code; no map tiles: it keeps its
// overlays, center and zoom, and draws the overlays as dots and lines on a light background.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center;
	int zoom = 12;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No zoom buttons are shown. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	/**
	 * Screen position of a point: the center is the middle of the view, and at zoom z the whole
	 * 360 degrees are 256 * 2^z pixels wide. Null when there is no center or point yet.
	 */
	float[] toScreen(GeoPoint p) {
		if (center == null || p == null)
			return null;
		double scale = 256.0 * Math.pow(2, zoom) / 360.0 / 1e6;
		float x = (float) (getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) * scale);
		float y = (float) (getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) * scale);
		return new float[] { x, y };
	}

	void drawRoute(Canvas canvas, MKRoute route) {
		if (route == null)
			return;
		float[] a = toScreen(route.getStart());
		float[] b = toScreen(route.getEnd());
		if (a == null || b == null)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(6);
		canvas.drawLine(a[0], a[1], b[0], b[1], paint);
		canvas.drawCircle(a[0], a[1], 8, paint);
		canvas.drawCircle(b[0], b[1], 8, paint);
	}
}
