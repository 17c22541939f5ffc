/*
 * Robolectric test that drives MainActivity's article feed tab, found by fragment tag "1", against
 * a local ShopServer that starts fresh for each test, with user 1 signed in. One scenario walks
 * through paging (20 rows, then 4 more), a refresh broadcast that returns to the first page, and a
 * failed page fetch that is retried. It then checks the praise and collect toggles in both the
 * adapter's model and the server's JSON db, that a row click starts the detail activity, and that
 * an offline launch shows the last page loaded. The helpers idle the main looper before finding
 * views and unwrap the list's HeaderViewListAdapter.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.RequestParamsModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTabTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.signIn(1, "alvivo_active", "101");
	}

	@After
	public void tearDown() {
		// The offline part of the test stops the server and starts a new one, so this stops
		// whichever instance the field holds at the end.
		server.stop();
	}

	@Test
	public void feedPagesPraisesCollectsOpensAndShowsTheKeptCopyOffline() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_find).performClick();
		final ListView list = feed(main);
		final U1CityAdapter<?> rows = rows(list);
		// waitFor polls because the feed loads asynchronously. The first page holds 20 rows with
		// the newest article, id 524, first.
		assertTrue(TestServer.waitFor(() -> rows.getDataSize() == 20));
		assertEquals(524, ((ArticleInfoModel) rows.getItem(0)).getArticleId());

		// scrolled to the end: the second page is appended
		scrollToEnd(list);
		// 24 = 20 + 4. The second page holds ids 504 down to 501, so row 23 is 501.
		assertTrue(TestServer.waitFor(() -> rows.getDataSize() == 24));
		assertEquals(501, ((ArticleInfoModel) rows.getItem(23)).getArticleId());

		// a refresh broadcast brings back the first page
		main.sendBroadcast(new Intent("action_refresh_product_fragment"));
		assertTrue(TestServer.waitFor(() -> rows.getDataSize() == 20));
		assertEquals(524, ((ArticleInfoModel) rows.getItem(0)).getArticleId());

		// the next page fails: the rows stay, and the next bottom hit asks for that page again
		int port = server.getPort();
		server.stop();
		// Once this loading view is GONE, the failed request has finished, so the row count
		// checked next reflects the failure.
		View loading = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.pb_loading);
		scrollToEnd(list);
		assertTrue(TestServer.waitFor(() -> loading.getVisibility() == View.GONE));
		assertEquals(20, rows.getDataSize());
		server = ShopServer.start(port);
		// This second bottom hit after the restart must fetch page two again, which shows the
		// failed page was not counted as loaded.
		scrollToEnd(list);
		assertTrue(TestServer.waitFor(() -> rows.getDataSize() == 24));

		// praise, then un-praise the first row: count and icon follow, and so does the server
		final View row = rows.getView(0, null, list);
		assertPraise(rows, list, "0", R.drawable.ic_praise_grey);
		row.findViewById(R.id.llyt_num).performClick();
		assertTrue(TestServer.waitFor(() -> ((ArticleInfoModel) rows.getItem(0)).getIsPraise() == 1));
		assertPraise(rows, list, "1", R.drawable.ic_product_red);
		// The server keeps each article's praises as a JSON array, so one praise from user 1 makes
		// its length 1.
		assertEquals(1, article(524).getJSONArray("praises").length());
		row.findViewById(R.id.llyt_num).performClick();
		assertTrue(TestServer.waitFor(() -> ((ArticleInfoModel) rows.getItem(0)).getIsPraise() == 0));
		assertPraise(rows, list, "0", R.drawable.ic_praise_grey);
		assertEquals(0, article(524).getJSONArray("praises").length());

		// collect, then un-collect
		row.findViewById(R.id.tv_collect).performClick();
		assertTrue(TestServer.waitFor(() -> ((ArticleInfoModel) rows.getItem(0)).isCollect()));
		assertTrue(collected(524));
		row.findViewById(R.id.tv_collect).performClick();
		assertTrue(TestServer.waitFor(() -> !((ArticleInfoModel) rows.getItem(0)).isCollect()));
		assertFalse(collected(524));

		// a row opens the article's detail page
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(U1CityWebViewNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("524", ((RequestParamsModel) detail.getSerializableExtra("catalog")).getId());

		// offline: a new feed shows the kept copy (the last page loaded)
		shadowOf((ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.tab_find).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		U1CityAdapter<?> kept = rows(feed(again));
		assertEquals(4, kept.getDataSize());
		assertEquals(504, ((ArticleInfoModel) kept.getItem(0)).getArticleId());
	}

	/**
	 * Idles the main looper so the tab's fragment exists and has a view before it is looked up by
	 * tag "1".
	 */
	private static ListView feed(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		View tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
		return ((PullToRefreshListView) tab.findViewById(R.id.list_view_brand)).getRefreshableView();
	}

	/**
	 * Selects the last row and runs pending main-thread work. It then reports an idle scroll state
	 * straight to the list's listener, and that call is what asks for the next page.
	 */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * The list wraps the app's adapter for its pull-to-refresh header, so the wrapped adapter is
	 * pulled out here.
	 */
	private static U1CityAdapter<?> rows(ListView list) {
		return (U1CityAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Renders a fresh row 0 and checks its count text and the source resource of its left compound
	 * drawable.
	 */
	private static void assertPraise(U1CityAdapter<?> rows, ListView list, String count, int icon) {
		TextView num = (TextView) rows.getView(0, null, list).findViewById(R.id.tv_num);
		assertEquals(count, num.getText().toString());
		assertEquals(icon, shadowOf(num.getCompoundDrawables()[0]).getCreatedFromResId());
	}

	/**
	 * Scans the server's articles array and returns the stored JSON for the id, or null if no
	 * article has it.
	 */
	private JSONObject article(int id) throws Exception {
		for (int i = 0; i < server.db.getJSONArray("articles").length(); i++) {
			if (server.db.getJSONArray("articles").getJSONObject(i).getInt("id") == id) {
				return server.db.getJSONArray("articles").getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Returns true when the server holds a collection entry for user 1 with type 1 (article
	 * entries in these tests) and the given id.
	 */
	private boolean collected(int id) throws Exception {
		for (int i = 0; i < server.db.getJSONArray("collections").length(); i++) {
			JSONObject c = server.db.getJSONArray("collections").getJSONObject(i);
			if (c.getInt("userId") == 1 && c.getInt("type") == 1 && c.getInt("id") == id) {
				return true;
			}
		}
		return false;
	}
}
