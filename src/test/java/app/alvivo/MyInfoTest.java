/*
 * Covers the profile screen. It loads the account from the server, refuses to save an empty
 * address, saves edited fields including gender, updates the locally cached customer, and shows
 * the saved values when reopened. A second test covers an account with no district or address and
 * a save the server rejects. A third checks that the city and district wheels follow the chosen
 * province. The open helper waits for the name field, so each test starts from a loaded profile.
 */
package app.alvivo;

import static app.alvivo.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.widget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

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
	public void profileLoadsChecksFieldsAndSaves() throws Exception {
		MyInfoActivity info = open();
		assertEquals("张小米", text(info, R.id.et_name));
		assertEquals("13800000001", text(info, R.id.et_phone));
		assertEquals("女", text(info, R.id.tv_gender));
		assertEquals("浙江省 杭州市 西湖区", text(info, R.id.et_city));
		assertEquals("文三路1号", text(info, R.id.et_address));

		((EditText) info.findViewById(R.id.et_address)).setText("");
		// tv_rightBtn is the save button.
		info.findViewById(R.id.tv_rightBtn).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入详细地址！", ShadowToast.getTextOfLatestToast());
		// Gives any request time to reach the server and its reply time to be handled, before
		// checking that nothing was saved and the screen stayed open.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("文三路1号", user().getString("address"));
		assertFalse(info.isFinishing());

		((EditText) info.findViewById(R.id.et_name)).setText("李大海");
		((EditText) info.findViewById(R.id.et_phone)).setText("13911112222");
		((EditText) info.findViewById(R.id.et_address)).setText("文一路88号");
		info.findViewById(R.id.rtlt_gender).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = menu.getListView();
		// Item 1 of the gender dialog is 男, which the server stores as "y".
		items.performItemClick(items.getChildAt(1), 1, 1);
		assertEquals("男", text(info, R.id.tv_gender));
		info.findViewById(R.id.tv_rightBtn).performClick();
		assertTrue(TestServer.waitFor(info::isFinishing));
		JSONObject user = user();
		assertEquals("李大海", user.getString("fullName"));
		assertEquals("y", user.getString("sex"));
		assertEquals("13911112222", user.getString("phone"));
		assertEquals("文一路88号", user.getString("address"));
		// Reloads the cached customer so that Constants.cust reflects what the save wrote locally.
		Constants.GetCustomer(App.getContext());
		assertEquals("李大海", Constants.cust.getName());
		assertEquals("13911112222", Constants.cust.getMobile());
		assertEquals("y", Constants.cust.getGender());

		// A fresh screen loads from the server again and must show the saved values.
		MyInfoActivity again = open();
		assertEquals("李大海", text(again, R.id.et_name));
		assertEquals("男", text(again, R.id.tv_gender));
		assertEquals("13911112222", text(again, R.id.et_phone));
		assertEquals("文一路88号", text(again, R.id.et_address));
	}

	@Test
	public void profileWithoutDistrictOrAddressSavesAndAFailedSaveStays() throws Exception {
		// An empty district and a JSON null address must load as an empty field that shows the
		// hint.
		user().put("district", "").put("address", JSONObject.NULL);
		MyInfoActivity info = open();
		EditText address = (EditText) info.findViewById(R.id.et_address);
		assertEquals("", address.getText().toString());
		assertEquals("请输入您的详细地址", address.getHint().toString());
		address.setText("文一路88号");
		info.findViewById(R.id.tv_rightBtn).performClick();
		assertTrue(TestServer.waitFor(info::isFinishing));
		// The city stays 杭州市 and the empty district is saved as empty.
		assertEquals("杭州市", user().getString("city"));
		assertEquals("", user().getString("district"));

		MyInfoActivity failing = open();
		// the server no longer knows the account and answers the save with a failure
		server.db.getJSONArray("users").remove(0);
		failing.findViewById(R.id.tv_rightBtn).performClick();
		assertTrue(TestServer.waitFor(() -> "保存失败!".equals(ShadowToast.getTextOfLatestToast())));
		// After the failure toast the screen stays open, so the edits are not lost.
		assertFalse(failing.isFinishing());
	}

	@Test
	public void regionWheelsFollowTheProvince() throws Exception {
		MyInfoActivity info = open();
		info.findViewById(R.id.rtlt_city).performClick();
		// The region picker is a popup window, reached through the application's shadow.
		PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.id_province)).setCurrentItem(2);
		// Only the province wheel moved, so the first city and district of 广东省 are taken.
		popup.getContentView().findViewById(R.id.ok).performClick();
		assertEquals("广东省 广州市 越秀区", text(info, R.id.et_city));

		info.findViewById(R.id.rtlt_city).performClick();
		popup = shadowOf(info.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.id_province)).setCurrentItem(2);
		((WheelView) popup.getContentView().findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) popup.getContentView().findViewById(R.id.id_district)).setCurrentItem(2);
		// For 广东省, city item 1 and district item 2 give 深圳市 and 南山区; OK also closes the popup.
		popup.getContentView().findViewById(R.id.ok).performClick();
		assertFalse(popup.isShowing());
		assertEquals("广东省 深圳市 南山区", text(info, R.id.et_city));
	}

	private MyInfoActivity open() throws Exception {
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// The name field fills in only after the profile has loaded.
		assertTrue(TestServer.waitFor(() -> text(info, R.id.et_name).length() > 0));
		return info;
	}

	private JSONObject user() throws Exception {
		return server.db.getJSONArray("users").getJSONObject(0);
	}
}
