package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.widget.PullToRefreshScrollView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.models.CustomerModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// signOut clears both the stored CustomerInfo row and Constants.cust, so each test begins
		// signed out.
		TestServer.signOut();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startOpensTheSignInScreenOrTheHomeTabWithTheServersShop() throws Exception {
		// While signed out (from setUp), the launcher hands over to the Taobao sign-in screen.
		assertTrue(launch().get() instanceof LoginTaoBaoActivity);

		signIn();
		// After signIn writes the row, the same launcher opens MainActivity instead; the cast in
		// home depends on this.
		MainActivity main = home();
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// The expected title equals the business name that signIn stores.
		assertEquals("阿尔维沃旗舰店", text(main.findViewById(R.id.tv_title)));
		assertEquals("￥31.7", text(main.findViewById(R.id.tv_income)));
		assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_ad)).getAdapter().getCount());
		assertEquals("店铺公告第22期", text(main.findViewById(R.id.iv_notice_title)));
		ListView products = (ListView) main.findViewById(R.id.lv_data);
		assertEquals(6, products.getAdapter().getCount());
		assertEquals("纯棉上衣 1号", text(products.getChildAt(0).findViewById(R.id.tv_proName)));
	}

	@Test
	public void shareAProductFromTheHomeListThroughWeibo() throws Exception {
		// the second product's picture address answers with data that is no image
		server.db.getJSONArray("products").getJSONObject(4).put("picUrl", "http://shop-api.example/support?pic=");
		signIn();
		MainActivity main = home();
		((ListView) main.findViewById(R.id.lv_data)).getChildAt(0).findViewById(R.id.tv_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Idling after the dialog opens lets posted work run before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView platforms = (GridView) dialog.findViewById(R.id.gv_view);
		assertEquals(1, platforms.getCount());
		assertEquals("新浪微博", text(platforms.getChildAt(0).findViewById(R.id.textShareView)));
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		// Choosing a platform dismisses the dialog before anything is sent.
		assertFalse(dialog.isShowing());

		// The Weibo stand-in answers by starting this activity again (single top).
		assertTrue(TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		// The controller field was set by launch inside home, so the stub's intent reaches the
		// running MainActivity as a new intent rather than a fresh instance;
		// getNextStartedActivity also takes that intent off the queue.
		controller.newIntent(shadowOf(main).getNextStartedActivity());
		// The array is a one-slot holder, so the anonymous callback can set a value that the wait
		// below polls.
		JSONObject[] list = new JSONObject[1];
		TaoXiaoDianApi.getInstance(main).getShareInfoList(1, 0, "101", 1, 10, new HttpCallBack(main) {
			public void onSuccess(JSONObject response) {
				list[0] = response;
			}

			public void onFailure(VolleyError error) {
			}
		});
		assertTrue(TestServer.waitFor(() -> list[0] != null));
		// The toast is shown once the stub's ERR_OK answer has been handled.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1001", list[0].getJSONObject("Result").getJSONArray("beeShareItemModelList").getJSONObject(0)
				.getString("localItemId"));
		int times = 0;
		JSONArray shares = server.db.getJSONArray("shares");
		for (int i = 0; i < shares.length(); i++) {
			times += shares.getJSONObject(i).getInt("typeId") == 1001 ? 1 : 0;
		}
		// Exactly one record with typeId 1001; a second would fail here.
		assertEquals(1, times);

		// A later share whose picture can't be decoded still goes out, without a picture.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		((ListView) main.findViewById(R.id.lv_data)).getChildAt(1).findViewById(R.id.tv_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_view);
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		// The earlier start was taken off the queue at the newIntent call, so a non-null peek here
		// is a new start by the stub: the share went out even though decoding its picture gave
		// nothing.
		assertTrue(TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
	}

	@Test
	public void homeOfflineShowsTheKeptCopy() throws Exception {
		signIn();
		home();
		// The first home load above has already run, so a kept copy exists before the server goes
		// away.
		server.stop();

		Constants.cust = null;
		MainActivity main = home();
		// The values match the online run, so they come from the kept copy.
		assertEquals("￥31.7", text(main.findViewById(R.id.tv_income)));
		assertEquals("店铺公告第22期", text(main.findViewById(R.id.iv_notice_title)));
		assertEquals(6, ((ListView) main.findViewById(R.id.lv_data)).getAdapter().getCount());
	}

	@Test
	public void homePullEndsWithoutTheServerOrAKeptCopy() throws Exception {
		signIn();
		// The server is stopped before any home load, so nothing is kept.
		server.stop();
		// This uses launch rather than home, because home would wait for income text that never
		// arrives.
		Activity main = launch().get();
		View header = TestServer.pull((PullToRefreshScrollView) main.findViewById(R.id.sv));
		assertEquals(View.VISIBLE, header.getVisibility());
		// The header is hidden once the failed refresh ends; waitFor gives up after about 30 s.
		assertTrue(TestServer.waitFor(() -> header.getVisibility() == View.GONE));
	}

	@Test
	public void twoBackPressesWithinTwoSecondsLeaveTheApp() throws Exception {
		signIn();
		MainActivity main = home();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second press follows at once, well inside the two seconds.
		assertTrue(main.isFinishing());
		// The exit closed the app's database: let the next test open it again.
		Field instance = SqliteUtils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// With the static cleared, getInstance builds a new helper instead of returning the closed
		// one.
		instance.set(null, null);
	}

	/**
	 * Holds only the latest launch; it is set in launch and read by the Weibo test.
	 */
	private ActivityController<? extends Activity> controller;

	/** Stores the seed user alvivo_active as the Taobao sign-in leaves it. */
	private void signIn() {
		CustomerModel shop = new CustomerModel();
		shop.setUserNick("alvivo_active");
		shop.setUserId(1);
		shop.setBusinessId("101");
		shop.setBusinessName("阿尔维沃旗舰店");
		// Only the database row is written and Constants.cust is left as it is, unlike
		// TestServer.signIn; the business name is set for the home title.
		SqliteUtils.getInstance(App.getContext()).insertCustomerInfo(shop);
	}

	/** Starts the launcher, then the activity it opens in its place. */
	private ActivityController<? extends Activity> launch() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The launcher must finish itself, and the activity it started is built next with its
		// intent, so any extras reach it.
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup();
		return controller;
	}

	/** Starts signed in and waits for the home tab's answer or kept copy. */
	private MainActivity home() throws Exception {
		MainActivity main = (MainActivity) launch().get();
		// Income text appears from either the server's answer or the kept copy.
		assertTrue(TestServer.waitFor(() -> text(main.findViewById(R.id.tv_income)).length() > 0));
		return main;
	}

	private static String text(android.view.View view) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}
}
