/*
 * Parses assets/province_data.xml with a pull parser into a province array and three maps:
 * province to cities, city to districts, and district to zip code. The current selection is then
 * set to the first entry at each level. The code expects district elements nested in city elements
 * nested in province elements. Start tags clear and collect the working lists, and end tags copy
 * them into the maps. The maps are keyed by name, so a city or district name repeated elsewhere
 * overwrites the earlier entry. Call initProvinceDatas once before reading any field.
 */
package com.android.fengshop.util;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据, 读自 assets/province_data.xml
 */
public class CityChoose {

	private Context context;

	public String[] mProvinceDatas;
	/** 省 -> 市 */
	public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市 -> 区 */
	public Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 区 -> 邮编 */
	public Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	public String mCurrentProviceName;
	public String mCurrentCityName;
	/**
	 * These stay empty until initProvinceDatas finds at least one province.
	 */
	public String mCurrentDistrictName = "";
	public String mCurrentZipCode = "";

	public CityChoose(Context context) {
		this.context = context;
	}

	/** 解析省市区数据, 当前省市区设为第一项 */
	public void initProvinceDatas() {
		List<String> provinces = new ArrayList<String>();
		List<String> cities = new ArrayList<String>();
		List<String> districts = new ArrayList<String>();
		// These hold the name of the innermost open province and city, which the matching end tag
		// uses as its map key.
		String province = null;
		String city = null;
		try {
			InputStream in = context.getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events; the literal-first equals calls below treat that
				// as no match.
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if ("province".equals(tag)) {
						province = parser.getAttributeValue(null, "name");
						provinces.add(province);
						// The list is cleared on each new province, so it holds only that
						// province's cities when its end tag arrives.
						cities.clear();
					} else if ("city".equals(tag)) {
						city = parser.getAttributeValue(null, "name");
						cities.add(city);
						districts.clear();
					} else if ("district".equals(tag)) {
						String district = parser.getAttributeValue(null, "name");
						districts.add(district);
						// The zip code is null if the district has no zipcode attribute.
						mZipcodeDatasMap.put(district, parser.getAttributeValue(null, "zipcode"));
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("city".equals(tag)) {
						// toArray copies the list, so clearing it for the next city leaves this
						// array intact. For example, districts A and B are stored as [A, B].
						mDistrictDatasMap.put(city, districts.toArray(new String[districts.size()]));
					} else if ("province".equals(tag)) {
						mCitisDatasMap.put(province, cities.toArray(new String[cities.size()]));
					}
				}
				event = parser.next();
			}
			in.close();
		} catch (Exception e) {
			// A read or parse error is only printed. Whatever was parsed before the error stays in
			// the maps and the province array.
			e.printStackTrace();
		}
		mProvinceDatas = provinces.toArray(new String[provinces.size()]);
		if (mProvinceDatas.length > 0) {
			mCurrentProviceName = mProvinceDatas[0];
			// The first province is followed to its first city, then that city's first district,
			// then the district's zip code. This requires the first province to have a city and
			// that city to have a district.
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}
}
