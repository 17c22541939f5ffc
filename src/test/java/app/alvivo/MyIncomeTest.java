/*
 * Covers the income screen and its per-order detail. The totals and a paged record list come from
 * the server. A row opens a detail with its goods, and a returned order shows its cancellation
 * note. One test builds a detail from a hand-made OrderIncomeModel to check that a recycled goods
 * row restores the views that a zero-price item hid. Another stops the server before the screen
 * opens, to check that a pull still ends and reports no network.
 */
package app.alvivo;

import static app.alvivo.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.fengshop.common.App;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.OrderIncomeItemModel;
import com.sylarix.fengshop.models.OrderIncomeModel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyIncomeTest {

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
	public void totalsDetailListAndRowDetail() throws Exception {
		MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
		assertTrue(TestServer.waitFor(() -> text(income, R.id.my_income__info_total).length() > 0));
		// The total 68.3 is the pending 36.6 plus the received 31.7.
		assertEquals("68.3", text(income, R.id.my_income__info_total));
		assertEquals("36.6", text(income, R.id.my_income_info_nocome));
		assertEquals("31.7", text(income, R.id.my_income_info_havecome));

		ListView list = ((PullToRefreshListView) income.findViewById(R.id.pr_myicom_detail_listview)).getRefreshableView();
		// five records between the pull header and the footer, newest first
		assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 7));
		// Position 0 is the pull header, so position 2 is the second record.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("2015-05-05", text(row, R.id.tv_my_income_detail_date));
		assertEquals("￥31.7", text(row, R.id.tv_my_income_detail_totalMoney));
		assertEquals("未到账", text(row, R.id.tv_my_income_detail_moneyState));
		// Its tips line is hidden, unlike the returned order at position 1, whose detail carries a
		// note.
		assertEquals(View.GONE, row.findViewById(R.id.tv_my_income_tips).getVisibility());
		assertEquals(2, ((GridView) row.findViewById(R.id.gv_my_income_goods_info)).getAdapter().getCount());

		// The detail screen gets the row's record through the intent, so its date, state and
		// amount match the row.
		list.performItemClick(row, 2, 2);
		MyIncomeDetailInfoActivity detail = Robolectric
				.buildActivity(MyIncomeDetailInfoActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
		assertEquals("2015-05-05", text(detail, R.id.item_income_date));
		assertEquals("未到账", text(detail, R.id.item_income_moneyState));
		assertEquals("￥31.7", text(detail, R.id.item_income_money));
		ListView goods = ((PullToRefreshListView) detail.findViewById(R.id.my_income_detail_goods_info)).getRefreshableView();
		// Positions 2 and 3 hold this order's two goods, which matches the grid count of 2 on the
		// list row.
		assertEquals(5, goods.getAdapter().getCount());
		View first = goods.getAdapter().getView(2, null, goods);
		assertEquals("丝绒口红 1号", text(first, R.id.my_income_goods_name));
		assertEquals("2", text(first, R.id.my_income_goods_num));
		assertEquals("￥23.8", text(first, R.id.my_income_goods_fee));
		assertEquals("补水面膜 2号", text(goods.getAdapter().getView(3, null, goods), R.id.my_income_goods_name));

		// Position 1 is the other record, a returned order whose commission note appears on its
		// detail.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		MyIncomeDetailInfoActivity returned = Robolectric
				.buildActivity(MyIncomeDetailInfoActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
		assertEquals("买家已退货，佣金取消", text(returned, R.id.item_income_info));
	}

	@Test
	public void aRecycledGoodsRowOfANoRebateItemShowsThePricesAgain() throws Exception {
		OrderIncomeModel income = new OrderIncomeModel();
		income.setCreated("2015-05-05 18:00:00");
		income.setIncomeStatus("未到账");
		income.setIncomeInfo("");
		ArrayList<OrderIncomeItemModel> items = new ArrayList<OrderIncomeItemModel>();
		// Two goods share one title: the first has a promotion price of 0 and the second 59.5.
		for (double price : new double[] { 0, 59.5 }) {
			OrderIncomeItemModel item = new OrderIncomeItemModel();
			item.setTitle("丝绒口红 1号");
			item.setPromotionPrice(price);
			items.add(item);
		}
		income.setOrderIncomeItemListModel(items);
		Intent start = new Intent(App.getContext(), MyIncomeDetailInfoActivity.class).putExtra("orderIncome", income);
		MyIncomeDetailInfoActivity detail = Robolectric.buildActivity(MyIncomeDetailInfoActivity.class, start).setup().get();
		ListView goods = ((PullToRefreshListView) detail.findViewById(R.id.my_income_detail_goods_info)).getRefreshableView();
		// The 0-price item at position 2 shows the none notice in place of prices.
		View row = goods.getAdapter().getView(2, null, goods);
		assertEquals(View.VISIBLE, row.findViewById(R.id.my_income_goods_none_notice).getVisibility());
		// Passing the row back as the recycled view for the 59.5 item must reuse it, hide the
		// notice again and show both price layouts again; otherwise the row would keep the first
		// item's state.
		assertEquals(row, goods.getAdapter().getView(3, row, goods));
		assertEquals(View.GONE, row.findViewById(R.id.my_income_goods_none_notice).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_1).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_2).getVisibility());
		assertEquals("￥59.5", text(row, R.id.my_income_goods_price));
	}

	@Test
	public void aPullWithoutTheServerEndsWithTheNoNetworkToast() throws Exception {
		// Stopping the server before the screen opens makes its requests fail.
		server.stop();
		MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
		// pull returns the header view, which is visible while refreshing and must disappear once
		// the failed request returns.
		View header = TestServer.pull((PullToRefreshListView) income.findViewById(R.id.pr_myicom_detail_listview));
		assertEquals(View.VISIBLE, header.getVisibility());
		assertTrue(TestServer.waitFor(() -> header.getVisibility() == View.GONE));
		assertEquals("没有网络连接，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
