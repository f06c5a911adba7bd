package com.dormevio.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup: on SDK 35 LocalActivityManager asks the SDK sandbox whether an intent is its own,
 * which Robolectric cannot answer. No intent of this app is.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSandboxAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Answering false for every context and intent keeps LocalActivityManager on its ordinary
		// activity start path.
		return false;
	}
}
