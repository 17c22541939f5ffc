/*
 * Builds signed GET requests for a remote shop service and hands each one to a single shared
 * Volley queue. Each public request method fills a JSONObject with its business fields and a
 * formatted, URL-encoded postTime. It then joins every key and value present at that moment, adds
 * the method name and AESHelper.AESEncrypt of the user code, and getToken reduces that string to a
 * hex MD5 over its sorted characters. The method, format, user and token fields are put only after
 * that string is built, and getRequestContent turns the finished object into the query string.
 * Every method calls callBack.start first and sends the request even if filling the object throws,
 * which relies on getInstance having created the queue.
 */
package com.android.u1city.shop.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.RequestJsonObject;
import com.android.fengshop.util.AESHelper;
import com.android.fengshop.util.PreferencesUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the String-typed ITaoXiaoDianApi. Its only state is the static instance and that
 * instance's request queue, so every caller of getInstance shares one queue.
 */
public class TaoXiaoDianApi implements ITaoXiaoDianApi<String> {

	/**
	 * The single instance, filled lazily by getInstance; because the field is public and static,
	 * other code can also read or reassign it directly.
	 */
	public static ITaoXiaoDianApi<String> taoXiaoDian;

	/**
	 * Created once in the constructor and never replaced; add and cancleAll are the only methods
	 * that touch it, and every request method ends by passing its request to add.
	 */
	private RequestQueue queue;

	/**
	 * Creates the instance on the first call only. The Context passed then is the one used to
	 * build the queue, and the Context of any later call is ignored because the instance already
	 * exists.
	 */
	public static ITaoXiaoDianApi<String> getInstance(Context context) {
		if (taoXiaoDian == null) {
			taoXiaoDian = new TaoXiaoDianApi(context);
		}
		return taoXiaoDian;

	}

	/**
	 * Private, so getInstance is the only way to get an object; Volley.newRequestQueue builds and
	 * starts a queue bound to the given Context.
	 */
	private TaoXiaoDianApi(Context context) {
		queue = Volley.newRequestQueue(context);
	}

	/**
	 * Enqueues any Volley request on the shared queue; Volley runs it on its own network threads
	 * and the request object delivers the outcome.
	 */
	public void add(Request request) {
		queue.add(request);
	}

