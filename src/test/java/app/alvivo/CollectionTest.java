/*
 * Robolectric test of MyCollectionActivity, whose two tab fragments list goods (type 0) and
 * articles (type 1) collected by user 1 on the local ShopServer. It checks that delete warns when
 * nothing is selected, that a checked goods row is deleted after the dialog is confirmed, and that
 * clear empties the article tab. It verifies both the rows shown and the server's collections
 * array. The helpers find a tab's view by the type in its FragmentTabItem argument and unwrap the
 * list's adapter.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.U1CityAdapter;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.FragmentTabItem;
import com.sylarix.fengshop.models.GoodsModel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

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
	public void listedDeletedWhenSelectedAndClearedAll() throws Exception {
		MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		View goodsTab = tab(activity, 0);
		View articleTab = tab(activity, 1);
		// Both tabs load on their own: the server holds two goods and one article for user 1.
		assertTrue(TestServer.waitFor(() -> count(goodsTab) == 2 && count(articleTab) == 1));
		assertEquals("补水面膜 1号", ((GoodsModel) rows(goodsTab).getData().get(0)).getTitle());
		assertEquals("春季穿搭指南（1）", ((ArticleInfoModel) rows(articleTab).getData().get(0)).getTitle());

		activity.findViewById(R.id.tv_add).performClick();
		goodsTab.findViewById(R.id.fragment_collection_modifying_delete_btn).performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		// With no row checked, the delete button only shows this toast.
		assertEquals("请先选择要删除的收藏", ShadowToast.getTextOfLatestToast());

		ListView list = list(goodsTab);
		// Checks the box on goods row 0, the face mask, so only that item is deleted.
		rows(goodsTab).getView(0, null, list).findViewById(R.id.item_goods_collection_cb).performClick();
		goodsTab.findViewById(R.id.fragment_collection_modifying_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		assertTrue(TestServer.waitFor(() -> count(goodsTab) == 1));
		assertEquals("纯棉上衣 1号", ((GoodsModel) rows(goodsTab).getData().get(0)).getTitle());
		// Only goods 1001 and article 501 remain, in their original order, so exactly one entry
		// was removed.
		assertEquals("[{\"userId\":1,\"type\":0,\"id\":1001},{\"userId\":1,\"type\":1,\"id\":501}]",
				server.db.getJSONArray("collections").toString());

		((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
		activity.findViewById(R.id.tv_add).performClick();
		articleTab.findViewById(R.id.fragment_collection_modifying_clear_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		// After clearing, the article list is empty, the data_none placeholder shows, and the
		// server keeps only goods entry 1001.
		assertTrue(TestServer.waitFor(() -> count(articleTab) == 0));
		assertEquals(View.VISIBLE, articleTab.findViewById(R.id.data_none).getVisibility());
		JSONArray left = server.db.getJSONArray("collections");
		assertEquals(1, left.length());
		assertEquals(1001, left.getJSONObject(0).getInt("id"));
	}

	/**
	 * Returns the view of the fragment whose tab argument has the given type, or null if no
	 * fragment matches.
	 */
	private static View tab(MyCollectionActivity activity, int type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (((FragmentTabItem) f.getArguments().getSerializable("tab_top")).getType() == type) {
				return f.getView();
			}
		}
		return null;
	}

	private static ListView list(View tab) {
		return ((PullToRefreshListView) tab.findViewById(R.id.lv_datas)).getRefreshableView();
	}

	/**
	 * Returns -1 until the list has an adapter, so the waitFor conditions cannot match before
	 * loading ends.
	 */
	private static int count(View tab) {
		return list(tab).getAdapter() == null ? -1 : rows(tab).getDataSize();
	}

	private static U1CityAdapter<?> rows(View tab) {
		return (U1CityAdapter<?>) ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter();
	}
}
