package app.alvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Starts the app as a user would (see README): the shop server stand-in, the sign-in stand-in's
 * user (-Dtae.user.nick=..., else the seed user alvivo_active), the launcher through the real
 * lifecycle; prints each screen it lands on, signing in when it lands on the Taobao sign-in.
 * Not a test (Surefire's patterns skip it): mvn test -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopServer server = TestServer.start();
		if (System.getProperty("tae.user.nick", "").length() == 0) {
			System.setProperty("tae.user.nick", "alvivo_active");
		}
		try {
			ActivityController<? extends Activity> screen = follow(Robolectric.buildActivity(WelcomeActivity.class).setup());
			print(screen.get());
			if (screen.get() instanceof LoginTaoBaoActivity) {
				TextView login = (TextView) screen.get().findViewById(R.id.tv_login);
				System.out.println("(tap \"" + login.getText() + "\" as " + System.getProperty("tae.user.nick") + ")");
				login.performClick();
				print(follow(screen).get());
			}
		} finally {
			server.stop();
		}
	}

	/** Idles until the screen settles, then moves on to each activity started, as Android would. */
	private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> current) throws Exception {
		while (true) {
			String last = null;
			for (int still = 0, n = 0; still < 10 && n < 300; n++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
				String now = texts(current.get().getWindow().getDecorView(), new StringBuilder()).toString();
				still = now.equals(last) ? still + 1 : 0;
				last = now;
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				return current;
			}
			current.pause();
			ActivityController<? extends Activity> started = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			current.stop();
			if (current.get().isFinishing()) {
				current.destroy();
			}
			current = started;
		}
	}

	private void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		System.out.println(texts(activity.getWindow().getDecorView(), new StringBuilder()));
	}

	private StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
