/*
 * Checks the share history screen. It has two tabs, shared goods and shared articles, each a
 * pull-to-refresh list inside a ViewPager fragment. Tapping the second tab pages over, and an
 * article opens the catalog web view. A refresh that the server fails must still end. The list
 * helper reaches each list through the fragment held by the pager's OrderPagerTabAdapter.
 */
package app.alvivo;

import static app.alvivo.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.OrderPagerTabAdapter;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.RequestParamsModel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyShareTest {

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
	public void sharedGoodsAndArticlesAreListedUnderTheirTabs() throws Exception {
		MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class).setup().get();
		ViewGroup strip = (ViewGroup) shares.findViewById(R.id.tabs);
		assertEquals("商品分享", ((TextView) strip.getChildAt(0)).getText().toString());
		assertEquals("内容分享", ((TextView) strip.getChildAt(1)).getText().toString());
		final ListView goods = list(shares, 0);
		waitFor(() -> goods.getCount() > 2);
		// Position 1 is the first entry after the header.
		assertEquals(1002, ((GoodsModel) goods.getItemAtPosition(1)).getId());
		assertEquals("休闲长裤 1号", ((GoodsModel) goods.getItemAtPosition(1)).getTitle());

		// Tapping the second title in the tab strip moves the pager to page 1.
		strip.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) shares.findViewById(R.id.view_pager)).getCurrentItem());
		final ListView articles = list(shares, 1);
		waitFor(() -> articles.getCount() > 2);
		assertEquals("厨房收纳妙招（1）", ((ArticleInfoModel) articles.getItemAtPosition(1)).getTitle());

		articles.performItemClick(null, 1, 1);
		Intent detail = shadowOf(shares).getNextStartedActivity();
		RequestParamsModel params = (RequestParamsModel) detail.getSerializableExtra("catalog");
		// An article opens with load type 2 and the article's own id.
		assertEquals(2, params.getLoadType());
		assertEquals("503", params.getId());

		// the server answers the next refresh with a failure: the pull still ends
		server.db.put("users", new JSONArray());
		// The articles ListView's parent is the pull-to-refresh view, which pull takes.
		View header = TestServer.pull((PullToRefreshListView) ((View) articles.getParent()));
		assertEquals(View.VISIBLE, header.getVisibility());
		assertTrue(waitFor(() -> header.getVisibility() == View.GONE));
	}

	private static ListView list(MyShareActivity shares, int tab) {
		ViewPager pager = (ViewPager) shares.findViewById(R.id.view_pager);
		OrderPagerTabAdapter tabs = (OrderPagerTabAdapter) pager.getAdapter();
		// getView is the fragment's view, which exists only after the pager has created that
		// fragment; the waits in the test then cover the loading.
		return ((PullToRefreshListView) tabs.getItem(tab).getView().findViewById(R.id.lv_datas)).getRefreshableView();
	}
}
