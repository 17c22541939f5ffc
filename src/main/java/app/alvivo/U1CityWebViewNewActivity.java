/*
 * Hosts a WebView for shop item, article and announcement pages, described by the
 * RequestParamsModel passed in the "catalog" intent extra. initView reads that extra and binds
 * views, then initData configures the WebView and loads the first URL through loadType; initData
 * depends on params and webView being set first. The mWebClient callbacks record each page URL in
 * loadUrl and sort it into a loadWhat code. After a page loads they inject JavaScript that calls
 * back into InJavaScriptLocalObj, which fills shareData, loadId and goodsStore. The share,
 * favorite and comment buttons later read that shared state, and intercepted order URLs go through
 * the TBaoAuthUtil login flow, which returns through onSucess.
 */
package app.alvivo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.TBaoAuthUtil;
import com.android.fengshop.util.ToastUtil;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.RequestParamsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements TBaoAuthUtil.TAuthCallBack so that onSucess and onFailure receive the result of the
 * auth flow that tBaoLogin starts with this activity as the callback.
 */
public class U1CityWebViewNewActivity extends U1CityShareActivity implements
		TBaoAuthUtil.TAuthCallBack {
	/** 品牌店 */
	public static final String HOME = "home?";
	/** 教程类 */
	public static final String THEME = "theme?";
	public static final String ARTICLE_DETAIL = "articleDetail";
	public static final String ITEM_DETAIL = "itemDetail";
	public static final String NOTICE_DETAIL = "announcementDetail";
	public static final String SHOP_CART = "shopCart";
	/** 马上抽奖 */
	private static final String GAME_TRY = "game/try?";
	private static final String ORDER_CHECK_TOP = "orderCheck/topBuy";
	private static final String LOST_PRIZE = "noPrize";
	public static final String TAOBAO_TOP_RETURN = "topReturn";
	public static final String TAOBAO_AUTH = "authorize";
	public static final String ALIPAY_TRADE_NO = "alipay_trade_no";
	public static final String LOCAL_SPAECIAL = "special?";
	public static final String EXPERT = "dynamicList";
	public static final String SHARE_PRIZE = "share_prize";
	/** 中奖 */
	public static final String WIN_PRIZE = "addressSubmit";
	/** 分享单据 */
	public static final String SHARE_BILL = "shareBill";
	/** 确认订单 */
	public static final String ORDER_CHECK = "base/order.htm?buyNow=true";
	/**
	 * mWebClient matches these fragments with String.contains in an if-else chain, and the first
	 * match wins. ORDER_CHECK "base/order.htm?buyNow=true" contains ORDER "order.htm?buyNow", so
	 * ORDER_CHECK must be tested before ORDER or it could never be chosen.
	 */
	public static final String ORDER = "order.htm?buyNow";
	/**
	 * Group 2 is the shortest text between "localItemId=" and "&beeAgentId=". For example,
	 * ".../itemDetail?localItemId=123&beeAgentId=7&app=1" yields "123".
	 */
	public static final String PATTERN = "(localItemId=)(.+?)(&beeAgentId=)";
	public static final String SUPPORT_TEC = "m.seller.example/?spm";
	// 达人店铺说明
	public static final String EXPERT_STORE_DESC = "darenStoreInstructions";
	/**
	 * Page-kind code that mWebClient sets from the current URL, with -1 for unrecognised pages.
	 * shareData maps 1 and 2 to share types, store treats 1 as an item, and showSource type 3
	 * retitles the bar only when it is 2.
	 */
	private int loadWhat = 0;

	/**
	 * Last intercepted URL containing ORDER_CHECK_TOP, kept so onSucess can reopen it after login.
	 * It starts empty, so the contains check in onSucess is false until an order URL has been
	 * intercepted.
	 */
	private String currentBuyOrderUrl = "";

	private View llyt_head_view, llyt_bottom_view, llyt_bottom_comment;
	private ImageView iv_head_store, iv_head_share, iv_bottom_store, iv_send;
	private WebView webView;
	private TextView tv_title, tv_close, tv_comment_count;
	private EditText et_comment;
	private RequestParamsModel params;
	/**
	 * Holds the initial URL while initData builds it, and is then overwritten with the current
	 * page URL on every page start and finish. shareData uses it as the share target, and
	 * showSource checks its host.
	 */
	private StringBuffer loadUrl = null;
	/** 网页加载详情的id */
	private String loadId = "";
	private boolean goodsStore; // 是否收藏
	private boolean isPrize = false;
	private boolean shareGameUrl = true;
	/** 分享数据 */
	private U1CityShareModel shareData = new U1CityShareModel();
	/**
	 * Stays 0 until a login is known. It is sent as beeAgentId in page URLs, so "beeAgentId=0"
	 * marks a URL built before login, which onSucess rewrites.
	 */
	private int userId = 0;
	public int loadType = 0;
	/** 加载详情的id */
	public int loadRecordId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes both the content layout and the title layout to the parent's two-layout onCreate.
		super.onCreate(savedInstanceState, R.layout.activity_webview,
				R.layout.title_baike_details_new);
	}

	@Override
	public void initView() {
		super.initView();
		// Logged-out users keep userId 0.
		if (loginState()) {
			userId = Constants.cust.getUserId();
		}
		// The extra must be present, since getId() is called on it right away.
		params = (RequestParamsModel) getIntent().getSerializableExtra(
				"catalog");
		loadId = params.getId();
		llyt_bottom_comment = findViewById(R.id.llyt_bottom_comment);
		webView = (WebView) findViewById(R.id.webview);
		llyt_head_view = findViewById(R.id.llyt_head_view);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_close = (TextView) findViewById(R.id.tv_close);
		et_comment = (EditText) findViewById(R.id.et_comment);

		llyt_bottom_view = findViewById(R.id.llyt_bottom_view);
		iv_head_store = (ImageView) findViewById(R.id.iv_head_store);
		iv_head_share = (ImageView) findViewById(R.id.iv_head_share);
		iv_bottom_store = (ImageView) findViewById(R.id.iv_bottom_store);

		iv_send = (ImageView) findViewById(R.id.iv_send);
		iv_send.setOnClickListener(mCKListener2);

		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		findViewById(R.id.et_comment).setOnClickListener(mCKListener2);

		// An alpha of 200 out of 255 makes the bottom bar background partly see-through.
		llyt_bottom_view.getBackground().setAlpha(200);
		// The comment count is only filled in for pages that allow comments.
		if (params.isComment()) {
			tv_comment_count.setText(params.getCommentNum() + "");
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Exposed to page scripts as window.local_obj; catchContentFromH5 reaches showSource
		// through this name.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 支持捏合放大缩小
		webView.getSettings().setBuiltInZoomControls(true);
		// On KitKat and later, images load at once. Below that, image loading stays off during the
		// load and onPageFinished turns it back on, so text shows before images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		webView.setWebViewClient(mWebClient);

		// Base address that loadType extends. Its host is also the one showSource accepts calls
		// for.
		loadUrl = new StringBuffer("http://shop.example");

		if (params != null) {
			goodsStore = params.isStore();
			loadType = params.getLoadType();
			// Integer.parseInt throws NumberFormatException if the id is not a decimal number.
			loadRecordId = Integer.parseInt(params.getId());
			// Only articles show the favorite icon state at startup.
			if (loadType == 2) {
				handleHeadStoreDrawble(goodsStore);
			}
			viewHandler(loadType, params.getTitleString());
			loadType(true);
		}

	}

	@Override
	public void setListener() {
		super.setListener();
		findViewById(R.id.tv_back).setOnClickListener(mCKListener2);
		findViewById(R.id.tv_goto_shop).setOnClickListener(mCKListener2);
		findViewById(R.id.iv_bottom_share).setOnClickListener(mCKListener);
		findViewById(R.id.iv_bottom_store).setOnClickListener(mCKListener);

		findViewById(R.id.iv_head_store).setOnClickListener(mCKListener);
		findViewById(R.id.iv_head_share).setOnClickListener(mCKListener);

		tv_close.setOnClickListener(mCKListener2);
		tv_comment_count.setOnClickListener(mCKListener2);
		// 底部评论栏焦点显示
		et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				tv_comment_count.setVisibility(View.GONE);
				iv_send.setVisibility(View.GONE);
				if (hasFocus) {
					iv_send.setVisibility(View.VISIBLE);
				} else {
					tv_comment_count.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void loadType(boolean isPutin) {
		if (params == null || StringUtils.isEmpty(params.getId())
				|| !isPutin) {
			return;
		}
		switch (params.getLoadType()) {
		case 1:
			loadUrl.append("/itemDetail?localItemId=").append(params.getId());
			break;
		case 2:
			loadUrl.append("/articleDetail?id=").append(params.getId());
			break;
		case 3:
			loadUrl.append("/announcementDetail?id=").append(params.getId());
			break;
		default:
			return;
		}
		Debug.println("load...url...>" + loadUrl.toString());
		// webView is null once recycleWebView has run.
		if (webView != null)
			webView.loadUrl(
					loadUrl.toString() + "&beeAgentId=" + userId + "&app=1");

	}
	
	/**
	 * Same icon swap as handleHeadStoreDrawble but for the bottom button, and skipped while that
	 * button is GONE.
	 */
	private void handleBottomStoreDrawble(boolean isStore) {
		if (iv_bottom_store.getVisibility() != View.GONE) {
			if (isStore) {
				iv_bottom_store.setImageResource(R.drawable.ic_title_collect);
			} else {
				iv_bottom_store.setImageResource(R.drawable.ic_title_collect_nomal);
			}
		}
	}

	/**
	 * Ignores every click while params is null. Saving a favorite needs a login, so logged-out
	 * users get the login prompt instead.
	 */
	private View.OnClickListener mCKListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (params != null) {
				switch (v.getId()) {
				case R.id.iv_head_store:
					if (!loginState()) {
						showLoginDialog(v);
					} else {
						store();
					}
					break;
				case R.id.iv_head_share:
					shareData();
					break;
				default:
					break;
				}
			}
		}
	};

	private View.OnClickListener mCKListener2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				// Back steps through WebView history first, and the first step back reveals the
				// close button so the user can leave in one tap.
				if (webView.canGoBack()) {
					if (tv_close.getVisibility() == View.GONE) {
						tv_close.setVisibility(View.VISIBLE);
					}
					webView.goBack();
				} else {
					Intent intent = new Intent();
					setResult(6, intent);
					// Only the last setResult call counts, so this path finishes with result 5.
					setResult(5, intent);
					finish(true);
				}
				break;
			case R.id.tv_close:
				Intent intent = new Intent();
				// Close always finishes with result 6, whatever history the WebView holds.
				setResult(6, intent);
				finish(true);
				break;
			case R.id.iv_send:
				// Logged-out users and blank or whitespace-only comments produce no request.
				if (loginState()) {
					if (!StringUtils.isEmpty(et_comment.getText().toString().trim())) {
						submitComment(et_comment.getText().toString().trim());
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 回复评论
	void submitComment(final String commentContent) {
		// On a successful reply, clears the input, shows the "reviewNum" value from the response
		// as the new count and hides the send button. It then asks the page to run
		// refreshComment(), posting that to the UI thread because the WebView must be used there.
		TaoXiaoDianApi.getInstance(U1CityWebViewNewActivity.this)
				.submitWikiComment(userId, params.getCommentType(),
						params.getId(), commentContent, new HttpCallBack(this) {

							@Override
							public void onSuccess(JSONObject response) {
								BaseAnalysis analysis = new BaseAnalysis(
										response);
								if (analysis.success()) {
									et_comment.setText("");
									tv_comment_count
											.setText(analysis
													.getValueByResult("reviewNum"));
									tv_comment_count
											.setOnClickListener(mCKListener2);
									tv_comment_count.setVisibility(View.VISIBLE);
									iv_send.setVisibility(View.GONE);
									ToastUtil.showToast("提交成功");
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											webView.loadUrl("javascript:refreshComment()");
										}
									});
								} else {
									ToastUtil.showToast("提交失败");
								}
							}

							@Override
							public void onFailure(VolleyError error) {
								ToastUtil.showToast("提交失败");
							}
						});
	}

	/**
	 * Toggle for positionToComment: true means the next call jumps to the comments, false means it
	 * jumps back to the top.
	 */
	private boolean isTop = true;

	/**
	 * 在评论区和页面顶部之间切换定位
	 */
	private void positionToComment() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isTop) {
					webView.loadUrl("javascript:positionTo(\"comment\");");
					isTop = false;
				} else {
					webView.loadUrl("javascript:positionTo(\"top\");");
					isTop = true;
				}
			}
		});
	}

	private void tBaoLogin() {
		// Passes this activity as the callback, so onSucess runs when the auth finishes.
		TBaoAuthUtil.tBaoAuth2H5(U1CityWebViewNewActivity.this, null, false, this);
	}

	@Override
	public void onSucess(int groupStatus) {
		userId = Constants.cust.getUserId();
		// Replaces the placeholder id with the real one before reopening. Example:
		// "...orderCheck/topBuy?x=1&beeAgentId=0" with userId 42 becomes "...&beeAgentId=42".
		if (currentBuyOrderUrl.contains("beeAgentId=0")) {
			String url = currentBuyOrderUrl.replace("beeAgentId=0", "beeAgentId="
					+ userId);
			TBaoAuthUtil.showPage(U1CityWebViewNewActivity.this, url);
			Debug.println(">>>>>>>>>>>>>>>>>>>>>>>>" + url);
		}
	}

	/**
	 * Auth failure leaves currentBuyOrderUrl stored and does nothing else.
	 */
	@Override
	public void onFailure() {

	}

	protected void catchContentFromH5(WebView view, String function) {
		// function must be a whole call such as "showSource(3,...);". If the page element it reads
		// is missing, the script throws inside the page and showSource is not called, so earlier
		// values remain.
		view.loadUrl("javascript:window.local_obj." + function);
	}

	protected WebViewClient mWebClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains(ORDER_CHECK_TOP)) {// 下单前判断是否授权
				currentBuyOrderUrl = url;
				if (!loginState()) {// 未登录
					tBaoLogin();
					view.stopLoading();
				} else {
					TBaoAuthUtil.showPage(U1CityWebViewNewActivity.this, url);
					view.stopLoading();
				}
				return true;
			}
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			startLoading();
			
			Debug.e("onPageStarted ", url);
			Debug.e("onPageStarted","LoadType"+params.getLoadType());
			// loadUrl is replaced with the starting URL, so the host check in showSource and the
			// share target follow the page now loading.
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			Debug.println(".....onPageStarted..>" + url);
			startLoading();
			// For item pages the regex picks out the id, and splitting on "&" keeps only the text
			// before any further parameter. loadWhat 1 is set later, in onPageFinished.
			if (url.contains(ITEM_DETAIL)) {
				Pattern p = Pattern.compile(PATTERN);
				Matcher m = p.matcher(url);
				if (m.find()) {
					loadId = m.group(2);
				}
				String[] sourceStrArray = loadId.split("&"); // 截取出商品id
				loadId = sourceStrArray[0];
			} else if (url.contains("articleDetail")) {
				loadWhat = 2;
			} else if (url.contains(ALIPAY_TRADE_NO)) {
				loadWhat = 10;
			} else if (url.contains(ORDER_CHECK)) {
				loadWhat = -1;
			} else if (url.contains(ORDER)) {
				loadWhat = 18;
			} else if (url.contains(SHOP_CART)) {
				loadWhat = 16;
			} else if (url.contains(TAOBAO_AUTH)
					|| url.contains(TAOBAO_TOP_RETURN)) {
				loadWhat = 17;
			} else if (url.contains(HOME)) {
				loadWhat = 4;
				Pattern p = Pattern.compile("(tmallShopId=)(.+?)(&beeAgentId=)");
				Matcher m = p.matcher(url);
				if (m.find()) {
					loadId = m.group(2);
				}
			} else if (url.contains(THEME)) {
				if (params.isComment()) {
					loadWhat = 22;
				} else {
					loadWhat = 3;
				}
				Pattern p = Pattern.compile("(theme\\?id=)(.+?)(&beeAgentId=)");
				Matcher m = p.matcher(url);
				if (m.find()) {
					loadId = m.group(2);
				}
			} else if (url.contains(SHARE_BILL)) {
				// For shared bills, loadType 6 from params selects code 6, and any other type
				// selects 8.
				shareData.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
				if (params != null && params.getLoadType() == 6) {
					loadWhat = 6;
				} else {
					loadWhat = 8;
				}

			} else if (url.contains(WIN_PRIZE)) {
				loadWhat = 11;
				shareGameUrl = false;
				isPrize = true;
			} else if (url.contains(LOST_PRIZE)) {
				loadWhat = 12;
			} else if (url.contains(GAME_TRY)) {
				loadWhat = 13;
			} else if (url.contains(SUPPORT_TEC)) {
				loadWhat = 14;
			} else if (url.contains(LOCAL_SPAECIAL)) {
				loadWhat = 19;
			} else if (url.contains(EXPERT)) {
				loadWhat = 20;
			}else if (url.contains(EXPERT_STORE_DESC)) {// 达人店铺说明
				loadWhat = 23;
			} else {
				loadWhat = -1;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopLoading();
			Debug.e("onPageFinished ", url);
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			// Turns images back on where initData disabled them below KitKat.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}

			if (url.contains(ITEM_DETAIL)) {// 商品详情
				loadWhat = 1;
				// false makes the store button visible; the brand page below passes true to hide
				// it.
				HeadStoreVisibility(false);
				catchContentFromH5(
						view,
						"showSource(11,document.getElementById('hidFavorite').value);");// 是否收藏
				catchContentFromH5(
						view,
						"showSource(8,document.getElementById('labDetailShopName').innerHTML);");// 店铺名作为分享摘要
				catchContentFromH5(
						view,
						"showSource(1,document.getElementsByTagName('li').item(0).getElementsByTagName('img').item(0).src);");
				viewHandler(1, "商品详情");

			} else if (url.contains(ARTICLE_DETAIL)) {
				loadWhat = 2;
				HeadStoreVisibility(false);
				catchContentFromH5(
						view,
						"showSource(6,document.getElementById('hidTmallShopId').value);");// 店铺ID
				catchContentFromH5(
						view,
						"showSource(7,document.getElementById('hidItemWikipediaId').value);");
				catchContentFromH5(
						view,
						"showSource(5,document.querySelectorAll('.CommodityImg img')[0].getAttribute('src'));");// 分享图片URL
				catchContentFromH5(
						view,
						"showSource(14,document.getElementById('hidFavorite').value);");// 是否收藏
			} else if (url.contains(NOTICE_DETAIL)) {
				loadWhat = 3;
			} else if (url.contains(SHOP_CART)) {
				loadWhat = 16;
				viewHandler(3, "购物车");
			} else if (url.contains(ORDER_CHECK)) {
				tv_title.setText("确认订单");
			} else if (url.contains(TAOBAO_AUTH)
					|| url.contains(TAOBAO_TOP_RETURN)) {
				tv_title.setText("淘宝授权");
				loadWhat = 17;
			} else if (url.contains(HOME)) {
				loadWhat = 4;
				tv_title.setText("品牌店");
				HeadStoreVisibility(true);
				catchContentFromH5(
						view,
						"showSource(0,document.getElementsByClassName('BrandShop_logo')[0].getElementsByTagName('img').item(0).getAttribute('data-original').trim());");
				catchContentFromH5(
						view,
						"showSource(4,document.getElementsByClassName('welcome')[0].innerHTML);");
				catchContentFromH5(
						view,
						"showSource(9,document.getElementsByTagName('title')[0].innerHTML);");
			} else if (url.contains(THEME)) {// 教程
				shareData.setSummary(params.getSummary());
				shareData.setTitle(params.getTitleString().trim());
				if (params.isComment()) {
					loadWhat = 22;
				} else {
					loadWhat = 3;
				}
			} else if (url.contains(SUPPORT_TEC)) {// 技术支持
				loadWhat = 14;
			} else if (url.contains(SHARE_BILL)) { // 分享订单
				if (params != null && params.getLoadType() == 6) {
					loadWhat = 6;
					shareData.setTitle(params.getTitleString().trim());
					shareData
							.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
				} else {
					shareData
							.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
					loadWhat = 8;
				}
				catchContentFromH5(
						view,
						"showSource(10,document.getElementById('contentImg1').src);");// 分享图片
				catchContentFromH5(
						view,
						"showSource(4,document.getElementById('hidSummary').value);");// 分享描述
			} else if (url.contains(WIN_PRIZE)) {
				loadWhat = 11;
				shareGameUrl = false;
				isPrize = true;
				catchContentFromH5(
						view,
						"showSource(12,document.getElementById('hidPrizeInfoId').value);");
			} else if (url.contains(LOST_PRIZE)) {
				loadWhat = 12;
				shareGameUrl = false;
				isPrize = false;
				catchContentFromH5(
						view,
						"showSource(13,document.getElementById('hidParticipateId').value);");
			} else if (url.contains(GAME_TRY)) {
				loadWhat = 13;
			} else if (url.contains(LOCAL_SPAECIAL)) {
				loadWhat = 19;
			} else if (url.contains(EXPERT)) {
				loadWhat = 20;
			}else if (url.contains(EXPERT_STORE_DESC)) {// 达人店铺说明
				loadWhat = 23;
			} else {
				loadWhat = -1;
			}
			// Runs on every page. The page title becomes the share title, and on articles
			// (loadWhat 2) it also becomes the bar title.
			catchContentFromH5(
					view,
					"showSource(3,document.getElementsByTagName('title')[0].innerHTML);");// 页面标题
		}
	};

	/**
	 * 弹出对话框
	 */
	private void showLoginDialog(final View v) {
		// Chooses the hint from the clicked button, with the favorite hint as the default. This
		// call is not given the activity as callback, so onSucess is not reached from this path.
		String hintMsg = "";
		switch (v.getId()) {
		case R.id.iv_head_share:
		case R.id.iv_bottom_share:
			hintMsg = "绑定淘宝帐号后分享即可获得城币哦~";
			break;
		case R.id.tv_goto_shop:
			hintMsg = "";
			break;
		case R.id.iv_head_store:
		case R.id.iv_bottom_store:
		default:
			hintMsg = "亲，绑定淘宝帐号后才可以收藏哦~";
			break;
		}
		TBaoAuthUtil.tBaoAuth2H5(U1CityWebViewNewActivity.this, hintMsg, true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels pending API requests tagged with this activity before the WebView is destroyed.
		super.onDestroy();
		TaoXiaoDianApi.getInstance(U1CityWebViewNewActivity.this).cancleAll(this);
		recycleWebView();
	}

	protected void recycleWebView() {
		// Hides, empties and destroys the WebView, then clears the field so later null checks in
		// loadType and onRestart skip it.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * 底部栏头部都隐藏
	 */
	private void headAllGoneAndBottomAllGone() {
		// Each layout helper below only changes a view whose visibility differs from the target,
		// so repeated calls cost nothing.
		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}
		if (llyt_head_view.getVisibility() == View.VISIBLE) {
			llyt_head_view.setVisibility(View.GONE);
		}
		if (llyt_bottom_comment.getVisibility() == View.VISIBLE) {
			llyt_bottom_comment.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部隐藏，底部栏可见
	 */
	private void headAllGoneAndBottomAllVisible() {
		if (llyt_bottom_view.getVisibility() == View.GONE) {
			llyt_bottom_view.setVisibility(View.VISIBLE);
		}
		if (llyt_head_view.getVisibility() == View.VISIBLE) {
			llyt_head_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部只显示收藏，底部栏和评论栏隐藏
	 */
	private void headStoreVisibleAndBottomAllGone() {
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}
			if (iv_head_share.getVisibility() == View.VISIBLE) {
				iv_head_share.setVisibility(View.GONE);
			}
		} else {
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}
			if (iv_head_share.getVisibility() == View.VISIBLE) {
				iv_head_share.setVisibility(View.GONE);
			}
		}
		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}

		if (llyt_bottom_comment.getVisibility() == View.VISIBLE) {
			llyt_bottom_comment.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部只显示分享，底部栏隐藏
	 */
	private void headShareVisibleAndBottomAllGone() {
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);

			if (iv_head_store.getVisibility() == View.VISIBLE) {
				iv_head_store.setVisibility(View.GONE);
			}
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		} else {
			if (iv_head_store.getVisibility() == View.VISIBLE) {
				iv_head_store.setVisibility(View.GONE);
			}
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		}
		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}
	}

	private void headStoreVisibleAndBottomGoneAndCommentViewVisible() {
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);
			if (iv_head_store.getVisibility() == View.VISIBLE) {
				iv_head_store.setVisibility(View.GONE);
			}
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		} else {
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		}
		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}
		if (llyt_bottom_comment.getVisibility() == View.GONE) {
			llyt_bottom_comment.setVisibility(View.VISIBLE);
		}
	}

	void headVisibleAndBottomGoneAndCommentViewVisible() {
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		} else {
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		}
		if (llyt_bottom_comment.getVisibility() == View.GONE) {
			llyt_bottom_comment.setVisibility(View.VISIBLE);
		}
		
		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}
	}

	/**
	 * The WebView calls these methods on its JavaScript bridge thread rather than the UI thread,
	 * so every view update is posted with runOnUiThread. They write the same fields that
	 * mWebClient and the buttons read.
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(int type, final String content) {
			// 只接受本站页面的调用
			if (StringUtils.isEmpty(content) || !"shop.example".equals(Uri.parse(loadUrl.toString()).getHost())) {
				return;
			}
			Debug.println("..........soureceType.......>" + type
					+ ".....content.>" + content);
			switch (type) {
			case 0:// 品牌店logo
				if (content.contains("http://")) {
					shareData.setImageurl(content + "_150x150q90.jpg");
				} else {
					shareData.setImageurl("http://shop.example/resources/images/shopLogo.png");
				}
				break;
			case 1:// 商品详情页面图片
				if (content.contains("http://")) {
					String[] contents = content.split(".jpg");
					if (contents.length > 0) {
						shareData.setImageurl(contents[0]
								+ ".jpg_150x150q90.jpg");
					} else {
						shareData.setImageurl(content);
					}
				}
				break;
			case 4:// 分享内容描述
				if (content.contains("&nbsp")) {
					shareData.setSummary(content.replace("&nbsp", ""));
				} else {
					shareData.setSummary(content);
				}
				break;
			case 5:// 分享内容图片
				shareData.setImageurl(content + "_150x150q90.jpg");
				break;
			// Types 7 and 6 both replace loadId, so whichever call arrives last sets it.
			case 7:
				loadId = content;
				break;
			case 6:// 店铺ID
				loadId = content;
				break;
			case 3:// 分享内容标题
				shareData.setTitle(content.trim());
				// Only article pages take their bar title from the page title.
				if (loadWhat == 2) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewHandler(2, content);
						}
					});
				}
				break;
			case 14:
			case 11:// 收藏状态 true = 已收藏 false=未收藏
				if (StringUtils.isEmpty(content)) {
					return;
				}
				// Any value other than "true", in any letter case, counts as not favorited.
				if (content.equalsIgnoreCase("true")) {
					goodsStore = true;
				} else {
					goodsStore = false;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleHeadStoreDrawble(goodsStore);
					}
				});
				break;
			case 8:// 分享摘要

				shareData.setSummary(content);
				break;
			case 9:// 品牌店标题
				if (!content.contains("http://")) {
					shareData.setTitle(content.trim());
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the SDK's CallbackContext so flows started through it can
		// finish.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	/** 标题和头部栏显示 */

	private void viewHandler(int type, String titleString) {
		Debug.e("viewHandler", "what:" + type);
		switch (type) {
		case 1:
			tv_title.setText("商品详情");
			headShareAndStore(false);
			break;
		case 2:
			tv_title.setText(titleString);
			headShareAndStore(false);
			break;
		case 3:
			tv_title.setText(titleString);
			headShareAndStore(true);

			break;

		default:
			break;
		}
	}

	/**
	 * Completes shareData from the page-gathered values, falling back to params for an empty title
	 * or summary and for a blank image. Share type is set only for loadWhat 1 and 2, so on other
	 * pages shareData keeps whatever type it last held. The target is the page now shown.
	 */
	private void shareData() {
		if (params == null) {
			return;
		}
		Debug.e("shareData()", "" + loadWhat);
		switch (loadWhat) {
		case 1:// 商品
			shareData.setShareType(0);
			break;
		case 2:
			shareData.setShareType(1);
			break;
		default:
			break;
		}
		shareData.setShareId(loadRecordId);
		shareData.setTargeturl(loadUrl.toString());
		if (StringUtils.isEmpty(shareData.getTitle())) {
			shareData.setTitle(params.getTitleString());
		}
		if (StringUtils.isEmpty(shareData.getSummary())) {
			shareData.setSummary(params.getSummary());
		}
		// 图片为空时使用默认图片
		if (StringUtils.isBlank(shareData.getImageurl())) {
			String imgUrl = params.getPicUrl() + "_150x150q90.jpg";
			if (StringUtils.isEmpty(imgUrl)) {
				imgUrl = "http://shop.example/resources/images/shopLogo.png";
			}
			shareData.setImageurl(imgUrl);
		}
		Debug.e("shareData", "" + shareData.toString());
		int isTaoBaoAuth = params.getIsTaoBaoAuth();
		// An auth flag of exactly 1 selects the authorized share path.
		if (isTaoBaoAuth == 1) {
			handleShare(shareData, true);
		} else {
			handleShare(shareData, false);
		}
	}

	/**
	 * 收藏或取消收藏
	 */
	void store() {
		// Sends 0 to remove a favorite the page already reports and 1 to add one. Only item pages
		// (loadWhat 1) use collection type 0.
		int optType = 1;// 操作  0取消 1 是收藏
		if (goodsStore)
			optType = 0;
		String businessId = Constants.cust.getBusinessId();
		String collectionTypeId = params.getId();
		int collectionType = 1;// 0 商品详情，1 其他
		if(loadWhat==1){
			collectionType = 0;
		}
		TaoXiaoDianApi.getInstance(U1CityWebViewNewActivity.this)
				.commitBeeCollectInfo(userId, businessId, collectionTypeId, collectionType, optType,
						new HttpCallBack(this) {

							@Override
							public void onSuccess(JSONObject response) {
								Debug.println("..........sendData.....>" + response.toString());
								BaseAnalysis analysis = new BaseAnalysis(response);
								// On success the local state flips. The two known server messages
								// set the state they imply, and the icon is redrawn on every
								// reply. A network failure changes nothing.
								if (analysis.success()) {
									if (goodsStore) {
										goodsStore = false;
										ToastUtil.showToast("已取消收藏");
									} else {
										goodsStore = true;
										ToastUtil.showToast("收藏成功");
									}
								} else if (analysis.msg().equalsIgnoreCase("请勿重复收藏！")) {
									goodsStore = true;
								} else if(analysis.msg().equalsIgnoreCase("取消失败！")) {
									goodsStore = false;
								}
								handleHeadStoreDrawble(goodsStore);
							}

							@Override
							public void onFailure(VolleyError error) {
							}
						});
	}

	/** 头部栏显示或隐藏 */
	private void headShareAndStore(boolean isGone) {
		// true hides the whole head bar, and false shows it.
		if (isGone) {
			llyt_head_view.setVisibility(View.GONE);
		} else {
			llyt_head_view.setVisibility(View.VISIBLE);
		}
	}

	private void handleHeadStoreDrawble(boolean isStore) {
		if (isStore) {
			iv_head_store.setImageResource(R.drawable.ic_title_collect);
		} else {
			iv_head_store.setImageResource(R.drawable.ic_title_collect_nomal);
		}
	}

	private void HeadStoreVisibility(boolean isGone) {
		// true hides only the store button.
		if (isGone) {
			iv_head_store.setVisibility(View.GONE);
		} else {
			iv_head_store.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back, with repeat count 0, sets result 5 and runs the exit
		// animation. false is returned for every key, so the event is never reported as handled.
		if ( (keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(5, intent);
			finishAnimation();
		}
		return false;
	}

}