	/**
	 * Serialises every key of the object into key=value pairs joined by '&', escaping each value
	 * with escapeDataString and leaving keys as they are. Values stored already escaped (postTime,
	 * method, format, user, token) are encoded a second time here, so a %3A stored in postTime
	 * reaches the URL as %253A. Letters, digits and dots in method names and in json pass through
	 * unchanged both times.
	 */
	private String getRequestContent(JSONObject jsonRequest) {
		StringBuffer urlBuff = new StringBuffer();
		try {
			Iterator<String> iterator = jsonRequest.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Each pair gets a leading '&', so no first-item check is needed; the substring at
				// the end removes the one extra separator.
				urlBuff.append("&" + key + "="
						+ escapeDataString(jsonRequest.getString(key)));
			}
		} catch (Exception e) {
			// If getString throws partway through, the pairs built so far are kept and returned as
			// the query.
			e.printStackTrace();
		}
		// Drops the leading '&': an object iterated as UserId then PageSize gives the buffer
		// &UserId=5&PageSize=20 and the result UserId=5&PageSize=20. An object with no keys leaves
		// the buffer empty, and substring(1, 0) then throws StringIndexOutOfBoundsException.
		return urlBuff.toString().substring(1, urlBuff.toString().length());
	}

	/**
	 * URL-encodes with UTF-8. Callers apply it to the formatted postTime before storing it, so the
	 * space becomes + and each colon becomes %3A, and that once-encoded text is what enters the
	 * token string.
	 */
	public static String gotoEncode(String urlParams)
			throws UnsupportedEncodingException {
		return URLEncoder.encode(urlParams, "UTF-8");
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default locale and time
	 * zone. The formatter is created per call, so concurrent calls share no SimpleDateFormat
	 * state.
	 */
	@SuppressLint("UseValueOf")
	public static String gotoTimes(long times) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// SimpleDateFormat.format(Object) accepts a Number and treats it as milliseconds since the
		// epoch, which is why the long is boxed before formatting.
		Long time = new Long(times);
		return format.format(time);
	}

	private StringBuffer getRequetMap(Map<String, String> params) {
		StringBuffer buff = new StringBuffer();
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			buff.append(key);
			buff.append(params.get(key));
		}
		return buff;
	}

	// 参与token计算的字符串
	private StringBuffer getRequestToken(JSONObject jsonRequest) {
		// Appends each key immediately followed by its value, with no separator, so {UserId:5,
		// PageSize:20} gives UserId5PageSize20. Only keys present at the time of the call are
		// included, which is why every request method calls this after its business fields and
		// postTime but before method, format, user and token.
		StringBuffer buff = new StringBuffer();
		try {
			Iterator<String> iterator = jsonRequest.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				buff.append(key);
				// getString turns numbers and booleans into text, so an int UserId of 5
				// contributes the characters 5.
				buff.append(jsonRequest.getString(key));
			}
			return buff;
		} catch (Exception e) {
			// On an exception the partial buffer is still returned, and the token is then computed
			// over fewer fields than were put.
			e.printStackTrace();
		}

		return buff;
	}

	/**
	 * Turns the joined string into the request token: trim it, remove every space, lowercase it,
	 * sort its characters with Asc, then MD5 the result to hex. Because the characters are sorted,
	 * the token depends only on which characters occur and how often, not on key order. For
	 * example, UserId5 becomes userid5 and then 5deirsu before hashing.
	 */
	private String getToken(StringBuffer content) {
		String token = "";
		try {
			String strAsc = Asc(content.toString().trim().replace(" ", "")
					.toLowerCase());
			token = Encrypt_MD5(strAsc);
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable the token stays an empty string, and the calling method still
			// sends the request with that empty token.
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * Encodes one value as UTF-8 in form style, so spaces become + and non-ASCII characters become
	 * %XX byte sequences. On UnsupportedEncodingException it returns an empty string in place of
	 * the value.
	 */
	String escapeDataString(String param) {
		String data = "";
		try {
			data = URLEncoder.encode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns the characters sorted by UTF-16 code unit, so digits come before lowercase letters:
	 * cab becomes abc and a1b becomes 1ab. getToken calls it only on text that is already
	 * lowercased and has no spaces.
	 */
	String Asc(String input) {

		char[] arr = input.toCharArray();
		Arrays.sort(arr);
		String strAsc = "";
		for (char item : arr) {
			strAsc = strAsc + item;
		}
		return strAsc;
	}

	/**
	 * Hashes the string's GB2312 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
	 * characters. String.getBytes replaces characters GB2312 cannot represent with the charset's
	 * replacement byte, so such characters all hash alike.
	 */
	String Encrypt_MD5(String val) throws NoSuchAlgorithmException {

		StringBuffer sb = new StringBuffer(32);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		try {
			byte[] byteArray = val.getBytes("gb2312");
			byte[] m = md5.digest(byteArray);
			for (int i = 0; i < m.length; i++) {
				// Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff
				// rather than ffffffff. leftPad then widens single digits, so 10 becomes 0a and
				// every byte takes exactly two characters.
				int ch = m[i];
				sb.append(StringUtils.leftPad(Integer.toHexString(ch & 0xff), 2,
						'0'));
			}
		} catch (UnsupportedEncodingException e) {
			// If GB2312 is unsupported the buffer stays empty and an empty string is returned as
			// the token.
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Forwards to Volley's cancelAll, which cancels every request in this queue whose tag equals
	 * the given object.
	 */
	@Override
	public void cancleAll(Object tag) {
		queue.cancelAll(tag);
	}

	/**
	 * User code sent as the user parameter and, once passed through AESHelper.AESEncrypt, appended
	 * to every token string; GetMessageTypeInfo uses Constants.cust.getCode() in its place.
	 */
	public static final String CODE_STRING = "YOUR_API_USER";

	/**
	 * Always adds a CurrentCity key: the stored city from PreferencesUtils, or an empty string
	 * when that value is empty or equals PreferencesUtils.DATA_EMPTY. Callers invoke it before
	 * building the token string, so the city, even when empty, is part of the token.
	 */
	private void addCurrentCity(JSONObject jsonRequest) throws JSONException {
		String currentCity = PreferencesUtils.getCurrentCity();
		if (!com.android.fengshop.util.StringUtils.isEmpty(currentCity)
				&& !currentCity.equalsIgnoreCase(PreferencesUtils.DATA_EMPTY)) {
			jsonRequest.put("CurrentCity", currentCity);
		} else {
			jsonRequest.put("CurrentCity", "");
		}
	}
	
	
	/**
	 * Sends Support.GetTxdLogin. BusinessCode, AuthStatus, Avatar and postTime go into the token
	 * string; UserNick is put only afterwards, so it travels in the query but does not affect the
	 * token.
	 */
	@Override
	public void getTxdLogin(String businessCode, String userNick,
			String authStatus, String avatar, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		// start runs before any parameter is built, and nothing in this method reports a failure
		// of the parameter building back to the callback.
		callBack.start();
		StringBuffer buff;
		String method = "Support.GetTxdLogin";
		try {
			jsonRequest.put("BusinessCode", businessCode);
			jsonRequest.put("AuthStatus", authStatus);
			jsonRequest.put("Avatar", avatar);
			// postTime is formatted and URL-encoded here and encoded again in getRequestContent;
			// the token string sees the once-encoded form, with + in place of the space.
			jsonRequest.put("postTime",gotoEncode(gotoTimes(System.currentTimeMillis())));
			// Token string order is business keys and postTime, then the method name, then the
			// encrypted user code; since getToken sorts the characters, only which characters are
			// present matters, not their positions.
			buff = getRequestToken(jsonRequest).append(method)
					.append(AESHelper.AESEncrypt(CODE_STRING));
			// method, format, user and token are stored already escaped, and they stay out of the
			// token string because buff was built before they were put.
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("UserNick", userNick);
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
			
		} catch (Exception e) {
			// An exception leaves the object partly filled; the request below is still built and
			// sent with whatever keys were already put, after callBack.start has already run.
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		// All parameters travel in the URL query string of a GET request built from the content
		// above.
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		// Logs the complete URL, token included, through Debug.println.
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void IsExistBeeShop(String userNick, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.IsExistBeeShop";
		try {
			// postTime is the first and only key when the token string is built here.
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("UserNick", userNick);
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(
				Request.Method.GET, "http://shop-api.example/support?" + content, null,
				callBack);
		this.add(requestJsonObject);

	}

	@Override
	public void GetBeeShopLogin(String businessCode, String userNick,
			String authStatus, String avatar, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeShopLogin";
		try {
			jsonRequest.put("BusinessCode", businessCode);
			jsonRequest.put("AuthStatus", authStatus);
			jsonRequest.put("Avatar", avatar);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("UserNick", userNick);
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(
				Request.Method.GET, "http://shop-api.example/support?" + content, null,
				callBack);
		this.add(requestJsonObject);

	}

	@Override
	public void GetBeeShopHome(int userId, int businessId,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeShopHome";
		try {
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("UserId", userId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(
				Request.Method.GET, "http://shop-api.example/support?" + content, null,
				callBack);
		this.add(requestJsonObject);

	}

	@Override
	public void GetNewRecentLoginBusinessCode(String unId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetNewRecentLoginBusinessCode";
		try {
			jsonRequest.put("UnId", unId);
			jsonRequest.put("postTime",gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void GetBeeVersionInfo(String version,String appType,HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		String method = "BeeSupport.GetBeeVersionInfo";
		try {
			jsonRequest.put("version", version);
			jsonRequest.put("appType", "android");
			jsonRequest.put("postTime",gotoEncode(gotoTimes(System.currentTimeMillis())));
			StringBuffer buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(
				Request.Method.GET,"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void commitCollectInfo(String userId, String collectTypeId,
			boolean status,int collectType, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		try {
			String method = "IMiniApp.CommitCollectInfo";
			jsonRequest.put("UserId", userId);
			jsonRequest.put("CollectTypeId", collectTypeId);
			// true is sent as Status 0 and false as Status 1; only the number reaches the server.
			if (status) {
				jsonRequest.put("Status", 0);
			} else {
				jsonRequest.put("Status", 1);
			}
			jsonRequest.put("CollectType",collectType);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			StringBuffer buff = getRequestToken(jsonRequest).append(method)
					.append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	/**
	 * Calls IMiniApp.GetConsultRecordList with UserId and postTime signed, and logs the URL; the
	 * user id is taken as a String and sent as text.
	 */
	public void GetConsultRecordList(String userId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetConsultRecordList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,
				null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	/**
	 * Calls IMiniApp.CommitConsultMessageInfo. The free-text ConsultInfo is part of the token
	 * string, so getToken hashes it with spaces removed and letters lowercased, while the query
	 * carries it as typed, URL-encoded once.
	 */
	public void CommitConsultMessageInfo(String userId, String businessId,
			String consultInfo, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.CommitConsultMessageInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("ConsultInfo", consultInfo);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getAuthenticatedInfo(int userId,String sessionKey,HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetAuthenticatedInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("SessionKey", sessionKey);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?method=" + method);
		this.add(requestJsonObject);
	}

	/**
	 * Calls IMiniApp.GetMessageTypeInfo, using Constants.cust.getCode() both as the AES-encrypted
	 * suffix of the token string and as the user parameter instead of CODE_STRING.
	 */
	public void GetMessageTypeInfo(String userId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetMessageTypeInfo";
		try {
		jsonRequest.put("UserId", userId);
		// If reading the code throws, for example because cust is null, the catch below runs and
		// the request goes out carrying only UserId.
		String code = Constants.cust.getCode();
		jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
		buff = getRequestToken(jsonRequest).append(method).append(
				AESHelper.AESEncrypt(code));
		jsonRequest.put("method", escapeDataString(method));
		jsonRequest.put("format", escapeDataString("json"));
		jsonRequest.put("user", escapeDataString(code));
		jsonRequest.put("token", escapeDataString(getToken(buff)));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void addBusiness(int userId, String businessId,
			String businessCode,int addType, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.AddBusiness";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("BusinessCode", businessCode);
			// AddType is put only when addType is 0, so its value is then always 0; any other
			// addType leaves the key out of both the query and the token string.
			if(addType == 0){
				jsonRequest.put("AddType", addType);
			}
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,
				null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getTaoCoin(int userId,int codeId,
			int platformId, int shareId,int shareType,HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetTaoCoin";
		try {
		jsonRequest.put("UserId", userId);
		jsonRequest.put("CodeId", codeId);
		jsonRequest.put("PlatformId", platformId);
		jsonRequest.put("ShareId", shareId);
		jsonRequest.put("ShareType", shareType);
		jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
		buff = getRequestToken(jsonRequest).append(method).append(
				AESHelper.AESEncrypt(CODE_STRING));
		jsonRequest.put("method", escapeDataString(method));
		jsonRequest.put("format", escapeDataString("json"));
		jsonRequest.put("user", escapeDataString(CODE_STRING));
		jsonRequest.put("token", escapeDataString(getToken(buff)));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getProductDetail(int userId, int localItemId,
			String sessionKey, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetProductDetail";
		try {
		jsonRequest.put("UserId", userId);
		jsonRequest.put("ItemId", localItemId);
		// SessionKey is added, and therefore signed, only when the app's StringUtils.isEmpty
		// reports it non-empty; otherwise the key is absent.
		if (!com.android.fengshop.util.StringUtils.isEmpty(sessionKey)) {
			jsonRequest.put("SessionKey", sessionKey);
		}
		jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
		buff = getRequestToken(jsonRequest).append(method).append(
				AESHelper.AESEncrypt(CODE_STRING));
		jsonRequest.put("method", escapeDataString(method));
		jsonRequest.put("format", escapeDataString("json"));
		jsonRequest.put("user", escapeDataString(CODE_STRING));
		jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);

	}

	// C端评论小店百科
	@Override
	public void submitWikiComment(int userId, int type, String wikipediaId,
			String commentContent, HttpCallBack callBack) {
		// Calls Support.SubmitWikiComment: the int type goes out as CommentType, and CurrentCity
		// is added before signing, so the city is covered by the token.
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		String method = "Support.SubmitWikiComment";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("WikipediaId", wikipediaId);
			jsonRequest.put("CommentType", type);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			StringBuffer buff = getRequestToken(jsonRequest).append(method)
					.append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			// CommentContent is put after the token is computed, so the comment text is sent,
			// URL-encoded once, but never enters the token string.
			jsonRequest.put("CommentContent", commentContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(
				Request.Method.GET,
				"http://shop-api.example/support?" + content, null,
				callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	// 获取小店下的更新文章
	@Override
	public void getUpdateArticleDetail(int userId, int articleId,
			String businessId, HttpCallBack callBack) {
		// Calls IMiniApp.GetUpdateArticleDetail with BusinessId, UserId, ArticleId and postTime
		// signed; the URL is not logged.
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "IMiniApp.GetUpdateArticleDetail";
		try {
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("UserId", userId);
			jsonRequest.put("ArticleId", articleId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		this.add(requestJsonObject);
	}

	@Override
	public void commitBeeCollectInfo(int userId, String businessId,
			String collectionTypeId, int collectionType, int status,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.CommitBeeCollectInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("CollectTypeId", collectionTypeId);
			jsonRequest.put("CollectType", collectionType);
			jsonRequest.put("Status", status);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeCollectList(int userId, int collectionType,
			int pageIndex, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeCollectList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("CollectType", collectionType);
			jsonRequest.put("PageIndex", pageIndex);
			// PageSize is fixed at 20, so each pageIndex selects the next block of 20 items; the
			// constant is also part of the token string.
			jsonRequest.put("PageSize", 20);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getShareInfoList(int userId, int shareType,
			String businessId, int pageIndex, int pageSize,HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetShareInfoList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("ShareType", shareType);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBusinessInfoList(int userId, int businessId,
			int pageIndex, int pageSize, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBusinessInfoList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		
		this.add(requestJsonObject);
	}

	@Override
	public void isExistBeeShop(int userId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "Support.IsExistBeeShop";
		try {
			jsonRequest.put("UserId", userId);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeSearchListByKeyword(String userId, String businessId,
			String keyWord, String searchType, int pageIndex, int pageSize,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeSearchListByKeyword";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("KeyWord", keyWord);
			jsonRequest.put("SearchType", searchType);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);

	}

	@Override
	public void getBeeMessageList(String userId, String businessId,
			String messageFrom, int pageIndex, int pageSize,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeMessageList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			// 固定请求全部消息来源，未使用 messageFrom 参数
			jsonRequest.put("MessageFrom",
					"wikipedia,item,income,system,new_trade");
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeConsultMessageList(String userId, String businessId,
			int pageIndex, int pageSize, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeConsultMessageList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content,null , callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeMessageIndexList(String userId, String businessId,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeMessageIndexList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			addCurrentCity(jsonRequest);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeBusinessTypeList(String userId, String businessId,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeBusinessTypeList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeProductList(String userId, int pageIndex,
			String businessType, String typeId, String businessId, int orderType, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeProductList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", 20);
			jsonRequest.put("BusinessType", businessType);
			jsonRequest.put("TypeId", typeId);
			jsonRequest.put("OrderType", orderType);
			jsonRequest.put("postTime",
					gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET, "http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void GetBusinessInfoByCode(String businessCode, int userId,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBusinessInfoByCode";
		try {
			jsonRequest.put("BusinessCode", businessCode);
			jsonRequest.put("UserId", userId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		this.add(requestJsonObject);
	}

	@Override
	public void GetBeeRecommBusinessList(int userId, int pageIndex,int pageSize, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeRecommBusinessList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		this.add(requestJsonObject);
	}

	@Override
	public void CommitLinkBusiness(int userId, String businessCode,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.CommitLinkBusiness";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessCode", businessCode);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		this.add(requestJsonObject);
	}

	@Override
	public void getMoreIndexList(String userId, int pageIndex,
			String businessId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetMoreIndexList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", 20);
			jsonRequest.put("postTime",
					gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET, "http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getMoreBusinessList(String userId, int pageIndex,
			String businessId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetMoreBusinessList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			// Page size here is 21, one more than the 20 used by getMoreIndexList and
			// getBeeShopBusinessDetail, so pageIndex 2 asks for the second block of 21.
			jsonRequest.put("PageSize", 21);
			jsonRequest.put("postTime",
					gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET, "http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
		
	}

	@Override
	public void getBeeShopBusinessDetail(String userId,int pageIndex, String businessId,HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeShopBusinessDetail";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", 20);
			jsonRequest.put("postTime",
					gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET, "http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
		
	}
	
	@Override
	public void submitBeeAdvise(String userId, String opinionContent,
			String phoneNum, String qq, String deviceModel,
			String deviceSysName, String deviceSysVersion, String appVersion,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.SubmitBeeAdvise";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("AdviseContent", opinionContent);
			jsonRequest.put("Mobile", phoneNum);
			jsonRequest.put("QQ", qq);
			jsonRequest.put("DeviceModel", deviceModel);
			jsonRequest.put("DeviceSysName", deviceSysName);
			jsonRequest.put("DeviceSysVersion", deviceSysVersion);
			jsonRequest.put("AppVersion", appVersion);
			jsonRequest.put("postTime",
					gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void submitBeeInfoPraise(int userId,int wikipediaId,int praiseType,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.SubmitBeeInfoPraise";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("WikipediaId", wikipediaId);
			jsonRequest.put("PraiseType", praiseType);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}
	

	@Override
	public void SubmitShareInfo(int userId,int platformId,int typeId, int shareType, String businessId ,HttpCallBack callBack){
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.SubmitShareInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("PlatformId", platformId);
			jsonRequest.put("TypeId", typeId);
			jsonRequest.put("ShareType", shareType);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void commitBeeConsultMessageInfo(String userId, String businessId,
			String consultInfo, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.CommitBeeConsultMessageInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("ConsultInfo", consultInfo);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void updateBeeAgentMessageRead(String userId, String messageId,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.UpdateBeeAgentMessageRead";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("MessageId", messageId);
			jsonRequest.put("postTime",gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);
	}

	@Override
	public void getBeeMessageDetail(String messageId, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeMessageDetail";
		try {
			jsonRequest.put("MessageId", messageId);
			jsonRequest.put("postTime",gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		this.add(requestJsonObject);
	}

	@Override
	public void getOrderIncomeList(int userId, int pageIndex, int pageSize,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetOrderIncomeList";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.i("getOrderIncomeList", "http://shop-api.example/support?" + content);
		this.add(requestJsonObject);	
	}
	
	/**
	 * 获取收入信息
	 */
	@Override
	public void getBeeIncome(int userId,HttpCallBack callBack){
		// Calls BeeSupport.GetBeeIncome with UserId and postTime signed, logging through Debug.i
		// under the tag getBeeIncome.
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeIncome";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.i("getBeeIncome", "http://shop-api.example/support?" + content);
		this.add(requestJsonObject);		
	}
	
	
	@Override
	public void getBeeAgentInfo(int userId,HttpCallBack callBack){
		// Calls BeeSupport.GetBeeAgentInfo with UserId and postTime signed.
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeAgentInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);		
	}
	
	
	@Override
	public void getBeeVersionInfo(String version, String appType,
			HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetBeeVersionInfo";
		try {
			jsonRequest.put("version", version);
			jsonRequest.put("appType",appType);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);		
	}

	@Override
	public void updateBeeAgentInfo(int userId, String realName, String gender,
			String mobile, String provice, String city, String area,
			String address, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.UpdateBeeAgentInfo";
		try {
			jsonRequest.put("UserId", userId);
			jsonRequest.put("RealName", realName);
			jsonRequest.put("Sex",gender);
			jsonRequest.put("Mobile", mobile);
			jsonRequest.put("Province", provice);
			jsonRequest.put("City", city);
			jsonRequest.put("Area", area);
			jsonRequest.put("Address", address);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.i("updateBeeAgentInfo", "Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);			
	}

	@Override
	public void GetMoreNoticeList(String businessId, int pageIndex,
			int pageSize, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.GetMoreNoticeList";
		try {
			jsonRequest.put("BusinessId", businessId);
			jsonRequest.put("PageIndex", pageIndex);
			jsonRequest.put("PageSize", pageSize);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		Debug.println("Volley....>http://shop-api.example/support?" + content);
		this.add(requestJsonObject);		
	}
	
	
	 @Override
	 public void getBeeOrderList(int userId,int pageIndex, HttpCallBack callBack){
			JSONObject jsonRequest = new JSONObject();
			callBack.start();
			StringBuffer buff;
			String method = "BeeSupport.GetBeeOrderList";
			try {
				jsonRequest.put("UserId", userId);
				jsonRequest.put("PageIndex", pageIndex);
				jsonRequest.put("PageSize", 20);
				jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
				buff = getRequestToken(jsonRequest).append(method).append(
						AESHelper.AESEncrypt(CODE_STRING));
				jsonRequest.put("method", escapeDataString(method));
				jsonRequest.put("format", escapeDataString("json"));
				jsonRequest.put("user", escapeDataString(CODE_STRING));
				jsonRequest.put("token", escapeDataString(getToken(buff)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String content = this.getRequestContent(jsonRequest);
			RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
					"http://shop-api.example/support?" + content, null, callBack);
			Debug.println("Volley....>http://shop-api.example/support?" + content);
			this.add(requestJsonObject);		
		}

	 @Override
	 public  void getBeeItemIsShareOrderByTid(int userId,int tid, HttpCallBack callBack){
		 	JSONObject jsonRequest = new JSONObject();
			callBack.start();
			StringBuffer buff;
			String method = "BeeSupport.GetBeeItemIsShareOrderByTid";
			try {
				jsonRequest.put("UserId", userId);
				jsonRequest.put("Tid", tid);
				jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
				buff = getRequestToken(jsonRequest).append(method).append(
						AESHelper.AESEncrypt(CODE_STRING));
				jsonRequest.put("method", escapeDataString(method));
				jsonRequest.put("format", escapeDataString("json"));
				jsonRequest.put("user", escapeDataString(CODE_STRING));
				jsonRequest.put("token", escapeDataString(getToken(buff)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String content = this.getRequestContent(jsonRequest);
			RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
					"http://shop-api.example/support?" + content, null, callBack);
			Debug.println("Volley....>http://shop-api.example/support?" + content);
			this.add(requestJsonObject);		
	 }

	@Override
	public void SubmitBeeErrorLogInfo(String userNick, String version, String interfaceName,
			String errorLogInfo, String appType, HttpCallBack callBack) {
		JSONObject jsonRequest = new JSONObject();
		callBack.start();
		StringBuffer buff;
		String method = "BeeSupport.SubmitBeeErrorLogInfo";
		try {
			jsonRequest.put("Version", version);
			jsonRequest.put("InterfaceName", interfaceName);
			jsonRequest.put("ErrorLogInfo",errorLogInfo);
			jsonRequest.put("AppType",appType);
			jsonRequest.put("postTime", gotoEncode(gotoTimes(System.currentTimeMillis())));
			buff = getRequestToken(jsonRequest).append(method).append(
					AESHelper.AESEncrypt(CODE_STRING));			
			// UserNick is put after buff is built, so it is sent in the query but is not part of
			// the token.
			jsonRequest.put("UserNick", userNick);
			jsonRequest.put("method", escapeDataString(method));
			jsonRequest.put("format", escapeDataString("json"));
			jsonRequest.put("user", escapeDataString(CODE_STRING));
			jsonRequest.put("token", escapeDataString(getToken(buff)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = this.getRequestContent(jsonRequest);
		RequestJsonObject requestJsonObject = new RequestJsonObject(Request.Method.GET,
				"http://shop-api.example/support?" + content, null, callBack);
		this.add(requestJsonObject);		
	}

}
