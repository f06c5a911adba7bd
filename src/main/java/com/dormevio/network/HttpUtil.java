/*
 * Lazily created singleton that reports whether the device has a usable Wi-Fi or mobile
 * connection. checkNet_ first returns false for a missing or unavailable active network or for
 * disabled background data. After that, it returns true only when the Wi-Fi or mobile network info
 * is in the CONNECTED state.
 */
package com.dormevio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {
	private static HttpUtil util = null;

	public static HttpUtil getInstance() {
		if (util == null) {
			synchronized (HttpUtil.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each creating an instance.
				if (util == null) {
					util = new HttpUtil();
				}
			}
		}
		return util;
	}

	public boolean checkNet_(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null || !info.isAvailable() || !mConnectivity.getBackgroundDataSetting()) {
			return false;
		}
		// Check wifi connection state
			NetworkInfo wifiInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo gprsInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			boolean wifi = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
			boolean mobileNet = gprsInfo != null && gprsInfo.getState() == NetworkInfo.State.CONNECTED;
			// An active network of any other type passes the first check but still ends as false
			// here.
			if (wifi || mobileNet) {
				return true;
			}
			return false;
	}
}
