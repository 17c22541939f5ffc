// Stand-in for the Sina Weibo share SDK's response handler.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	public interface Response {

		void onResponse(BaseResponse response);
	}
}
