// Stand-in for the Baidu push SDK's PushManager, not the vendor's code; there is no push server
// and no network: startWork only records that the app asked for push.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	private static volatile boolean started;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
	}

	public static boolean isPushEnabled(Context context) {
		return started;
	}
}
