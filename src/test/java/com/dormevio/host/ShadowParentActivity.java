package com.dormevio.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setup: Robolectric's own shadow keeps a parent of its own that stays null for children of an
 * ActivityGroup; a phone answers getParent() from the real mParent field.
 */
@Implements(Activity.class)
public class ShadowParentActivity extends ShadowActivity {
	@Implementation
	protected Activity getParent() {
		// Read through reflection from the private field, so a child of an ActivityGroup gets its
		// group back.
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
