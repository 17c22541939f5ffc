/*
 * Robolectric checks of shared helpers, run without a test server. They cover the customer record
 * that SqliteUtils merges across an insert and an update and that Constants.GetCustomer reads
 * back. They also cover StringUtils.twoDateDistance's age text, FileUtils size text, and an
 * article row keeping its business id in the local cache. The last two check that an API call
 * prints no session key to standard output and that IndicatorView centres its dots at xxhdpi.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.FileUtils;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.StringUtils;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.android.yyc.view.IndicatorView;
import com.sylarix.fengshop.dialog.BaseDialog;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.CustomerModel;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void signInRecordIsKeptThroughInsertAndUpdate() {
		SqliteUtils db = SqliteUtils.getInstance(App.getContext());
		// Deleting every CustomerInfo row first keeps the null result independent of earlier
		// tests.
		db.getDb().delete("CustomerInfo", null, null);
		Constants.GetCustomer(App.getContext());
		assertNull(Constants.cust);

		CustomerModel signIn = new CustomerModel();
		signIn.setUserNick("nick1");
		signIn.setLogourl("http://shop-api.example/img/a.png");
		db.insertCustomerInfo(signIn);
		CustomerModel shop = new CustomerModel();
		shop.setUserId(12);
		shop.setBusinessId("3");
		shop.setBusinessName("Brand");
		// The update carries only user and shop fields. The assertions below show that the
		// nickname and logo from the insert survive it.
		db.updateCustomerInfo(shop);

		Constants.GetCustomer(App.getContext());
		assertEquals("nick1", Constants.cust.getUserNick());
		assertEquals("http://shop-api.example/img/a.png", Constants.cust.getLogourl());
		assertEquals(12, Constants.cust.getUserId());
		assertEquals("3", Constants.cust.getBusinessId());
		assertEquals("Brand", Constants.cust.getBusinessName());
	}

	@Test
	public void twoDateDistanceByAge() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		assertEquals("刚刚", StringUtils.twoDateDistance(f.format(new Date(now - 10000))));
		// Each age is padded by one second so it lands past a unit boundary: 5 minutes plus 1 s
		// reads as 5分钟前.
		assertEquals("5分钟前", StringUtils.twoDateDistance(f.format(new Date(now - 5 * 60000 - 1000))));
		assertEquals("3小时前", StringUtils.twoDateDistance(f.format(new Date(now - 3 * 3600000L - 1000))));
		// The same age written with a 'T' between date and time is also parsed.
		assertEquals("2天前", StringUtils.twoDateDistance(f.format(new Date(now - 2 * 86400000L - 1000)).replace(' ', 'T')));
		// An old timestamp comes back as its date part only, and text that does not parse comes
		// back unchanged.
		assertEquals("2015-03-01", StringUtils.twoDateDistance("2015-03-01 08:00:00"));
		assertEquals("soon", StringUtils.twoDateDistance("soon"));
	}

	@Test
	public void fileSizeText() {
		assertEquals("512.00B", FileUtils.formatFileSize(512));
		// 1536 = 1.5 × 1024, so it prints as 1.50K. Units step by 1024 and always show two
		// decimals.
		assertEquals("1.50K", FileUtils.formatFileSize(1536));
		assertEquals("2.00M", FileUtils.formatFileSize(2 * 1048576));
		assertEquals("1.00G", FileUtils.formatFileSize(1073741824L));
	}

	@Test
	public void articleCacheKeepsTheArticlesBusiness() {
		SqliteUtils db = SqliteUtils.getInstance(App.getContext());
		ArticleInfoModel article = new ArticleInfoModel();
		article.setBusinessId("101");
		article.setTmallShopId(7);
		db.insertBaikeArticles(Collections.singletonList(article));
		// Reading all cached articles back returns the business id stored on the article itself.
		assertEquals("101", db.getBaikeArticleInfos(null, 0, 0).get(0).getBusinessId());
	}

	@Test
	public void sessionKeyStaysOutOfTheLog() {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard output is captured only during the call and is restored in finally even if the
		// call throws.
		System.setOut(new PrintStream(log));
		try {
			TaoXiaoDianApi.getInstance(App.getContext()).getAuthenticatedInfo(1, "session-key-1",
					new HttpCallBack((BaseDialog) null) {
						public void onSuccess(JSONObject response) {
						}

						public void onFailure(VolleyError error) {
						}
					});
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("session-key-1"));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void indicatorDotsAreCentredOnDenseScreens() {
		IndicatorView dots = new IndicatorView(App.getContext());
		dots.layout(0, 0, 720, 40);
		dots.setCount(2);
		Canvas canvas = new Canvas();
		dots.draw(canvas);
		// Two dots centred in a 720-pixel-wide view sit symmetrically about 360, so their centre x
		// values add up to 720 whatever their spacing.
		assertEquals(720f, shadowOf(canvas).getDrawnCircle(0).centerX + shadowOf(canvas).getDrawnCircle(1).centerX, 0f);
	}
}
