/*
 * Checks the "more brands" grid. It shows a first page of the signed-in user's joined brands,
 * loads the rest when scrolled to the end, and opens a brand's detail page with its business id.
 * The joined list is grown straight in server.db before the screen is built, and cells are made
 * through the adapter directly.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MoreBrandsTest {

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
	public void listsAllTheUsersBrandsAndABrandOpensItsPage() throws Exception {
		JSONArray joined = server.db.getJSONArray("users").getJSONObject(0).getJSONArray("joined");
		// Adds the 23 ids 103 to 125; the 25 brands expected later mean the user already joins two
		// others, with business 101 first and 102 second.
		for (int id = 103; id <= 125; id++) {
			joined.put(id);
		}
		final MoreBrandsActivity brands = Robolectric.buildActivity(MoreBrandsActivity.class).setup().get();
		// The first page holds 21 of the 25 brands.
		assertTrue(TestServer.waitFor(() -> brands.adapter.getDataSize() == 21));
		assertEquals("阿尔维沃旗舰店", name(brands, 0));

		// the end of the grid asks for the rest
		GridView grid = brands.gv_data.getRefreshableView();
		// The next page is requested only after the last cell is selected, the main looper is
		// idled so the grid lays out, and an idle scroll state is reported.
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(TestServer.waitFor(() -> brands.adapter.getDataSize() == 25));
		assertEquals("雨林绿植", name(brands, 24));

		cell(brands, 1).findViewById(R.id.item_more_brands_in_more_small_ll).performClick();
		Intent open = shadowOf(brands).getNextStartedActivity();
		assertEquals(BrandDetailActivity.class.getName(), open.getComponent().getClassName());
		// Cell 1 is the brand with business id 102.
		assertEquals("102", open.getStringExtra("extra_business_id"));
	}

	private static String name(MoreBrandsActivity brands, int i) {
		return ((TextView) cell(brands, i).findViewById(R.id.item_more_brands_in_more_small_title_tv)).getText().toString();
	}

	/**
	 * Builds a fresh cell with no recycled view, so it shows the adapter's current data at index
	 * i.
	 */
	private static View cell(MoreBrandsActivity brands, int i) {
		return brands.adapter.getView(i, null, brands.gv_data.getRefreshableView());
	}
}
