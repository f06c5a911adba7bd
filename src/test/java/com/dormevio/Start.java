/*
 * Opens the launcher screen, whose app talks to the local shop server from ShopTest, and waits
 * until the home grid shows items. It then draws the window into a bitmap and saves it as a PNG.
 */
package com.dormevio;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.dormevio.activity.MainActivity;
import com.dormevio.activity.R;

/**
 * The start command (README): the shop server replacement on 127.0.0.1, then the launcher screen,
 * clicking nothing; its first screen is left as target/main-screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends ShopTest {
	@Test
	public void run() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the home grid", () -> {
			// The grid sits in the child screen that the LocalActivityManager currently shows, not
			// in MainActivity's own layout.
			GridView grid = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.homeGridView);
			// An adapter alone is not enough; child views exist only after layout has placed
			// items.
			return grid != null && grid.getAdapter() != null && grid.getChildCount() > 0;
		});
		View root = main.getWindow().getDecorView();
		// The size comes from the laid-out decor view; under xhdpi, 360dp is 720 pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
