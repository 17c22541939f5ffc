// Stand-in for the ZXing barcode scanner activity: with no camera it answers RESULT_OK with the code in the
// system property zxing.code (as the "code" extra) when one is set, else RESULT_CANCELED with no code; then finishes.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty("zxing.code");
		if (code != null) {
			setResult(RESULT_OK, new Intent().putExtra("code", code));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
