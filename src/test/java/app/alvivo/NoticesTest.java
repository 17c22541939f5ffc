/*
 * Runs the notice list screen against a fresh shop server started and signed in as shop user 1 for
 * each test. The first test pages the list twenty notices at a time and opens the last notice's
 * detail web page. It then checks the page's URL, title, hidden head and close result. The second
 * test checks that a row view reused for a notice with blank picture and date does not keep the
 * previous notice's picture or date. scrollToEnd is shared with ShareGoodsTest.
 */
package app.alvivo;

import static app.alvivo.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.BaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		// A new server for each test, stopped in tearDown, keeps the edits to server.db made by
		// one test out of the others.
		server = TestServer.start();
		TestServer.signIn(1, "alvivo_active", "101");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void noticesPageByTwentyAndARowOpensItsDetailPage() throws Exception {
		MainNoticeActivity notices = Robolectric.buildActivity(MainNoticeActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) notices.findViewById(R.id.list_view)).getRefreshableView();
		// Above 1 means at least one notice arrived besides the list's one extra row, which the 1
		// + 20 below counts.
		waitFor(() -> list.getAdapter().getCount() > 1);
		assertEquals(1 + 20, list.getAdapter().getCount());
		// Position 1 is the first notice, because position 0 is the extra row; the newest notice,
		// number 22, comes first.
		assertEquals("店铺公告第22期", ((BaseModel) list.getItemAtPosition(1)).getTitle());

		scrollToEnd(list);
		// The second page holds only the remaining 2 of 22 notices, giving 1 + 22 rows.
		waitFor(() -> list.getAdapter().getCount() > 21);
		assertEquals(1 + 22, list.getAdapter().getCount());
		// Position 22 is the last row, the oldest notice.
		assertEquals("店铺公告第1期", ((BaseModel) list.getItemAtPosition(22)).getTitle());

		// Position and id are both 22, the last notice; no row view is needed to trigger the item
		// click.
		list.performItemClick(null, 22, 22);
		Intent detail = shadowOf(notices).getNextStartedActivity();
		U1CityWebViewNewActivity page = Robolectric.buildActivity(U1CityWebViewNewActivity.class, detail).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The beeAgentId of 1 matches the user id given to signIn in setUp.
		assertEquals("http://shop.example/announcementDetail?id=301&beeAgentId=1&app=1", shadowOf(web).getLastLoadedUrl());
		assertEquals("店铺公告第1期", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.llyt_head_view).getVisibility());
		page.findViewById(R.id.tv_close).performClick();
		assertTrue(page.isFinishing());
		// Closing finishes the page with result code 6.
		assertEquals(6, shadowOf(page).getResultCode());
	}

	@Test
	public void aRecycledRowClearsThePictureAndDateOfTheLastNotice() throws Exception {
		// Array index 21 is the notice the list shows first (titled 第22期 at wrapped position 0
		// below), now with blank picture and date.
		server.db.getJSONArray("notices").getJSONObject(21).put("picUrl", "").put("created", "");
		MainNoticeActivity notices = Robolectric.buildActivity(MainNoticeActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) notices.findViewById(R.id.list_view)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() > 1);
		// The wrapped adapter has no extra row, so its positions are one lower than the list's.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A fresh row for the second notice, which still has a date, is built here to be recycled
		// next.
		View row = rows.getView(1, null, list);
		ImageView pic = (ImageView) row.findViewById(R.id.iv_notice_pic);
		assertEquals("2015-05-21", TestServer.text(row, R.id.iv_notice_date));

		// Passing row as the convert view must return the same view, rebound to the blanked
		// notice.
		assertEquals(row, rows.getView(0, row, list));
		assertEquals("店铺公告第22期", TestServer.text(row, R.id.iv_notice_title));
		// The old date must be replaced by an empty one, not left from position 1.
		assertEquals("", TestServer.text(row, R.id.iv_notice_date));
		// With no picture URL, the row falls back to the list_nopic drawable.
		assertEquals(R.drawable.list_nopic, shadowOf(pic.getDrawable()).getCreatedFromResId());
	}

	/** The list reports its last row on screen and comes to rest, as after a fling to the end. */
	static void scrollToEnd(ListView list) {
		// Reports the last row as the first visible one, with one row shown out of getCount() in
		// total, then reports the idle state, as the list would after a fling to the end.
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, list.getCount() - 1, 1, list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
