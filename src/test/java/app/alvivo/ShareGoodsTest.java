/*
 * Tests the share goods screen against a fresh shop server: paging by twenty, asking again for a
 * page that failed, and reloading on category and sort picks. The category and sort tabs open a
 * popup that holds two side-by-side lists. The helpers read those lists from the latest popup,
 * collect their row labels, tap a row, and list the loaded goods titles.
 */
package app.alvivo;

import static app.alvivo.NoticesTest.scrollToEnd;
import static app.alvivo.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.fengshop.widget.ExpandTabView;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.GoodsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest {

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
	public void goodsPageByTwentyAndReloadOnCategoryAndSortPicks() throws Exception {
		final ShareGoodsActivity goods = Robolectric.buildActivity(ShareGoodsActivity.class).setup().get();
		ExpandTabView tabs = (ExpandTabView) goods.findViewById(R.id.activity_share_goods_etv);
		// Child 0 of the tab bar is the category toggle and child 2 the sort toggle.
		ToggleButton category = (ToggleButton) tabs.getChildAt(0);
		ToggleButton sort = (ToggleButton) tabs.getChildAt(2);
		waitFor(() -> goods.adapter.getDataSize() > 0);
		assertEquals(20, goods.adapter.getDataSize());
		assertEquals("默认排序", sort.getText().toString());

		ListView list = ((PullToRefreshListView) goods.findViewById(R.id.list_view)).getRefreshableView();
		// a next page that fails (no network) is asked for again at the next end
		System.setProperty("http.proxyPort", "1");
		scrollToEnd(list);
		// After the failed page the state goes back to STATE_NONE, so the next end of the list can
		// ask again.
		assertTrue(waitFor(() -> goods.state == U1CityShareListActivity.STATE_NONE));
		// Requests reach the test server again through the proxy on the server's own port.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		scrollToEnd(list);
		waitFor(() -> goods.adapter.getDataSize() > 20);
		// The 24 goods are twenty on page one and 4 on page two.
		assertEquals(24, goods.adapter.getDataSize());

		category.performClick();
		// An array so the lambda can read the menus.
		final ListView[] menus = menus();
		waitFor(() -> menus[0].getAdapter().getCount() > 0);
		assertEquals("全部", category.getText().toString());
		assertEquals("[全部, 服装, 美妆, 家居]", names(menus[0]).toString());
		// Picking row 1, 服装, fills the second list with its subcategories.
		click(menus[0], 1);
		assertEquals("[全部, 上衣, 裤装]", names(menus[1]).toString());
		// Picking 上衣 reloads the goods with the 4 matching ones.
		click(menus[1], 1);
		waitFor(() -> goods.adapter.getDataSize() == 4);
		assertEquals("上衣", category.getText().toString());
		assertEquals("[纯棉上衣 1号, 纯棉上衣 2号, 纯棉上衣 3号, 纯棉上衣 4号]", titles(goods).toString());

		sort.performClick();
		// Row 1 of the sort popup's first list is 销量最多.
		click(menus()[0], 1);
		// The count stays at 4 when sorting, so the wait is on the first title changing.
		waitFor(() -> titles(goods).get(0).equals("纯棉上衣 2号"));
		assertEquals("销量最多", sort.getText().toString());
		assertEquals("[纯棉上衣 2号, 纯棉上衣 1号, 纯棉上衣 4号, 纯棉上衣 3号]", titles(goods).toString());
	}

	private static ListView[] menus() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's first child holds the two lists, the left one first.
		ViewGroup lists = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		return new ListView[] { (ListView) lists.getChildAt(0), (ListView) lists.getChildAt(1) };
	}

	private static List<String> names(ListView menu) {
		List<String> names = new ArrayList<String>();
		ListAdapter rows = menu.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row's first child is the TextView with its label.
			names.add(((TextView) ((ViewGroup) rows.getView(i, null, menu)).getChildAt(0)).getText().toString());
		}
		return names;
	}

	private static void click(ListView menu, int position) {
		// Taps the row view itself, so the row's own click handling runs, not the list's item
		// click.
		menu.getAdapter().getView(position, null, menu).performClick();
	}

	private static List<String> titles(ShareGoodsActivity goods) {
		List<String> titles = new ArrayList<String>();
		for (Object row : goods.adapter.getData()) {
			titles.add(((GoodsModel) row).getTitle());
		}
		return titles;
	}
}
