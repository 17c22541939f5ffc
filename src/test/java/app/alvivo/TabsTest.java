package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.fengshop.widget.PullToRefreshHeadableGridView;
import com.sylarix.fengshop.fragment.MainFragment;
import com.sylarix.fengshop.fragment.MeFragment;
import com.sylarix.fengshop.fragment.MoreFragment;
import com.sylarix.fengshop.fragment.ProductFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Fragment assertTab(MainActivity main, int tabId, int index, Class<?> fragment) {
		main.findViewById(tabId).performClick();
		// The click's work is posted to the main looper, so it has not run until the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(index, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// Fragments are tagged with their tab index as text; tab 2, for example, is found under
		// "2".
		Fragment shown = main.getSupportFragmentManager().findFragmentByTag(index + "");
		assertEquals(fragment, shown.getClass());
		assertTrue(shown.isVisible());
		return shown;
	}

	@Test
	public void eachTabShowsItsFragment() throws Exception {
		// TestServer.signIn also loads Constants.cust, so MainActivity sees the user from its
		// first setup.
		TestServer.signIn(1, "alvivo_active", "101");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTab(main, R.id.tab_find, 1, ProductFragment.class);
		assertTab(main, R.id.tab_brand, 2, MoreFragment.class);
		assertTab(main, R.id.tab_me, 3, MeFragment.class);
		// After tab_me is chosen, its label is black and the other labels, such as tab_find, are
		// grey 0xFF808080.
		assertEquals(Color.BLACK, ((TextView) main.findViewById(R.id.tab_me)).getCurrentTextColor());
		assertEquals(0xFF808080, ((TextView) main.findViewById(R.id.tab_find)).getCurrentTextColor());
		assertTab(main, R.id.tab_share, 0, MainFragment.class);
		// a tab comes back as it was left, its goods grid with its adapter
		Fragment discover = assertTab(main, R.id.tab_brand, 2, MoreFragment.class);
		// The grid's adapter survives switching away from the tab and back.
		assertNotNull(((PullToRefreshHeadableGridView) discover.getView().findViewById(R.id.gv_data)).getRefreshableView().getAdapter());
	}

	@Test
	public void discoverAsksForSignInWhenSignedOut() throws Exception {
		TestServer.signOut();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_brand).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Signed out, tapping discover shows this dialog instead of switching tabs.
		assertEquals("亲，绑定淘宝帐号后可查看更多精彩内容！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The tab host stays on the home tab, index 0.
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
