/*
 * Shows a modal spinner: the constructor inflates the loading layout and starts the rotation at
 * once, so the image spins for as long as the dialog lives. The back key closes it, but a tap
 * outside does not.
 */
package com.sylarix.fengshop.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.alvivo.BaseActivity;
import app.alvivo.R;

public class LoadingDialog extends BaseDialog {

	private ImageView img_loadingdialog;

	public LoadingDialog(BaseActivity context) {
		super(context);
		setContentView(R.layout.dialog_loading);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		img_loadingdialog = (ImageView) findViewById(R.id.img_loadingdialog);
		// A linear interpolator keeps the rotation at an even speed; without it the animation
		// eases in and out on each pass.
		Animation operatingAnim=AnimationUtils.loadAnimation(context, R.anim.rotate_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		img_loadingdialog.startAnimation(operatingAnim);
	}

	@Override
	public void onClick(View v) {

	}

}
