/*
 * Robolectric test of BrandRecommendActivity against a local ShopServer. The recommended list
 * shows 20 brands and an end-of-list scroll appends three more. Clicking a brand opens
 * BrandJoinActivity, whose join button stores the brand's business id on the customer and starts
 * MainActivity. An OK result from the join screen then reloads the list from its first page. Setup
 * writes a customer that has only a nickname.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.CustomerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BrandRecommendTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		CustomerModel signedIn = new CustomerModel();
		signedIn.setUserNick("alvivo_new");
		SqliteUtils.getInstance(App.getContext()).insertCustomerInfo(signedIn);
		// Clears the in-memory customer, so that only the database record just written describes
		// the signed-in user.
		Constants.cust = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The listener is fetched before the selection changes. The list is then measured and laid out
	 * at 480x800 so it has real visible positions when the idle scroll state is reported.
	 */
	static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void recommendedBrandsPageByTwentyAndARowJoinsTheBrand() throws Exception {
		Intent start = new Intent(App.getContext(), BrandRecommendActivity.class).putExtra("isFirst", 1);
		final BrandRecommendActivity recommend = Robolectric.buildActivity(BrandRecommendActivity.class, start).setup().get();
		final ListView list = ((PullToRefreshListView) recommend.findViewById(R.id.list_view)).getRefreshableView();
		TestServer.waitFor(() -> list.getAdapter().getCount() > 1);
		// The adapter count includes one header, 1 + 20 brands, so brand rows start at position 1.
		assertEquals(1 + 20, list.getAdapter().getCount());
		assertEquals("阿尔维沃旗舰店", ((BrandInfoModel) list.getItemAtPosition(1)).getShopName());

		scrollToEnd(list);
		TestServer.waitFor(() -> list.getAdapter().getCount() > 21);
		// 1 + 23: the second page added three brands, and the last of them is at position 23.
		assertEquals(1 + 23, list.getAdapter().getCount());
		assertEquals("雨林绿植", ((BrandInfoModel) list.getItemAtPosition(23)).getShopName());

		// Position 2 is the second brand. The join intent carries isFirst 1 from the intent that
		// launched the list.
		list.performItemClick(null, 2, 2);
		Intent join = shadowOf(recommend).getNextStartedActivity();
		assertEquals(1, join.getIntExtra("isFirst", 0));
		final BrandJoinActivity brand = Robolectric.buildActivity(BrandJoinActivity.class, join).setup().get();
		brand.findViewById(R.id.tv_join).performClick();
		TestServer.waitFor(() -> shadowOf(brand).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(brand).getNextStartedActivity().getComponent().getClassName());
		// Joining set the signed-in customer's business id to 104.
		assertEquals("104", Constants.cust.getBusinessId());

		// a join screen that returns OK (as when not first) reloads the list from its first page
		shadowOf(recommend).receiveResult(join, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> list.getAdapter().getCount() != 1 + 23);
		assertEquals(1 + 20, list.getAdapter().getCount());
		assertEquals("阿尔维沃旗舰店", ((BrandInfoModel) list.getItemAtPosition(1)).getShopName());
	}
}
