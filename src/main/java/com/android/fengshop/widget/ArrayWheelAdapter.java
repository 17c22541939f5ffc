/*
 * Wheel adapter over a fixed array: the count is the array length, a null item shows as empty
 * text, and the context is not kept.
 */
package com.android.fengshop.widget;

import android.content.Context;

/**
 * 数组滚轮适配器
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
