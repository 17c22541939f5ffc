/*
 * Walks the order list. A first page shows 20 of the 22 orders, and the next page loads on
 * scrolling to the end. An unpaid order's detail lists its goods, and a goods row opens the
 * catalog web view. The main screen is kept alive but stopped, so the test can check that the
 * list's 去逛逛 button switches it back to the home tab.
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
import android.widget.ListView;
import android.widget.TabHost;

import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.RequestParamsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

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
	public void pagesAndAnOrdersDetail() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Switching to the me tab first means the later check for tab 0 shows a real switch.
		main.get().findViewById(R.id.tab_me).performClick();
		// Pausing and stopping the main screen puts it in the background, under the order list.
		main.pause().stop();
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_datas)).getRefreshableView();
		// the pull header, then 20 of the 22 orders
		assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 21));
		assertEquals(View.GONE, orders.findViewById(R.id.data_none_layout).getVisibility());

		// The listener must see a touch scroll start, the selection move to the last row and the
		// layout settle, then the idle state, before it asks for the next page.
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 23 is the header plus all 22 orders.
		assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 23));

		// Position 3 is the third order: the unpaid order 8020 for receiver 20, with goods item
		// 1020.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("未付款", text(row, R.id.tv_order_state));
		list.performItemClick(row, 3, 3);
		MyOrderDetailsActivity detail = Robolectric
				.buildActivity(MyOrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		assertEquals("未付款", text(detail, R.id.tv_order_status));
		assertEquals("淘宝订单号: 8020", text(detail, R.id.tv_taobao_order_num));
		assertEquals("阿尔维沃旗舰店", text(detail, R.id.tv_come_from));
		assertEquals("收货人: 收货人20", text(detail, R.id.tv_name));
		assertEquals("收货地址: 杭州市西湖区学院路20号", text(detail, R.id.tv_info));
		assertEquals("￥118.0", text(detail, R.id.tv_order_money));

		ListView goods = (ListView) detail.findViewById(R.id.lv_orders);
		View item = goods.getAdapter().getView(0, null, goods);
		assertEquals("休闲长裤 4号", text(item, R.id.tv_msg));
		// Clicking a goods row opens the catalog web view with that item's id.
		goods.performItemClick(item, 0, 0);
		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(U1CityWebViewNewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1020", ((RequestParamsModel) page.getSerializableExtra("catalog")).getId());

		// 去逛逛 closes the list and the stopped main screen turns to its home tab
		orders.findViewById(R.id.btn_goto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((TabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
