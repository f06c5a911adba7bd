/*
 * Stores and reads address rows in one SQLite table, using the connection inherited from BaseDao,
 * and maps each row to an AddressModel with five text columns. Callers must call open before any
 * query or write, because getSqliteDB stays null until open runs, and call close afterwards.
 * getValues builds one column map that insert and update share, so both write the same five
 * columns that queryAll reads back.
 */
package com.dormevio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dormevio.model.AddressModel;

import java.util.ArrayList;

public class AddressDao extends BaseDao {

	private final String table;

	public AddressDao(Context context) {
		super(context);
		table = "ZZBADDRESS";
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
	 * Reads the whole table with no selection and no ordering, so rows come back in whatever order
	 * SQLite yields. An empty table gives an empty list, never null.
	 */
	public ArrayList<AddressModel> queryAll() {
		ArrayList<AddressModel> dataList = new ArrayList<AddressModel>();
		Cursor cursor = getSqliteDB().query(table, null, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			AddressModel addressModel = new AddressModel();

			addressModel
					.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
			addressModel
					.setName(cursor.getString(cursor.getColumnIndex("name")));
			addressModel.setMobile(cursor.getString(cursor
					.getColumnIndex("mobile")));
			addressModel
					.setCode(cursor.getString(cursor.getColumnIndex("code")));
			addressModel.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));

			dataList.add(addressModel);
		}

		cursor.close();
		return dataList;
	}

	/**
	 * Rewrites all five columns, itemid included, on rows whose itemid matches the model. If no
	 * row matches, nothing changes and no row is added.
	 */
	public void update(AddressModel addressModel) {
		ContentValues contentValues = getValues(addressModel);
		getSqliteDB().update(table, contentValues, "itemid=?",
				new String[] { addressModel.getItemid() });
	}

	public void deleteById(String itemid) {

		getSqliteDB().delete(table, "itemid=?", new String[] { itemid });
	}

	/**
	 * Writes a new row without first looking for an existing itemid.
	 */
	public void insert(AddressModel addressModel) {
		ContentValues contentValues = getValues(addressModel);
		getSqliteDB().insert(table, null, contentValues);
	}

	public ContentValues getValues(AddressModel addressModel) {
		ContentValues values = new ContentValues();
		values.put("itemid", addressModel.getItemid());
		values.put("name", addressModel.getName());
		values.put("mobile", addressModel.getMobile());
		values.put("code", addressModel.getCode());
		values.put("address", addressModel.getAddress());
		return values;
	}
}
