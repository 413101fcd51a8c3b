package com.branelia.manager;

import com.branelia.BraneliaApp;
import com.branelia.item.CityItem;
import com.branelia.util.PinyinUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provinces, cities and districts read from the asset areas.txt. Each line there is
 * "city id|province|city|district,district,..."; lines starting with "#" are comments.
 */
public class AreasManager {

	private static final String AREAS_FILE = "areas.txt";

	/** City names by city id, in file order. */
	private LinkedHashMap<Integer, String> cities = new LinkedHashMap<Integer, String>();
	/** Province names by city id. */
	private HashMap<Integer, String> provinces = new HashMap<Integer, String>();
	/** District names by city id. */
	private HashMap<Integer, ArrayList<String>> districts = new HashMap<Integer, ArrayList<String>>();

	/**
	 * Reads the whole file; callers create the manager off the main thread.
	 */
	public AreasManager() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					BraneliaApp.getInstance().getAssets().open(AREAS_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\\|");
				int id = Integer.parseInt(fields[0]);
				provinces.put(id, fields[1]);
				cities.put(id, fields[2]);
				districts.put(id, new ArrayList<String>(Arrays.asList(fields[3].split(","))));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * New items for every city, sorted by the pinyin of their names, so equal tags are adjacent.
	 * The tag is the first letter of the pinyin as pinyin4j lists it; for a character with several
	 * readings that is pinyin4j's first reading.
	 */
	public Collection<CityItem> getSortCityList() {
		final HashMap<CityItem, String> pinyins = new HashMap<CityItem, String>();
		ArrayList<CityItem> items = new ArrayList<CityItem>();
		for (Map.Entry<Integer, String> entry : cities.entrySet()) {
			CityItem item = new CityItem();
			item.id = entry.getKey();
			item.name = entry.getValue();
			String pinyin = PinyinUtils.toPinyin(item.name);
			item.tag = pinyin.substring(0, 1);
			pinyins.put(item, pinyin);
			items.add(item);
		}
		Collections.sort(items, new Comparator<CityItem>() {
			@Override
			public int compare(CityItem lhs, CityItem rhs) {
				return pinyins.get(lhs).compareTo(pinyins.get(rhs));
			}
		});
		return items;
	}

	/**
	 * Null when no city has that name.
	 */
	public String getProvinceByCityName(String cityName) {
		for (Map.Entry<Integer, String> entry : cities.entrySet()) {
			if (entry.getValue().equals(cityName)) {
				return provinces.get(entry.getKey());
			}
		}
		return null;
	}

	public String getProvinceByCityId(int id) {
		return provinces.get(id);
	}

	public ArrayList<String> getDistrctList(int id) {
		return districts.get(id);
	}
}
