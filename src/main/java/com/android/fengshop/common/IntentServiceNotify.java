/*
 * Background service that stores the current date as the last notification date at most once per
 * calendar day. IntentService runs onHandleIntent on one worker thread, one intent at a time. A
 * broadcast receiver is built in onCreate, registered for ACTION_SEND in onStart and unregistered
 * in onDestroy; its onReceive only compares the action.
 */
package com.android.fengshop.common;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.fengshop.util.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IntentServiceNotify extends IntentService {

    private static final String ACTION_SEND = "com.android.u1city.shop.IntentServiceNotify.responseReceiverss";
    private ResponseBroadcastReceiver receiver;

    /**
     * IntentService默认只单独创建一个工作线程
     */
    public IntentServiceNotify() {
        super("IntentServiceNotify");
    }

    @Override
    public void onCreate() {
        receiver = new ResponseBroadcastReceiver();
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        IntentFilter intentFilter = new IntentFilter(ACTION_SEND);
        // The receiver must already exist, which onCreate ensures, and each registration needs the
        // unregisterReceiver call that onDestroy makes.
        registerReceiver(receiver, intentFilter);

        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 服务的工作
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // 当前的时间
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Dates are compared as eight-digit yyyyMMdd strings, so a second intent handled the same
        // day finds its date already stored and does nothing.
        String thisTimeNotification = df.format(new Date());
        // 上次发送的时间
        String lastTimeNotification = PreferencesUtils
                .getLastTimeNotification(IntentServiceNotify.this);
        // 判断如果是同一天。就不在发送了
        if (!thisTimeNotification.equalsIgnoreCase(lastTimeNotification)) {
            PreferencesUtils.putThisTimeNotification(IntentServiceNotify.this, thisTimeNotification);
            final Calendar calendar = Calendar.getInstance();
            calendar.get(Calendar.HOUR_OF_DAY);
        }
    }

    /**
     * 处理http返回消息的广播接收器
     */
    public class ResponseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ACTION_SEND)) {
            }
        }
    }

}
