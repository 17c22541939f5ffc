/*
 * Shows the about screen: a fixed title, plus version text made from a fixed prefix and the
 * "version" intent extra; the back button closes it with the right-slide animation from
 * finishAnimation.
 */
package app.alvivo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {

	private TextView tv_version, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_about,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("关于蜂小店");
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
		// With no "version" extra this is null, and the label then ends in the text "null".
		String version = getIntent().getStringExtra("version");

		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("蜂小店V" + version);
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finishAnimation();
		}
	};

}
