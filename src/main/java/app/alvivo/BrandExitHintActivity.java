/*
 * Shows the notice that the current shop is no longer valid; its button opens LoginActivity with
 * the extra "isFirst" set to 1 so the user can enter a different shop code.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 店铺已失效: 提示用户输入其他店铺码
 */
public class BrandExitHintActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_brand_exit_hint, 0);
	}

	@Override
	public void setListener() {
		findViewById(R.id.bt_anotherbrand).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BrandExitHintActivity.this, LoginActivity.class);
				intent.putExtra("isFirst", 1);
				startActivity(intent, true);
			}
		});
	}
}
