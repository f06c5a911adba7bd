// Stand-in for the Baidu location SDK's LocationClient, not the vendor's code; there is no
// location device: once started, each requestLocation() reports ONE position, read from the
// system property "device.location" ("longitude,latitude", Baidu coordinates, default
// "116.404,39.915"), to the registered listeners on the UI thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LOCATION_PROPERTY = "device.location";
	public static final String DEFAULT_LOCATION = "116.404,39.915";
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** 1 when not started; else 0, and the fix is posted unless stop() comes first. */
	public int requestLocation() {
		if (!started)
			return 1;
		String[] lonLat = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
		final BDLocation location = new BDLocation();
		location.setLongitude(Double.parseDouble(lonLat[0].trim()));
		location.setLatitude(Double.parseDouble(lonLat[1].trim()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
