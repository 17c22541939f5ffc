// Stand-in for the Sina Weibo share SDK's media object base.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {

	public void setThumbImage(Bitmap bitmap) {
	}
}
