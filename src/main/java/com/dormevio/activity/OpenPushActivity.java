/*
 * Shows a pushed notification whose title and HTML content arrive as intent extras, and stores it
 * through PushDao with a generated id and the current time. findById must run first, since
 * storyInDb also writes the time into its TextView. The back key and messageBack both finish with
 * the same slide animation.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.dao.PushDao;
import com.dormevio.model.PushModel;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class OpenPushActivity extends Activity {
	private String notification_title;
	private String notification_content;
	private TextView timetext;
	private TextView title;
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_push);
		findById();
		Intent i = getIntent();
		notification_title = i.getStringExtra("notification_title");
		notification_content = i.getStringExtra("notification_content");
		title.setText(notification_title);
		// The content is rendered as HTML on screen; the stored copy keeps the raw string.
		message.setText(Html.fromHtml(notification_content));
		storyInDb();
	}

	/**
	 * Stores the opened notification. The id is the timestamp plus a four-digit random number from
	 * 1000 to 9999, e.g. "20240101093000" + "4821", so two pushes in the same second are unlikely
	 * to collide. Both the id and the shown time use the 24-hour "HH".
	 */
	private void storyInDb() {
		int random = (int) (Math.random() * 9000 + 1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// java.sql.Date is a java.util.Date, so SimpleDateFormat accepts it; both strings come
		// from this one instant, so the id and the shown time agree.
		Date date = new Date(System.currentTimeMillis());
		String item_id = format.format(date);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String item_time = dateFormat.format(date);
		timetext.setText(item_time);
		PushModel pushModel = new PushModel();
		// The random number is appended as four decimal digits, making an 18-character id.
		pushModel.setItemid(item_id + random);
		pushModel.setTitle(notification_title);
		pushModel.setTime(item_time);
		pushModel.setContent(notification_content);
		// The DAO is opened for this one insert and closed right after.
		PushDao pushDao = new PushDao(this);
		pushDao.open();
		pushDao.insert(pushModel);
		pushDao.close();
	}

	private void findById() {
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		timetext= (TextView) findViewById(R.id.time);
	}
	public void messageBack(View v) {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Finishes with the slide animation, then still returns the default handling's result.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	OpenPushActivity.this.finish();
	    	overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
	    } 
	    return super.onKeyDown(keyCode, event);
	}
}
