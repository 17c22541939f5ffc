// Stand-in for the Taobao TAE SDK's activity result hook: calls are accepted and do nothing else.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public class CallbackContext {

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
