package com.dormevio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {
	private static HttpUtil util = null;

	public static HttpUtil getInstance() {
		if (util == null) {
			synchronized (HttpUtil.class) {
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
			NetworkInfo.State wifiState = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			NetworkInfo.State gprsState = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			boolean wifi = wifiState == NetworkInfo.State.CONNECTED ? true : false;
			boolean mobileNet = gprsState == NetworkInfo.State.CONNECTED ? true : false;
			if (wifi || mobileNet) {
				return true;
			}
			return false;
	}
}
