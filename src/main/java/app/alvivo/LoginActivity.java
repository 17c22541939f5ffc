/*
 * Takes a shop code from an on-screen keyboard or a QR scan, looks it up through TaoXiaoDianApi,
 * and opens BrandJoinActivity when a brand is found. initView reads the isFirst and isBack extras
 * to set the title, the back button and the recommend link. It also builds the KeyboardUtil, whose
 * listener enables the login button and starts the lookup once input is complete. Lookups need
 * Constants.cust for the user id and are skipped while it is null. An unknown code shows tv_msg
 * and clears the keyboard input.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ToastUtil;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.android.yyc.util.KeyboardUtil;
import com.google.zxing.client.android.CaptureActivity;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.BrandInfoModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	
	private int isFirst = 0;//是否第一次进入app   0不是第一次进入  1第一次进入
	private int isBack = 0;//是否显示返回按钮     0不显示  1显示 
    private View rtlt_brand;                                                                                                   
	private Button btn_login;
	private TextView tv_msg,tv_code;
	private KeyboardUtil keyBoard; 
	private ImageButton ibt_back;
	private TextView tv_recommend_brand;
	
	private int currentPage = 0;
	private ViewPager view_pager;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_login,R.layout.title_default);
	}
	@Override
	public void initView() {
		Intent intent = getIntent();
		isFirst = intent.getIntExtra("isFirst", 0);
		isBack = intent.getIntExtra("isBack", 0);
        rtlt_brand = findViewById(R.id.rtlt_brand);
        rtlt_brand.setVisibility(View.GONE);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		
		tv_code = (TextView) findViewById(R.id.tv_code);
		findViewById(R.id.llyt_code).setVisibility(View.GONE);
		ibt_back = (ImageButton) findViewById(R.id.ibt_back);
		ibt_back.setOnClickListener(this);
		// isBack 0 hides the back button; any other value leaves it shown.
		if(isBack == 0){
			ibt_back.setVisibility(View.GONE);
		}
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// isFirst 0 and 1 each have their own title; any other value, such as 3, gets the third
		// title.
		if(isFirst == 0){
			tv_title.setText("添加品牌");
		}else if(isFirst == 1){//扫描标题
			tv_title.setText("蜂小店码");
		}else {
			tv_title.setText("添加蜂小店码");
		}
		
		ImageView btnScann = (ImageView) findViewById(R.id.iv_share);
		btnScann.setImageDrawable(getResources().getDrawable(R.drawable.ic_title_scan));
		btnScann.setVisibility(View.VISIBLE);
		btnScann.setOnClickListener(this);
		
		tv_recommend_brand = (TextView) findViewById(R.id.tv_recommend_brand);
		// The recommend link stays visible only when isFirst is neither 0 nor 3, for example 1
		// when arriving from the authorization login.
		if(isFirst == 0){
			tv_recommend_brand.setVisibility(View.GONE);
		}
		if(isFirst == 3){
			tv_recommend_brand.setVisibility(View.GONE);
		}
		
		
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_login.setEnabled(false);
		LinearLayout llyt_input = (LinearLayout) findViewById(R.id.llyt_input);
		// Typing disables login; completing the input enables it and, when a user is present,
		// looks up the code at once without a tap.
		keyBoard = new KeyboardUtil(this, llyt_input, new KeyboardUtil.InputListener() {

			@SuppressLint("NewApi")
			@Override
			public void inputIng(String str) {
				btn_login.setEnabled(false);

			}

			@SuppressLint("NewApi")
			@Override
			public void inputHasOver(String str) {
				btn_login.setEnabled(true);
				if( Constants.cust != null){
	                    GetBusinessInfoByCode();
				}
			}
		});
		keyBoard.showKeyboard();
		// Returning false lets touches on the input area reach other handlers after the keyboard
		// is reopened.
		llyt_input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoard.showKeyboard();
				return false;
			}
		});
	}

	@Override
	public void initData() {


	}

	@Override
	public void setListener() {

		super.setListener();
		
		ibt_back.setOnClickListener(this);

		tv_recommend_brand.setOnClickListener(this);

		findViewById(R.id.ibtn_next).setOnClickListener(this);
		findViewById(R.id.ibtn_pre).setOnClickListener(this);
	}
	
	
	/**
	 * 根据掌柜码获取该程序的品牌信息集合
	 */
	public void GetBusinessInfoByCode(){
		String businessCode = keyBoard.getInputText().trim().toString();
		TaoXiaoDianApi.getInstance(this).GetBusinessInfoByCode(businessCode,Constants.cust.getUserId(), new HttpCallBack(this) {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					BaseAnalysis analysis = new BaseAnalysis(response);
					if(analysis.success()){
						Debug.d("TAG", "" + response);
						
						// "Result" holds JSON text, so it is parsed again into its own object.
						// BusinessId, BusinessName and logo are required; a missing one throws
						// JSONException, which is only printed.
						JSONObject jsonObject = new JSONObject(response.getString("Result").toString());
						int businessid = jsonObject.getInt("BusinessId");
						String businessName = jsonObject.getString("BusinessName");
						String logo = jsonObject.getString("logo");
						
						boolean isJoined = jsonObject.optBoolean("isJoined", false);
						
						String introduction = "";
						// The introduction is read only when the text "bussinessInfo" appears
						// anywhere in the result JSON; otherwise it stays empty.
						if(jsonObject.toString().contains("bussinessInfo")){
						    introduction = jsonObject.getString("bussinessInfo");
						}
						
						// A positive BusinessId means the code matched. The brand, isFirst and the
						// joined flag go to BrandJoinActivity, and this screen finishes so back
						// does not return to it. Zero or a negative id takes the same path as a
						// failed response.
						if(businessid > 0)  {   //有这个掌柜码
							BrandInfoModel info = new BrandInfoModel();
							info.setShopId(businessid+"");
							info.setShopName(businessName);
							info.setShopLogo(logo);
							info.setSignature(introduction);
							info.setShopCode(businessCode);

							Intent intent = new Intent(LoginActivity.this,BrandJoinActivity.class);
							intent.putExtra("BrandInfoModel", info);
							intent.putExtra("isFirst", isFirst);
							intent.putExtra("extra_has_join_brand", isJoined);
							startActivity(intent);
							LoginActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							finish();
						} else {
							tv_msg.setVisibility(View.VISIBLE);
	                           keyBoard.setTvxTextEmpty();
						}
					} else {
						tv_msg.setVisibility(View.VISIBLE);
						keyBoard.setTvxTextEmpty();
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
		case R.id.tv_recommend_brand:
			//推荐品牌
			Intent recIntent = new Intent(this,BrandRecommendActivity.class);
			recIntent.putExtra("isFirst", isFirst);
			startActivity(recIntent);
			break;

		case R.id.ibt_back:
			finishAnimation();//返回
			break;

		case R.id.btn_login:
			// The lookup needs the user's id, so it is skipped while no user is set.
			if( Constants.cust != null){
				GetBusinessInfoByCode();
			}
			break;
			
		case R.id.iv_share://扫一扫
			Intent openCameraIntent = new Intent(LoginActivity.this, CaptureActivity.class);  
            startActivityForResult(openCameraIntent, 0);
			break;
		}
	}
	
	/**
	 * Only RESULT_OK scans are used, and results containing "code=" are ignored. Any other result
	 * must be exactly six characters: "123456" fills the keyboard, triggers the lookup and enables
	 * login, while "12345" only shows an error toast. The trim comes after the length check, so "
	 * 12345" passes as six characters.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 扫描二维码/条码回传
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String scanResult = data.getStringExtra("code");
			if(!scanResult.contains("code=")){
			if (scanResult.length() == 6) {
				MobclickAgent.onEvent(this, "codeLoginByCode"); // 标记id-扫码登录统计
				keyBoard.setTvsText(scanResult.trim());
				if( Constants.cust != null) {
					GetBusinessInfoByCode();
				}
							btn_login.setEnabled(true);
						} else {
						    ToastUtil.showToastLong("蜂小店码错误");
						}
				
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first event of a back press returns RESULT_CANCELED and pushes right; false is
		// returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
