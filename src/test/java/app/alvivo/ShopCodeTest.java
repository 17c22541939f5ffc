/*
 * Tests entering a shop code on the code screen, by tapping an on-screen keypad or by scanning.
 * type taps each character on the KeyboardView, finding keys with key and pressing them with tap;
 * shown joins the characters in the input boxes. scan sets the code to return, taps the scan icon
 * and builds the scanner activity it starts. It then hands the scanner's result to the code
 * screen's onActivityResult. setUp signs out, and tearDown clears the system properties set by
 * SignInTest.signIn and by scan.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.util.SqliteUtils;
import com.google.zxing.client.android.CaptureActivity;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.sylarix.fengshop.models.CustomerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopCodeTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestServer.signOut();
	}

	@After
	public void tearDown() {
		// Clearing both properties stops a nick or scanned code leaking into the next test.
		System.clearProperty("tae.user.nick");
		System.clearProperty("zxing.code");
		server.stop();
	}

	/** Taps each character on the keypad, switching to letters or digits where needed. */
	static void type(Activity a, String code) {
		KeyboardView kv = (KeyboardView) a.findViewById(R.id.keyboard_view);
		for (char ch : code.toCharArray()) {
			// Only one mode switch is tried, so each character must be on the current layout or
			// the other one.
			if (key(kv, ch) == null) {
				tap(kv, key(kv, Keyboard.KEYCODE_MODE_CHANGE));
			}
			tap(kv, key(kv, ch));
		}
	}

	static Keyboard.Key key(KeyboardView kv, int code) {
		for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
			// Matches a key on its first code; a char passed in is compared by its char value.
			if (k.codes[0] == code) {
				return k;
			}
		}
		return null;
	}

	static void tap(KeyboardView kv, Keyboard.Key k) {
		// Taps the key's centre, moved by the view's padding; a key at x 10 and width 40 with left
		// padding 5 is tapped at x 35.
		float x = kv.getPaddingLeft() + k.x + k.width / 2f, y = kv.getPaddingTop() + k.y + k.height / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same point make one tap.
		kv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		kv.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static String shown(Activity a) {
		LinearLayout input = (LinearLayout) a.findViewById(R.id.llyt_input);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < input.getChildCount(); i++) {
			// Each child of the input row is a TextView holding one entered character.
			sb.append(((TextView) input.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	/** Taps the scan icon and hands the scanner's answer for code back to the screen, as Android would. */
	static void scan(Activity a, String code) {
		// The property holds the code the scanner should return; tearDown clears it.
		System.setProperty("zxing.code", code);
		a.findViewById(R.id.iv_share).performClick();
		// The same start is read twice, once with its request code and once to check the target
		// class.
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// The scanner finishes during setup, leaving its result code and intent.
		assertTrue(scanner.isFinishing());
		// The original request code pairs the scanner's result with the code screen's request.
		shadowOf(a).callOnActivityResult(scan.requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	@Test
	public void newUserEntersShopCodeJoinsBrandAndLandsOnHome() throws Exception {
		Intent next = SignInTest.signIn("alvivo_new");
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

		// SH9999 is not a known code: the message shows and the input boxes empty.
		type(login, "SH9999");
		TestServer.waitFor(() -> login.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, login.findViewById(R.id.tv_msg).getVisibility());
		assertEquals("", shown(login));

		// SH1040 is known, so the brand join screen opens for it.
		type(login, "SH1040");
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent join = shadowOf(login).getNextStartedActivity();
		assertEquals(BrandJoinActivity.class.getName(), join.getComponent().getClassName());
		final BrandJoinActivity brand = Robolectric.buildActivity(BrandJoinActivity.class, join).setup().get();
		assertEquals("简衣坊", ((TextView) brand.findViewById(R.id.tv_shopName)).getText().toString());
		assertEquals("简衣坊的品牌介绍。", ((TextView) brand.findViewById(R.id.tv_shopIntroduction)).getText().toString());

		brand.findViewById(R.id.tv_join).performClick();
		TestServer.waitFor(() -> shadowOf(brand).peekNextStartedActivity() != null);
		Intent home = shadowOf(brand).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Joining gives the new nick a user id above 2 and business 104.
		assertTrue(Constants.cust.getUserId() > 2);
		assertEquals("104", Constants.cust.getBusinessId());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// Home opens on the first tab.
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void scannedCodeLooksUpTheBrandAndAWrongLengthGivesTheToast() throws Exception {
		// A stored customer with only a nick, and a code screen started with isFirst 1, stand in
		// for the sign-in steps.
		CustomerModel signedIn = new CustomerModel();
		signedIn.setUserNick("alvivo_new");
		SqliteUtils.getInstance(App.getContext()).insertCustomerInfo(signedIn);
		Intent start = new Intent(App.getContext(), LoginActivity.class).putExtra("isFirst", 1);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();

		// SH10 is only four characters, so the toast ends in 码错误 and no screen starts.
		scan(login, "SH10");
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("码错误"));
		assertNull(shadowOf(login).getNextStartedActivity());

		// A full scanned code looks up the brand and passes it on as a BrandInfoModel extra.
		scan(login, "SH1010");
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent join = shadowOf(login).getNextStartedActivity();
		BrandInfoModel info = (BrandInfoModel) join.getSerializableExtra("BrandInfoModel");
		assertEquals("101", info.getShopId());
		assertEquals("SH1010", info.getShopCode());
		assertEquals("阿尔维沃旗舰店", info.getShopName());
	}
}
