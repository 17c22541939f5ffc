/*
 * Login screen whose single button starts the third-party authorization in TBaoAuthUtil, with this
 * activity as the callback. The SDK's activity results are forwarded through CallbackContext. On
 * success the user is routed by isExistBeeShop, and the back key broadcasts an exit notification
 * before closing.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.fengshop.util.TBaoAuthUtil;
import com.taobao.tae.sdk.callback.CallbackContext;

public class LoginTaoBaoActivity extends BaseActivity implements TBaoAuthUtil.TAuthCallBack{

	private TextView tv_login;
	private EditText username,password;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobaologin);
		
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TBaoAuthUtil.go2TaoAuth(LoginTaoBaoActivity.this, LoginTaoBaoActivity.this);
			}
		});
	}

    //淘宝授权成功后

    @Override
    public void onSucess(int isExistBeeShop) {
        // A value of 0 opens LoginActivity with isFirst 1 to enter a shop code, 1 opens
        // MainActivity, and any other value opens BrandExitHintActivity with isFirst 1; this
        // screen then finishes.
        Intent intent = null;
        if(isExistBeeShop == 0){
            intent = new Intent(LoginTaoBaoActivity.this,LoginActivity.class);
            intent.putExtra("isFirst", 1);//蜂小店码
        }else if(isExistBeeShop == 1){//正常掌柜
            intent = new Intent(LoginTaoBaoActivity.this,MainActivity.class);
        }else {
            intent = new Intent(LoginTaoBaoActivity.this, BrandExitHintActivity.class);
            intent.putExtra("isFirst", 1);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure() {

    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The exit broadcast is sent only on the first event of a back press (repeat count 0),
		// with the extra "exit" set to true.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setAction("com.android.u1city.shop.exit.notification");
			intent.putExtra("exit", true);
			sendBroadcast(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }
}
