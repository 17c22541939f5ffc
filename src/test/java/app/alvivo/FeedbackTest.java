/*
 * Drives the feedback screen, opened from the settings page, against a ShopServer that starts
 * before each test and stops after it. An empty submit must only raise a prompt toast. A filled
 * submit must close the screen and leave exactly one advise record. The record is read straight
 * from server.db, the server's JSON store, so the test checks what was sent and not just what the
 * screen shows.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;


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
public class FeedbackTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// Signs in as user 1 with business "101"; the stored advise must carry this userId 1.
		TestServer.signIn(1, "alvivo_active", "101");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void emptyTextGetsToastAndFeedbackIsKept() throws Exception {
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		settings.findViewById(R.id.my_setting_suggest).performClick();
		// The suggest click only records the intent it would start, so the opinion screen is built
		// by hand from that intent.
		OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();

		opinion.findViewById(R.id.bt_submit).performClick();
		assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

		((EditText) opinion.findViewById(R.id.et_opinion_content)).setText("希望增加夜间模式");
		((EditText) opinion.findViewById(R.id.et_phone_num)).setText("13800000001");
		((EditText) opinion.findViewById(R.id.et_qq)).setText("12345");
		opinion.findViewById(R.id.bt_submit).performClick();
		// The screen starts finishing only after a successful submit, so this is the signal that
		// the server has answered.
		assertTrue(TestServer.waitFor(() -> opinion.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONArray advises = server.db.getJSONArray("advises");
		assertEquals(1, advises.length());
		JSONObject kept = advises.getJSONObject(0);
		assertEquals(1, kept.getInt("userId"));
		assertEquals("希望增加夜间模式", kept.getString("content"));
		assertEquals("13800000001", kept.getString("mobile"));
		assertEquals("12345", kept.getString("qq"));
		// deviceSysName and appVersion are never typed on the screen, so the app must fill them in
		// itself.
		assertEquals("android", kept.getString("deviceSysName"));
		assertEquals("1.0", kept.getString("appVersion"));
	}
}
