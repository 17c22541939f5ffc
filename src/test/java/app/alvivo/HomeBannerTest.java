/*
 * Checks that each home banner ad opens the screen its type calls for. Types 1, 2 and 5 open the
 * catalog web view with a RequestParamsModel whose load type and id depend on the ad. Type 3 opens
 * an H5 page whose title a JavaScript bridge can rewrite. The shop account is written straight
 * into SQLite and reloaded into Constants instead of going through TestServer.signIn. The click
 * helper finds an ad by its type, not its position, so the test does not depend on the order of
 * the four ads.
 */
package app.alvivo;

import static app.alvivo.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.util.SqliteUtils;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.CustomerModel;
import com.sylarix.fengshop.models.RequestParamsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		CustomerModel shop = new CustomerModel();
		shop.setUserNick("alvivo_active");
		shop.setUserId(1);
		shop.setBusinessId("101");
		shop.setBusinessName("阿尔维沃旗舰店");
		SqliteUtils.getInstance(App.getContext()).insertCustomerInfo(shop);
		// Reloads the cached customer from SQLite so that Constants sees the shop just inserted.
		Constants.GetCustomer(App.getContext());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void eachBannerAdOpensThePageOfItsType() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager ads = (ViewPager) main.findViewById(R.id.vp_ad);
		// An adapter count of 4 means the banner request has come back; the result of waitFor is
		// not asserted here.
		waitFor(() -> ads.getAdapter().getCount() == 4);

		assertCatalog(2, "501", click(main, ads, 1));
		assertCatalog(1, "1001", click(main, ads, 2));
		assertCatalog(3, "301", click(main, ads, 5));

		Intent link = click(main, ads, 3);
		assertEquals(H5DetailActivity.class.getName(), link.getComponent().getClassName());
		H5DetailActivity page = Robolectric.buildActivity(H5DetailActivity.class, link).setup().get();
		assertEquals("春季活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://shop.example/activity/spring", shadowOf(web).getLastLoadedUrl());
		H5DetailActivity.InJavaScriptLocalObj bridge = (H5DetailActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
		// onBridgeThread makes the bridge call off the main thread, and the title changes only
		// after the main looper is idled, so the bridge hands its update to the main thread.
		assertNull(TestServer.onBridgeThread(() -> bridge.showSource(14, "春季活动 第二周")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("春季活动 第二周", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
	}

	/** Taps the banner ad of the given type. */
	private static Intent click(MainActivity main, ViewPager ads, int type) {
		// A ViewPager keeps only the pages near the current one as children, so each position is
		// made current in turn before its children are searched; false skips the scroll animation.
		for (int p = 0; p < ads.getAdapter().getCount(); p++) {
			ads.setCurrentItem(p, false);
			for (int i = 0; i < ads.getChildCount(); i++) {
				View ad = ads.getChildAt(i);
				// Each ad view carries its BaseModel as its tag, and the first one whose type
				// matches is clicked.
				if (((BaseModel) ad.getTag()).getType() == type) {
					ad.performClick();
					return shadowOf(main).getNextStartedActivity();
				}
			}
		}
		// Returns null when no ad has that type, so the caller then fails when it reads the
		// intent.
		return null;
	}

	/**
	 * Checks that the intent targets the catalog web view and carries the expected load type and
	 * id under "catalog".
	 */
	private static void assertCatalog(int loadType, String id, Intent intent) {
		assertEquals(U1CityWebViewNewActivity.class.getName(), intent.getComponent().getClassName());
		RequestParamsModel params = (RequestParamsModel) intent.getSerializableExtra("catalog");
		assertEquals(loadType, params.getLoadType());
		assertEquals(id, params.getId());
	}
}
