/*
 * Wraps a LinearLayout so that a registered listener hears of every key event dispatched through
 * it and every touch event offered to it for interception, before normal handling runs. The
 * listener cannot consume anything: both overrides return the superclass result unchanged, so with
 * no listener set it behaves as a plain LinearLayout.
 */
package com.android.u1city.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义的LinearLayout 实现对点击事件的监听
 * 
 * 
 */
public class U1CityLinearLayout extends LinearLayout {

    public U1CityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public U1CityLinearLayout(Context context) {
        super(context);
    }

    /**
     * Null until setCallBack is called; setting it back to null stops the notifications.
     */
    private ICallBack callBack;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (callBack != null) {
            callBack.onTouchListener();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (callBack != null) {
            callBack.onTouchListener();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public interface ICallBack {
        void onTouchListener();
    }

}
