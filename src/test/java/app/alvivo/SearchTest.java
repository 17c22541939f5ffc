/*
 * Tests the search screen and its result page for goods (type 0) and articles (type 1) against a
 * fresh shop server. setUp clears both history types and keeps the activity controller so tests
 * can pause and resume the search page. The search helper types text on a tab, taps search, opens
 * the started result page, and waits until it shows matches or its empty layout. It then resumes
 * the search page so the history tabs reload. history reaches the refreshable list inside a tab's
 * fragment.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.fengshop.common.App;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.adapter.OrderPagerTabAdapter;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.GoodsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private ShopServer server;
	private ActivityController<SearchActivity> controller;
	private SearchActivity search;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.signIn(1, "alvivo_active", "101");
		SqliteUtils db = SqliteUtils.getInstance(App.getContext());
		// Both types are cleared so each history list starts with no entries.
		db.clearSearchHistory(0);
		db.clearSearchHistory(1);
		controller = Robolectric.buildActivity(SearchActivity.class).setup();
		search = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void searchGoodsListsMatchesKeepsHistoryAndSearchesAgain() throws Exception {
		SearchResultActivity result = search(0, "纯棉");
		// The server data holds 4 goods whose titles contain 纯棉.
		assertEquals(4, result.adapter.getDataSize());
		for (Object row : result.adapter.getData()) {
			assertTrue(((GoodsModel) row).getTitle().contains("纯棉"));
		}

		ListView history = history(0);
		// Above 2 means the extra first row, one entry and the last row, which holds the clear
		// button.
		assertTrue(TestServer.waitFor(() -> history.getAdapter().getCount() > 2));
		assertEquals("纯棉", ((BaseModel) history.getItemAtPosition(1)).getContent());
		// Tapping an entry starts a new search with the entry's text and tab type.
		history.performItemClick(null, 1, 1);
		Intent again = shadowOf(search).getNextStartedActivity();
		assertEquals("纯棉", again.getStringExtra("searchtext"));
		// The default of -1 tells a missing extra apart from type 0.
		assertEquals(0, again.getIntExtra("searchtype", -1));
	}

	@Test
	public void searchArticlesListsMatches() throws Exception {
		SearchResultActivity result = search(1, "面膜");
		assertEquals(4, result.adapter.getDataSize());
		for (Object row : result.adapter.getData()) {
			assertTrue(((ArticleInfoModel) row).getTitle().contains("面膜"));
		}
	}

	@Test
	public void clearHistoryAndSearchWithoutMatch() throws Exception {
		SearchResultActivity result = search(0, "不存在的宝贝");
		// A search with no match shows the empty layout and hides the result list.
		assertEquals(View.VISIBLE, result.findViewById(R.id.data_none_layout).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.list_view).getVisibility());

		ListView history = history(0);
		assertTrue(TestServer.waitFor(() -> history.getAdapter().getCount() > 2));
		ListAdapter rows = history.getAdapter();
		// The last row is built fresh and its clear button tapped.
		rows.getView(rows.getCount() - 1, null, history).findViewById(R.id.ll_searchclear).performClick();
		// A count of 1 leaves only the extra first row.
		assertTrue(TestServer.waitFor(() -> history.getAdapter().getCount() == 1));
		assertTrue(SqliteUtils.getInstance(App.getContext()).getSearchHistory(0).isEmpty());
	}

	@Test
	public void historyComesBackOnceWhenTheSearchPageResumes() throws Exception {
		// Inserted straight into the database, so no search page is opened.
		SqliteUtils.getInstance(App.getContext()).insertSearchHistory("纯棉", 0);
		controller.pause().resume();
		ListView history = history(0);
		// Exactly 3 rows: the extra row, the one entry and the clear row.
		assertTrue(TestServer.waitFor(() -> history.getAdapter().getCount() == 3));

		// back again: while the history is read again, the list agrees with its adapter
		List<Runnable> reads = new ArrayList<Runnable>();
		// Async tasks are only collected here, so the history read started by the next resume
		// stays pending.
		ShadowPausedAsyncTask.overrideExecutor(reads::add);
		controller.pause().resume();
		// While the read is pending, the list's own count and its adapter's count must still
		// match.
		assertEquals(history.getAdapter().getCount(), history.getCount());
		reads.forEach(Runnable::run);
		// Still exactly 3 after the second read, so the entry is not listed twice.
		assertTrue(TestServer.waitFor(() -> history.getAdapter().getCount() == 3));
		assertEquals("纯棉", ((BaseModel) history.getItemAtPosition(1)).getContent());
	}

	/** Types the text on the given history tab, taps search, and opens the result page it starts. */
	private SearchResultActivity search(int tab, String text) throws Exception {
		((ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(tab);
		((EditText) search.findViewById(R.id.edt_search)).setText(text);
		// The search tap starts SearchResultActivity, read back below and built as a real
		// activity.
		search.findViewById(R.id.tv_search).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		// Either outcome ends the wait, because a search without match leaves the adapter empty.
		assertTrue(TestServer.waitFor(() -> result.findViewById(R.id.data_none_layout).getVisibility() == View.VISIBLE
				|| result.adapter.getDataSize() > 0));
		// back on the search page: the history tabs reload
		controller.pause().resume();
		return result;
	}

	private ListView history(int tab) {
		ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
		// getItem returns the tab's fragment, whose view holds the pull-to-refresh list.
		View page = ((OrderPagerTabAdapter) pager.getAdapter()).getItem(tab).getView();
		return ((PullToRefreshListView) page.findViewById(R.id.lv_datas)).getRefreshableView();
	}
}
