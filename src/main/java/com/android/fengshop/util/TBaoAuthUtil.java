/*
 * Links a Taobao login to the shop account through the TAE SDK and reports the outcome to an
 * optional callback. tBaoAuth2H5 may ask the user first. go2TaoAuth then opens the Taobao login on
 * a worker thread and, on success, stores the nickname and avatar locally before handing over to
 * TBaoTop. TBaoTop fetches the profile with a TOP call on another worker thread and gets the raw
 * JSON back through a Handler. It then asks the shop server whether the nickname owns a shop and
 * writes the answer into the local customer table before notifying the callback.
 */
package com.android.fengshop.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.alvivo.BaseActivity;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.TopComponent;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.sylarix.fengshop.dialog.LoadingDialog;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.CustomerModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TBaoAuthUtil {

    /**
     * 淘宝授权回调
     *
     */
    public interface TAuthCallBack {

        /**
         * Receives 0 when the server reports no user (UserId 0 or less), -1 when the user exists
         * but IsActive is 0, and 1 when the user exists with any other IsActive value.
         */
        void onSucess(int isExistBeeShop);

        /**
         * Called only when the shop-server request reports a VolleyError; a failed Taobao login,
         * an unsuccessful server answer or a parse error reach neither method.
         */
        void onFailure();
    }

    private String is = "";
    private static final String TAG = "TBaoAuthUtil";

    /**
     * 获取用户授权
     *
     * @param callBack
     */
    public static void tBaoAuth2H5(final BaseActivity activity,
                                   String msg, boolean isShowDialog, final TAuthCallBack callBack) {

        // With the dialog, nothing starts until the user presses the bind button, and the other
        // button just closes the dialog; without it the login starts at once.
        if (isShowDialog) {
            String messageString = "亲，绑定淘宝帐号后可查看更多精彩内容！";
            // When StringUtils.isEmpty reports msg as empty, the default prompt is kept.
            if (!StringUtils.isEmpty(msg)) {
                messageString = msg;
            }

            AlertDialog.Builder authorize_dialog = new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(messageString)
                    .setPositiveButton("立即绑定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    go2TaoAuth(activity, callBack);
                                }
                            }).setNegativeButton("再逛逛",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
            authorize_dialog.show();
        } else {
            go2TaoAuth(activity, callBack);
        }

    }

    /**
     * Overload with no callback; every later use of the callback checks for null, so the login and
     * server check still run and only the notification is skipped.
     */
    public static void tBaoAuth2H5(final BaseActivity activity, String msg, boolean isShowDialog) {
        tBaoAuth2H5(activity, msg, isShowDialog, null);
    }


    /**
     * showLogin is started from a new thread rather than the caller's thread, and its results
     * arrive in the LoginCallback.
     */
    public static void go2TaoAuth(final BaseActivity activity, final TAuthCallBack callBack) {
        new Thread(new Runnable() {
            public void run() {
                TaeSDK.showLogin(activity,
                        new LoginCallback() {
                            @Override
                            public void onFailure(int code, String message) {
                                // A failed login only shows a toast; the TAuthCallBack is not
                                // told, so a caller waiting on it gets no answer.
                                ToastUtil.showToast("淘宝授权失败");
                            }

                            @Override
                            public void onSuccess(Session session) {
                                // 将淘宝用户信息存放到本地用户信息表中
                                CustomerModel customer = new CustomerModel();
                                session.getUser();
                                customer.setUserNick(session.getUser().nick);
                                customer.setLogourl(session.getUser().avatarUrl);
                                SqliteUtils.getInstance(activity).insertCustomerInfo(customer);
                                TBaoTop(activity, session.getUser().nick, callBack);
                            }
                        });
            }
        }).start();
    }

    /**
     * 淘宝Top[校验用户对应的用户有无资质]
     *
     * @param userNick
     */
    static void TBaoTop(final BaseActivity activity, final String userNick, final TAuthCallBack callBack) {

        // The loading dialog is shown before the worker thread starts and dismissed when the TOP
        // result arrives; it is also handed to the server call's HttpCallBack.
        final LoadingDialog dialog = new LoadingDialog(activity);
        // A Handler created without an explicit Looper binds to the thread that calls TBaoTop, so
        // handleMessage runs there and not on the worker thread doing the TOP call.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // If parsing fails, avatar stays empty and the server check below still
                        // runs with that empty avatar.
                        String avatar = "";
                        try {
                            // Expected shape: an alibaba_tae_user_get_response object whose value
                            // field is itself a JSON-encoded string, so it is parsed a second
                            // time.
                            JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                            JSONObject userGetResponse = jsonObject.getJSONObject("alibaba_tae_user_get_response");
                            JSONObject userValue = new JSONObject(userGetResponse.getString("value"));
                            int authentication = userValue.getInt("authentication");
                            avatar = userValue.getString("avatar");

                        } catch (JSONException e) {
                            // A malformed response is reported to the server with the raw text and
                            // the exception message, labelled with the TOP method name.
                            SubmitBeeErrorLogInfo(activity, userNick, "alibaba.tae.user.get", msg.obj + "  错误信息：" + e.getMessage());
                            e.printStackTrace();
                        }

                        final CustomerModel customer = new CustomerModel();
                        customer.setLogourl(avatar);
                        customer.setAuthenticated("AUTHENTICATED");

                        /** 向服务器校验用户是否是已存在用户 */
                        TaoXiaoDianApi.getInstance(activity)
                                .IsExistBeeShop(userNick, new HttpCallBack(dialog) {

                            @SuppressWarnings("unused")
                            @Override
                            public void onSuccess(JSONObject rsp) {
                                Debug.print("TBaoAuthUtil:" + rsp.toString());
                                try {
                                    BaseAnalysis baseRet = new BaseAnalysis(rsp);
                                    if (baseRet.success()) {
                                        // Result is a JSON string inside the response and is
                                        // parsed separately; a missing field throws JSONException,
                                        // which is only printed, so neither the toast nor the
                                        // callback fires.
                                        JSONObject jsonObject = new JSONObject(rsp.getString("Result"));
                                        int userid = jsonObject.getInt("UserId");
                                        int businessid = jsonObject.getInt("BusinessId");
                                        String businessName = jsonObject.getString("BusinessName");
                                        String businessLogo = jsonObject.getString("logo");
                                        int isActive = jsonObject.getInt("IsActive");

                                        // Example: UserId 57 with IsActive 0 gives -1, UserId 57
                                        // with IsActive 1 gives 1, and UserId 0 gives 0 whatever
                                        // IsActive holds.
                                        int isExistBeeShop = 0;
                                        if (userid > 0) {
                                            isExistBeeShop = isActive == 0 ? -1 : 1;
                                        }

                                        // 将服务器的账号信息更新到本地数据库
                                        customer.setUserId(userid);
                                        customer.setBusinessId(businessid + "");
                                        customer.setBusinessLogo(businessLogo);
                                        customer.setBusinessName(businessName);
                                        // The database is updated before Constants.GetCustomer and
                                        // the callback are called.
                                        SqliteUtils.getInstance(activity).updateCustomerInfo(customer);
                                        Constants.GetCustomer(activity);
                                        if (callBack != null) {
                                            callBack.onSucess(isExistBeeShop);
                                        }
                                        ToastUtil.showToastLong("登录成功");
                                    } else {
                                        // When BaseAnalysis reports no success, only this toast
                                        // appears and the callback is not invoked.
                                        ToastUtil.showToastLong("登录失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Debug.println(".......getTxdLogin....."
                                        + ">" + rsp.toString());
                            }

                            @Override
                            public void onFailure(VolleyError errorMsg) {
                                if (callBack != null) {
                                    callBack.onFailure();
                                }
                            }
                        });
                        break;
                }
            }
        };

        if (!dialog.isShowing()) {
            dialog.show();
        }

        new Thread(new Runnable() {
            public void run() {
                // TOP gateway parameters: the method name, JSON response format and API version
                // 2.0.
                Map<String, String> m = new HashMap();
                m.put("method", "alibaba.tae.user.get");
                m.put("format", "json");
                m.put("v", "2.0");
                // The TOP call runs on this worker thread, and its data string is posted as
                // message 0. If data is null, String.valueOf yields "null", and new JSONObject
                // fails on it, which leads into the error-report path.
                Result<String> result = TopComponent.getInstance().invoke(m);

                handler.sendMessage(handler.obtainMessage(
                        0, result.data));

                Debug.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>"
                        + result.data);

            }
        }).start();
    }

    /**
     * Logs the Taobao session out on a worker thread and reports either outcome only as a toast;
     * the local customer table is left as it is.
     */
    public static void outLogTBao(final BaseActivity activity) {
        new Thread(new Runnable() {
            public void run() {
                TaeSDK.logout(activity, new LogoutCallback() {

                    @Override
                    public void onFailure(int errorCode, String message) {
                        ToastUtil.showToast("退出失败");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast("退出成功");
                    }
                });
            }
        }).start();

    }

    /**
     * 淘宝Top[带参数的淘宝详情呼出]
     *
     * @param activity
     * @param backToken
     */
    public static void showPage(final BaseActivity activity, final String backToken) {

        Debug.println("........showPage..............>" + backToken);

        // Only the page title is customised; the order page opens with backToken, and both trade
        // callbacks are empty, so failures and payment results are not handled here.
        TaeWebViewUiSettings setting = new TaeWebViewUiSettings();
        setting.title = "确认订单";

        TaeSDK.showPage(activity, new TradeProcessCallback() {

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onPaySuccess(TradeResult result) {
            }
        }, setting, backToken);
    }

    /**
     * 保存错误信息
     *
     * @param userNick
     * @param interfaceDesc
     * @param errMsg
     */
    static public void SubmitBeeErrorLogInfo(final BaseActivity activity,
                                             final String userNick, final String interfaceDesc, final String errMsg) {
        // The app version from preferences is sent along with the nickname, the interface name,
        // the message and the fixed platform tag "android".
        String version = PreferencesUtils.getVersion(activity);

        TaoXiaoDianApi.getInstance(activity)
                .SubmitBeeErrorLogInfo(userNick, version, interfaceDesc,
                        errMsg, "android",
                        new HttpCallBack(activity) {
                            // If the report itself fails, the failure is dropped without notice.
                            @Override
                            public void onFailure(VolleyError errorMsg) {
                            }

                            @SuppressWarnings("unused")
                            @Override
                            public void onSuccess(JSONObject rsp) {
                                try {
                                    BaseAnalysis baseRet = new BaseAnalysis(rsp);
                                    if (baseRet.success()) {
                                        Debug.d("TAG" , "" + rsp);
                                        JSONObject jsonObject = new JSONObject(rsp.getString("Result"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }
}
