/*
 * Loads H5 pages in a WebView and adapts the title bar, collect and share buttons and comment bar
 * to whichever page is showing. The start URL is built from the RequestParamsModel in the intent
 * extra "catalog". On each page start and finish, the URL is sorted into a loadWhat code, and
 * viewHandler turns that code into a title and a bar layout. Scripts injected after a load call
 * back into InJavaScriptLocalObj.showSource, which fills the shared shareData, loadId and
 * goodsStore fields. The share, collect and comment handlers later read those same fields. For
 * load types 1 and 7, joinBrand runs first and loadType is called only from its callback;
 * logged-in users with types 1, 6 or 7 also go through getProductDetail, which calls loadType
 * again.
 */
package app.alvivo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.android.fengshop.util.PreferencesUtils;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.TBaoAuthUtil;
import com.android.fengshop.util.ToastUtil;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.android.yyc.util.SystemUtil;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.RequestParamsModel;
import com.sylarix.fengshop.models.U1CityShareModel;
import com.umeng.analytics.MobclickAgent;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载H5页面，并根据地址处理标题、收藏、分享与评论
 */
public class U1CityWebViewActivity extends U1CityShareActivity implements TBaoAuthUtil.TAuthCallBack {
	private WebView webView;
	// 页面参数
	private RequestParamsModel params;
	// 分享数据
	private U1CityShareModel shareData = new U1CityShareModel();
	/**
	 * Page code set from the current URL in onPageStarted and onPageFinished, with -1 for
	 * unmatched pages. viewHandler, shareData and store all read it.
	 */
	private int loadWhat = 0;
	/**
	 * The last intercepted ORDER_CHECK_TOP link, kept so that onSucess can reopen it with the user
	 * id once login succeeds.
	 */
	private String currentBuyOrderUrl = "";
	/**
	 * Set to the H5 base in initData and extended by loadType. It is then replaced with the
	 * current page URL on every page start and finish. shareData uses it as the share target and
	 * showSource checks its host, so it must be non-null before any page callback.
	 */
	private StringBuffer loadUrl = null;
	/**
	 * Id used by store and shareData. It starts as params' id, then is replaced by regex matches
	 * on the URL, by joinBrand's agentShopId, or by values the page posts through showSource types
	 * 6, 7, 12 and 13.
	 */
	private String loadId = "";
	// 是否领取到奖品
	private boolean isPrize = false;
	// 是否分享游戏H5
	private boolean shareGameUrl = true;

	private ImageView iv_head_share, iv_bottom_store, iv_head_store,
			iv_send;
	private View llyt_head_view, llyt_bottom_view, llyt_bottom_comment;
	private TextView tv_close, tv_comment_count, tv_title;

	private EditText et_comment;

	// 商品收藏状态
	private boolean goodsStore;

	// 加载处理
	public static final String PATTERN = "(localItemId=)(.+?)(&beeAgentId=)";

	/**
	 * URL fragments tested with String.contains in the page callbacks. The if-chains there stop at
	 * the first match, so the order of the tests decides the code.
	 */
	public static final String HOME = "home?";
	public static final String LOCAL_SPAECIAL = "special?";
	public static final String THEME = "theme?";
	public static final String ITEM_DETAIL = "itemDetail";
	/**
	 * Every URL that contains ORDER_CHECK also contains ORDER. onPageStarted tests ORDER first and
	 * gives such URLs code 18, while onPageFinished tests only ORDER_CHECK.
	 */
	public static final String ORDER = "order.htm?buyNow";
	// 确认定单
	public static final String ORDER_CHECK = "base/order.htm?buyNow=true";

	// 分享帐单
	public static final String SHARE_BILL = "shareBill";
	// 淘宝帐单授权
	public static final String TAOBAO_AUTH = "authorize";
	public static final String TAOBAO_TOP_RETURN = "topReturn";
	public static final String ALIPAY_TRADE_NO = "alipay_trade_no";

	// 分享本身
	public static final String SHARE_PRIZE = "share_prize";
	// 中奖的H5入口
	public static final String WIN_PRIZE = "addressSubmit";
	// 未中奖的H5入口
	private static final String LOST_PRIZE = "noPrize";
	// 关于我们
	public static final String SUPPORT_TEC = "m.shop-about.example/?spm";
	private static final String GAME_TRY = "game/try?";

	// 达人入口
	public static final String EXPERT = "dynamicList";
	// 达人详情链接
	public static final String ARTICLE_DETAIL = "articleDetail";
	// 购物车入口
	public static final String SHOP_CART = "shopCart";

	public static final String EXPERT_STORE_DESC = "darenStoreInstructions";

