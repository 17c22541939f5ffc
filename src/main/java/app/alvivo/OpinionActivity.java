/*
 * Collects a feedback message with an optional phone number and QQ number, then posts them through
 * submitBeeAdvise. The request also carries the device model, the OS release and the app version
 * name. initView wires the back and submit buttons to onClick. On a success the screen closes, and
 * on an unsuccessful reply it stays open so the text can be sent again.
 */
package app.alvivo;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_opinion_content;
	private EditText et_phone_num;
	private EditText et_qq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_opinion, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		et_opinion_content = (EditText) findViewById(R.id.et_opinion_content);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		et_qq = (EditText) findViewById(R.id.et_qq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			submitOpinion();
			break;
		case R.id.ibt_back:
			finishAnimation();
			break;
		}
	}

	/**
	 * An empty trimmed message stops here with a toast, so no request is sent. The phone and QQ
	 * fields are sent trimmed, and they may be empty.
	 */
	private void submitOpinion() {
		String content = et_opinion_content.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			ToastUtil.showToast("请输入您的意见或建议");
			return;
		}
		// If the package lookup throws, the version stays an empty string and the feedback is
		// still submitted.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The int user id is concatenated with "" because the API takes it as a string.
		TaoXiaoDianApi.getInstance(this).submitBeeAdvise(Constants.cust.getUserId() + "", content,
				et_phone_num.getText().toString().trim(), et_qq.getText().toString().trim(), Build.MODEL,
				"android", Build.VERSION.RELEASE, version, new HttpCallBack(this) {
					@Override
					public void onSuccess(JSONObject response) {
						// A reply can reach onSuccess and still report a failure in its body, so
						// BaseAnalysis decides whether to close the screen or show the failure
						// toast.
						if (new BaseAnalysis(response).success()) {
							ToastUtil.showToast("提交成功");
							finishAnimation();
						} else {
							ToastUtil.showToast("提交失败");
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						// Every transport failure shows the same no-network toast, and the screen
						// stays open.
						ToastUtil.showNotNetToast();
					}
				});
	}
}
