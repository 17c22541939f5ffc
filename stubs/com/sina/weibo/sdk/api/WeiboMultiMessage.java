// Stand-in for the Sina Weibo share SDK's multi-message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
