/*
 * Opens the "me" tab of the main screen after sign-in and checks that the income total, the
 * nickname and the avatar come from the server. The income ￥68.3 is the same total that
 * MyIncomeTest reads as 68.3. The avatar URL is checked on the cached Constants.cust rather than
 * on a view.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.fengshop.common.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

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
	public void showsIncomeAndProfileFromTheServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_me).performClick();
		// The tab's views are inflated after the click, so this waits for the nickname view to
		// exist; its result is not asserted.
		TestServer.waitFor(() -> main.findViewById(R.id.me_user_name) != null);
		final TextView income = (TextView) main.findViewById(R.id.my_in_come_total);
		final TextView nick = (TextView) main.findViewById(R.id.me_user_name);
		// Both fields start empty and fill in only when the server replies.
		assertTrue(TestServer.waitFor(() -> income.getText().length() > 0 && nick.getText().length() > 0));
		assertEquals("￥68.3", income.getText().toString());
		assertEquals("alvivo_active", nick.getText().toString());
		assertEquals("http://shop-api.example/img/avatar1.png", Constants.cust.getLogourl());
	}
}
