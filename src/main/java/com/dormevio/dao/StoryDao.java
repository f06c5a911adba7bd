/*
 * Keeps per-user product entries in a SQLite table, each with an itemid, title, count, image URL,
 * price and username. It lists the entries for one username, checks whether an itemid is present,
 * and inserts or deletes rows. The inherited connection must be opened first. getValues writes the
 * six columns that queryByUserName reads back.
 */
package com.dormevio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dormevio.model.ProductModel;

import java.util.ArrayList;

public class StoryDao extends BaseDao {

	private final String table;

	public StoryDao(Context context) {
		super(context);

		table = "ZZBSTORY";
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
	 * Returns only rows whose username equals the argument. No match gives an empty list.
	 */
	public ArrayList<ProductModel> queryByUserName(String username) {
		ArrayList<ProductModel> dataList = new ArrayList<ProductModel>();
		Cursor cursor = getSqliteDB().query(table, null, "username=?",
				new String[] { username }, null, null, null);

		while (cursor.moveToNext()) {
			ProductModel productModel = new ProductModel();

			productModel.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
			productModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			productModel.setCount(cursor.getString(cursor.getColumnIndex("count")));
			productModel.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
			productModel.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			productModel.setUsername(cursor.getString(cursor.getColumnIndex("username")));

			dataList.add(productModel);
		}

		cursor.close();
		return dataList;
	}

	/**
	 * Compares itemid only, so a row saved under any username makes this return true.
	 */
	public Boolean exists(ProductModel productModel) {
		Cursor cursor = getSqliteDB().query(table, null, "itemid=?",
				new String[] { productModel.getItemid() }, null, null, null);

		while (cursor.moveToNext()) {
			cursor.close();

			return true;
		}

		cursor.close();
		return false;
	}

	/**
	 * Removes rows with this itemid for every username, not only the current user's.
	 */
	public void deleteById(String itemid) {

		getSqliteDB().delete(table, "itemid=?", new String[] { itemid });
	}

	/**
	 * Adds a row without checking exists.
	 */
	public void insert(ProductModel productModel) {
		ContentValues contentValues = getValues(productModel);
		getSqliteDB().insert(table, null, contentValues);
	}

	public ContentValues getValues(ProductModel productModel) {
		ContentValues values = new ContentValues();
		values.put("itemid", productModel.getItemid());
		values.put("title", productModel.getTitle());
		values.put("imageUrl", productModel.getImageUrl());
		values.put("count", productModel.getCount());
		values.put("price", productModel.getPrice());
		values.put("username", productModel.getUsername());
		return values;
	}
}
