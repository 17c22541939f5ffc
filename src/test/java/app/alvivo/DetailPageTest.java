package app.alvivo;

import static app.alvivo.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		String url = "http://shop.example/itemDetail?localItemId=1002&beeAgentId=1&app=1";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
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

		server.db.getJSONArray("collections").put(new JSONObject().put("userId", 1).put("type", 0).put("id", 1002));
		ShadowToast.reset();
		store.performClick();
		assertTrue(waitFor(() -> drawable(store) == R.drawable.ic_title_collect));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(collected(1002));

		client.shouldOverrideUrlLoading(web, "http://shop.example/orderCheck/topBuy?localItemId=1002&beeAgentId=1");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(R.id.tv_back).performClick();
		assertTrue(page.isFinishing());
		assertEquals(5, shadowOf(page).getResultCode());
	}

	private static int drawable(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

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
