/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null when the URL, the
 * connection or the decoding fails, and it prints errors instead of throwing them. It does
 * blocking network I/O, so Android requires calling it off the main thread.
 */
package com.dormevio.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			// Only the connect phase has the five-second limit. No read timeout is set, and the
			// default of zero lets reads wait without limit.
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			is = conn.getInputStream();
			if (is != null) {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally so it is released whether decoding succeeded or
			// threw.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
