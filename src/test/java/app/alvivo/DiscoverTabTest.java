/*
 * Robolectric tests of MainActivity's discover tab, fragment tag "2", against a local ShopServer.
 * With two brands, the header grid shows small cells, the goods grid pages from 20 to 27, and a
 * brand click opens BrandDetailActivity, whose rows open the product page. With one brand, a big
 * cell shows its name and subtitle. Adding a shop code through LoginActivity and BrandJoinActivity
 * then grows the brand grid to two. discover signs in before building the activity, so each test
 * chooses its user.
 */
package app.alvivo;

import static app.alvivo.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.android.fengshop.widget.PullToRefreshHeadableGridView;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.RequestParamsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

	private ShopServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Signing in comes before the activity is built, so the tab loads for that user. Idling the
	 * looper lets the tab's fragment create its view.
	 */
	private View discover(int userId, String nick, String businessId) {
		TestServer.signIn(userId, nick, businessId);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_brand).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag("2").getView();
	}

	/** The goods cells of the grid (header, footer and filler cells are disabled). */
	private static int goods(GridView grid) {
		int n = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// getCount also counts the disabled cells, so only positions where isEnabled is true
			// are summed.
			n += grid.getAdapter().isEnabled(i) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void brandsAndGoodsPageAndABrandOpensItsGoods() throws Exception {
		View tab = discover(1, "alvivo_active", "101");
		final GridView grid = ((PullToRefreshHeadableGridView) tab.findViewById(R.id.gv_data)).getRefreshableView();
		assertTrue(TestServer.waitFor(() -> goods(grid) == 20));
		GridView brands = (GridView) tab.findViewById(R.id.head_more_brands_gv);
		ListAdapter cells = brands.getAdapter();
		// User 1's business has two brands, shown as two small cells in server order.
		assertEquals(2, cells.getCount());
		assertEquals("阿尔维沃旗舰店", text(cells.getView(0, null, brands), R.id.item_more_brands_in_more_small_title_tv));
		assertEquals("悦享家居", text(cells.getView(1, null, brands), R.id.item_more_brands_in_more_small_title_tv));

		// the end of the grid asks for the second page of goods
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 27 = 20 + 7: the second page of goods holds seven items.
		assertTrue(TestServer.waitFor(() -> goods(grid) == 27));

		// a brand opens its page with its goods; a row there opens the product
		cells.getView(0, null, brands).findViewById(R.id.item_more_brands_in_more_small_iv).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("101", open.getStringExtra("extra_business_id"));
		final BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class, open).setup().get();
		// The detail activity's adapter and lv_datas fields are read directly. Its first page
		// holds 20 goods.
		assertTrue(TestServer.waitFor(() -> detail.adapter.getDataSize() == 20));
		assertEquals("阿尔维沃旗舰店", text(detail.getWindow().getDecorView(), R.id.activity_brand_detail_name_tv));
		assertEquals("阿尔维沃旗舰店，好物分享", text(detail.getWindow().getDecorView(), R.id.activity_brand_detail_tv));
		assertEquals("纯棉上衣 1号", ((GoodsModel) detail.adapter.getData().get(0)).getTitle());
		detail.adapter.getView(0, null, detail.lv_datas).findViewById(R.id.ll_item).performClick();
		Intent product = shadowOf(detail).getNextStartedActivity();
		// Row 0 opens product 1001 through the catalog extra.
		assertEquals("1001", ((RequestParamsModel) product.getSerializableExtra("catalog")).getId());
	}

	@Test
	public void oneBrandShowsItsSignatureAndAddingAShopCodeAddsABrand() throws Exception {
		View tab = discover(2, "alvivo_inactive", "103");
		final GridView brands = (GridView) tab.findViewById(R.id.head_more_brands_gv);
		// User 2 of business 103 has one brand, shown as a single big cell with a title and
		// subtitle.
		assertTrue(TestServer.waitFor(() -> brands.getAdapter().getCount() == 1));
		View big = brands.getAdapter().getView(0, null, brands);
		assertEquals("清颜美妆", text(big, R.id.item_more_brands_in_more_big_title_tv));
		assertEquals("清颜美妆，好物分享", text(big, R.id.item_more_brands_in_more_big_sub_title_tv));

		tab.findViewById(R.id.tv_add).performClick();
		Intent add = shadowOf(main).getNextStartedActivity();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, add).setup().get();
		// Types SH1010 through ShopCodeTest's helper. A started activity means the login screen
		// accepted the code.
		ShopCodeTest.type(login, "SH1010");
		assertTrue(TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		final BrandJoinActivity join = Robolectric.buildActivity(BrandJoinActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		join.findViewById(R.id.tv_join).performClick();
		// The grid found before the join now lists two brands.
		assertTrue(TestServer.waitFor(() -> brands.getAdapter().getCount() == 2));
		// the grid may hand the former big cell back for a small one
		assertEquals("阿尔维沃旗舰店", text(brands.getAdapter().getView(1, big, brands), R.id.item_more_brands_in_more_small_title_tv));
	}
}
