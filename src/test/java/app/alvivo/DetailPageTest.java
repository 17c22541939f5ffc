/*
 * Robolectric tests of the web detail pages U1CityWebViewNewActivity and U1CityWebViewActivity
 * against a local ShopServer with user 1 signed in. They check the address built from the
 * RequestParamsModel extra, collecting and uncollecting through the store icon with its toasts and
 * server entries, and that a buy link keeps the page open. They also check that signing in from a
 * buy link lets a later collect succeed, that JavaScript bridge calls set the title and the
 * collected icon, and that the older page keeps the address it built. No real page loads, so the
 * WebViewClient callbacks are called by hand.
 */
package app.alvivo;

import static app.alvivo.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.fengshop.common.App;
import com.sylarix.fengshop.models.RequestParamsModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.signIn(1, "alvivo_active", "101");
	}

	@After
	public void tearDown() {
		server.stop();
		// Clears the nick property that one test sets, so it cannot leak into later tests in the
		// same JVM.
		System.clearProperty("tae.user.nick");
	}

	@Test
	public void productPageCollectsUncollectsAndHandsBuyingToTheTradePage() throws Exception {
		RequestParamsModel params = new RequestParamsModel();
		params.setLoadType(1);
		params.setId("1002");
		params.setIsTaoBaoAuth(1);
		Intent intent = new Intent(App.getContext(), U1CityWebViewNewActivity.class).putExtra("catalog", params);
		U1CityWebViewNewActivity page = Robolectric.buildActivity(U1CityWebViewNewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// Load type 1 with id 1002 builds an itemDetail address with the signed-in user 1 as
		// beeAgentId, plus app=1.
		String url = "http://shop.example/itemDetail?localItemId=1002&beeAgentId=1&app=1";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The page callbacks are called directly so the activity runs its page-loaded handling.
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);

		final ImageView store = (ImageView) page.findViewById(R.id.iv_head_store);
		store.performClick();
		assertTrue(waitFor(() -> drawable(store) == R.drawable.ic_title_collect));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(collected(1002));

		store.performClick();
		assertTrue(waitFor(() -> drawable(store) == R.drawable.ic_title_collect_nomal));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(collected(1002));

		// An entry is added on the server while the icon still shows not-collected. The next click
		// tries to collect, and the test expects the collected icon and no toast.
		server.db.getJSONArray("collections").put(new JSONObject().put("userId", 1).put("type", 0).put("id", 1002));
		ShadowToast.reset();
		store.performClick();
		assertTrue(waitFor(() -> drawable(store) == R.drawable.ic_title_collect));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(collected(1002));

		// The topBuy link is handled by the page itself: it neither finishes nor starts another
		// activity.
		client.shouldOverrideUrlLoading(web, "http://shop.example/orderCheck/topBuy?localItemId=1002&beeAgentId=1");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(R.id.tv_back).performClick();
		assertTrue(page.isFinishing());
		// Back finishes the page with result code 5.
		assertEquals(5, shadowOf(page).getResultCode());
	}

	@Test
	public void signingInToBuyGivesTheUserIdToTheNextRequests() throws Exception {
		// Signed out, the built address carries beeAgentId=0. The tae.user.nick property is set
		// before the page opens and cleared in tearDown.
		TestServer.signOut();
		System.setProperty("tae.user.nick", "alvivo_active");
		U1CityWebViewNewActivity page = open(U1CityWebViewNewActivity.class, 1, "1002");
		WebView web = (WebView) page.findViewById(R.id.webview);
		String url = "http://shop.example/itemDetail?localItemId=1002&beeAgentId=0&app=1";
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);

		client.shouldOverrideUrlLoading(web, "http://shop.example/orderCheck/topBuy?localItemId=1002&beeAgentId=0");
		assertTrue(waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast())));
		page.findViewById(R.id.iv_head_store).performClick();
		// The collect after sign-in is stored for user 1, so the new user id reached the later
		// requests.
		assertTrue(waitFor(() -> collected(1002)));
	}

	@Test
	public void articlePageShowsTheTitleAndFavoriteItsPageReports() throws Exception {
		U1CityWebViewNewActivity page = open(U1CityWebViewNewActivity.class, 2, "501");
		WebView web = (WebView) page.findViewById(R.id.webview);
		String url = "http://shop.example/articleDetail?id=501&beeAgentId=1&app=1";
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		shadowOf(Looper.getMainLooper()).idle();

		// Both bridge calls go through TestServer.onBridgeThread. After the main looper idles, the
		// title shows the text passed with 3 and the icon shows collected from the "true" passed
		// with 14.
		U1CityWebViewNewActivity.InJavaScriptLocalObj bridge = (U1CityWebViewNewActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
		assertNull(TestServer.onBridgeThread(() -> bridge.showSource(3, "春季穿搭指南（1）")));
		assertNull(TestServer.onBridgeThread(() -> bridge.showSource(14, "true")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("春季穿搭指南（1）", TestServer.text(page, R.id.tv_title));
		assertEquals(R.drawable.ic_title_collect, drawable((ImageView) page.findViewById(R.id.iv_head_store)));
	}

	@Test
	public void catalogItemPageBuildsItsAddressOnceAndKeepsTheItemId() throws Exception {
		U1CityWebViewActivity page = open(U1CityWebViewActivity.class, 1, "1002");
		WebView web = (WebView) page.findViewById(R.id.webview);
		String url = "http://h5.shop.example/itemDetail?localItemId=1002&beeAgentId=1&app=1&version=1.1.5";
		// The older page's first load is awaited before the address is checked.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);

		U1CityWebViewActivity.InJavaScriptLocalObj bridge = (U1CityWebViewActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
		// Reporting "false" through the bridge before the click makes that click a collect.
		bridge.showSource(11, "false");
		page.findViewById(R.id.iv_head_store).performClick();
		assertTrue(waitFor(() -> collected(1002)));
		// After collecting, the last loaded address is still the one built at start, with the
		// version suffix, so it was not rebuilt.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	/** Opens a detail page for the given load type and id, as the app's catalogue does. */
	private static <T extends Activity> T open(Class<T> type, int loadType, String id) {
		RequestParamsModel params = new RequestParamsModel();
		params.setLoadType(loadType);
		params.setId(id);
		Intent intent = new Intent(App.getContext(), type).putExtra("catalog", params);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Returns the resource id that the image's current drawable was created from, read through its
	 * shadow.
	 */
	private static int drawable(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Looks for a user 1 entry of type 0, the product entries in these tests, with the given id.
	 */
	private boolean collected(int id) {
		JSONArray all = server.db.optJSONArray("collections");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.optJSONObject(i);
			if (c.optInt("userId") == 1 && c.optInt("type") == 0 && c.optInt("id") == id) {
				return true;
			}
		}
		return false;
	}
}
