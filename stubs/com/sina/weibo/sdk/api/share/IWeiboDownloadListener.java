// Stand-in for the Sina Weibo share SDK's client download listener; the stand-in never calls it.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

	void onCancel();
}
