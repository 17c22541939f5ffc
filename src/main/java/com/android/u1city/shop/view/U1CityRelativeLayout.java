/*
 * Wraps a RelativeLayout so that one listener is told whenever a key event is dispatched through
 * it or a touch event passes its interception step. Notification happens first and carries no
 * event data, and the superclass result is always returned, so the layout's own event handling is
 * unchanged.
 */
package com.android.u1city.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自定义的RelativeLayout 实现对点击事件的监听
 * 
 * 
 */
public class U1CityRelativeLayout extends RelativeLayout {

    public U1CityRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public U1CityRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Null until setCallBack is called; each check below skips the notification while it is null.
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
    
    public void setCallBack(ICallBack callBack){
        this.callBack = callBack;
    }
    
    public interface ICallBack{
        void onTouchListener();
    }

}
