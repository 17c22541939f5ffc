/*
 * Opens the app's local SQLite store through SQLiteOpenHelper, which calls onCreate when the file
 * is first created and onUpgrade when the stored schema version is below DATABASE_VERSION.
 * onCreate builds six tables, each with IF NOT EXISTS, so a second run skips tables that already
 * exist. onUpgrade drops three of them, resets two preference values and reruns onCreate. query
 * hands raw SQL to a readable connection and returns the open cursor.
 */
package com.android.fengshop.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.fengshop.util.PreferencesUtils;

public class DBService extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "minishop.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older file.
	 */
	private static final int DATABASE_VERSION = 2;

	public DBService(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Also called from onUpgrade, where IF NOT EXISTS on every statement keeps it from failing on
	 * the tables that were not dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Debug.println("..........DBService.......onCreate...........>");
		StringBuilder builder = new StringBuilder();
		// Fourteen columns are NOT NULL with no default, so an insert that omits any of them
		// fails; userid and expertId fall back to 0, the other expert and business columns to
		// empty strings, and tmallShopName to NULL.
		builder.append(" Create table IF NOT EXISTS [CustomerInfo] (");
		builder.append("[userid] int not null default 0,");
		builder.append("[shopid] varchar(200) not null,");// 店铺的ID
		builder.append("[usernick] varchar(200) not null,");// 用户昵称
		builder.append("[topuserid] varchar(200) not null,");
		builder.append("[name] varchar(200) not null,");// 用户名
		builder.append("[mobile] varchar(200) not null,");// 手机号
		builder.append("[gender] varchar(10) not null,");// 性别
		builder.append("[refreshtoken] varchar(200) not null,");
		builder.append("[accesstoken] varchar(200) not null,");
		builder.append("[businessid] varchar(200) not null,");// 分销商id
		builder.append("[code] varchar(200) not null,");
		builder.append("[session] varchar(500) not null,");
		builder.append("[logourl] varchar(500) not null,");// 店铺的阿里百川头像
		builder.append("[authenticated] varchar(200) not null,");
		builder.append("[shopFrom] varchar(200) not null,");//分销商的类型
		builder.append("[expertPicUrl] varchar(200) default '',");//达人头像
		builder.append("[expertShopName] varchar(200) default '',");//达人的店铺名称
		builder.append("[expertShopInfo] varchar(200) default '',");//达人简介
		builder.append("[expertBackPicUrl] varchar(500) default '',");//达人背景图
		builder.append("[expertId] expertId default 0,");//达人的Id
		builder.append("[businessName] varchar(500) default '',");//达人的推广名称
		builder.append("[businessLogo] varchar(500) default '',");//达人的实名认证头像
		builder.append("[tmallShopName] varchar(200));");
		String sql = builder.toString();

		db.execSQL(sql);
		
		
		StringBuffer baike = new StringBuffer();
		// Apart from the ID key, only itemWikipediaId is NOT NULL; the three double columns have
		// no default and read as NULL when an insert leaves them out.
		baike.append("CREATE TABLE IF NOT EXISTS BAIKE(ID INTEGER PRIMARY KEY AUTOINCREMENT,")
			 .append("itemWikipediaId int not null,title TEXT default '',")
			 .append("summary TEXT default '', picurl TEXT default '',")
			 .append("sharetime TEXT default '',created TEXT default '',")
			 .append("publisher TEXT default '',businessId TEXT default '',")
			 .append("recommend  int default 0,itemwikipediatype TEXT default '',")
			 .append("shareOrderPic TEXT default '', publisherId TEXT default '', ")
			 .append("publisherUrl TEXT default '',tmallShopLogo TEXT default '',")
			 .append("productPrice TEXT default '', localItemId int default 0,")
			 .append("recommendTime TEXT default '',tmallShopId int default 0,")
			 .append("createTime TEXT default '',commissionPrice double,")
			 .append("canShareByCurrentAgent int default 0,isFavorite int default 0,")
			 .append("itemPrice double,picaspectratio double,")
			 .append("baikeType int default 0,placeholder Text default '');");
			
		db.execSQL(baike.toString());
		
		
		StringBuffer searchSql = new StringBuffer();
		searchSql.append("CREATE TABLE IF NOT EXISTS t_history(")
				 .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
				 .append("searchTime Text default '',")
				 .append("searchType int default 0,")
				 .append("searchText Text default '',")
				 .append("placeholder Text default '');");
		
		db.execSQL(searchSql.toString());
		
		StringBuffer previewSql = new StringBuffer();
		previewSql.append("CREATE TABLE IF NOT EXISTS shopping_preview(")
				   .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
				   .append("dynamicTitle Text default '',")
				   .append("dynamicContents Text default '');");
		
		db.execSQL(previewSql.toString());

		//新版首页
		StringBuffer newHomeSql = new StringBuffer();
		newHomeSql.append("CREATE TABLE IF NOT EXISTS newHomepage_Json(")
				  .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
				  .append("newHomepageAddJson Text default '',")
				  .append("newHomepageJson Text default '');");
		db.execSQL(newHomeSql.toString());

		//优选商品
		StringBuffer newProductorSql = new StringBuffer();
		newProductorSql.append("CREATE TABLE IF NOT EXISTS productorString_json(")
				       .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
				       .append("productorDataJson Text default '');");
		db.execSQL(newProductorSql.toString());
	}
	
	/***
	 * 查询数据库是否存在列名
	 * @param db
	 * @param tableName  表名
	 * @param columnName  字段名
	 * @return 列存在时返回true
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName,
			                         String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the column names, so the check
			// reads no data; any exception, such as a missing table, leaves result false.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {} 
		finally {
			// Closing in finally releases the cursor on both the normal and the exception path.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Data in these three tables is lost on upgrade, while shopping_preview, newHomepage_Json
		// and productorString_json keep their rows because onCreate skips tables that exist.
		String sql = "drop table if exists CustomerInfo";
		String sqlDelBaiKe = "drop table if exists BAIKE";
		String sqlDelHistory = "drop table if exists t_history";
		db.execSQL(sql);
		db.execSQL(sqlDelBaiKe);
		db.execSQL(sqlDelHistory);

		// 升级成功初始化下服务器时间
		PreferencesUtils.putRecommendEndTime("000000");
		PreferencesUtils.putRecommendStartTime("000000");
		// This must come after the drops; run first, it would find the old tables and skip them.
		onCreate(db);
	}

	/**
	 * selectionArgs fill the ? placeholders in order; the returned cursor is open and the caller
	 * must close it.
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		return cursor;
	}
}
