/*
 * Holds the logged-in merchant in the static field cust, which GetCustomer fills from the first
 * row of the CustomerInfo table. Screens read cust directly (for example,
 * Constants.cust.getUserId()). GetCustomer must therefore have run and found a row before those
 * reads, or they dereference null.
 */
package com.android.fengshop.common;

import android.content.Context;
import android.database.Cursor;

import com.android.fengshop.util.SqliteUtils;
import com.sylarix.fengshop.models.CustomerModel;

public class Constants {

	/** 当前登录的商家信息, 未登录时为 null */
	public static CustomerModel cust;

	/** 从表 CustomerInfo 读取商家信息到 cust, 没有记录时 cust 为 null */
	public static void GetCustomer(Context context) {
		// When the table has no rows, model stays null and cust is set to null, which clears any
		// earlier merchant.
		CustomerModel model = null;
		Cursor c = SqliteUtils.getInstance(context).getDb()
				.rawQuery("select * from CustomerInfo", null);
		try {
			// Only the first row is read, and any further rows are ignored.
			if (c.moveToFirst()) {
				model = new CustomerModel();
				// Each column is looked up by name with getColumnIndex, so a renamed column in the
				// table must be renamed here as well.
				model.setUserId(c.getInt(c.getColumnIndex("userid")));
				model.setShopId(c.getString(c.getColumnIndex("shopid")));
				model.setUserNick(c.getString(c.getColumnIndex("usernick")));
				model.setTopUserId(c.getString(c.getColumnIndex("topuserid")));
				model.setName(c.getString(c.getColumnIndex("name")));
				model.setMobile(c.getString(c.getColumnIndex("mobile")));
				model.setGender(c.getString(c.getColumnIndex("gender")));
				model.setRefreshToken(c.getString(c.getColumnIndex("refreshtoken")));
				model.setAccessToken(c.getString(c.getColumnIndex("accesstoken")));
				model.setBusinessId(c.getString(c.getColumnIndex("businessid")));
				model.setCode(c.getString(c.getColumnIndex("code")));
				model.setSession(c.getString(c.getColumnIndex("session")));
				model.setLogourl(c.getString(c.getColumnIndex("logourl")));
				model.setAuthenticated(c.getString(c.getColumnIndex("authenticated")));
				model.setShopFrom(c.getString(c.getColumnIndex("shopFrom")));
				model.setTmallShopName(c.getString(c.getColumnIndex("tmallShopName")));
				model.setBusinessName(c.getString(c.getColumnIndex("businessName")));
				model.setBusinessLogo(c.getString(c.getColumnIndex("businessLogo")));
				model.setExpertId(c.getInt(c.getColumnIndex("expertId")));
				model.setExpertPicUrl(c.getString(c.getColumnIndex("expertPicUrl")));
				model.setExpertShopName(c.getString(c.getColumnIndex("expertShopName")));
				model.setExpertShopInfo(c.getString(c.getColumnIndex("expertShopInfo")));
				model.setExpertBackPicUrl(c.getString(c.getColumnIndex("expertBackPicUrl")));
			}
		} finally {
			// The cursor is closed even when a column read throws. In that case the assignment
			// below is skipped and cust keeps its previous value.
			c.close();
		}
		// cust is written once, after the cursor is closed, so readers see either the old model or
		// the complete new one.
		cust = model;
	}
}
