// Stand-in for the Sina Weibo share SDK's response.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
	public String errMsg;
}
