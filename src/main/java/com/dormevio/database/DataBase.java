/*
 * Creates the app's local SQLite schema through Android's SQLiteOpenHelper. The constructor only
 * records the name, cursor factory and version. The framework calls onCreate when the database is
 * first opened and has no file yet, and that call builds six tables. Every data column is TEXT, so
 * prices, counts, stock and times are stored as strings.
 */
package com.dormevio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

	public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// /创建数据库
		db.execSQL("create table if not exists ZZBSTORY(id INTEGER PRIMARY KEY AUTOINCREMENT,itemid TEXT,imageUrl TEXT,title TEXT,count TEXT,username TEXT,price TEXT,stock TEXT)");
		db.execSQL("create table if not exists ZZBADDRESS(id INTEGER PRIMARY KEY AUTOINCREMENT,itemid TEXT,name TEXT,mobile TEXT,code TEXT,address TEXT)");
		db.execSQL("create table if not exists ZZBKUAIDI(id INTEGER PRIMARY KEY AUTOINCREMENT,itemid TEXT,name1 TEXT,name2 TEXT,name3 TEXT,start1 TEXT,start2 TEXT,start3 TEXT,step1 TEXT,step2 TEXT,step3 TEXT)");
		db.execSQL("create table if not exists ZZBPRODUCT(id INTEGER PRIMARY KEY AUTOINCREMENT,itemid TEXT,amount TEXT,price TEXT,address TEXT,isfree TEXT,title TEXT,thumb TEXT,thumb1 TEXT,thumb2 TEXT,fee_start_1 TEXT,mobile TEXT,linkurl TEXT,express_name_1 TEXT,fee_step_1 TEXT,express_name_2 TEXT,fee_start_2 TEXT,fee_step_2 TEXT,express_name_3 TEXT,fee_start_3 TEXT,fee_step_3 TEXT,spec_name1 TEXT,spec_name2 TEXT,spec_name3 TEXT,content TEXT)");
		// Unlike the other tables, id here is plain TEXT with no primary key, so the caller
		// supplies the value and duplicate ids are not rejected.
		db.execSQL("create table if not exists ZZBPARAMTER(id TEXT,itemid TEXT,spec_name1 TEXT,spec_name2 TEXT,spec_name3 TEXT,spec_1 TEXT,spec_2 TEXT,spec_3 TEXT,priceone TEXT,stock TEXT,sku TEXT,oldpriceone TEXT)");
		db.execSQL("create table if not exists ZZBPUSH(id INTEGER PRIMARY KEY AUTOINCREMENT,itemid TEXT,title TEXT,time TEXT,content TEXT)");

	}

	/**
	 * Runs when the stored version is lower than the one passed in; its body changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
