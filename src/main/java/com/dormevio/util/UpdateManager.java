/*
 * Asks a server whether a newer build exists and, if the user agrees, downloads and installs it.
 * checkUpdate runs a worker thread that POSTs to UrlManager.updateUrl, parses the JSON reply and
 * compares its versionCode with the installed one; a newer code posts showNoticeDialog to the
 * handler. Confirming calls downloadApk, which shows a progress notification, streams the file on
 * a second worker and, on success, posts installApk. The dialog, the install screen and the
 * failure toast all run through the handler, never on the workers.
 */
package com.dormevio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dormevio.activity.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：后台询问服务器，服务器版本号比本机大时提示升级，确认后下载apk（通知栏显示进度）并安装。
 * 没有新版本或请求失败时不作任何提示。须在UI线程创建。
 */
public class UpdateManager {

	/**
	 * One id for every notify and cancel, so each progress update replaces the same notification.
	 */
	private static final int NOTIFY_ID = 0x7f0a;

	private Context context;
	/**
	 * Bound to the looper of the thread that constructs this object; the workers post their UI
	 * steps through it.
	 */
	private Handler handler = new Handler();

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure here lands in the silent catch below: the request, a non-JSON
					// body, or a missing versionCode (optString gives an empty string that
					// parseInt rejects).
					JSONObject json = new JSONObject(new String(post(UrlManager.updateUrl), "UTF-8"));
					int serverCode = Integer.parseInt(json.optString("versionCode").trim());
					int localCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					// Strictly greater: an equal or older server code shows nothing.
					if (serverCode > localCode) {
						final String versionName = json.optString("versionName");
						final String content = json.optString("content");
						final String url = json.optString("url");
						// The dialog is built on the handler's thread, not on this worker.
						handler.post(new Runnable() {
							@Override
							public void run() {
								showNoticeDialog(versionName, content, url);
							}
						});
					}
				} catch (Exception e) {
					// 网络或数据异常时静默
				}
			}
		}).start();
	}

	private void showNoticeDialog(String versionName, String content, final String apkUrl) {
		// 作为Tab子页面时，对话框要建在父Activity上
		Context dialogContext = context;
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			dialogContext = ((Activity) context).getParent();
		}
		new AlertDialog.Builder(dialogContext).setTitle("发现新版本 " + versionName).setMessage(content)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(apkUrl);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void downloadApk(final String apkUrl) {
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_version);
		views.setTextViewText(R.id.n_title, context.getString(R.string.app_name) + " 正在下载");
		views.setTextViewText(R.id.n_text, "0%");
		views.setProgressBar(R.id.n_progress, 100, 0, false);
		final Notification notification = new Notification(R.drawable.icon, "开始下载", System.currentTimeMillis());
		// The ongoing flag keeps the user from clearing the notification while the download runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentView = views;
		notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		nm.notify(NOTIFY_ID, notification);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Saved at the external storage root as apkname plus .apk; a later download
				// overwrites the same file.
				final File apk = new File(Environment.getExternalStorageDirectory(), UrlManager.apkname + ".apk");
				InputStream in = null;
				OutputStream out = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					conn.setConnectTimeout(5000);
					// getContentLength returns -1 when the server sends no length; the percent
					// then stays 0 throughout.
					int length = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(apk);
					byte[] buf = new byte[4096];
					int count = 0;
					int lastPercent = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						count += n;
						// The long product avoids int overflow: for 30,000,000 of 60,000,000
						// bytes, 30,000,000 * 100 exceeds the int range, but as a long it gives
						// 3,000,000,000 / 60,000,000 = 50.
						int percent = length > 0 ? (int) (count * 100L / length) : 0;
						// The percent never decreases, so notifying only when it changes limits
						// updates to at most 100 instead of one per 4 KB read.
						if (percent != lastPercent) {
							lastPercent = percent;
							views.setProgressBar(R.id.n_progress, 100, percent, false);
							views.setTextViewText(R.id.n_text, percent + "%");
							nm.notify(NOTIFY_ID, notification);
						}
					}
					// Closed and nulled before installing, so the file is complete when the
					// installer reads it and the finally block does not close it twice.
					out.close();
					out = null;
					nm.cancel(NOTIFY_ID);
					handler.post(new Runnable() {
						@Override
						public void run() {
							installApk(apk);
						}
					});
				} catch (Exception e) {
					// Any failure, including a bad URL or a write error, removes the notification
					// and reports on the handler's thread; a partly written file stays on disk.
					nm.cancel(NOTIFY_ID);
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work when the stored context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 不带参数的POST请求，返回响应内容
	 */
	private byte[] post(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Closing the output stream without writing anything sends the POST with an empty body.
		conn.getOutputStream().close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}
}
