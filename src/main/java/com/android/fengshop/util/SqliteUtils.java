/*
 * Wraps one writable SQLite database opened through DBService and shares it process-wide through a
 * lazily created singleton. It caches data locally: encyclopedia (baike) article pages, search
 * history, a customer record, and the last home-page and brand-page JSON responses. The customer
 * and JSON tables act as single-slot caches: each insert first deletes every row, and the readers
 * return whatever rows remain. Reads build lists from cursors and catch exceptions, returning
 * whatever was collected so far. Writes run directly on the db field without transactions.
 */
package com.android.fengshop.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.fengshop.common.DBService;
import com.android.fengshop.common.Debug;
import com.sylarix.fengshop.fragment.U1CityFragment;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.CustomerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SqliteUtils {
	/**
	 * Opened once in the constructor and used directly by every query method; getDb can reopen the
	 * database, but it does not store the new handle here.
	 */
	private SQLiteDatabase db;
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile SqliteUtils instance = null;
	private DBService dbHelper;

	/**
	 * Opens the database eagerly through dbHelper, so the first getInstance call pays the cost of
	 * opening the file.
	 */
	private SqliteUtils(Context context) {
		this.dbHelper = new DBService(context);
		this.db = this.dbHelper.getWritableDatabase();
	}
	
	/**
	 * Only the context from the first call is used; later calls return the existing instance
	 * whatever context they pass. The outer null test skips locking once the instance exists; the
	 * inner one stops two threads that both saw null from each building an instance.
	 */
	public static SqliteUtils getInstance(final Context context)
	{
		if (instance == null) {
			synchronized (SqliteUtils.class) {
				if (instance == null) {
					instance = new SqliteUtils(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Closes the shared handle but keeps the singleton, so later method calls still reach the
	 * closed db field; only getDb hands out a reopened one.
	 */
	public void close()
	{
		if(db != null)
			db.close();
	}
	public SQLiteDatabase getDb() {
		// If the cached handle was closed, returns a freshly opened database from the helper; the
		// result is not assigned back to db.
		if(db.isOpen()){
			return db;
		}else{
			return this.dbHelper.getWritableDatabase();
		}
	}

	/**
	 * 获取百科信息列表
	 *
	 * @param fragment
	 * @param pageIdx
	 * @param channelId
	 * @return
	 */
	public List<ArticleInfoModel> getBaikeArticleInfos(
			U1CityFragment fragment, int pageIdx,
			int channelId) {
		List<ArticleInfoModel> models = new ArrayList<ArticleInfoModel>();
		// Fetches page pageIdx of 10 rows for one baikeType, highest ID first: pageIdx 0 gives
		// rows 1-10, and pageIdx 2 gives OFFSET 20 and rows 21-30.
		String sql = "select * from baike" + " where baikeType=" + channelId + " order by ID desc Limit " + 10
				+ " Offset " + String.valueOf(pageIdx * 10);
		Debug.println(sql);
		Cursor c = db.rawQuery(sql, null);
		try {
			if (c != null) {
				// Walks the page from the last row back to the first, so the list comes out in
				// ascending ID order within the page: IDs 30..21 from the query become 21..30. An
				// empty page fails moveToLast and yields an empty list.
				if (c.moveToLast()) {
					do {
						ArticleInfoModel model = new ArticleInfoModel();
						// getColumnIndex returns -1 for a missing column, and reading index -1
						// throws; the catch then returns the models built before that row.
						model.setArticleId(c.getInt(c.getColumnIndex("itemWikipediaId")));
						model.setTitile(c.getString(c.getColumnIndex("title")));
						model.setIntroduction(c.getString(c.getColumnIndex("summary")));
						model.setPicurl(c.getString(c.getColumnIndex("picurl")));
						model.setComeFrom(c.getString(c.getColumnIndex("publisher")));
						model.setCommissionPrice(c.getDouble(c.getColumnIndex("commissionPrice")));
						model.setTmallShopId(c.getInt(c.getColumnIndex("tmallShopId")));
						model.setLocalItemId(c.getInt(c.getColumnIndex("localItemId")));
						model.setTmallShopLogo(c.getString(c.getColumnIndex("tmallShopLogo")));
						model.setPublisherId(c.getInt(c.getColumnIndex("publisherId")));
						model.setBusinessId(c.getString(c.getColumnIndex("businessId")));
						model.setIsFavorite(c.getInt(c.getColumnIndex("isFavorite")));
						model.setItemPrice(c.getDouble(c.getColumnIndex("itemPrice")));
						model.setPublisherUrl(c.getString(c.getColumnIndex("publisherUrl")));
						model.setItemWikipediaType(c.getString(c.getColumnIndex("itemwikipediatype")));
						model.setRecommendTime(c.getString(c.getColumnIndex("recommendTime")));
						model.setShareOrderPic(c.getString(c.getColumnIndex("shareOrderPic")));
						models.add(model);
					} while (c.moveToPrevious());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return models;
	}

	/**
	 * searchType 搜索记录历史
	 * @param searchType
	 * @return
	 */
	public ArrayList<BaseModel> getSearchHistory(int searchType) {

		ArrayList<BaseModel> list = new ArrayList<BaseModel>();
		// Returns one type's history with the highest ID first; the searchType argument tags each
		// BaseModel and is not read back from the row.
		String sql = "select * from t_history where searchType = " + searchType
				+ " order by ID desc";
		Debug.println(sql);
		Cursor c = db.rawQuery(sql, null);
		try {
			if (c != null) {
				// Rewinds to before the first row so the moveToNext loop starts at row one; no
				// rows means an empty list.
				c.moveToPosition(-1);
				while (c.moveToNext()) {
					BaseModel base = new BaseModel();
					base.setId(c.getInt(c.getColumnIndex("ID")));
					base.setContent(c.getString(c.getColumnIndex("searchText")));
					base.setType(searchType);
					list.add(base);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 清除百科的历史记录
	 *
	 * @param baikeType
	 */
	public void clearBiake(int baikeType) {
		// Deletes every cached row of that baikeType, whatever page it came from; rows of other
		// types stay.
		String delSql = "delete from  baike" + " where baikeType=" + baikeType;
		db.execSQL(delSql);
	}

	/**
	 * 插入历史记录
	 *
	 * @param text
	 */
	public boolean insertSearchHistory(String text, int type) {

		// The duplicate check matches searchText alone, across all searchType values, so a text
		// already saved under one type is not added under another.
		String sql = "select searchText from t_history where searchText=?";
		Debug.println(sql);
		// String.valueOf turns a null text into the literal string null for this lookup.
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(text)});
		try {
			if (c != null) {
				c.moveToPosition(-1);
				// Inserts only when no row matched; returns true when insert gives a positive row
				// id, and false for a duplicate or when insert reports failure with -1.
				if (!c.moveToNext()) {
					ContentValues cv = new ContentValues();
					// searchTime holds epoch milliseconds, but getSearchHistory orders by ID, not
					// by this time.
					cv.put("searchTime", System.currentTimeMillis());
					cv.put("searchText", text);
					cv.put("searchType", type);
					long returnId = db.insert("t_history", null, cv);
					if (returnId > 0) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 清除搜索历史
	 * @param type
	 */
	public void clearSearchHistory(int type) {
		// Deletes every history row of that type; the type is bound as a string argument.
		db.delete("t_history", "searchType = ?", new String[]{"" + type});
	}
	/**
	 * 将承载商家信息的CustomerModel对象插入到表CustomerInfo中，
	 * 在插入商家信息前，将之前的商家信息删除
	 * @param customerModel CustomerModel承载商家信息的对象
	 */
	public void insertCustomerInfo(CustomerModel customerModel){
		if(customerModel!=null){
			// Deletes all existing rows first, so CustomerInfo holds at most this one record
			// afterwards and updateCustomerInfo, which has no WHERE clause, touches only it. A
			// null model leaves the table untouched; the expert columns are not written here.
			db.delete("CustomerInfo", null, null);
			ContentValues cv = new ContentValues();
			cv.put( "userid", customerModel.getUserId());
			cv.put( "shopid", customerModel.getShopId());
			cv.put( "usernick", customerModel.getUserNick());
			cv.put( "topuserid", customerModel.getTopUserId());
			cv.put( "name", customerModel.getName());
			cv.put("mobile", customerModel.getMobile());
			cv.put("gender", customerModel.getGender());
			cv.put("refreshtoken", customerModel.getRefreshToken());
			cv.put("accesstoken", customerModel.getAccessToken());
			cv.put("businessid", customerModel.getBusinessId());
			cv.put("code", customerModel.getCode());
			cv.put("session", customerModel.getSession());
			cv.put("logourl", customerModel.getLogourl());
			cv.put("authenticated", customerModel.getAuthenticated());
			cv.put("shopFrom", customerModel.getShopFrom());
			cv.put("tmallShopName", customerModel.getTmallShopName());
			cv.put("businessName", customerModel.getBusinessName());
			cv.put("businessLogo", customerModel.getBusinessLogo());
			db.insert("CustomerInfo", null, cv);
		}
	}

	/**
	 * 插入 请求到的新版首页接口 的 数据
	 * @param jsonObject
	 */
	public void insertHomePageJson(JSONObject jsonObject){
		if(jsonObject != null){
			// Keeps a single cached response: the old row is removed before the new JSON text is
			// inserted.
			db.delete("newHomepage_Json", null, null);
			ContentValues cv = new ContentValues();
			cv.put("newHomepageJson", jsonObject.toString());
			db.insert("newHomepage_Json", null, cv);
			Debug.e("insertHomePageJson");
		}
	}

	/**
	 * 获取 新版服务接口返回的 首页 json数据（string）
	 * @return
	 */
	public ArrayList<JSONObject> getHomePageJson(){
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		// Returns every cached row parsed back into a JSONObject, highest ID first; since
		// insertHomePageJson clears the table first, that is normally zero or one element.
		String sql = "select * from newHomepage_Json order by ID desc";
		Debug.println(sql);
		Cursor c = db.rawQuery(sql, null);
		try {
			c.moveToPosition(-1);
			if (c != null) {
				JSONObject jsonObject = null;
				c.moveToPosition(-1);
				while (c.moveToNext()) {
					// A row that fails to parse throws JSONException, which the catch absorbs, so
					// the list keeps only rows parsed before it.
					jsonObject = new JSONObject(c.getString(c.getColumnIndex("newHomepageJson")));
					list.add(jsonObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 插入 请求到的品牌主页 的 数据
	 * @param jsonObject
	 */
	public void insertProductorJson(JSONObject jsonObject){
		if(jsonObject != null){
			// Same single-slot pattern as insertHomePageJson, applied to the brand-page table.
			db.delete("productorString_json", null, null);
			ContentValues cv = new ContentValues();
			cv.put("productorDataJson", jsonObject.toString());
			db.insert("productorString_json", null, cv);
			Debug.e("productorString_json");
		}
	}

	/**
	 * 获取 新版服务接口返回的 获取品牌主页json数据（string）
	 * @return
	 */
	public ArrayList<JSONObject> getProductorJson(){
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		String sql = "select * from productorString_json order by ID desc";
		Debug.println(sql);
		Cursor c = db.rawQuery(sql, null);
		try {
			if (c != null) {
				JSONObject jsonObject = null;
				c.moveToPosition(-1);
				while (c.moveToNext()) {
					jsonObject = new JSONObject(c.getString(c.getColumnIndex("productorDataJson")));
					list.add(jsonObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return 	list;
	}
	/**
	 * Partial update: only strings that are not empty and ids that are not zero go into cv, so a
	 * blank field in the model keeps the stored value instead of clearing it. With no WHERE
	 * clause, every CustomerInfo row is updated; insertCustomerInfo keeps that to one row.
	 */
	public void updateCustomerInfo(CustomerModel customerModel){
		if(customerModel!=null){
			ContentValues cv = new ContentValues();
			// 0 counts as no user id, so an id can't be set to 0 through this method.
			if (customerModel.getUserId() != 0) {
				cv.put("userid", customerModel.getUserId());
			}
			if (!StringUtils.isEmpty(customerModel.getShopId())) {
				cv.put("shopid", customerModel.getShopId());
			}
			if (!StringUtils.isEmpty(customerModel.getUserNick())) {
				cv.put("usernick", customerModel.getUserNick());
			}
			if (!StringUtils.isEmpty(customerModel.getTopUserId())) {
				cv.put("topuserid", customerModel.getTopUserId());
			}
			if (!StringUtils.isEmpty(customerModel.getName())) {
				cv.put("name", customerModel.getName());
			}
			if (!StringUtils.isEmpty(customerModel.getMobile())) {
				cv.put("mobile", customerModel.getMobile());
			}
			if (!StringUtils.isEmpty(customerModel.getGender())) {
				cv.put("gender", customerModel.getGender());
			}
			if (!StringUtils.isEmpty(customerModel.getRefreshToken())) {
				cv.put("refreshtoken", customerModel.getRefreshToken());
			}
			if (!StringUtils.isEmpty(customerModel.getAccessToken())) {
				cv.put("accesstoken", customerModel.getAccessToken());
			}
			if (!StringUtils.isEmpty(customerModel.getBusinessId())) {
				cv.put("businessid", customerModel.getBusinessId());
			}
			if (!StringUtils.isEmpty(customerModel.getCode())) {
				cv.put("code", customerModel.getCode());
			}

			if (!StringUtils.isEmpty(customerModel.getSession())) {
				cv.put("session", customerModel.getSession());
			}

			if (!StringUtils.isEmpty(customerModel.getLogourl())) {
				cv.put("logourl", customerModel.getLogourl());
			}
			if (!StringUtils.isEmpty(customerModel.getAuthenticated())) {
				cv.put("authenticated", customerModel.getAuthenticated());
			}
			if (!StringUtils.isEmpty(customerModel.getShopFrom())) {
				cv.put("shopFrom", customerModel.getShopFrom());
			}

			if (!StringUtils.isEmpty(customerModel.getTmallShopName())) {
				cv.put("tmallShopName", customerModel.getTmallShopName());
			}

			// Expert fields are written only here, never by insertCustomerInfo, so they stay null
			// until an update supplies them.
			if (customerModel.getExpertId() != 0) {
				cv.put("expertId", customerModel.getExpertId());
			}

			if (!StringUtils.isEmpty(customerModel.getExpertPicUrl())) {
				cv.put("expertPicUrl", customerModel.getExpertPicUrl());
			}

			if (!StringUtils.isEmpty(customerModel.getExpertShopName())) {
				cv.put("expertShopName", customerModel.getExpertShopName());
			}
			if (!StringUtils.isEmpty(customerModel.getExpertShopInfo())) {
				cv.put("expertShopInfo", customerModel.getExpertShopInfo());
			}
			if (!StringUtils.isEmpty(customerModel.getExpertBackPicUrl())) {
				cv.put("expertBackPicUrl", customerModel.getExpertBackPicUrl());
			}
			if (!StringUtils.isEmpty(customerModel.getBusinessName())) {
				cv.put("businessName", customerModel.getBusinessName());
			}
			if (!StringUtils.isEmpty(customerModel.getBusinessLogo())) {
				cv.put("businessLogo", customerModel.getBusinessLogo());
			}
			// If no field passed its check, cv is empty and SQLiteDatabase.update throws
			// IllegalArgumentException for empty values.
			db.update("CustomerInfo",cv,null,null);

		}
	}
	/**
	 *	添加文章列表
	 * @param data 文章集合
	 */
	public void insertBaikeArticles(List<ArticleInfoModel> data) {

		// Null or empty input does nothing.
		if (data == null || data.size() == 0) {
			return;
		}
		/**
		 * [ itemWikipediaId	summary	title	picurl	sharetime
		 * created	publisher	businessId recommend	itemwikipediatype	picaspectratio
		 * shareOrderPic	publisherId	publisherUrl	tmallShopLogo	productPrice
		 * localItemId	recommendTime	tmallShopId	createTime
		 *	commissionPrice	canShareByCurrentAgent	isFavorite	itemPrice baikeType
		 */
		StringBuffer sql_insert = new StringBuffer();
		// The 25 columns are matched by 25 placeholders, six groups of four plus one; the bind
		// indexes below follow this column order.
		sql_insert.append("INSERT INTO BAIKE(").
				append("itemWikipediaId,summary,title,picurl,").
				append("sharetime,created,publisher,businessId,").
				append("recommend,itemwikipediatype,picaspectratio,shareOrderPic,").
				append("publisherId,publisherUrl,tmallShopLogo,productPrice,").
				append("localItemId,recommendTime,tmallShopId,createTime,").
				append("commissionPrice,canShareByCurrentAgent,isFavorite,itemPrice,").
				append("baikeType)").
				append("VALUES(").
				append("?, ?, ?, ?,").
				append("?, ?, ?, ?,").
				append("?, ?, ?, ?,").
				append("?, ?, ?, ?,").
				append("?, ?, ?, ?,").
				append("?, ?, ?, ?,").
				append("?)");

		long currentTime = System.currentTimeMillis();
		for (int i = 0; i < data.size(); i++) {
			ArticleInfoModel model =  data.get(i);
			// Models with isTop 1 are skipped and never cached.
			if(model.getIsTop() == 1){
				continue;
			}
			Debug.println(model.getTitle());
			// A statement is compiled and closed for each model, and each executeInsert commits on
			// its own because no transaction wraps the loop; if a bind or insert throws midway,
			// rows already inserted stay.
			SQLiteStatement statement = db.compileStatement(sql_insert.toString());
			statement.bindLong(1, model.getArticleId());
			// bindString throws IllegalArgumentException for a null value, so any null string
			// field stops the loop at that model.
			statement.bindString(2, model.getIntroduction());
			statement.bindString(3, model.getTitle());
			statement.bindString(4, model.getPicurl());
			// Column 5, sharetime, gets getCreated, while getAddTime fills created (6),
			// recommendTime (18) and createTime (20).
			statement.bindString(5, model.getCreated());
			statement.bindString(6, model.getAddTime());
			statement.bindString(7, model.getComeFrom());
			statement.bindString(8, model.getBusinessId());
			// The boolean recommend flag is stored as 1 or 0.
			if (!model.getRecomm()) {
				statement.bindLong(9, 0);
			} else {
				statement.bindLong(9, 1);
			}

			statement.bindString(10, model.getItemWikipediaType());
			statement.bindDouble(11, model.getPicAspectRatio());
			statement.bindString(12, model.getShareOrderPic());
			statement.bindLong(13, model.getPublisherId());
			statement.bindString(14, model.getPublisherUrl());
			statement.bindString(15, model.getTmallShopLogo());
			// Item price is stored twice: as text in productPrice, where 12.5 becomes "12.5"
			// through string concatenation, and as a double in itemPrice (24), which
			// getBaikeArticleInfos reads back.
			statement.bindString(16, model.getItemPrice() + "");
			statement.bindLong(17, model.getLocalItemId());
			statement.bindString(18, model.getAddTime());
			statement.bindLong(19, model.getTmallShopId());
			statement.bindString(20, model.getAddTime());
			statement.bindDouble(21, model.getCommissionPrice());
			statement.bindLong(22, model.getCanShareByCurrentAgent());
			statement.bindLong(23, model.getIsFavorite());
			statement.bindDouble(24, model.getItemPrice());
			// baikeType tags the row so getBaikeArticleInfos and clearBiake can select it by
			// channel.
			statement.bindLong(25, model.getBaiKeType());
			statement.executeInsert();
			statement.close();
		}
		currentTime = System.currentTimeMillis();
		return;
	}
}
