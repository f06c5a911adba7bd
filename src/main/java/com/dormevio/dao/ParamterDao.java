/*
 * Keeps per-item specification rows in one SQLite table, each holding two spec values with price,
 * old price, stock and sku, and identified by the pair id plus itemid. It offers lookups by itemid
 * alone, by itemid with spec_1, and by itemid with both spec values. Every method uses the
 * connection from BaseDao, so open must be called first and close afterwards. getValues supplies
 * the ten columns for insert and update, and each of the three query methods reads the same ten
 * columns back into HomeModel objects.
 */
package com.dormevio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dormevio.model.HomeModel;

import java.util.ArrayList;

public class ParamterDao extends BaseDao {

	private final String table;

	public ParamterDao(Context context) {
		super(context);
		table = "ZZBPARAMTER";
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
	 * Returns all spec rows for one item, in the order SQLite yields them. An itemid with no rows
	 * gives an empty list.
	 */
	public ArrayList<HomeModel> queryAll(String itemid) {

		ArrayList<HomeModel> dataList = new ArrayList<HomeModel>();

		Cursor cursor = getSqliteDB().query(table, null, "itemid=?",
				new String[] { itemid }, null, null, null);

		while (cursor.moveToNext()) {

			HomeModel homeModel = new HomeModel();
			homeModel.setId(cursor.getString(cursor.getColumnIndex("id")));
			homeModel.setItemid(cursor.getString(cursor
					.getColumnIndex("itemid")));
			homeModel.setSpec_name1(cursor.getString(cursor
					.getColumnIndex("spec_name1")));
			homeModel.setSpec_name2(cursor.getString(cursor
					.getColumnIndex("spec_name2")));
			homeModel.setSpec_1(cursor.getString(cursor
					.getColumnIndex("spec_1")));
			homeModel.setSpec_2(cursor.getString(cursor
					.getColumnIndex("spec_2")));
			homeModel.setPriceone(cursor.getString(cursor
					.getColumnIndex("priceone")));
			homeModel.setStock(cursor.getString(cursor.getColumnIndex("stock")));
			homeModel.setSku(cursor.getString(cursor.getColumnIndex("sku")));
			homeModel.setOldpriceone(cursor.getString(cursor
					.getColumnIndex("oldpriceone")));



			dataList.add(homeModel);
		}

		cursor.close();
		return dataList;
	}

	//可以根据itemid和某个规格查询
	public ArrayList<HomeModel> queryParamter(String itemid, String spec_1) {

		// Uses the same row mapping as queryAll, narrowed to one spec_1 value. For example, itemid
		// "7" with spec_1 "red" returns every spec_2 variant stored for red.
		ArrayList<HomeModel> dataList = new ArrayList<HomeModel>();

		Cursor cursor = getSqliteDB().query(table, null, "itemid=? and spec_1=?",
				new String[] { itemid, spec_1 }, null, null, null);

		while (cursor.moveToNext()) {

			HomeModel homeModel = new HomeModel();
			homeModel.setId(cursor.getString(cursor.getColumnIndex("id")));
			homeModel.setItemid(cursor.getString(cursor
					.getColumnIndex("itemid")));
			homeModel.setSpec_name1(cursor.getString(cursor
					.getColumnIndex("spec_name1")));
			homeModel.setSpec_name2(cursor.getString(cursor
					.getColumnIndex("spec_name2")));
			homeModel.setSpec_1(cursor.getString(cursor
					.getColumnIndex("spec_1")));
			homeModel.setSpec_2(cursor.getString(cursor
					.getColumnIndex("spec_2")));
			homeModel.setPriceone(cursor.getString(cursor
					.getColumnIndex("priceone")));
			homeModel.setStock(cursor.getString(cursor.getColumnIndex("stock")));
			homeModel.setSku(cursor.getString(cursor.getColumnIndex("sku")));
			homeModel.setOldpriceone(cursor.getString(cursor
					.getColumnIndex("oldpriceone")));


			dataList.add(homeModel);
		}

		cursor.close();
		return dataList;
	}

    //查询itemid 和2个规格的某个实体
    public HomeModel queryParamterDe(String itemid, String spec_1, String spec_2) {

        // Stays null when no row matches. When several rows match, each pass of the loop builds a
        // fresh model and replaces the previous one, so the last row the cursor yields is
        // returned.
        HomeModel homeModel = null;

        Cursor cursor = getSqliteDB().query(table, null, "itemid=? and spec_1=? and spec_2=?",
                new String[] { itemid, spec_1, spec_2 }, null, null, null);

        while (cursor.moveToNext()) {

            homeModel = new HomeModel();
            homeModel.setId(cursor.getString(cursor.getColumnIndex("id")));
            homeModel.setItemid(cursor.getString(cursor
                    .getColumnIndex("itemid")));
            homeModel.setSpec_name1(cursor.getString(cursor
                    .getColumnIndex("spec_name1")));
            homeModel.setSpec_name2(cursor.getString(cursor
                    .getColumnIndex("spec_name2")));
            homeModel.setSpec_1(cursor.getString(cursor
                    .getColumnIndex("spec_1")));
            homeModel.setSpec_2(cursor.getString(cursor
                    .getColumnIndex("spec_2")));
            homeModel.setPriceone(cursor.getString(cursor
                    .getColumnIndex("priceone")));
            homeModel.setStock(cursor.getString(cursor.getColumnIndex("stock")));
            homeModel.setSku(cursor.getString(cursor.getColumnIndex("sku")));
            homeModel.setOldpriceone(cursor.getString(cursor
                    .getColumnIndex("oldpriceone")));

        }

        cursor.close();
        return homeModel;
    }

	//查询某款商品的某个规格 是否存在
	public boolean existsParamter(String itemid, String spec_1){

		//返回的查询结果
		boolean b;

		// Only checks whether a first row exists, and the cursor is closed on both branches before
		// the result is returned.
		Cursor cursor = getSqliteDB().query(table, null, "spec_1=? and itemid = ?",
				new String[] { spec_1, itemid }, null, null, null);

		if (cursor.moveToNext()) {
			cursor.close();

			//如果能移到下一个数据则存在
			b =  true;
		} else {
			//否则不存在
			cursor.close();
			b =  false;
		}

		return b;
	}



	/**
	 * Matches on both id and itemid, the same pair that update uses, so a true result means update
	 * will select that row.
	 */
	public boolean exists(HomeModel homeModel) {
		boolean b;

		Cursor cursor = getSqliteDB().query(table, null, "id=? and itemid = ?",
				new String[] { homeModel.getId(), homeModel.getItemid() }, null, null,
				null);

		if (cursor.moveToNext()) {
			cursor.close();

			b =  true;
		} else {
			cursor.close();
			b =  false;
		}

		return b;
	}

	public void update(HomeModel homeModel) {
		ContentValues contentValues = getValues(homeModel);
		// id and itemid are written back from the model too, but they equal the selection keys, so
		// on matched rows only the other eight columns change. A null getter stores NULL.
		getSqliteDB().update(table, contentValues, "id=? and itemid = ?",
				new String[] { homeModel.getId(), homeModel.getItemid() });
	}

	/**
	 * Adds a row without consulting exists or existsParamter.
	 */
	public void insert(HomeModel homeModel) {
		ContentValues contentValues = getValues(homeModel);
		getSqliteDB().insert(table, null, contentValues);
	}

	public void deleteById(HomeModel homeModel)

	{

		// Deletes by itemid only, so every spec row of the item is removed, not just the row with
		// this model's id.
		getSqliteDB().delete(table, "itemid=?", new String[] { homeModel.getItemid() });
	}

	public ContentValues getValues(HomeModel homeModel) {
		ContentValues values = new ContentValues();
		values.put("id", homeModel.getId());
		values.put("itemid", homeModel.getItemid());
		values.put("spec_name1", homeModel.getSpec_name1());
		values.put("spec_name2", homeModel.getSpec_name2());
		values.put("spec_1", homeModel.getSpec_1());
		values.put("spec_2", homeModel.getSpec_2());
		values.put("priceone", homeModel.getPriceone());
		values.put("stock", homeModel.getStock());
		values.put("sku", homeModel.getSku());
		values.put("oldpriceone", homeModel.getOldpriceone());

		return values;
	}
}
