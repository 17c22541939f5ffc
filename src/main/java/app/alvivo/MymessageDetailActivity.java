/*
 * Shows one message in detail. The id arrives as a string extra "messageId" and is parsed to an
 * int, after which the detail is requested from the server. The reply fills the title, date and
 * content views and clears the source view. The on-screen back button and the first hardware back
 * press both set result 1 and finish with a slide-right animation. onResume and onPause report the
 * screen to MobclickAgent for usage statistics.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.StringUtils;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MymessageDetailActivity extends BaseActivity {

	private static final String TAG = "MymessageDetailActivity";

	private TextView textTitle;
	private TextView textDate;
	private TextView textSource;
	private TextView textContent;
	private int messageId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_mymessagedetail, R.layout.title_default);

		// getStringExtra gives null when the extra is absent, and Integer.parseInt then throws
		// NumberFormatException. The same happens for a non-numeric value, so this screen must be
		// started with a numeric id.
		messageId = Integer.parseInt(getIntent().getStringExtra("messageId"));
		
		textTitle = (TextView) findViewById(R.id.textTitle);
		textDate = (TextView) findViewById(R.id.textDate);		
		textSource = (TextView) findViewById(R.id.textSource);
		textContent = (TextView) findViewById(R.id.textContent);
		((TextView)findViewById(R.id.tv_title)).setText("消息详情");
		// The request is sent after the views are looked up, because the callback writes into
		// them.
		getMessageDetail();
		ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				setResult(1, intent);
				MymessageDetailActivity.this.finish();
				MymessageDetailActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
			}
		});
	}

	public void getMessageDetail() {
		TaoXiaoDianApi.getInstance(this).getBeeMessageDetail(messageId + "", new HttpCallBack(this) {

			@Override
			public void onSuccess(JSONObject response) {
				BaseAnalysis analysis = new BaseAnalysis(response);
				if (analysis.success()) {
					Debug.e(TAG, "getBeeMessageDetail:" + response.toString());
					try {
						JSONObject jsonObject = new JSONObject(response.getString("Result"));
						
						if(StringUtils.isEmpty(jsonObject.getString("title"))){
							// When the server title is empty, the title falls back to the business
							// name of the global customer in Constants.cust.
							textTitle.setText(Constants.cust.getBusinessName());
						}else{
							textTitle.setText(jsonObject.getString("title"));
						}
						String date = "";
						if (!jsonObject.getString("created").equals("")) {
							// The "T" separator becomes a space and the text is cut to 16
							// characters. For example, "YYYY-MM-DDTHH:MM:SS" turns into
							// "YYYY-MM-DD HH:MM", dropping the seconds.
							date = jsonObject.getString("created").replace("T", " ");
							if (date.length() > 16) {
								date = date.substring(0, 16);
							}
						}
						textDate.setText(date);
						textSource.setText("");
						textContent.setText(jsonObject.getString("content"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			// Network failures are ignored; the views keep their layout text.
			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial press is handled (repeat count 0), so holding the key does not finish
		// the screen repeatedly. false is returned for every key, whether handled or not.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(1, intent);
			this.finish();
			this.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return false;
	}
	@Override
	public void onResume() {

		super.onResume();
		// Paired with MobclickAgent.onPause below so the statistics library sees this screen's
		// visible time.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}
}
