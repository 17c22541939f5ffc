/*
 * Shows a messages screen with two rows: a consult-message row whose preview (latest content,
 * relative time and an unread dot) comes from the server, and a system-message row. initView fills
 * the shop logo and title from the logged-in customer in Constants.cust, then initData calls
 * getData, which writes the returned fields into the views and keeps logo for the next screen.
 * Tapping a row opens the matching activity for a result, and every return calls getData again so
 * the preview and dot are refreshed.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.ArticleInfoModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyMsgActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = "MyMsgActivity";
	private ImageView iv_shoplog_pic;
	private TextView tv_msg_title;
	private TextView tv_msg_comefrom;
	private TextView tv_msg_date;
	private ImageView iv_mymsg_red;
	/**
	 * Declared here but nothing in this class reads or fills it.
	 */
	private ArrayList<ArticleInfoModel> articleInfos = new ArrayList<ArticleInfoModel>();
	private int num;
	private String content;
	private String logo;
	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_msg, R.layout.title_default);
	}

	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText("我的消息");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.rl_sysmsg).setOnClickListener(this);
		iv_mymsg_red = (ImageView) findViewById(R.id.iv_mymsg_red);
		iv_shoplog_pic = (ImageView) findViewById(R.id.iv_shoplog_pic);
		tv_msg_date = (TextView) findViewById(R.id.tv_msg_date);
		tv_msg_title = (TextView) findViewById(R.id.tv_msg_title);
		tv_msg_comefrom = (TextView) findViewById(R.id.tv_msg_comefrom);
		findViewById(R.id.rl_my_message).setOnClickListener(this);

		// Logo and title are only set for a logged-in customer; the title prefers the business
		// name and falls back to the user nick, so an empty business name with nick "abc" shows
		// "abc".
		if (loginState()) {
			ImageManager.getInstance().show(iv_shoplog_pic, Constants.cust.getBusinessLogo());
			if (!StringUtils.isEmpty(Constants.cust.getBusinessName())) {
				tv_msg_title.setText(Constants.cust.getBusinessName());
			} else {
				tv_msg_title.setText(Constants.cust.getUserNick());
			}
		}

	}

	@Override
	public void initData() {
		super.initData();
		getData();
	}

	protected void getData() {
		// Appending "" turns both ids into strings whatever their numeric type, which is the form
		// this request takes.
		TaoXiaoDianApi.getInstance(this).getBeeMessageIndexList(Constants.cust.getUserId() + "", Constants.cust.getBusinessId() + "",
				new HttpCallBack(this) {

					@Override
					public void onSuccess(JSONObject jo) {
						Debug.print("MyMsgActivitygetBeeMessageIndexList--" + jo.toString());
						BaseAnalysis ba = new BaseAnalysis(jo);
						if (ba.success()) {
							// These are stored in fields so onClick can pass logo on; before the
							// first successful response logo is null and the extra carries null.
							content = ba.getValueByResult("content");
							logo = ba.getValueByResult("logo");
							time = ba.getValueByResult("time");
							String dateTime = StringUtils.twoDateDistance(time);
							// parseInt throws NumberFormatException if "num" is missing or not
							// numeric, and that happens before any view below is updated, leaving
							// the old preview on screen.
							num = Integer.parseInt(ba.getValueByResult("num"));
							tv_msg_comefrom.setText(content);
							tv_msg_date.setText(dateTime);
							// The red dot shows while num > 0.
							iv_mymsg_red.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
						}
					}

					@Override
					public void onFailure(VolleyError error) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_message:
			Intent intent = new Intent(MyMsgActivity.this, ConsultMessageActivity.class);
			intent.putExtra("logo", logo);
			// Request codes 1 and 2 only tell the launches apart; onActivityResult ignores them
			// and reloads in both cases.
			startActivityForResult(intent, 1, false);
			break;

		case R.id.rl_sysmsg:
			startActivityForResult(new Intent(MyMsgActivity.this, SystemMsgActivity.class), 2, false);
			break;

		case R.id.ibt_back:
			this.finishAnimation();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, including a cancelled return, so the unread dot is
		// re-read after either child screen closes.
		getData();
	}

}
