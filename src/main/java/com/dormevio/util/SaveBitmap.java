/*
 * Writes a bitmap as a full-quality image file into a DCIM/Download folder under external storage,
 * closing the stream on every path that opened it.
 */
package com.dormevio.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmap {

	/**
	 * 把图片保存到 sdcard/DCIM/Download/fileName，以 .png 结尾存PNG，否则存JPEG。
	 * 在子线程中调用；保存成功返回true。
	 */
	public static boolean savePic(Bitmap bm, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Download");
		// If the folder cannot be created, the FileOutputStream constructor throws and the catch
		// returns false.
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			// The match ignores case, so NAME.PNG also gives PNG, whose encoder ignores the
			// quality value.
			Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			bm.compress(format, 100, out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
