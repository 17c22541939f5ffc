/*
 * Shows one web page in a WebView and picks its URL and title from the numeric "type" extra: fixed
 * pages for 1 and 3, and the caller's "title" and "url" extras for 2 and 100. onCreate copies the
 * extras into fields and binds the title bar before initForm configures and loads the WebView,
 * because initForm writes tvTitle. Page scripts can rename the title through the local_obj bridge.
 * Leaving by the back button or the back key returns result code 11.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.fengshop.common.Debug;
import com.android.yyc.util.PullXMLTools;
import com.sylarix.fengshop.models.U1CityShareModel;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;

public class H5DetailActivity extends U1CityShareActivity{
	
	private WebView mWebView = null;	
	private int type=1;//1：说明   2：活动广告详情 3、实名认证    100活动 
	private int id=0;
	private String cusTitle="";
	private String cusUrl="";
	private String downLoad="http://www.guide.example/authGuide";
    private TextView tvTitle;
    private int agentShopId = 0;
    private ImageView shareButton;
    private String participateId = "0";
    private boolean isPrize = false;
    private boolean shareGameUrl = true;
    private String strNoPrize = "noPrize";
    private String strPrize = "addressSubmit";
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_h5_detail,R.layout.title_default);
		
		mWebView=(WebView) this.findViewById(R.id.webview);
		
		Intent oIntent = getIntent();
		
		// The "type" extra must be present and hold a decimal number; a missing or non-numeric
		// value makes parseInt throw.
		type = Integer.parseInt(oIntent.getStringExtra("type"));
		
		if (oIntent.getStringExtra("id") != null) {
			id = Integer.parseInt(oIntent.getStringExtra("id"));
		}
		
		if (oIntent.getStringExtra("title") != null) {
			cusTitle = oIntent.getStringExtra("title");			
		}
		
		if (oIntent.getStringExtra("url") != null) {
			cusUrl = oIntent.getStringExtra("url");
		}
		
		tvTitle=(TextView) this.findViewById(R.id.tv_title);
		ImageButton back=(ImageButton) this.findViewById(R.id.ibt_back);
		back.setOnClickListener(mCKListener);
		
		shareButton = (ImageView) this.findViewById(R.id.iv_share);
		shareButton.setVisibility(View.GONE);

		// Only type 100 shows the share button; every other type keeps it hidden.
		if (type == 100) {
			shareButton.setVisibility(View.VISIBLE);
		}
		shareButton.setOnClickListener(mCKListener);
		
		initForm();
		
	}
	@Override
	public void setListener(){
		super.setListener();
	}

	@SuppressLint("JavascriptInterface")
	private void initForm(){
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		
		mWebView.setWebViewClient(new MyWebViewClient());
		
		String url = "";
		
		if (type == 1) {
			tvTitle.setText("使用帮助");
            url = "http://app.example/fxdIntroduce";
		} else if (type == 2 || type == 100) {
			tvTitle.setText(cusTitle);
			url = cusUrl;
		} else if (type == 3) {
			tvTitle.setText("实名认证");
			url = "http://app.example/noAuthNotice";
		}
		
		Debug.println("...............url.............>"+url);
		mWebView.loadUrl(url);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first event of a back press (repeat count 0) closes the screen; every key
		// returns false, so none is marked as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finishH5();
		}
		return false;

	}
	
	/**
	 * Calling overridePendingTransition right after finish replaces the default exit animation:
	 * type 2 slides down, and every other type pushes right.
	 */
	public void finishH5(){
		Intent intent=new Intent();
		setResult(11, intent);
		finish();
		
		if (type == 2) {
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);			
		}
	}
	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back button goes through finishH5, so it gives the same result code and
			// animation as the hardware back key.
			switch (v.getId()) {
			case R.id.ibt_back:
				finishH5();
				break;
			default:
				break;
			}
		}
	};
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

	final class MyWebViewClient extends WebViewClient {

		// 如果不使用该方法，在您点击WebView上的链接时，系统将会打开默认浏览器，对程序UI和用户体验会产生影响
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Debug.println("................shouldOverrideUrlLoading...............>"+url);
			
			// Loading the URL here and returning true keeps clicked links in this WebView instead
			// of handing them to an external browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			startLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopLoading();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();// 证书无效时不加载https站点内容
		}
	}

	/**
	 * A download becomes an ACTION_VIEW intent that another app handles; if no app can open the
	 * URI, startActivity throws ActivityNotFoundException.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	 
	/**
	 * Returns the MD5 of the GB2312 bytes as 32 lowercase hex digits. Each byte is masked with
	 * 0xff and left-padded to two digits, so byte -1 gives "ff" and byte 10 gives "0a". An
	 * unsupported charset yields "".
	 */
	String Encrypt_MD5(String sourceStr)  
	        throws NoSuchAlgorithmException
	{  
	    String resultStr = "";  
	    StringBuffer resu = new StringBuffer(32);
	    MessageDigest md5 = MessageDigest.getInstance("MD5");  
	    try {  
	        byte[] resultByte = md5.digest(sourceStr.getBytes("gb2312"));  
	        for (int i = 0; i < resultByte.length; i++) {  
	        	int value = resultByte[i];    
	        	resu.append(StringUtils.leftPad(Integer.toHexString(value&0xff),  2, '0'));
	        }  
	        resultStr = resu.toString();
	    } catch (UnsupportedEncodingException e) {  
	        e.printStackTrace();  
	    } 
	    return resultStr;  
	}  
	 
	/**
	 * Methods called from page scripts run off the UI thread, which is why the title change is
	 * posted with runOnUiThread.
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(int sourceType, String content) {
			// participateId takes the content of every call; only sourceType 14 with non-empty
			// content also renames the title.
			participateId = content;
			
			if (sourceType == 14) {
				if (!StringUtils.isEmpty(content)) {
					cusTitle = content;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvTitle.setText(cusTitle);
						}
					});
					Debug.println("........H5..showSource...................>" + content);					
				}
			}
		}
	}
	
	/**
	 * Reads XML from the URL on a new thread and parses it as GB2312. The summary the parser
	 * reports is combined with the WebView's current title and URL and a fixed logo into a share
	 * model, which handleShare shows on the UI thread.
	 */
	private void getSummer(final String Url) {
		final PullXMLTools pullXMLTools = new PullXMLTools();
		
		// 从网络获取XML数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(Url);
					InputStream in = url.openStream();
					pullXMLTools.parseXML(in, "GB2312");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		pullXMLTools.setSummerListener(new PullXMLTools.SummerListener() {
			@Override
			public void getSummer(String summer) {
				String title = mWebView.getTitle();
				String targeturl = mWebView.getUrl();
				String imageurl = "http://app.example/resources/images/shopLogo.png";
				
				final U1CityShareModel shareData = new U1CityShareModel();
				shareData.setTitle(title);
				shareData.setSummary(summer);
				shareData.setImageurl(imageurl);
				shareData.setTargeturl(targeturl);

				runOnUiThread(new Runnable
                () {				
					@Override
					public void run() {
						handleShare(shareData, true);
					}
				});
			}
		});
	}
}
