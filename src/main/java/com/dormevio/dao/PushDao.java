/*
 * Saves push messages in a SQLite table, each with an itemid, title, content and time, and lists
 * them all or fetches one by itemid. Every method relies on open having set the inherited
 * connection. getValues gives insert and update the same four columns that queryAll and queryById
 * read.
 */
package com.dormevio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dormevio.model.PushModel;

import java.util.ArrayList;

public class PushDao extends BaseDao {

	private final String table;

	public PushDao(Context context) {
		super(context);
		table = "ZZBPUSH";
	}

	@Override
	public void open() {
		super.open();
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Returns every stored message, in SQLite's default order. An empty table gives an empty list.
	 */
	public ArrayList<PushModel> queryAll() {
		ArrayList<PushModel> dataList = new ArrayList<PushModel>();
		Cursor cursor = getSqliteDB().query(table, null, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			PushModel pushModel = new PushModel();

			pushModel
					.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
			pushModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			pushModel.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			pushModel.setTime(cursor.getString(cursor.getColumnIndex("time")));
			dataList.add(pushModel);
		}

		cursor.close();
		return dataList;
	}

	/**
	 * The model is created before the query, so an unknown id yields a PushModel with no fields
	 * set instead of null. With several matches, the values of the last row remain.
	 */
	public PushModel queryById(String id) {
		PushModel pushModel = new PushModel();
		Cursor cursor = getSqliteDB().query(table, null, "itemid =?",
				new String[] { id }, null, null, null);

		while (cursor.moveToNext()) {
			pushModel
					.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
			pushModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			pushModel.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			pushModel.setTime(cursor.getString(cursor.getColumnIndex("time")));

		}

		cursor.close();
		return pushModel;
	}

	/**
	 * Returns on the first row found and closes the cursor before returning, so the loop body runs
	 * at most once. The result is a boxed Boolean.
	 */
	public Boolean exists(PushModel pushModel) {
		Cursor cursor = getSqliteDB().query(table, null, "itemid=?",
				new String[] { pushModel.getItemid() }, null, null, null);

		while (cursor.moveToNext()) {
			cursor.close();

			return true;
		}

		cursor.close();
		return false;
	}

	/**
	 * Rows are matched by itemid, and all four columns are replaced, null values included.
	 */
	public void update(PushModel pushModel) {
		ContentValues contentValues = getValues(pushModel);
		getSqliteDB().update(table, contentValues, "itemid=?",
				new String[] { pushModel.getItemid() });
	}

	public void deleteById(String itemid) {

		getSqliteDB().delete(table, "itemid=?", new String[] { itemid });
	}

	/**
	 * Writes a new row without calling exists first.
	 */
	public void insert(PushModel pushModel) {
		ContentValues contentValues = getValues(pushModel);
		getSqliteDB().insert(table, null, contentValues);
	}

	public ContentValues getValues(PushModel pushModel) {
		ContentValues values = new ContentValues();
		values.put("itemid", pushModel.getItemid());
		values.put("title", pushModel.getTitle());
		values.put("content", pushModel.getContent());
		values.put("time", pushModel.getTime());
		return values;
	}
}
