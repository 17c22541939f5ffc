// Stand-in for the Taobao TAE SDK's sign-out callback.
package com.taobao.tae.sdk.callback;

public interface LogoutCallback {

	void onSuccess();

	void onFailure(int code, String message);
}
