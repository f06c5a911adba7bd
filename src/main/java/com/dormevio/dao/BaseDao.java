/*
 * Holds one SQLite connection per DAO instance. open sets it up and subclasses reach it through
 * getSqliteDB, which returns null until open has run.
 */
package com.dormevio.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dormevio.database.DataBase;

public class BaseDao {

	private Context context;
	private SQLiteDatabase sqliteDB;
	private static final String DB_NAME = "ZHANGZHONGBAO";

	private static final int VERSION = 1;

	public BaseDao(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the current handle while it is still open. On the first call, or after close, it
	 * fetches a writable one. If the open handle is locked, it sleeps 10 ms once and returns
	 * without retrying.
	 */
	protected void open() {
		DataBase cloutDb = new DataBase(context, DB_NAME, null, VERSION);
		if (sqliteDB != null && sqliteDB.isOpen()) {
			// wait briefly if the open database is currently locked
			if (sqliteDB.isDbLockedByOtherThreads()
					|| sqliteDB.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			sqliteDB = cloutDb.getWritableDatabase();
		}

	}

	protected void close() {
		if (sqliteDB != null && sqliteDB.isOpen()) {
			sqliteDB.close();
		}
	}

	public SQLiteDatabase getSqliteDB() {
		return sqliteDB;
	}

}
