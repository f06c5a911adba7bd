/*
 * Keeps one product record per itemid in a SQLite table and reads it back into a HomeModel. The
 * record holds title, amount, prices, three image columns, contact, content, a free flag, three
 * numbered shipping slots (each with a name, fee_start and fee_step) and two spec names. getValues
 * writes the same 23 columns that queryAll reads, so a stored model returns with those fields set;
 * other HomeModel fields are not touched by queryAll. As with the other DAOs here, open must come
 * before any call so that getSqliteDB is not null.
 */
package com.dormevio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dormevio.model.HomeModel;

public class ProductDao extends BaseDao {

	private final String table;

	public ProductDao(Context context) {
		super(context);
		table = "ZZBPRODUCT";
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
	 * Returns a single model but still walks every matching row. The result is null when the
	 * itemid is absent, and if several rows share the itemid, the last one the cursor yields wins.
	 */
	public HomeModel queryAll(String itemid) {

		HomeModel homeModel = null;

		Cursor cursor = getSqliteDB().query(table, null, "itemid=?",
				new String[] { itemid }, null, null, null);

		while (cursor.moveToNext()) {


			homeModel = new HomeModel();
			homeModel
					.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
			homeModel
					.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
			homeModel.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			homeModel.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));
			homeModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			homeModel.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			homeModel.setThumb1(cursor.getString(cursor.getColumnIndex("thumb1")));
			homeModel.setThumb2(cursor.getString(cursor.getColumnIndex("thumb2")));
			homeModel.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
			homeModel.setLinkurl(cursor
					.getString(cursor.getColumnIndex("linkurl")));
			homeModel.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			homeModel
					.setIsfree(cursor.getString(cursor.getColumnIndex("isfree")));
			homeModel.setExpress_name_1(cursor.getString(cursor
					.getColumnIndex("express_name_1")));
			homeModel.setExpress_name_2(cursor.getString(cursor
					.getColumnIndex("express_name_2")));
			homeModel.setExpress_name_3(cursor.getString(cursor
					.getColumnIndex("express_name_3")));
			homeModel.setFee_start_1(cursor.getString(cursor
					.getColumnIndex("fee_start_1")));
			homeModel.setFee_start_2(cursor.getString(cursor
					.getColumnIndex("fee_start_2")));
			homeModel.setFee_start_3(cursor.getString(cursor
					.getColumnIndex("fee_start_3")));
			homeModel.setFee_step_1(cursor.getString(cursor
					.getColumnIndex("fee_step_1")));
			homeModel.setFee_step_2(cursor.getString(cursor
					.getColumnIndex("fee_step_2")));
			homeModel.setFee_step_3(cursor.getString(cursor
					.getColumnIndex("fee_step_3")));
			homeModel.setSpec_name1(cursor.getString(cursor
					.getColumnIndex("spec_name1")));
			homeModel.setSpec_name2(cursor.getString(cursor
					.getColumnIndex("spec_name2")));


		}

		cursor.close();
		return homeModel;
	}


	/**
	 * True when any row carries the model's itemid. No other field is compared.
	 */
	public boolean exists(HomeModel homeModel) {
		boolean b;

		Cursor cursor = getSqliteDB().query(table, null, "itemid=?",
				new String[] { homeModel.getItemid() }, null, null, null);

		if (cursor.moveToNext()) {
			cursor.close();

			b =  true;
		} else {
			cursor.close();
			b =  false;
		}

		return b;
	}
	/**
	 * Overwrites all 23 columns of rows with this itemid. A null getter in the model is stored as
	 * NULL, not left at the old value.
	 */
	public void update(HomeModel homeModel) {
		ContentValues contentValues = getValues(homeModel);
		getSqliteDB().update(table, contentValues, "itemid=?",
				new String[] { homeModel.getItemid() });
	}

	/**
	 * Removes every row with the model's itemid and ignores the model's other fields.
	 */
	public void deleteById(HomeModel homeModel) {

		getSqliteDB().delete(table, "itemid=?", new String[] { homeModel.getItemid() });
	}

	/**
	 * Adds a row without checking exists. If two rows end up sharing an itemid, queryAll returns
	 * whichever one the cursor yields last.
	 */
	public void insert(HomeModel homeModel) {
		ContentValues contentValues = getValues(homeModel);
		getSqliteDB().insert(table, null, contentValues);
	}

	public ContentValues getValues(HomeModel homeModel) {
		ContentValues values = new ContentValues();
		values.put("itemid", homeModel.getItemid());

		values.put("title", homeModel.getTitle());

		values.put("amount", homeModel.getAmount());

		values.put("price", homeModel.getPrice());

		values.put("address", homeModel.getAddress());

		values.put("thumb", homeModel.getThumb());
		values.put("thumb1", homeModel.getThumb1());
		values.put("thumb2", homeModel.getThumb2());

		values.put("mobile", homeModel.getMobile());

		values.put("linkurl", homeModel.getLinkurl());

		values.put("express_name_1", homeModel.getExpress_name_1());
		values.put("express_name_2", homeModel.getExpress_name_2());
		values.put("express_name_3", homeModel.getExpress_name_3());

		values.put("fee_start_1", homeModel.getFee_start_1());
		values.put("fee_start_2", homeModel.getFee_start_2());
		values.put("fee_start_3", homeModel.getFee_start_3());

		values.put("fee_step_1", homeModel.getFee_step_1());
		values.put("fee_step_2", homeModel.getFee_step_2());
		values.put("fee_step_3", homeModel.getFee_step_3());

		values.put("spec_name1", homeModel.getSpec_name1());
		values.put("spec_name2", homeModel.getSpec_name2());

		values.put("isfree", homeModel.getIsfree());
		values.put("content", homeModel.getContent());

		return values;
	}
}
