/*
 * Tests the Taobao sign-in screen against a fresh shop server, for an active, an inactive and a
 * new nick, and for a sign-in without a nick. signIn sets the nick, taps sign in and returns the
 * intent of the screen started next; ShopCodeTest uses it too. setUp signs out and tearDown clears
 * the nick property.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.android.fengshop.common.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.signOut();
	}

	@After
	public void tearDown() {
		System.clearProperty("tae.user.nick");
		server.stop();
	}

	/** Signs in on the Taobao sign-in screen as nick and returns the screen opened next. */
	static Intent signIn(String nick) throws Exception {
		// The nick is passed through a system property, which tearDown clears.
		System.setProperty("tae.user.nick", nick);
		final Activity login = Robolectric.buildActivity(LoginTaoBaoActivity.class).setup().get();
		login.findViewById(R.id.tv_login).performClick();
		// Waits until the sign-in answer has started the next screen.
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void activeUserLandsOnHomeSignedInAndStaysSignedInAfterRestart() throws Exception {
		Intent next = signIn("alvivo_active");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertEquals(1, Constants.cust.getUserId());
		assertEquals("101", Constants.cust.getBusinessId());

		// Clearing the in-memory customer makes the welcome screen load it from storage.
		Constants.cust = null;
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// The restored customer has the signed-in nick.
		assertEquals("alvivo_active", Constants.cust.getUserNick());
	}

	@Test
	public void inactiveUserIsToldAndEntersAnotherShopCode() throws Exception {
		Intent next = signIn("alvivo_inactive");
		assertEquals(BrandExitHintActivity.class.getName(), next.getComponent().getClassName());
		Activity hint = Robolectric.buildActivity(BrandExitHintActivity.class, next).setup().get();
		hint.findViewById(R.id.bt_anotherbrand).performClick();
		Intent code = shadowOf(hint).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), code.getComponent().getClassName());
		// The code screen is started with isFirst set to 1.
		assertEquals(1, code.getIntExtra("isFirst", 0));
		assertTrue(hint.isFinishing());
	}

	@Test
	public void newUserWhoLeavesBeforeJoiningAShopStartsAtTheSignInAgain() throws Exception {
		assertEquals(LoginActivity.class.getName(), signIn("alvivo_new").getComponent().getClassName());
		// A new nick that never joined a shop goes back to the sign-in screen on restart.
		Constants.cust = null;
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginTaoBaoActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedSignInShowsToastAndStays() throws Exception {
		// No nick is set here, so the sign-in fails.
		final Activity login = Robolectric.buildActivity(LoginTaoBaoActivity.class).setup().get();
		login.findViewById(R.id.tv_login).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// A failed sign-in leaves no current customer.
		assertNull(Constants.cust);
	}
}
