// Stand-in for the Sina Weibo share SDK: the client counts as installed with multi-message support, and each request is answered ERR_OK by starting the calling activity again (single top) with the answer in the intent, for handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {

	private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
	private static final String EXTRA_ERRMSG = "_weibo_resp_errstr";

	/**
	 * The app key is ignored here; the real SDK binds the API to it.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareAPI(context);
	}

	private static class ShareAPI implements IWeiboShareAPI {

		private final Context context;

		ShareAPI(Context context) {
			this.context = context;
		}

		public boolean registerApp() {
			return true;
		}

		public boolean isWeiboAppInstalled() {
			return true;
		}

		public int getWeiboAppSupportAPI() {
			return 10351;
		}

		public boolean isWeiboAppSupportAPI() {
			return true;
		}

		public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		}

		public boolean checkEnvironment(boolean showDownloadDialog) {
			return true;
		}

		/**
		 * The request's contents are ignored, and nothing reaches a Weibo client as it would with
		 * the real SDK.
		 */
		public boolean sendRequest(BaseRequest request) {
			final Intent intent = new Intent(context, context.getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_OK);
			intent.putExtra(EXTRA_ERRMSG, "");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					context.startActivity(intent);
				}
			});
			return true;
		}

		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
			if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
			resp.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
			response.onResponse(resp);
			return true;
		}
	}
}
