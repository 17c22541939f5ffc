/*
 * Shows the modify-confirm layout in a dialog 255 dp wide and as tall as its content. onClick here
 * does nothing, so callers use getCustomView to find the child views and wire them.
 */
package com.sylarix.fengshop.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.alvivo.BaseActivity;
import app.alvivo.R;

import com.android.fengshop.util.DimensUtil;

/**
 * 自定义dialog
 * 
 */
public class ModifyConfirmDialog extends BaseDialog {

	private View customView;

	public ModifyConfirmDialog(BaseActivity context) {
		super(context);
		setCancelable(true);
		customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_confirm, null);
		setContentView(customView);
		// The window attributes are changed only after setContentView; the 255 dp width is turned
		// into pixels by DimensUtil.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = DimensUtil.dpToPixels(context, 255.0F);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(params);
	}

	public View getCustomView() {
		return customView;
	}

	@Override
	public void onClick(View v) {
		
	}

}
