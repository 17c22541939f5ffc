/*
 * A WebView that, on every measure pass, writes a debug line and requests a redraw before
 * measuring exactly as the base WebView does, so the sizing itself stays unchanged.
 */
package com.android.yyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.android.fengshop.common.Debug;

public class U1CityWebView extends WebView{

    public U1CityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    public U1CityWebView(Context context) {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Debug.println("......................................>");
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
