/*
 * Calls the recommended-brands API directly against a fresh shop server, without any screen. The
 * callback stores the parsed answer in a one-element array, which the test polls until it is set.
 * It then checks the paging numbers and the first and last brands on the page.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.fengshop.common.HttpCallBack;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BrandAnalysis;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void recommendedBrandsSecondPage() throws Exception {
		final BrandAnalysis[] got = new BrandAnalysis[1];
		// Asks for the second page of twenty: with 23 brands in total, it holds 23 - 20 = 3.
		TaoXiaoDianApi.getInstance(RuntimeEnvironment.getApplication()).GetBeeRecommBusinessList(1, 2, 20,
				new HttpCallBack((BaseActivity) null) {
					@Override
					public void onSuccess(JSONObject response) {
						// The total count is read from total and the brand list from
						// beeTmallShopAllianceModel.
						got[0] = new BrandAnalysis(response, "total", "beeTmallShopAllianceModel");
					}

					@Override
					public void onFailure(VolleyError error) {
					}
				});
		assertTrue(TestServer.waitFor(() -> got[0] != null));
		assertTrue(got[0].success());
		assertEquals(23, got[0].getTotalCount());
		assertEquals(3, got[0].getDatas().size());
		assertEquals("SH1230", got[0].getDatas().get(0).getShopCode());
		assertEquals("雨林绿植", got[0].getDatas().get(2).getShopName());
	}
}
