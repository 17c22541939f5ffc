/*
 * Application subclass that stores itself in a static field during onCreate, so helpers can reach
 * a context through getContext(); it also holds the activity set by setCurrentActivity.
 */
package com.android.fengshop.common;

import android.app.Activity;
import android.app.Application;

public class App extends Application {

	private static App instance;

	private Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getContext() {
		return instance;
	}

	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}
}
