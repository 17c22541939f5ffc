/*
 * Covers the message center. The index screen shows the newest message with an unread dot. The
 * consult chat loads, refuses an empty message and appends a sent one. The system list opens a
 * detail that marks its message read on the server. Two more tests check that a chat opened
 * offline can still send once the network is back, and that a failed next-page load is retried on
 * the next scroll. Row counts are written as sums whose leading 1 is the pull header row.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.common.App;
import com.android.fengshop.widget.PullToRefreshListView;
import com.sylarix.fengshop.models.ConsultMessageInfomodel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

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
	public void indexConsultAndSystemMessage() throws Exception {
		MyMsgActivity index = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		TextView latest = (TextView) index.findViewById(R.id.tv_msg_comefrom);
		assertTrue(TestServer.waitFor(() -> latest.getText().toString().equals("新款面膜已上架，欢迎分享。")));
		assertEquals(View.VISIBLE, index.findViewById(R.id.iv_mymsg_red).getVisibility());

		index.findViewById(R.id.rl_my_message).performClick();
		// The consult screen is started for a result, which lets the index refresh when the chat
		// closes.
		Intent toConsult = shadowOf(index).getNextStartedActivityForResult().intent;
		ConsultMessageActivity consult = Robolectric.buildActivity(ConsultMessageActivity.class, toConsult).setup().get();
		ListView chat = ((PullToRefreshListView) consult.findViewById(R.id.list_view)).getRefreshableView();
		// 1 + 3 + 0 is the header, the three consults the server holds for this user, and nothing
		// sent yet.
		assertTrue(TestServer.waitFor(() -> chat.getCount() == 1 + 3 + 0));
		consult.findViewById(R.id.btn_send).performClick();
		assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("请输入留言", ShadowToast.getTextOfLatestToast());
		((EditText) consult.findViewById(R.id.et_content)).setText("请问有新品试用吗？");
		consult.findViewById(R.id.btn_send).performClick();
		assertTrue(TestServer.waitFor(() -> chat.getCount() == 1 + 4));
		// Position 4 is the last row, after the header and the three earlier consults.
		assertEquals("请问有新品试用吗？", ((ConsultMessageInfomodel) chat.getItemAtPosition(4)).getContent());
		JSONArray consults = server.db.getJSONArray("consults");
		assertEquals("请问有新品试用吗？", consults.getJSONObject(consults.length() - 1).getString("content"));
		consult.findViewById(R.id.ibt_back).performClick();
		// Robolectric does not pass results between activities that are built separately, so the
		// chat's result code is handed to the index by hand. The index then reloads and shows the
		// sent text as the newest message.
		shadowOf(index).receiveResult(toConsult, shadowOf(consult).getResultCode(), null);
		assertTrue(TestServer.waitFor(() -> latest.getText().toString().equals("请问有新品试用吗？")));

		index.findViewById(R.id.rl_sysmsg).performClick();
		SystemMsgActivity system = Robolectric.buildActivity(SystemMsgActivity.class,
				shadowOf(index).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) system.findViewById(R.id.list_view)).getRefreshableView();
		// 1 + 5 + 1 is the header, five system messages and a footer row.
		assertTrue(TestServer.waitFor(() -> list.getCount() == 1 + 5 + 1));
		// Position 1 is the first message after the header, and its detail is message 5, so this
		// list shows the newest first.
		list.performItemClick(null, 1, 1);
		MymessageDetailActivity detail = Robolectric.buildActivity(MymessageDetailActivity.class,
				shadowOf(system).getNextStartedActivity()).setup().get();
		TextView content = (TextView) detail.findViewById(R.id.textContent);
		assertTrue(TestServer.waitFor(() -> content.getText().toString().equals("这是第5条系统消息。")));
		assertEquals("系统消息5", ((TextView) detail.findViewById(R.id.textTitle)).getText().toString());
		// Opening the detail must mark the fifth stored message, at index 4, as read on the
		// server.
		assertTrue(TestServer.waitFor(() -> server.db.optJSONArray("messages").optJSONObject(4).optInt("readed") == 1));
	}

	@Test
	public void consultOpenedOfflineSendsOnceOnline() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the chat is created offline; the network is restored before the
		// send.
		shadowOf(cm).setActiveNetworkInfo(null);
		ConsultMessageActivity consult = Robolectric.buildActivity(ConsultMessageActivity.class).setup().get();
		shadowOf(cm).setActiveNetworkInfo(online);
		((EditText) consult.findViewById(R.id.et_content)).setText("请问有新品试用吗？");
		consult.findViewById(R.id.btn_send).performClick();
		ListView chat = ((PullToRefreshListView) consult.findViewById(R.id.list_view)).getRefreshableView();
		// 1 + 1 means only the sent message is shown, so nothing was loaded while the chat was
		// offline.
		assertTrue(TestServer.waitFor(() -> chat.getCount() == 1 + 1));
		assertEquals("请问有新品试用吗？", ((ConsultMessageInfomodel) chat.getItemAtPosition(1)).getContent());
	}

	@Test
	public void consultNextPageFailsThenLoadsOnTheNextScroll() throws Exception {
		// Adds twenty business replies for user 1 and brand 101, so the chat holds more than one
		// page.
		for (int i = 0; i < 20; i++) {
			server.db.getJSONArray("consults").put(new JSONObject().put("userId", 1).put("brandId", 101)
					.put("belong", "business").put("content", "回复" + i).put("created", "2015-05-22 10:00:00"));
		}
		ConsultMessageActivity consult = Robolectric.buildActivity(ConsultMessageActivity.class).setup().get();
		ListView chat = ((PullToRefreshListView) consult.findViewById(R.id.list_view)).getRefreshableView();
		// The first page shows 20 of the 23 consults.
		assertTrue(TestServer.waitFor(() -> chat.getCount() == 1 + 20));
		// Pointing the HTTP proxy port at 1 makes the next page request fail, and the app reports
		// this with the no-network toast. Restoring the server's port lets the next scroll load
		// the other 3, for 1 + 23.
		System.setProperty("http.proxyPort", "1");
		NoticesTest.scrollToEnd(chat);
		assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("没有网络连接，请稍后再试", ShadowToast.getTextOfLatestToast());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		NoticesTest.scrollToEnd(chat);
		assertTrue(TestServer.waitFor(() -> chat.getCount() == 1 + 23));
	}
}
