/*
 * Caches a row's child views by id in a SparseArray kept as convertView's tag, so findViewById
 * runs once per id per row view. The tag must not be used for anything else.
 */
package com.android.fengshop.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

	/** 子 View 缓存在 convertView 的 tag 里 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
