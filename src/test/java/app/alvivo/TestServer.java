package app.alvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.fengshop.common.App;
import com.android.fengshop.common.Constants;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.widget.PullToRefreshBase;
import com.sylarix.fengshop.models.CustomerModel;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the shop server stand-in for a test, waits for the app's answers; shared test helpers. */
public class TestServer {

	/** A fresh server on a free 127.0.0.1 port; every plain-http request of the app goes to it. */
	public static ShopServer start() throws Exception {
		ShopServer server = ShopServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Idles the main looper until the condition holds or about 30 s pass; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** Stores a signed-in user with a shop, as the sign-in screens leave it. */
	static void signIn(int userId, String nick, String businessId) {
		CustomerModel cust = new CustomerModel();
		cust.setUserId(userId);
		cust.setUserNick(nick);
		cust.setBusinessId(businessId);
		SqliteUtils.getInstance(App.getContext()).insertCustomerInfo(cust);
		Constants.GetCustomer(App.getContext());
	}

	/** No stored or cached sign-in. */
	static void signOut() {
		SqliteUtils.getInstance(App.getContext()).getDb().delete("CustomerInfo", null, null);
		Constants.cust = null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Runs a page's call of a JS bridge on another thread, as the WebView does; returns what it threw. */
	static Throwable onBridgeThread(Runnable call) throws InterruptedException {
		Throwable[] thrown = new Throwable[1];
		Thread thread = new Thread(call);
		thread.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		thread.start();
		thread.join();
		return thrown[0];
	}

	/** Pulls the view down from its top far enough to refresh; returns its header, shown until the refresh ends. */
	static View pull(PullToRefreshBase<?> view) {
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_MOVE, 1000 },
				{ MotionEvent.ACTION_UP, 1000 } };
		for (int[] m : moves) {
			view.onTouchEvent(MotionEvent.obtain(t, t, m[0], 0, m[1], 0));
		}
		return view.getLoadingLayoutProxy();
	}
}
