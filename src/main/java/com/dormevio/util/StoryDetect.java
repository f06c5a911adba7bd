/*
 * Caches, for one user name at a time, a map from item id to ProductModel loaded through StoryDao.
 * getMapData records the requested name and reloads only when no map exists yet or the name
 * differs from the last one loaded. Otherwise it returns the same cached map object. All of this
 * state sits in static fields shared by every caller.
 */
package com.dormevio.util;

import android.content.Context;

import com.dormevio.dao.StoryDao;
import com.dormevio.model.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryDetect {
	private static HashMap<String, ProductModel> mapData = null;
	private static String oldUserName, newUserName;
	private static ArrayList<ProductModel> dataList;

	private static HashMap<String, ProductModel> getData(Context context, String userName) {
		// oldUserName is set at load time, so nameChange compares each new request against the
		// name of the last load.
		oldUserName = userName;
		HashMap<String, ProductModel> mapData = new HashMap<String, ProductModel>();
		StoryDao dao = new StoryDao(context);
		dao.open();
		dataList = dao.queryByUserName(userName);
		dao.close();
		// An empty query result gives an empty map, which is cached like any other result.
		if (dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				String key = dataList.get(i).getItemid();
				ProductModel model = dataList.get(i);
				// Items that share an item id collapse into one entry, and the later one in list
				// order wins.
				mapData.put(key, model);
			}
			return mapData;
		} else {
			return mapData;
		}

	}

	public static HashMap<String, ProductModel> getMapData(Context context, String userName) {
		newUserName = userName;
		// The mapData null check short-circuits on the first call, so nameChange only runs after
		// getData has set oldUserName.
		if (mapData == null || nameChange()) {
			mapData = getData(context, userName);
		}
		return mapData;
	}

	private static boolean nameChange() {
		if (!oldUserName.equals(newUserName)) {
			return true;
		} else {
			return false;
		}
	}

}
