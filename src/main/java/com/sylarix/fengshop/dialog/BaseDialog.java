/*
 * Dialog base tied to a BaseActivity. Subclasses override initView and setListener, and init runs
 * them in that order, so views exist before listeners are attached.
 */
package com.sylarix.fengshop.dialog;

import android.app.Dialog;
import android.view.View;

import app.alvivo.BaseActivity;

/**
 * 对话框基类; 带布局的构造只设置布局, 子类准备好窗口后调用 init()
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	protected BaseActivity context;

	public BaseDialog(BaseActivity context) {
		super(context);
		this.context = context;
	}

	public BaseDialog(BaseActivity context, int layoutRes) {
		this(context);
		setContentView(layoutRes);
	}

	public void init() {
		initView();
		setListener();
	}

	public void initView() {
	}

	public void setListener() {
	}
}
