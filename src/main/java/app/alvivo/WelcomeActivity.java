/*
 * Launch screen: initData opens MainActivity when loginState() is true and the stored user id is
 * nonzero, and otherwise opens LoginTaoBaoActivity.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;

import com.android.fengshop.common.Constants;

/**
 * 启动页：已登录(有用户id)进入首页，否则进入淘宝授权登录
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_welcome, 0);
	}

	@Override
	public void initData() {
		// Because of &&, the user id is read only after loginState() has returned true.
		if (loginState() && Constants.cust.getUserId() != 0) {
			startActivity(new Intent(this, MainActivity.class), true);
		} else {
			startActivity(new Intent(this, LoginTaoBaoActivity.class), true);
		}
	}
}
