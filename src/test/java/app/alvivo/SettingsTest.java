/*
 * Tests the settings screen against a fresh shop server: cache size and clearing, version check
 * with and without an update, the update download and its failure, the about page, and sign out.
 * setUp writes a shop customer straight into SQLite and loads it with Constants.GetCustomer
 * instead of signing in through the server. Tests set the server's version entry in server.db
 * before building the screen. Both the update download and the sign out need the main looper idled
 * after the dialog's positive button is tapped.
 */
package app.alvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.sylarix.fengshop.models.CustomerModel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		CustomerModel shop = new CustomerModel();
		shop.setUserNick("alvivo_active");
		shop.setUserId(1);
		shop.setShopId("101");
		shop.setBusinessId("101");
		// The customer is written to storage and then read back, so the screens find a signed-in
		// shop.
		SqliteUtils.getInstance(App.getContext()).insertCustomerInfo(shop);
		Constants.GetCustomer(App.getContext());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void cacheSizeShownAndCleared() throws Exception {
		File dir = new File(ImageManager.CACHE_DIR);
		dir.mkdirs();
		// The cache is emptied first, so its size counts only the two files written below.
		for (File f : dir.listFiles()) {
			f.delete();
		}
		// Two files of 1024 bytes make 2048 bytes, shown as 2048 / 1024 = 2.00K.
		for (String name : new String[] { "a", "b" }) {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			out.write(new byte[1024]);
			out.close();
		}
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		TextView size = (TextView) settings.findViewById(R.id.cache_size);
		assertTrue(TestServer.waitFor(() -> size.getText().toString().equals("2.00K")));

		settings.findViewById(R.id.my_setting_clear_cache).performClick();
		// The clear needs confirming in a dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After clearing, the size label is empty and the folder holds no files.
		assertTrue(TestServer.waitFor(() -> size.getText().length() == 0));
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void versionCheckWithoutAndWithUpdateAndAbout() throws Exception {
		// A server version of 1.0 equals the installed one (the about page below ends with V1.0),
		// so no update is offered.
		server.db.getJSONObject("version").put("versionCode", "1.0");
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		TextView label = (TextView) settings.findViewById(R.id.version_num);
		settings.findViewById(R.id.my_setting_check_version).performClick();
		assertTrue(TestServer.waitFor(() -> label.getText().toString().equals("当前已为最新版本")));
		assertEquals("当前安装版本已是最新版本", ShadowToast.getTextOfLatestToast());
		// No update dialog is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		server.db.getJSONObject("version").put("versionCode", "1.1");
		// A new screen is built so the second check starts from a fresh state.
		settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		TextView newLabel = (TextView) settings.findViewById(R.id.version_num);
		settings.findViewById(R.id.my_setting_check_version).performClick();
		assertTrue(TestServer.waitFor(() -> newLabel.getText().toString().equals("新版本1.1")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the progress dialog open after the update is accepted.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The package served is 8192 bytes, so both the maximum and the final progress are 8192,
		// matching the saved update.apk.
		assertTrue(TestServer.waitFor(() -> pd.getMax() == 8192 && pd.getProgress() == 8192));
		assertEquals(8192, new File(App.getContext().getExternalCacheDir(), "update.apk").length());
		// The progress dialog closes once the download is done.
		assertTrue(TestServer.waitFor(() -> !pd.isShowing()));

		settings.findViewById(R.id.my_setting_about).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertTrue(((TextView) page.findViewById(R.id.tv_version)).getText().toString().endsWith("V1.0"));
	}

	@Test
	public void failedUpdateDownloadClosesItsProgressAndSaysSo() throws Exception {
		server.db.getJSONObject("version").put("versionCode", "1.1");
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		TextView label = (TextView) settings.findViewById(R.id.version_num);
		settings.findViewById(R.id.my_setting_check_version).performClick();
		assertTrue(TestServer.waitFor(() -> label.getText().toString().equals("新版本1.1")));
		// the network drops before the package is fetched
		System.setProperty("http.proxyPort", "1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the progress dialog open before the download fails.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(TestServer.waitFor(() -> !pd.isShowing()));
		// The failure closes the progress dialog and shows this toast.
		assertEquals("下载更新失败，请重新操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signOutReturnsToSignInAndStaysSignedOut() throws Exception {
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		settings.findViewById(R.id.btn_loginout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the sign out work queued by the confirm button.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginTaoBaoActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Signing out clears the current customer in memory.
		assertNull(Constants.cust);

		// A fresh start still goes to the sign-in screen, so the sign out also cleared the stored
		// customer.
		WelcomeActivity restart = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginTaoBaoActivity.class.getName(),
				shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
	}
}
