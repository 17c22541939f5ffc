/*
 * Base adapter for drop-down filter menus. It holds the selected id and object, plus the links
 * that DefaultExpandPopWindow.bind sets: the popup, the tab button and a shared selection
 * listener. When the first menu's selection changes, the popup passes the selected object to the
 * second menu through setFirstSelectedItem.
 */
package com.android.fengshop.widget;

import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

/**
 * 下拉筛选菜单的适配器基类: 保存选中项、所属标签和弹窗
 */
public abstract class BaseExpandAdapter extends BaseAdapter {

	/**
	 * The popup's listener compares the adapter argument with its own adapters to tell whether the
	 * first or the second menu fired.
	 */
	public interface OnItemSelectedListener {
		void onSelected(BaseExpandAdapter adapter);
	}

	/**
	 * The selected id is 0 until a subclass or caller sets it.
	 */
	private int selectedId;
	private Object selectedObject;
	private Object firstSelectedItem;
	/**
	 * This is the tab the popup belongs to, and the popup unchecks it on dismiss.
	 */
	private ToggleButton tab;
	private PopupWindow popupWindow;
	private OnItemSelectedListener onItemSelectedListener;

	public int getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	public void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public void setFirstSelectedItem(Object firstSelectedItem) {
		this.firstSelectedItem = firstSelectedItem;
	}

	public ToggleButton getTab() {
		return tab;
	}

	public void setTab(ToggleButton tab) {
		this.tab = tab;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public OnItemSelectedListener getOnItemSelectedListener() {
		return onItemSelectedListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}
}
