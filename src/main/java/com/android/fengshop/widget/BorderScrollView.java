/*
 * ScrollView subclass that provides the code and XML constructors and adds no behavior.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BorderScrollView extends ScrollView {

	public BorderScrollView(Context context) {
		super(context);
	}

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
