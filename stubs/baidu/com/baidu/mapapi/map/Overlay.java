// Stand-in for the Baidu map SDK's Overlay, not the vendor's code; the common type of what a
// MapView's overlay list holds.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws this overlay plainly; MapView calls it from onDraw. */
	void draw(Canvas canvas, MapView mapView) {
	}
}