	// 闪惠下单的H5地址
	private static final String ORDER_CHECK_TOP = "orderCheck/topBuy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the page layout and title layout to the U1CityShareActivity overload instead of
		// setting the content view here.
		super.onCreate(savedInstanceState, R.layout.activity_webview,
				R.layout.title_baike_details_new);
	}

	@Override
	public void initView() {
		super.initView();
		// The "catalog" extra is required, because its id is read straight away without a null
		// check.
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

		// An alpha of 200 out of 255 leaves the bottom bar background partly see-through over the
		// page.
		llyt_bottom_view.getBackground().setAlpha(200);

		// The comment count is filled only for entries opened from a comment context; otherwise
		// the view keeps its layout text.
		if (params.isComment()) {
			// 给数字赋值
			tv_comment_count.setText(params.getCommentNum() + "");
		}
	}

	@Override
	public void initData() {
		super.initData();
		// 设置js交互的接口方法调用
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		// 设置可以支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		// 启用js
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// From KITKAT on, images load at once. Below that, image loading starts off and
		// onPageFinished turns it on after the first page completes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		webView.setWebViewClient(mWebClient);
		// 拼接h5 头url
		loadUrl = new StringBuffer("http://h5.shop.example");

		if (params != null) {
			goodsStore = params.isStore();
			handleHeadStoreDrawble(params.isStore());
			handleBottomStoreDrawble(params.isStore());

			int loadType = params.getLoadType();
			// Types 1 and 7 do not load here. joinBrand calls loadType from its callback: on
			// failure, on a non-success response, and after reading agentShopId.
			if (loadType == 1 || loadType == 7) {
				joinBrand();
			} else {
				loadType(true);
			}

			// getProductDetail also calls loadType once the favorite state arrives, so for these
			// types the start URL can be requested a second time.
			if (loginState() && (loadType == 1 || loadType == 7 || loadType == 6)) {
				getProductDetail();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the current page whenever the activity returns after being stopped, unless
		// recycleWebView has already cleared the WebView.
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		// mCKListener2 handles navigation and comments. mCKListener handles share and collect and
		// ignores taps while params is null.
		findViewById(R.id.tv_back).setOnClickListener(mCKListener2);
		findViewById(R.id.tv_goto_shop).setOnClickListener(mCKListener2);
		findViewById(R.id.iv_bottom_share).setOnClickListener(mCKListener);
		findViewById(R.id.iv_bottom_store).setOnClickListener(mCKListener);
		findViewById(R.id.iv_head_store).setOnClickListener(mCKListener);
		findViewById(R.id.iv_head_share).setOnClickListener(mCKListener);
		tv_close.setOnClickListener(mCKListener2);
		tv_comment_count.setOnClickListener(mCKListener2);

		et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Both views are hidden first so that exactly one shows: the send icon while the
				// field has focus, and the comment count otherwise.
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

	/**
	 * Builds the start URL from params' load type and id, then loads it. It does nothing unless
	 * params and its id are set and checkType is true. Unknown types load nothing.
	 */
	private void loadType(boolean checkType) {
		if (null != params && !StringUtils.isEmpty(params.getId()) && checkType) {
			// Resets the buffer to the base, because page callbacks may have left a full page URL
			// in it.
			loadUrl.replace(0, loadUrl.length(), "http://h5.shop.example");
			switch (params.getLoadType()) {
			case 1: // 商品详情
				loadUrl.append("/itemDetail?localItemId=").append(params.getId());
				if (params.isExpert()) {
					if (params.isBack()) {
						loadUrl.append("&back=" + "tmallshop");
					}
					// Expert item pages get an optional back flag plus the expert's goodsShopId
					// before the common parameters.
					loadUrl.append("&goodsShopId=" + Constants.cust.getExpertId());
				}
				break;
			case 2:
			case 5:
				loadUrl.append("/articleDetail?id=").append(params.getId());
				break;
			case 3: // 主题
				loadUrl.append("/theme?id=").append(params.getId());
				break;
			case 6:
			case 8:
				loadUrl.append("/shareBill?id=").append(params.getId());
				break;
			case 7:
				loadUrl.append("/itemDetail?localItemId=").append(params.getId());
				break;
			case 9: // 游戏
				int userId = Constants.cust.getUserId();
				String token = null;
				try {
					// The token is SystemUtil.authMD5 of the user id followed by the nick. If the
					// digest is unavailable, token stays null and StringBuffer appends the text
					// "null".
					token = SystemUtil.authMD5(userId + Constants.cust.getUserNick());
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				loadUrl.append("/game/try?applyId=").append(params.getId()).append("&token=").append(token);
				break;
			case 11:
			case 12:
				loadUrl.append("/articleDetail?id=").append(params.getId());
				break;
			case 13:
				tv_title.setText(params.getTitleString());
				loadUrl.append("/dynamicList?id=").append(params.getId());
				break;
			// Type 14 replaces the base with the full address from params.getTypeName(). It skips
			// beeAgentId, platformNo and app, but still gets the version suffix.
			case 14: // 直接使用传入的完整地址
				tv_title.setText(params.getTitleString());
				loadUrl.delete(0, loadUrl.length());
				loadUrl.append(params.getTypeName());
				break;
			case 15:
				tv_title.setText(params.getTitleString());
				loadUrl.append("/dynamicDetail?id=").append(params.getId());
				break;
			case 16:
				loadUrl.append("/itemDetail?localItemId=").append(params.getId());
				if (params.isExpert()) {
					if (params.isBack()) {
						loadUrl.append("&back=" + "tmallshop");
					}
					loadUrl.append("&goodsShopId=" + Constants.cust.getExpertId());
				}
				break;
			// Type 17 loads the bare path and returns early, so none of the query suffixes below
			// are added.
			case 17:// 达人小店说明
				tv_title.setText("达人小店说明");
				loadUrl.append("/darenStoreInstructions");
				webView.loadUrl(loadUrl.toString());
				return;
			default:
				return;
			}

			// Every other branch already opened a query with '?', so parameters join with '&'. For
			// example, type 3 with id 5, logged out, with platformNo "123456", ends as
			// "/theme?id=5&beeAgentId=0&platformNo=123456&app=1&version=1.1.5".
			if (params.getLoadType() != 14) {
				if (loginState()) {
					loadUrl.append("&beeAgentId=").append("" + Constants.cust.getUserId());
				} else {
					loadUrl.append("&beeAgentId=").append("" + 0);
				}

				// 当前城市
				String platformNo = PreferencesUtils.getCityPlatFormNo();
				// platformNo is added only when it is stored, is not "000000", and is not already
				// present in the URL.
				if (!StringUtils.isEmpty(platformNo)
						&& !platformNo.equalsIgnoreCase("000000")
						&& !loadUrl.toString().contains("platformNo")) {
					loadUrl.append("&platformNo=").append(platformNo);
				}
				loadUrl.append("&app=1");
			}
			Debug.println("load...url...>" + loadUrl.toString());
			if (null != webView) {
				// The version suffix is added for every type that reaches this point, including
				// type 14.
				webView.loadUrl(loadUrl.append("&version=1.1.5").toString());
			}
		}
	}

	protected WebViewClient mWebClient = new WebViewClient() {
		// url加载处理
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean send = false;
			// Top-buy order links leave the WebView. A logged-out user starts the TBaoAuthUtil
			// login, and onSucess reopens the saved URL afterwards. A logged-in user gets the URL
			// passed to TBaoAuthUtil.showPage.
			if (url.contains(U1CityWebViewActivity.ORDER_CHECK_TOP)) {
				currentBuyOrderUrl = url;
				send = true;
				if (!loginState()) {
					tBaoLogin();
					view.stopLoading();
				} else {
					TBaoAuthUtil.showPage(U1CityWebViewActivity.this, url);
					view.stopLoading();
				}
			} else {
				// Every other link loads in this WebView, and returning true tells the WebView
				// that the app has handled it.
				view.loadUrl(url);
				send = true;
			}
			return send;
		};

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			startLoading();
			Debug.e("onPageStarted ", url);
			Debug.e("onPageStarted", "LoadType" + params.getLoadType());
			// loadUrl now mirrors the page being shown, so shareData targets and the host check in
			// showSource refer to that page.
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			Debug.println(".....onPageStarted..>" + url);
			startLoading();
			// The first matching fragment wins. For example, a URL containing both "home?" and
			// "theme?" takes the store branch with code 9.
			if (url.contains(U1CityWebViewActivity.HOME)) { // 小店首页
				loadWhat = 9;
				// Takes the shop id between tmallShopId= and &beeAgentId= as loadId. If there is
				// no match, loadId keeps its previous value.
				Pattern pattern = Pattern.compile("(tmallShopId=)(.+?)(&beeAgentId=)");
				Matcher matcher = pattern.matcher(url);
				if (matcher.find()) {
					loadId = matcher.group(2);
				}
			} else if (url.contains(U1CityWebViewActivity.THEME)) { // 主题
				if (params.isComment()) {
					loadWhat = 22;
				} else {
					loadWhat = 3;
				}

				Pattern pattern = Pattern.compile("(theme\\?id=)(.+?)(&beeAgentId=)");
				Matcher matcher = pattern.matcher(url);
				if (matcher.find()) {
					loadId = matcher.group(2);
				}
			} else if (url.contains(U1CityWebViewActivity.ITEM_DETAIL)) {// 商品详情
				int type = params.getLoadType();
				Debug.e("onPageStarted", params.getLoadType() + "");
				// Load type 1 gives code 1, and any other type reaching an item detail page gives
				// 21. shareData treats both as item shares.
				if (type == 1) {
					loadWhat = 1;
				} else {
					loadWhat = 21;
				}
				Pattern pattern = Pattern.compile(U1CityWebViewActivity.PATTERN);
				Matcher matcher = pattern.matcher(url);
				if (matcher.find()) {
					loadId = matcher.group(2);
				}

				// Keeps the text before the first '&'. With
				// "localItemId=42&back=tmallshop&beeAgentId=7", group 2 is "42&back=tmallshop" and
				// loadId becomes "42".
				String strs[] = loadId.split("&");
				loadId = strs[0];
			} else if (url.contains(U1CityWebViewActivity.SHARE_BILL)) {// 闪惠
				// Appends the sized-image suffix "_150x150q90.jpg" to params' picture URL for the
				// share image.
				shareData.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
				if (null != params && params.getLoadType() == 6) {
					loadWhat = 6;
				} else {
					loadWhat = 8;
				}

			} else if (url.contains(U1CityWebViewActivity.ALIPAY_TRADE_NO)) {// 支付
				loadWhat = 10;
			} else if (url.contains(U1CityWebViewActivity.WIN_PRIZE)) {
				// 中奖H5
				loadWhat = 11;
				// On a prize page, shareGameUrl is cleared so that shareData shares the result
				// page instead of the game itself.
				shareGameUrl = false;
				isPrize = true;
			} else if (url.contains(U1CityWebViewActivity.LOST_PRIZE)) {
				// 未中奖H5
				loadWhat = 12;

			} else if (url.contains(U1CityWebViewActivity.GAME_TRY)) {
				loadWhat = 13;
			} else if (url.contains(U1CityWebViewActivity.SUPPORT_TEC)) {
				loadWhat = 14;
			} else if (url.contains(U1CityWebViewActivity.ARTICLE_DETAIL)) {
				loadWhat = 15;
			} else if (url.contains(U1CityWebViewActivity.SHOP_CART)) {
				loadWhat = 16;
			} else if (url.contains(U1CityWebViewActivity.TAOBAO_AUTH)
					|| url.contains(U1CityWebViewActivity.TAOBAO_TOP_RETURN)) {
				loadWhat = 17;
			} else if (url.contains(U1CityWebViewActivity.ORDER)) {
				loadWhat = 18;
			} else if (url.contains(U1CityWebViewActivity.ORDER_CHECK)) {
				loadWhat = -1;
			} else if (url.contains(U1CityWebViewActivity.LOCAL_SPAECIAL)) {
				loadWhat = 19;
			} else if (url.contains(U1CityWebViewActivity.EXPERT)) { // 小店基本信息
				loadWhat = 20;
			} else if (url.contains(U1CityWebViewActivity.EXPERT_STORE_DESC)) {
				loadWhat = 23;
			} else {
				// Unmatched URLs fall through to viewHandler's default case.
				loadWhat = -1;
			}

			viewHandler(loadWhat);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopLoading();
			Debug.e("onPageFinished ", url);
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			// Turns image loading back on after the first completed page for devices where
			// initData left it off.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}

			if (url.contains(U1CityWebViewActivity.HOME)) { // 小店首页
				loadWhat = 9;
				tv_title.setText("品牌店");
				// The scripts run after load so the DOM exists. Each one calls
				// local_obj.showSource with a type code that showSource's switch interprets.
				catchContentFromH5(view, "showSource(0," +
						"document.getElementsByClassName('BrandShop_logo')[0].getElementsByTagName('img').item(0).getAttribute('data-original')" +
						".trim());");
				catchContentFromH5(view, "showSource(4," +
						"document.getElementsByClassName('welcome')[0].innerHTML);");
				catchContentFromH5(view, "showSource(9," +
						"document.getElementsByTagName('title')[0].innerHTML);");

			} else if (url.contains(U1CityWebViewActivity.ITEM_DETAIL)) {
				int type = params.getLoadType();
				// Both branches run the same three scripts and differ only in loadWhat and the
				// title.
				if (type == 1) {
					loadWhat = 1;
					tv_title.setText("商品详情");
					catchContentFromH5(view, "showSource(11," +
							"document.getElementById('hidFavorite').value);");
					catchContentFromH5(view, "showSource(8," +
							"document.getElementById('labDetailShopName').innerHTML);");
					catchContentFromH5(view, "showSource(1," +
							"document.getElementsByTagName('li').item(0).getElementsByTagName('img').item(0).src);");

				} else {
					loadWhat = 21;

					catchContentFromH5(view, "showSource(11," +
							"document.getElementById('hidFavorite').value);");
					catchContentFromH5(view, "showSource(8," +
							"document.getElementById('labDetailShopName').innerHTML);");
					catchContentFromH5(view, "showSource(1," +
							"document.getElementsByTagName('li').item(0).getElementsByTagName('img').item(0).src);");

				}
			} else if (url.contains(U1CityWebViewActivity.THEME)) { // 主题
				// The theme share title and summary come from params, not from the page.
				shareData.setSummary(params.getSummary());
				shareData.setTitle(params.getTitleString().trim());
				if (params.isComment()) {
					loadWhat = 22;
				} else {
					loadWhat = 3;
				}

			} else if (url.contains(U1CityWebViewActivity.ARTICLE_DETAIL)) {
				loadWhat = 15;
				catchContentFromH5(view, "showSource(6," +
						"document.getElementById('hidTmallShopId').value);");
				catchContentFromH5(view, "showSource(7," +
						"document.getElementById('hidItemWikipediaId').value);");
				catchContentFromH5(view, "showSource(5," +
						"document.querySelectorAll('.CommodityImg img')[0].getAttribute('src'));");
				catchContentFromH5(view, "showSource(14," +
						"document.getElementById('hidFavorite').value);");
			} else if (url.contains(U1CityWebViewActivity.SUPPORT_TEC)) {
				loadWhat = 14;
			} else if (url.contains(U1CityWebViewActivity.SHOP_CART)) {
				loadWhat = 16;
				tv_title.setText("购物车");
			} else if (url.contains(U1CityWebViewActivity.TAOBAO_AUTH)
					|| url.contains(U1CityWebViewActivity.TAOBAO_TOP_RETURN)) {
				tv_title.setText("淘宝授权");
				loadWhat = 17;
			} else if (url.contains(U1CityWebViewActivity.SHARE_BILL)) {
				if (null != params && params.getLoadType() == 6) {
					// 中奖分享
					loadWhat = 6;
					shareData.setTitle(params.getTitleString().trim());
					shareData.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
				} else {
					shareData.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
					loadWhat = 8;
				}
				catchContentFromH5(view, "showSource(10,document.getElementById('contentImg1').src);");
				catchContentFromH5(view, "showSource(4,document.getElementById('hidSummary').value);");
			} else if (url.contains(U1CityWebViewActivity.ORDER_CHECK)) { // 确认定单
				// Only the title changes here. loadWhat keeps its earlier value, and viewHandler
				// is called with it.
				tv_title.setText("确认订单");
			} else if (url.contains(U1CityWebViewActivity.WIN_PRIZE)) { // 中奖H5
				loadWhat = 11;
				// On a prize page, shareGameUrl is cleared so shareData builds the prize share
				// link from the loadId posted back as type 12.
				shareGameUrl = false;
				isPrize = true;
				catchContentFromH5(view, "showSource(12," +
						"document.getElementById('hidPrizeInfoId').value);");
			} else if (url.contains(U1CityWebViewActivity.LOST_PRIZE)) { // 未中奖H5
				loadWhat = 12;
				// A no-prize page also clears shareGameUrl, but isPrize is false here, so
				// shareData builds the no-prize link from the participate id posted as type 13.
				shareGameUrl = false;
				isPrize = false;
				catchContentFromH5(view, "showSource(13," +
						"document.getElementById('hidParticipateId').value);");
			} else if (url.contains(U1CityWebViewActivity.GAME_TRY)) {
				loadWhat = 13;
			} else if (url.contains(U1CityWebViewActivity.LOCAL_SPAECIAL)) {
				loadWhat = 19;
			} else if (url.contains(U1CityWebViewActivity.EXPERT)) {
				loadWhat = 20; // 小店基本信息
			} else if (url.contains(U1CityWebViewActivity.EXPERT_STORE_DESC)) {
				loadWhat = 23;
			} else {
				loadWhat = -1;
			}

			viewHandler(loadWhat);
			// Runs for every page. showSource type 3 always ends by storing the trimmed page title
			// as the share title.
			catchContentFromH5(view, "showSource(3," +
					"document.getElementsByTagName('title')[0].innerHTML);");

		}
	};

	/**
	 * 根据类型显示不同状态的界面
	 */
	private void viewHandler(int what) {
		Debug.e("viewHandler", "what:" + what);
		// Each case sets the title and calls one of the bar-layout helpers. Cases 17 and 18 change
		// only the title and leave the bars as they were.
		switch (what) {

		case 1: // 商品详情
			tv_title.setText("商品详情");
			headAllVisibleAndBottomAllGone();
			break;
		case 2: // 百科详情
			tv_title.setText("百科详情");
			if (params.isComment()) { // 判断是否是评论来的,如果是则显示评论栏
				headVisibleAndBottomGoneAndCommentViewVisible();
			} else {
				headAllGoneAndBottomAllVisible();
			}
			break;
		case 3: // 主题
			if (!params.isComment()) {
				// Comment entries get their title from case 22, so the title is set here only for
				// non-comment themes.
				tv_title.setText(params.getTitleString());
			}
			headShareVisibleAndBottomAllGone();
			break;
		case 4:
			break;
		case 5: // 活动
			tv_title.setText("活动详情");
			if (params.isComment()) { // 判断是否是评论来的,如果是则显示评论栏
				headVisibleAndBottomGoneAndCommentViewVisible();
			} else {
				headAllGoneAndBottomAllVisible();
			}
			break;
		case 6: // 闪惠中奖
			tv_title.setText("晒单详情");
			headAllGoneAndBottomAllVisible();
			break;
		case 7:
			tv_title.setText("商品详情");
			headAllVisibleAndBottomAllGone();
			break;
		case 8: // 闪惠
			tv_title.setText("");
			headShareVisibleAndBottomAllGone();
			break;
		case 9: // 商店
			tv_title.setText("品牌店");
			headShareVisibleAndBottomAllGone();
			break;
		case 10: // 订单支付
			tv_title.setText("订单支付");
			headAllGoneAndBottomAllGone();
			break;
		case 16: // 购物车
			tv_title.setText("购物车");
			headAllGoneAndBottomAllGone();
			break;
		case 11: // 中奖H5
			tv_title.setText("碰碰手气");
			headShareVisibleAndBottomAllGone();
			break;
		case 12: // 未中奖H5
			tv_title.setText("碰碰手气");
			headShareVisibleAndBottomAllGone();
			break;
		case 13: // 游戏H5
			tv_title.setText("碰碰手气");
			headShareVisibleAndBottomAllGone();
			break;
		case 14: // 关于我们
			tv_title.setText("分享乐购坊");
			// Fixed share data for the about page is set here, so shareData's case 14 only adds
			// the target URL.
			shareData.setImageurl("http://h5.shop.example/resources/images/shopLogo.png");
			shareData.setTitle("分享乐购坊");
			shareData.setSummary("人人买家，人人卖家。社会化店铺推广/移动分销工具。");
			headShareVisibleAndBottomAllGone();
			break;
		case 15: // 文章分享
			if (params.getLoadType() == 11) {
				tv_title.setText("知识详情");
			} else {
				tv_title.setText("活动详情");
			}
			if (params.isComment()) { // 判断是否是评论来的,如果是则显示评论栏
				headVisibleAndBottomGoneAndCommentViewVisible();
			} else {
				headAllVisibleAndBottomAllGone();
			}
			break;
		case 17:
		case 18:
			tv_title.setText("订单详情");
			break;
		case 19: // 专题
			// The special-topic share data is filled here and again in shareData, with the target
			// built from params' id and the current user id.
			shareData.setShareType(2);
			shareData.setTitle("淘厦门——汇聚厦门特色购物讯息");
			shareData.setSummary(params.getTitleString());
			shareData.setTargeturl("http://h5.shop.example"
					+ "/special?id=" + params.getId()
					+ "&beeAgentId=" + Constants.cust.getUserId()
					+ "&version=1.1.5");
			shareData.setImageurl("http://h5.shop.example/resources/images/shopLogo.png");
			tv_title.setText(params.getTitleString());
			headShareVisibleAndBottomAllGone();
			break;
		case 20: // 小店主页
			tv_title.setText(params.getTitleString() + "");
			headShareVisibleAndBottomAllGone();
			break;

		case 21:
			tv_title.setText("商品详情");
			headAllVisibleAndBottomAllGone();
			break;
		case 22:// 显示评论栏,评论来的栏目
			tv_title.setText(params.getTitleString());
			headStoreVisibleAndBottomGoneAndCommentViewVisible();
			break;
		case 23:
			headAllGoneAndBottomAllGone();
			break;
		default:
			// Code -1 and any unlisted code lands here. Types 14 and 15, whose title loadType
			// already set, keep a share button; all other types hide every bar.
			if (params.getLoadType() == 14
					|| params.getLoadType() == 15) {
				headShareVisibleAndBottomAllGone();
			} else {
				headAllGoneAndBottomAllGone();
			}
			break;
		}
	}

	/**
	 * Completes shareData for the current loadWhat, then fills any still-empty title, summary,
	 * image and target from params and loadUrl before calling handleShare. The same model object
	 * is reused, so fields left by earlier pages or showSource calls carry over.
	 */
	private void shareData() {
		if (null != params) {
			Debug.e("shareData()", loadWhat + "");
			switch (loadWhat) {
			case 1:// 宝贝详情
				shareData.setShareType(1);
				if (!StringUtils.isEmpty(loadId)) {
					try {
						// loadId must parse as an int. "42" gives share id 42, while a non-numeric
						// value is only logged and the earlier shareId stays.
						shareData.setShareId(Integer.valueOf(loadId));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				shareData.setTargeturl(loadUrl.toString());
				break;
			case 6:// 闪惠中奖
				shareData.setShareType(3);
				shareData.setTitle(params.getTitleString().trim());
				shareData.setImageurl(params.getPicUrl() + "_150x150q90.jpg");
				shareData.setTargeturl(loadUrl.toString());
				break;
			case 8:// 闪惠
				shareData.setShareType(3);
				shareData.setTargeturl(loadUrl.toString());
				break;
			case 9:
				shareData.setShareType(0);
				if (!StringUtils.isEmpty(loadId)) {
					try {
						shareData.setShareId(Integer.valueOf(loadId));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				shareData.setTargeturl(loadUrl.toString());
				break;
			case 11:
			case 12:
			case 13:
				shareData.setTitle("碰碰手气，白拿商品！");
				// Game shares rebuild loadUrl itself, so it no longer holds the page URL until the
				// next page callback.
				loadUrl.delete(0, loadUrl.length());
				// Chooses one of three targets: the game itself keyed by the current user id; a
				// prize share keyed by the prizeInfoId posted as type 12; or a no-prize share
				// keyed by the participateId posted as type 13.
				if (shareGameUrl) {
					// 分享游戏本身
					int beeAgentId = Constants.cust.getUserId();
					loadUrl.append("http://h5.shop.example").append("/game/noPrizeShare?beeAgentId=").append(beeAgentId).append(
							"&version=1.1.5");
				} else {
					if (isPrize) {
						// 分享中奖信息
						loadUrl.append("http://h5.shop.example")
								.append("/game/prizeShare?prizeInfoId=")
								.append(loadId)
								.append("&version=1.1.5");
					} else {
						loadUrl.append("http://h5.shop.example")
								.append("/game/noPrizeShare?participateId=")
								.append(loadId)
								.append("&version=1.1.5");
					}
				}
				shareData.setTargeturl(loadUrl.toString());
				shareData.setSummary("我在乐购坊玩碰碰手气，快来跟我比比谁的手气好吧！");
				shareData.setImageurl("http://h5.shop.example/resources/images/luckShareIcon.jpg");
				break;
			case 14:// 关于我们
				shareData.setTargeturl(loadUrl.toString());
				break;
			case 19:// 专题
				shareData.setShareType(2);
				shareData.setTitle("淘厦门——汇聚厦门特色购物讯息");
				shareData.setSummary(params.getTitleString());
				shareData.setTargeturl("http://h5.shop.example"
						+ "/special?id="
						+ params.getId()
						+ "&beeAgentId="
						+ Constants.cust.getUserId()
						+ "&version=1.1.5");
				shareData.setImageurl("http://www.shop-static.example/resources/images/shopLogo.png");
				break;
			case 15:
				shareData.setTitle(params.getTitleString().trim());
				shareData.setShareType(2);
				shareData.setTargeturl(loadUrl.toString());
				break;
			case 21:// 小店宝贝详情
				shareData.setShareType(1);
				if (!StringUtils.isEmpty(loadId)) {
					try {
						shareData.setShareId(Integer.valueOf(loadId));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				shareData.setTargeturl(loadUrl.toString());
				break;
			default:
				break;
			}

			// The fallbacks apply only to empty fields, so values set by the cases above or by the
			// page take priority.
			if (StringUtils.isEmpty(shareData.getTitle())) {
				shareData.setTitle(params.getTitleString());
			}

			if (StringUtils.isEmpty(shareData.getSummary())) {
				shareData.setSummary(params.getSummary());
			}

			// A blank image is replaced by the sized-image URL built from params.getPicUrl().
			if (StringUtils.isBlank(shareData.getImageurl())) {
				String url = "";
				if (params.getLoadType() == 14) {
					url = params.getPicUrl() + "_150x150q90.jpg";
				} else {
					url = params.getPicUrl() + "_150x150q90.jpg";
				}

				if (StringUtils.isEmpty(url)) {
					url = "http://h5.shop.example/resources/images/shopLogo.png";
				}

				shareData.setImageurl(url);
			}

			if (StringUtils.isEmpty(shareData.getTargeturl())) {
				shareData.setTargeturl(loadUrl.toString());
			}

			Debug.e("shareData", "" + shareData.toString());

			// An isTaoBaoAuth value of 1 passes true to handleShare, and any other value passes
			// false.
			int isTaoBaoAuth = params.getIsTaoBaoAuth();
			if (isTaoBaoAuth == 1) { // 淘宝授权商店分享
				handleShare(
						shareData,
						true);
			} else {
				handleShare(
						shareData,
						false);
			}
		}
	}

	// 处理底部收藏按钮图标
	private void handleBottomStoreDrawble(boolean isStore) {
		// Icons that are GONE are left untouched, so an icon shown later keeps its last image
		// until the next call.
		if (iv_bottom_store.getVisibility() != View.GONE) {
			if (isStore) {
				iv_bottom_store.setImageResource(R.drawable.ic_title_collect);
			} else {
				iv_bottom_store.setImageResource(R.drawable.ic_title_collect_nomal);
			}
		}
	}

	// 处理头部收藏按钮图标
	private void handleHeadStoreDrawble(boolean isStore) {
		// Follows the same rule as the bottom icon: it only updates the image while the head icon
		// is not GONE.
		if (iv_head_store.getVisibility() != View.GONE) {
			if (isStore) {
				iv_head_store.setImageResource(R.drawable.ic_title_collect);
			} else {
				iv_head_store.setImageResource(R.drawable.ic_title_collect_nomal);
			}
		}
	}

	/**
	 * 收藏或取消收藏当前内容
	 */
	void store() {
		if (loadWhat == 1 || loadWhat == 21) {
		}

		// beeAgentId is 0 when logged out, although both click paths into store require login
		// first.
		int beeAgentId = 0;
		if (loginState()) {
			beeAgentId = Constants.cust.getUserId();
		}

		// Sends loadId as the target. After a success, the local flag is flipped, so goodsStore
		// must match the server state before the call for the toast and icon to be right.
		TaoXiaoDianApi.getInstance(this).commitBeeCollectInfo(
				beeAgentId,
				Constants.cust.getBusinessId(),
				loadId + "",
				0, 1,
				new HttpCallBack(this) {
					@Override
					public void onFailure(VolleyError error) {
					}

					@Override
					public void onSuccess(JSONObject response) {
						Debug.println("..........sendData.....>" + response.toString());
						BaseAnalysis analysis = new BaseAnalysis(response);
						if (analysis.success()) {
							if (goodsStore) { // 取消收藏
								goodsStore = false;
								ToastUtil.showToast("已取消收藏");
							} else { // 收藏成功
								goodsStore = true;
								ToastUtil.showToast("收藏成功");
							}
						} else {
							// When the request is rejected, two specific server messages pin the
							// flag: the duplicate-collect reply marks the item as collected, and
							// the failed-cancel reply marks it as not collected.
							if (analysis.msg().equalsIgnoreCase("请勿重复收藏！")) {
								goodsStore = true;
							} else if (analysis.msg().equalsIgnoreCase("取消失败！")) {
								goodsStore = false;
							}
						}

						// Both icons are redrawn after every reply, even when the flag did not
						// change.
						handleHeadStoreDrawble(goodsStore);
						handleBottomStoreDrawble(goodsStore);
					}
				});

	}

	/**
	 * 查询当前宝贝是否已收藏，然后加载页面
	 */
	void getProductDetail() {
		int localItemId = 0;

		String interfaceUrl = "";
		Debug.e("getProductDetail", " " + localItemId);
		// Integer.valueOf throws NumberFormatException for a non-numeric id. This is reached only
		// for logged-in users with types 1, 6 or 7.
		localItemId = Integer.valueOf(params.getId());
		int beeAgentId = 0;
		if (loginState()) {
			beeAgentId = Constants.cust.getUserId();
		}

		TaoXiaoDianApi.getInstance(this).getProductDetail(
				beeAgentId,
				localItemId,
				interfaceUrl,
				new HttpCallBack(this) {

					@Override
					public void onFailure(VolleyError error) {
						Debug.println(">>>>>>>>>getProductDetail>>>" + error.toString());
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							// Only Code "000" updates the favorite state and reloads. Other codes,
							// or a JSONException, leave the state and page as they were.
							if (response.getString("Code").equalsIgnoreCase("000")) {
								Debug.e("getProductDetail", "" + response.toString());
								JSONObject object = new JSONObject(response.getString("Result"));
								int isFavorite = object.getInt("isFavorite");
								// isFavorite 1 marks the item as collected, and any other value
								// clears it, in both params and goodsStore.
								if (isFavorite == 1) { // 已经收藏
									params.setStore(true);
									goodsStore = true;
								} else {
									goodsStore = false;
									params.setStore(false);
								}

								handleHeadStoreDrawble(params.isStore());
								handleBottomStoreDrawble(params.isStore());

								// Loads the start URL again now that the icons match. initData or
								// joinBrand has already requested it once.
								loadType(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Debug.println(".........getProductDetail...........>" + response.toString());
					}
				});
	}

	private void showLoginDialog(View v) {
		// Logs the "loginInHint" analytics event before showing the prompt.
		MobclickAgent.onEvent(this, "loginInHint");
		String hint;
		// The hint depends on the tapped view: share icons get the share hint, the shop button
		// gets an empty hint, and any other view (the collect icons) gets the collect hint.
		switch (v.getId()) {
		case R.id.iv_head_share:
		case R.id.iv_bottom_share:
			hint = "绑定淘宝帐号后分享即可获得城币哦~";
			break;
		case R.id.tv_goto_shop:
			hint = "";
			break;
		default:
			hint = "亲，绑定淘宝帐号后才可以收藏哦~";
			break;
		}

		TBaoAuthUtil.tBaoAuth2H5(this, hint, true);
	}

	/**
	 * Handles the comment count, send, back and close buttons. Unlike mCKListener, it does not
	 * check params.
	 */
	private View.OnClickListener mCKListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_comment_count: // 评论
				positionToComment();
				break;
			case R.id.iv_send:
				if (loginState()) {
					// Logged-out users, and blank or whitespace-only text, produce no request.
					if (!StringUtils.isEmpty(et_comment.getText().toString().trim())) {
						submitComment(et_comment.getText().toString().trim());
					}
				}
				break;

			case R.id.tv_back:
				// Back walks the WebView history first and reveals the close button. When there is
				// no history left, it finishes with the same result code 6 as close.
				if (webView.canGoBack()) {
					if (tv_close.getVisibility() == View.GONE) {
						tv_close.setVisibility(View.VISIBLE);
					}
					webView.goBack();
				} else {
					Intent intent = new Intent();
					setResult(6, intent);
					finish(true);
				}
				break;

			case R.id.tv_close:
				Intent intent = new Intent();
				setResult(6, intent);
				finish(true);
				break;
			}
		}
	};

	/**
	 * The collect icons require login and otherwise show the login prompt. The share icons call
	 * shareData without any login check here.
	 */
	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (params != null) {
				switch (v.getId()) {
				case R.id.iv_bottom_store:// 收藏
					if (!loginState()) {
						showLoginDialog(v);
					} else {
						store();
					}
					break;
				case R.id.iv_bottom_share:// 分享
					shareData();
					break;
				case R.id.iv_head_store:
					if (!loginState()) {
						showLoginDialog(v);
					} else {
						store();
					}
					break;
				case R.id.iv_head_share:// 分享
					shareData();
					break;
				}
			}
		}
	};

	/**
	 * Toggled by positionToComment. Because it starts true, the first tap jumps to the comments.
	 */
	private boolean isTop = true;

	/**
	 * Posts the comment for params' comment type and id as the current user. On success, it clears
	 * the input, shows the new reviewNum count, swaps the send icon for the count, and asks the
	 * page to refresh its comments.
	 */
	void submitComment(String content) {
		TaoXiaoDianApi.getInstance(this).submitWikiComment(
				Constants.cust.getUserId(),
				params.getCommentType(),
				params.getId(),
				content,
				new HttpCallBack(this) {

					@Override
					public void onSuccess(JSONObject response) {
						BaseAnalysis analysis = new BaseAnalysis(response);
						if (analysis.success()) {
							et_comment.setText("");
							tv_comment_count.setText(analysis.getValueByResult("reviewNum"));
							tv_comment_count.setOnClickListener(mCKListener2);

							tv_comment_count.setVisibility(View.VISIBLE);
							iv_send.setVisibility(View.GONE);

							ToastUtil.showToast("提交成功");
							// 重新刷新评论列表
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
	 * 在评论与顶部之间切换定位
	 */
	private void positionToComment() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call alternates between the page's comment anchor and its top by calling
				// the page's positionTo function.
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

	/**
	 * 加入品牌，取得小店id后加载页面
	 */
	void joinBrand() {
		int beeAgentId = 0;
		if (loginState()) {
			beeAgentId = Constants.cust.getUserId();
		}
		// Registers the shop from params.getTmallShopId() for the user (0 when logged out). Every
		// branch except a malformed Result goes on to call loadType.
		TaoXiaoDianApi.getInstance(this).addBusiness(
				beeAgentId,
				params.getTmallShopId() + "",
				"0",
				0,
				new HttpCallBack(this) {
					@Override
					public void onFailure(VolleyError error) {
						loadType(true);
					}

					@Override
					public void onSuccess(JSONObject response) {
						Debug.println("......addBusiness......>" + response.toString());
						BaseAnalysis analysis = new BaseAnalysis(response);
						if (analysis.success()) {
							try {
								JSONObject jsonObject = new JSONObject(
										response.getString("Result"));
								// The agentShopId becomes loadId and a share target. For example,
								// id 42 with agentShopId 9 gives
								// "/itemDetail?id=42&shopId=9&version=1.1.5". onPageStarted later
								// replaces loadId from the URL, and shareData's item cases replace
								// this target with loadUrl.
								loadId = jsonObject.getString("agentShopId");
								Debug.println("......joinBrand..............>" + loadId);
								StringBuffer buf = new StringBuffer();
								// 商品id跟小店id
								buf.append("http://h5.shop.example").append("/itemDetail?id=")
										.append(params.getId())
										.append("&shopId=")
										.append(loadId)
										.append("&version=1.1.5");
								shareData.setTargeturl(buf.toString());
								loadType(true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							loadType(true);
						}

					}
				});
	}

	private void tBaoLogin() {
		// Passes this activity as the TAuthCallBack, so the login outcome arrives in onSucess or
		// onFailure.
		TBaoAuthUtil.tBaoAuth2H5(this, null, false, this);
	}

	@Override
	public void onSucess(int groupStatus) {
		// Only a URL built while logged out, carrying beeAgentId=0, is reopened. For example,
		// "beeAgentId=0" becomes "beeAgentId=1234" for user 1234. Other saved URLs are not
		// reopened.
		if (currentBuyOrderUrl.contains("beeAgentId=0")) {
			String url = currentBuyOrderUrl.replace("beeAgentId=0", "beeAgentId=" + Constants.cust.getUserId());
			TBaoAuthUtil.showPage(this, url);
			Debug.println(">>>>>>>>>>>>>>>>>>>>>>>>" + url);
		}
	}

	@Override
	public void onFailure() {

	}

	/**
	 * H5 和java 交互
	 * 
	 */
	final class InJavaScriptLocalObj {
		/**
		 * From API 17 on, only methods annotated this way can be called from page JavaScript. They
		 * run on the WebView's bridge thread, not the UI thread.
		 */
		@JavascriptInterface
		// js 接口
		public void showSource(int sourceType, String content) {
			// 只接受本站h5页面的调用
			if (!StringUtils.isEmpty(content) && "h5.shop.example".equals(Uri.parse(loadUrl.toString()).getHost())) {
				Debug.println("..........soureceType.......>" + sourceType + ".....content.>" + content);
				// The type codes match the showSource(n, ...) scripts issued in onPageFinished.
				switch (sourceType) {
				case 0: // 商店图片
					if (content.contains("http://")) {
						shareData.setImageurl(content + "_150x150q90.jpg");
					} else {
						shareData.setImageurl("http://h5.shop.example/resources/images/shopLogo.png");
					}
					break;
				case 1: // 宝贝图片
					if (content.contains("http://")) {
						// String.split treats ".jpg" as a regex and keeps the part before the
						// first match. A value ending "x.jpg_400x400.jpg" becomes one ending
						// "x.jpg_150x150q90.jpg".
						String strs[] = content.split(".jpg");
						if (strs.length > 0) {
							shareData.setImageurl(strs[0] + ".jpg_150x150q90.jpg");
						} else {
							shareData.setImageurl(content);
						}

					}
					break;
				case 2: // 宝贝标题
					if (!content.contains("http://")) {
						shareData.setTitle(content.trim());
					}
					break;
				case 3:// 分享标题
					if (params.getLoadType() != 3) {
						if (!content.contains("http://")) {
							shareData.setTitle(content.trim());
						}
					}

					shareData.setTitle(content.trim());
					break;
				case 4: // 摘要
					// 过滤特殊字符串
					if (content.contains("&nbsp")) {
						shareData.setSummary(content.replace("&nbsp", ""));
					} else {
						shareData.setSummary(content);
					}
					break;
				case 5:// 活动图片
					if (content.contains("http://")) {
						shareData.setImageurl(content + "_150x150q90.jpg");
					}
					break;
				case 6: // 商店id
					// Types 6, 7, 12 and 13 overwrite loadId with the page's hidden-field values,
					// which store and shareData use later.
					loadId = content;
					break;
				case 7:
					loadId = content;
					break;
				case 8:// 商店简介
					if (!content.contains("http://")) {
						shareData.setSummary(content);
					}
					shareData.setSummary(content);
					break;
				case 9:// 商店标题
					if (!content.contains("http://")) {
						shareData.setTitle(content.trim());
					}
					break;
				case 10:// 活动图片
					if (content.contains("http://")) {
						shareData.setImageurl(content + "_150x150q90.jpg");
					}
					break;
				case 11:
					if (!StringUtils.isEmpty(content)) {
						// "true" in any letter case marks the item as collected, and anything else
						// clears it. The icons are not redrawn here, unlike type 14.
						if (content.equalsIgnoreCase("true")) {
							goodsStore = true;
						} else {
							goodsStore = false;
						}
					}
					break;
				case 12:// 中奖信息id、参与id
				case 13:
					loadId = content;
					break;
				case 14:
					if (content.equalsIgnoreCase("true")) {
						goodsStore = true;
					} else {
						goodsStore = false;
					}
					// Icon updates are posted to the UI thread because this method runs on the
					// bridge thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleHeadStoreDrawble(goodsStore);
							handleBottomStoreDrawble(goodsStore);
						}
					});
					break;
				}
			}
		}
	}

	protected void catchContentFromH5(WebView view, final String script) {
		// script must be a complete showSource(type, expr); call. Nothing returns here; results
		// arrive asynchronously through showSource.
		view.loadUrl("javascript:window.local_obj." + script);
	}

	// 回收webview
	protected void recycleWebView() {
		// After destroy, the field is nulled so the null checks in onRestart and loadType skip the
		// dead WebView.
		if (null != webView) {
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending TaoXiaoDianApi requests registered for this activity are cancelled before the
		// WebView is destroyed and nulled.
		TaoXiaoDianApi.getInstance(this).cancleAll(this);
		recycleWebView();
	}

	// ----------顶部界面状态-------------------

	// 头部收藏 分享全不显示 底部收藏 分享全不显示
	private void headAllGoneAndBottomAllGone() {
		// Each layout helper changes a view only when it is in the opposite state. Views that are
		// INVISIBLE are left as they are.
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
	 * Shows the bottom bar and hides the head bar, but leaves the comment bar in whatever state it
	 * had.
	 */
	private void headAllGoneAndBottomAllVisible() {
		if (llyt_bottom_view.getVisibility() == View.GONE) {
			llyt_bottom_view.setVisibility(View.VISIBLE);
		}

		if (llyt_head_view.getVisibility() == View.VISIBLE) {
			llyt_head_view.setVisibility(View.GONE);
		}
	}

	// 头部收藏显示 分享不显示 底部收藏 分享全不显示
	private void headStoreVisibleAndBottomAllGone() {

		// Whether or not the head bar was hidden, it ends visible with only the collect icon
		// shown.
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);

			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}

			// 分享不显示
			if (iv_head_share.getVisibility() == View.VISIBLE) {
				iv_head_share.setVisibility(View.GONE);
			}
		} else {
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}

			// 分享不显示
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

	// 头部收藏 分享全显示 底部收藏 分享全不显示
	private void headAllVisibleAndBottomAllGone() {
		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}

		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);
		}

		if (iv_head_store.getVisibility() == View.GONE) {
			iv_head_store.setVisibility(View.VISIBLE);
		}

		if (iv_head_share.getVisibility() == View.GONE) {
			iv_head_share.setVisibility(View.VISIBLE);
		}

		if (llyt_bottom_comment.getVisibility() == View.VISIBLE) {
			llyt_bottom_comment.setVisibility(View.GONE);
		}
	}

	// 头部收藏不显示 分享显示 底部收藏 分享全不显示
	private void headShareVisibleAndBottomAllGone() {
		// Shows the head bar with only the share icon and hides the bottom bar, leaving the
		// comment bar unchanged.
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);
			// 显示分享按钮
			// 收藏不显示
			if (iv_head_store.getVisibility() == View.VISIBLE) {
				iv_head_store.setVisibility(View.GONE);
			}

			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		} else {
			// 收藏不显示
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

	// 头部分享显示 底部收藏 分享不显示, 评论显示
	private void headStoreVisibleAndBottomGoneAndCommentViewVisible() {
		// If the head bar was hidden, only the share icon is shown. If it was already visible,
		// both the collect and share icons end up shown. The comment bar is shown in either case.
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);

			// 收藏不显示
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

	// 头部收藏 分享全显示 底部收藏 分享: 不显示, 评论显示
	void headVisibleAndBottomGoneAndCommentViewVisible() {
		// The head bar ends visible with both icons, the comment bar is shown, and the bottom bar
		// is hidden.
		if (llyt_head_view.getVisibility() == View.GONE) {
			llyt_head_view.setVisibility(View.VISIBLE);

			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}

			// 分享显示
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		} else {
			if (iv_head_store.getVisibility() == View.GONE) {
				iv_head_store.setVisibility(View.VISIBLE);
			}

			// 分享显示
			if (iv_head_share.getVisibility() == View.GONE) {
				iv_head_share.setVisibility(View.VISIBLE);
			}
		}

		// 底部评论显示
		if (llyt_bottom_comment.getVisibility() == View.GONE) {
			llyt_bottom_comment.setVisibility(View.VISIBLE);
		}

		if (llyt_bottom_view.getVisibility() == View.VISIBLE) {
			llyt_bottom_view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the superclass has handled it, every activity result is also passed to the SDK's
		// CallbackContext.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}
}
