/*
 * Stand-in for the shop server behind http://shop-api.example/support (TaoXiaoDianApi). It answers
 * the app's methods from stubs/shopserver/seed.json, keeps every change in memory (db), and serves
 * placeholder pictures (/img/...) and the update file. The app reaches it as the JVM's HTTP proxy
 * (http.proxyHost / http.proxyPort pointing at 127.0.0.1 and getPort()).
 */
package shopserver;

import com.android.fengshop.util.AESHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer implements HttpHandler {

	public static final String SEED = "stubs/shopserver/seed.json";

	/** The server's whole state: the seed tables, changed in place by the calls. */
	public final JSONObject db;

	private final HttpServer server;

	private ShopServer(HttpServer server, JSONObject db) {
		this.server = server;
		// Every change lives only in this in-memory copy of seed.json, which each start reads
		// afresh, so nothing a run writes outlives stop(), unlike a shop backend that keeps its
		// data.
		this.db = db;
	}

	/** Starts on 127.0.0.1 (port 0 picks a free one) with a fresh copy of the seed data. */
	public static ShopServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ShopServer shop = new ShopServer(server, new JSONObject(readSeed()));
		server.createContext("/", shop);
		server.start();
		return shop;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String readSeed() throws IOException {
		File file = new File(SEED);
		InputStream in = file.exists() ? new FileInputStream(file)
				: ShopServer.class.getResourceAsStream("/shopserver/seed.json");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] body;
		try {
			if (path.startsWith("/img/")) {
				type = "image/png";
				// Every /img/ path gets the same generated 16x16 picture, whatever picture its
				// name asks for, where a real image host serves the file the path names.
				body = png();
			} else if (path.equals(URI.create(db.getJSONObject("version").getString("updateUrl")).getPath())) {
				type = "application/vnd.android.package-archive";
				// This is labelled as an Android package, but the body is 8 KB of filler bytes
				// rather than a package archive (a zip), so an installer handed this download
				// cannot open it as a real update.
				body = updateFile();
			} else if (path.equals("/support")) {
				body = answer(ex.getRequestURI().getRawQuery()).toString().getBytes("UTF-8");
			} else {
				status = 404;
				body = "not found".getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = envelope("999", String.valueOf(e), new JSONObject()).toString().getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String rawQuery) throws Exception {
		List<String[]> pairs = new ArrayList<String[]>();
		Map<String, String> q = new HashMap<String, String>();
		for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int i = part.indexOf('=');
			String[] kv = { i < 0 ? part : part.substring(0, i), i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), "UTF-8") };
			pairs.add(kv);
			q.put(kv[0], kv[1]);
		}
		String method = q.get("method");
		String token = method == null || q.get("user") == null ? null : token(pairs, method, q.get("user"));
		if (token == null || !token.equals(q.get("token"))) {
			return fail("002", "token错误");
		}
		JSONObject u = find("users", "id", str(q, "UserId"));
		String m = method.substring(method.indexOf('.') + 1);
		if (m.equals("IsExistBeeShop")) {
			return isExistBeeShop(q);
		} else if (m.equals("GetBeeShopLogin")) {
			return getBeeShopLogin(q);
		} else if (m.equals("GetBeeVersionInfo")) {
			return getBeeVersionInfo(q);
		} else if (m.equals("SubmitBeeErrorLogInfo")) {
			JSONObject log = new JSONObject().put("userNick", str(q, "UserNick")).put("version", str(q, "Version"))
					.put("interfaceName", str(q, "InterfaceName")).put("errorLogInfo", str(q, "ErrorLogInfo"))
					.put("appType", str(q, "AppType")).put("created", now());
			db.getJSONArray("errorLogs").put(log);
			return ok(new JSONObject());
		} else if (m.equals("GetBusinessInfoByCode")) {
			return getBusinessInfoByCode(q, u);
		} else if (m.equals("GetBeeRecommBusinessList")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject b : rows("brands")) {
				if (b.optBoolean("recommend")) {
					rows.add(brandJson(b));
				}
			}
			return ok(page(rows, q, "beeTmallShopAllianceModel"));
		} else if (m.equals("GetMoreNoticeList")) {
			return getMoreNoticeList(q);
		} else if (m.equals("GetBeeMessageDetail")) {
			JSONObject msg = find("messages", "id", str(q, "MessageId"));
			if (msg == null) {
				return fail("004", "消息不存在");
			}
			return ok(new JSONObject().put("messageId", msg.getInt("id")).put("title", msg.optString("title"))
					.put("created", msg.optString("created")).put("content", msg.optString("content")));
		} else if (m.equals("GetBeeShopHome")) {
			return getBeeShopHome(q, u);
		} else if (m.equals("GetBusinessInfoList")) {
			return getBusinessInfoList(q, u);
		} else if (m.equals("GetBeeProductList")) {
			return getBeeProductList(q);
		} else if (m.equals("GetBeeBusinessTypeList")) {
			return getBeeBusinessTypeList(q);
		} else if (m.equals("GetBeeShopBusinessDetail")) {
			return getBeeShopBusinessDetail(q);
		} else if (m.equals("GetBeeSearchListByKeyword")) {
			return getBeeSearchListByKeyword(q, u);
		} else if (u == null) {
			return fail("004", "用户不存在");
		} else if (m.equals("GetBeeAgentInfo")) {
			return ok(new JSONObject().put("avatarUrl", u.optString("avatar")).put("fullName", u.optString("fullName"))
					.put("sex", u.optString("sex")).put("phone", u.optString("phone")).put("province", u.optString("province"))
					.put("city", u.optString("city")).put("district", u.optString("district"))
					.put("address", u.optString("address")).put("nick", u.optString("nick")));
		} else if (m.equals("UpdateBeeAgentInfo")) {
			u.put("fullName", str(q, "RealName")).put("sex", str(q, "Sex")).put("phone", str(q, "Mobile"))
					.put("province", str(q, "Province")).put("city", str(q, "City")).put("district", str(q, "Area"))
					.put("address", str(q, "Address"));
			return ok(new JSONObject());
		} else if (m.equals("CommitLinkBusiness") || m.equals("AddBusiness")) {
			JSONObject b = m.equals("AddBusiness") ? find("brands", "id", str(q, "BusinessId"))
					: find("brands", "code", str(q, "BusinessCode"));
			if (b == null) {
				return fail("004", "品牌不存在");
			}
			if (!joined(u, b.getInt("id"))) {
				u.getJSONArray("joined").put(b.getInt("id"));
			}
			return ok(new JSONObject().put("agentShopId", u.getInt("id") + ""));
		} else if (m.equals("GetMoreBusinessList")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject b : joinedBrands(u)) {
				rows.add(brandJson(b));
			}
			return ok(page(rows, q, "beeTmallShopModels"));
		} else if (m.equals("GetMoreIndexList")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray brands = new JSONArray();
			for (JSONObject b : joinedBrands(u)) {
				brands.put(brandJson(b));
				for (JSONObject p : rows("products")) {
					if (p.getInt("brandId") == b.getInt("id")) {
						rows.add(goodsJson(p));
					}
				}
			}
			return ok(page(rows, q, "moreLocalItemModel").put("moreTmallShopModel", brands));
		} else if (m.equals("SubmitBeeInfoPraise")) {
			JSONObject a = find("articles", "id", str(q, "WikipediaId"));
			if (a == null) {
				return fail("004", "资讯不存在");
			}
			int at = indexOf(a.getJSONArray("praises"), u.getInt("id"));
			if (num(q, "PraiseType") == 0 && at < 0) {
				a.getJSONArray("praises").put(u.getInt("id"));
			} else if (num(q, "PraiseType") == 1 && at >= 0) {
				a.getJSONArray("praises").remove(at);
			}
			return ok(new JSONObject().put("praiseNum", a.getJSONArray("praises").length()));
		} else if (m.equals("CommitBeeCollectInfo")) {
			return commitBeeCollectInfo(q, u);
		} else if (m.equals("GetBeeCollectList")) {
			int type = num(q, "CollectType");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : reversed(rows("collections"))) {
				if (c.getInt("userId") == u.getInt("id") && c.getInt("type") == type) {
					rows.add(type == 0 ? goodsJson(item(0, c.getInt("id"))) : articleJson(item(1, c.getInt("id")), u));
				}
			}
			return ok(page(rows, q, type == 0 ? "ItemFavoriteModel" : "WikipediaFavoriteModel"));
		} else if (m.equals("GetProductDetail")) {
			JSONObject p = find("products", "id", str(q, "ItemId"));
			if (p == null) {
				return fail("004", "商品不存在");
			}
			return ok(goodsJson(p).put("isFavorite", collected(u, 0, p.getInt("id")) >= 0 ? 1 : 0));
		} else if (m.equals("SubmitWikiComment")) {
			JSONObject a = find("articles", "id", str(q, "WikipediaId"));
			if (a == null) {
				return fail("004", "资讯不存在");
			}
			a.getJSONArray("comments").put(new JSONObject().put("userId", u.getInt("id"))
					.put("content", str(q, "CommentContent")).put("created", now()));
			return ok(new JSONObject().put("reviewNum", a.getJSONArray("comments").length()));
		} else if (m.equals("GetBeeMessageIndexList")) {
			return getBeeMessageIndexList(q, u);
		} else if (m.equals("GetBeeMessageList")) {
			List<String> from = Arrays.asList(str(q, "MessageFrom").split(","));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject msg : reversed(rows("messages"))) {
				if (msg.getInt("userId") == u.getInt("id") && from.contains(msg.optString("messageFrom"))) {
					rows.add(new JSONObject().put("messageId", msg.getInt("id")).put("title", msg.optString("title"))
							.put("created", msg.optString("created")).put("readed", msg.getInt("readed"))
							.put("messageFrom", msg.optString("messageFrom")));
				}
			}
			return ok(page(rows, q, "beeAppMessages"));
		} else if (m.equals("UpdateBeeAgentMessageRead")) {
			JSONObject msg = find("messages", "id", str(q, "MessageId"));
			if (msg == null || msg.getInt("userId") != u.getInt("id")) {
				return fail("004", "消息不存在");
			}
			msg.put("readed", 1);
			return ok(new JSONObject());
		} else if (m.equals("GetBeeConsultMessageList")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : consults(u, num(q, "BusinessId"))) {
				rows.add(new JSONObject().put("agentId", c.getInt("userId")).put("tmallShopId", c.getInt("brandId"))
						.put("belong", c.optString("belong")).put("created", c.optString("created"))
						.put("content", c.optString("content")));
			}
			return ok(page(rows, q, "dtoList"));
		} else if (m.equals("CommitBeeConsultMessageInfo")) {
			if (str(q, "ConsultInfo").trim().length() == 0 || find("brands", "id", str(q, "BusinessId")) == null) {
				return fail("003", "参数错误");
			}
			db.getJSONArray("consults").put(new JSONObject().put("userId", u.getInt("id"))
					.put("brandId", num(q, "BusinessId")).put("belong", "agent").put("content", str(q, "ConsultInfo"))
					.put("created", now()));
			return ok(new JSONObject());
		} else if (m.equals("GetBeeOrderList")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : reversed(rows("orders"))) {
				if (o.getInt("userId") == u.getInt("id")) {
					rows.add(orderJson(o));
				}
			}
			return ok(page(rows, q, "orderList"));
		} else if (m.equals("GetBeeItemIsShareOrderByTid")) {
			JSONObject o = find("orders", "tid", str(q, "Tid"));
			JSONArray res = new JSONArray();
			for (int i = 0; o != null && i < o.getJSONArray("trades").length(); i++) {
				int id = o.getJSONArray("trades").getJSONObject(i).getInt("itemId");
				res.put(new JSONObject().put("localItemId", id).put("isShareOrder", shared(u, 0, id) ? 1 : 0));
			}
			return ok(res);
		} else if (m.equals("GetBeeIncome")) {
			double[] sums = incomeSums(u);
			return ok(new JSONObject().put("totalIncome", round(sums[0] + sums[1])).put("waitCalcIncome", round(sums[0]))
					.put("alreadyCalcIncome", round(sums[1])));
		} else if (m.equals("GetOrderIncomeList")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject inc : reversed(rows("incomes"))) {
				if (inc.getInt("userId") == u.getInt("id")) {
					rows.add(incomeJson(inc));
				}
			}
			return ok(page(rows, q, "orderIncomeModel"));
		} else if (m.equals("GetShareInfoList")) {
			return getShareInfoList(q, u);
		} else if (m.equals("SubmitShareInfo")) {
			if (item(num(q, "ShareType"), num(q, "TypeId")) == null) {
				return fail("004", "分享对象不存在");
			}
			db.getJSONArray("shares").put(new JSONObject().put("userId", u.getInt("id")).put("platformId", num(q, "PlatformId"))
					.put("typeId", num(q, "TypeId")).put("shareType", num(q, "ShareType"))
					.put("businessId", str(q, "BusinessId")).put("created", now()));
			return ok(new JSONObject());
		} else if (m.equals("SubmitBeeAdvise")) {
			db.getJSONArray("advises").put(new JSONObject().put("userId", u.getInt("id"))
					.put("content", str(q, "AdviseContent")).put("mobile", str(q, "Mobile")).put("qq", str(q, "QQ"))
					.put("deviceModel", str(q, "DeviceModel")).put("deviceSysName", str(q, "DeviceSysName"))
					.put("deviceSysVersion", str(q, "DeviceSysVersion")).put("appVersion", str(q, "AppVersion"))
					.put("created", now()));
			return ok(new JSONObject());
		}
		return fail("001", "未知接口：" + method);
	}

	/** The token as TaoXiaoDianApi computes it: the params up to postTime, the method, AESEncrypt(user). */
	private static String token(List<String[]> pairs, String method, String user) throws Exception {
		StringBuilder buff = new StringBuilder();
		for (String[] kv : pairs) {
			buff.append(kv[0]).append(kv[1]);
			if (kv[0].equals("postTime")) {
				buff.append(method).append(AESHelper.AESEncrypt(user));
				char[] arr = buff.toString().trim().replace(" ", "").toLowerCase().toCharArray();
				Arrays.sort(arr);
				StringBuilder sb = new StringBuilder();
				for (byte b : MessageDigest.getInstance("MD5").digest(new String(arr).getBytes("gb2312"))) {
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			}
		}
		return null;
	}

	private JSONObject isExistBeeShop(Map<String, String> q) throws JSONException {
		JSONObject u = find("users", "nick", str(q, "UserNick"));
		JSONObject r = new JSONObject().put("UserId", 0).put("BusinessId", 0).put("BusinessName", "").put("logo", "")
				.put("IsActive", 0);
		if (u != null) {
			JSONObject b = find("brands", "id", u.optString("businessId"));
			r.put("UserId", u.getInt("id")).put("BusinessId", u.getInt("businessId")).put("IsActive", u.getInt("isActive"))
					.put("BusinessName", b == null ? "" : b.optString("name")).put("logo", b == null ? "" : b.optString("logo"));
		}
		return ok(r);
	}

	private JSONObject getBeeShopLogin(Map<String, String> q) throws JSONException {
		JSONObject b = find("brands", "code", str(q, "BusinessCode"));
		if (b == null || str(q, "UserNick").length() == 0) {
			return fail("004", "品牌码不存在");
		}
		JSONObject u = find("users", "nick", str(q, "UserNick"));
		if (u == null) {
			int id = 0;
			for (JSONObject row : rows("users")) {
				id = Math.max(id, row.getInt("id"));
			}
			u = new JSONObject().put("id", id + 1).put("nick", str(q, "UserNick")).put("joined", new JSONArray());
			db.getJSONArray("users").put(u);
		}
		u.put("avatar", str(q, "Avatar")).put("authStatus", str(q, "AuthStatus")).put("isActive", 1)
				.put("businessId", b.getInt("id"));
		if (!joined(u, b.getInt("id"))) {
			u.getJSONArray("joined").put(b.getInt("id"));
		}
		return ok(new JSONObject().put("UserId", u.getInt("id")).put("BusinessId", b.getInt("id"))
				.put("BusinessName", b.optString("name")).put("logo", b.optString("logo")));
	}

	private JSONObject getBeeVersionInfo(Map<String, String> q) throws JSONException {
		JSONObject v = db.getJSONObject("version");
		String[] have = str(q, "version").split("\\.");
		String[] last = v.getString("versionCode").split("\\.");
		int cmp = 0;
		for (int i = 0; cmp == 0 && i < Math.max(have.length, last.length); i++) {
			cmp = Integer.compare(i < last.length ? num(last[i]) : 0, i < have.length ? num(have[i]) : 0);
		}
		return ok(new JSONObject().put("updateFlag", cmp > 0).put("updateType", v.optString("updateType"))
				.put("versionCode", v.optString("versionCode")).put("description", v.optString("description"))
				.put("updateUrl", v.optString("updateUrl")));
	}

	private JSONObject getBusinessInfoByCode(Map<String, String> q, JSONObject u) throws JSONException {
		JSONObject b = find("brands", "code", str(q, "BusinessCode"));
		if (b == null) {
			return ok(new JSONObject().put("BusinessId", 0).put("BusinessName", "").put("logo", ""));
		}
		return ok(new JSONObject().put("BusinessId", b.getInt("id")).put("BusinessName", b.optString("name"))
				.put("logo", b.optString("logo")).put("isJoined", u != null && joined(u, b.getInt("id")))
				.put("bussinessInfo", b.optString("contentInfo")));
	}

	private JSONObject getMoreNoticeList(Map<String, String> q) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : notices(num(q, "BusinessId"))) {
			rows.add(noticeJson(n));
		}
		return ok(page(rows, q, "rows"));
	}

	private JSONObject getBeeShopHome(Map<String, String> q, JSONObject u) throws JSONException {
		int bid = num(q, "BusinessId");
		JSONArray ads = new JSONArray();
		for (JSONObject ad : rows("ads")) {
			ads.put(new JSONObject().put("advertisementType", ad.getInt("type")).put("advertisementId", ad.getInt("id"))
					.put("bannerUrl", ad.optString("bannerUrl")).put("linkId", ad.optString("linkId"))
					.put("title", ad.optString("title")).put("linkValue", ad.optString("linkValue")));
		}
		JSONArray msgs = new JSONArray();
		for (JSONObject n : notices(bid)) {
			msgs.put(noticeJson(n));
		}
		JSONArray goods = new JSONArray();
		for (JSONObject p : rows("products")) {
			if (p.getInt("brandId") == bid && p.optBoolean("recommend")) {
				goods.put(goodsJson(p));
			}
		}
		return ok(new JSONObject().put("alreadyCalcIncome", round(incomeSums(u)[1])).put("advertisements", ads)
				.put("beeAgentMessages", msgs).put("beeItemDtos", goods));
	}

	private JSONObject getBusinessInfoList(Map<String, String> q, JSONObject u) throws JSONException {
		int bid = num(q, "BusinessId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : reversed(rows("articles"))) {
			if (bid == 0 || a.getInt("brandId") == bid) {
				rows.add(articleJson(a, u));
			}
		}
		return ok(page(rows, q, "itemWikipediaList"));
	}

	private JSONObject getBeeProductList(Map<String, String> q) throws JSONException {
		List<JSONObject> products = new ArrayList<JSONObject>();
		for (JSONObject p : rows("products")) {
			if (p.getInt("brandId") == num(q, "BusinessId")
					&& (num(q, "BusinessType") == 0 || p.getInt("oneType") == num(q, "BusinessType"))
					&& (num(q, "TypeId") == 0 || p.getInt("twoType") == num(q, "TypeId"))) {
				products.add(p);
			}
		}
		if (num(q, "OrderType") == 1) {
			Collections.sort(products, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return b.optInt("sales") - a.optInt("sales");
				}
			});
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : products) {
			rows.add(goodsJson(p));
		}
		return ok(page(rows, q, "items"));
	}

	private JSONObject getBeeBusinessTypeList(Map<String, String> q) throws JSONException {
		int bid = num(q, "BusinessId");
		JSONArray ones = new JSONArray();
		ones.put(new JSONObject().put("name", "全部").put("id", "0").put("total", count(bid, "brandId", bid))
				.put("twoTypes", new JSONArray().put(new JSONObject().put("name", "全部").put("id", "0"))));
		for (JSONObject c : rows("categories")) {
			int total = count(bid, "oneType", c.getInt("id"));
			if (total == 0) {
				continue;
			}
			JSONArray twos = new JSONArray().put(new JSONObject().put("name", "全部").put("id", "0"));
			JSONArray subs = c.getJSONArray("twoTypes");
			for (int i = 0; i < subs.length(); i++) {
				if (count(bid, "twoType", subs.getJSONObject(i).getInt("id")) > 0) {
					twos.put(new JSONObject().put("name", subs.getJSONObject(i).optString("name"))
							.put("id", subs.getJSONObject(i).getInt("id") + ""));
				}
			}
			ones.put(new JSONObject().put("name", c.optString("name")).put("id", c.getInt("id") + "").put("total", total)
					.put("twoTypes", twos));
		}
		return ok(new JSONObject().put("total", ones.length()).put("oneTypes", ones));
	}

	private JSONObject getBeeShopBusinessDetail(Map<String, String> q) throws JSONException {
		JSONObject b = find("brands", "id", str(q, "BusinessId"));
		if (b == null) {
			return fail("004", "品牌不存在");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : rows("products")) {
			if (p.getInt("brandId") == b.getInt("id")) {
				rows.add(goodsJson(p));
			}
		}
		return ok(page(rows, q, "beeProductModels").put("tmallShopId", b.getInt("id") + "")
				.put("tmallShopName", b.optString("name")).put("tmallShopCode", b.optString("code"))
				.put("signature", b.optString("signature")).put("logo", b.optString("logo"))
				.put("tmallShopLog", b.optString("logo")));
	}

	private JSONObject getBeeSearchListByKeyword(Map<String, String> q, JSONObject u) throws JSONException {
		String key = str(q, "KeyWord").toLowerCase();
		int bid = num(q, "BusinessId");
		boolean articles = num(q, "SearchType") == 1;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject r : articles ? reversed(rows("articles")) : rows("products")) {
			String text = (r.optString("title") + " " + r.optString("summary")).toLowerCase();
			if ((bid == 0 || r.getInt("brandId") == bid) && text.contains(key)) {
				rows.add(articles ? articleJson(r, u) : goodsJson(r));
			}
		}
		return ok(page(rows, q, articles ? "itemWikipediaList" : "items"));
	}

	private JSONObject commitBeeCollectInfo(Map<String, String> q, JSONObject u) throws JSONException {
		int type = num(q, "CollectType");
		JSONArray all = db.getJSONArray("collections");
		List<Integer> ids = new ArrayList<Integer>();
		if (num(q, "Status") == 0 && str(q, "CollectTypeId").equals("0")) {
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getInt("userId") == u.getInt("id") && all.getJSONObject(i).getInt("type") == type) {
					ids.add(all.getJSONObject(i).getInt("id"));
				}
			}
		} else {
			for (String id : str(q, "CollectTypeId").split(",")) {
				ids.add(num(id.trim()));
			}
		}
		for (int id : ids) {
			if (num(q, "Status") == 1 && collected(u, type, id) >= 0) {
				return fail("005", "请勿重复收藏！");
			} else if (num(q, "Status") == 0 && collected(u, type, id) < 0) {
				return fail("006", "取消失败！");
			} else if (item(type, id) == null) {
				return fail("004", "收藏对象不存在");
			}
		}
		for (int id : ids) {
			if (num(q, "Status") == 1) {
				all.put(new JSONObject().put("userId", u.getInt("id")).put("type", type).put("id", id));
			} else {
				all.remove(collected(u, type, id));
			}
		}
		return ok(new JSONObject());
	}

	private JSONObject getBeeMessageIndexList(Map<String, String> q, JSONObject u) throws JSONException {
		List<JSONObject> cs = consults(u, num(q, "BusinessId"));
		JSONObject last = cs.isEmpty() ? new JSONObject() : cs.get(cs.size() - 1);
		JSONObject b = find("brands", "id", str(q, "BusinessId"));
		int unread = 0;
		for (JSONObject msg : rows("messages")) {
			if (msg.getInt("userId") == u.getInt("id") && msg.getInt("readed") == 0) {
				unread++;
			}
		}
		return ok(new JSONObject().put("content", last.optString("content")).put("time", last.optString("created"))
				.put("logo", b == null ? "" : b.optString("logo")).put("num", unread));
	}

	private JSONObject getShareInfoList(Map<String, String> q, JSONObject u) throws JSONException {
		int type = num(q, "ShareType");
		List<Integer> seen = new ArrayList<Integer>();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : reversed(rows("shares"))) {
			if (s.getInt("userId") != u.getInt("id") || s.getInt("shareType") != type || seen.contains(s.getInt("typeId"))) {
				continue;
			}
			seen.add(s.getInt("typeId"));
			JSONObject r = item(type, s.getInt("typeId"));
			if (type == 0) {
				rows.add(new JSONObject().put("localItemId", r.getInt("id") + "").put("title", r.optString("title"))
						.put("picUrl", r.optString("picUrl")).put("price", r.getDouble("price"))
						.put("promotionPrice", r.getDouble("promotionPrice")).put("income", r.getDouble("commission"))
						.put("tmallShopName", brandName(r)));
			} else {
				rows.add(new JSONObject().put("itemWikiId", r.getInt("id")).put("title", r.optString("title"))
						.put("picUrl", r.optString("picUrl")).put("summary", r.optString("summary")));
			}
		}
		return ok(page(rows, q, type == 0 ? "beeShareItemModelList" : "beeShareWikipediaModelList"));
	}

	private JSONObject brandJson(JSONObject b) throws JSONException {
		return new JSONObject().put("tmallShopId", b.getInt("id") + "").put("tmallShopCode", b.optString("code"))
				.put("tmallShopName", b.optString("name")).put("logo", b.optString("logo"))
				.put("signature", b.optString("signature")).put("contentInfo", b.optString("contentInfo"))
				.put("created", b.optString("created"));
	}

	private JSONObject goodsJson(JSONObject p) throws JSONException {
		return new JSONObject().put("localItemId", p.getInt("id") + "").put("title", p.optString("title"))
				.put("picUrl", p.optString("picUrl")).put("summary", p.optString("summary")).put("nick", brandName(p))
				.put("publish", true).put("recommend", p.optBoolean("recommend")).put("flag", p.optInt("flag"))
				.put("price", p.getDouble("price")).put("promotionPrice", p.getDouble("promotionPrice"))
				.put("commission", p.getDouble("commission")).put("sales", p.optInt("sales"))
				.put("tmallShopId", p.getInt("brandId") + "").put("tmallShopName", brandName(p));
	}

	private JSONObject articleJson(JSONObject a, JSONObject u) throws JSONException {
		boolean praised = u != null && indexOf(a.getJSONArray("praises"), u.getInt("id")) >= 0;
		return new JSONObject().put("itemWikipediaId", a.getInt("id")).put("title", a.optString("title"))
				.put("picUrl", a.optString("picUrl")).put("summary", a.optString("summary"))
				.put("created", a.optString("created")).put("itemWikipediaType", a.optString("type"))
				.put("picAspectRatio", a.getDouble("picAspectRatio")).put("tmallShopId", a.getInt("brandId") + "")
				.put("isCollect", collected(u, 1, a.getInt("id")) >= 0 ? 1 : 0).put("isPraise", praised ? "1" : "0")
				.put("praiseNum", a.getJSONArray("praises").length());
	}

	private JSONObject noticeJson(JSONObject n) throws JSONException {
		return new JSONObject().put("messageId", n.getInt("id")).put("title", n.optString("title"))
				.put("picUrl", n.optString("picUrl")).put("created", n.optString("created"));
	}

	private JSONObject orderJson(JSONObject o) throws JSONException {
		JSONArray trades = new JSONArray();
		double payment = o.getDouble("transportAmount");
		for (JSONObject t : list(o.getJSONArray("trades"))) {
			JSONObject p = item(0, t.getInt("itemId"));
			double pay = round(p.getDouble("promotionPrice") * t.getInt("num"));
			payment += pay;
			trades.put(new JSONObject().put("localItemId", p.getInt("id")).put("title", p.optString("title"))
					.put("picPath", p.optString("picUrl")).put("payment", pay).put("num", t.getInt("num")));
		}
		JSONObject b = find("brands", "id", o.optString("brandId"));
		return new JSONObject().put("tid", o.getInt("tid") + "").put("payment", round(payment)).put("agentShopUrl", "")
				.put("nick", o.optString("nick")).put("status", o.optString("status"))
				.put("successDate", o.optString("successDate")).put("tmallShopId", o.getInt("brandId") + "")
				.put("tmallShopName", b.optString("name")).put("receiverName", o.optString("receiverName"))
				.put("receiverMobile", o.optString("receiverMobile")).put("receiverAddress", o.optString("receiverAddress"))
				.put("transportAmount", o.getDouble("transportAmount")).put("tradeList", trades);
	}

	private JSONObject incomeJson(JSONObject inc) throws JSONException {
		JSONObject o = find("orders", "tid", inc.optString("tid"));
		JSONArray items = new JSONArray();
		for (JSONObject t : list(o.getJSONArray("trades"))) {
			JSONObject p = item(0, t.getInt("itemId"));
			items.put(new JSONObject().put("localItemId", p.getInt("id")).put("title", p.optString("title"))
					.put("picUrl", p.optString("picUrl")).put("promotionPrice", p.getDouble("promotionPrice"))
					.put("commission", round(p.getDouble("commission") * t.getInt("num")))
					.put("tmallShopId", p.getInt("brandId")).put("num", t.getInt("num")));
		}
		double fee = incomeFee(inc);
		return new JSONObject().put("beeTradeId", inc.getInt("id")).put("created", inc.optString("created"))
				.put("orderStatus", o.optString("status")).put("incomeStatus", inc.optString("incomeStatus"))
				.put("incomeFee", fee).put("realFee", "已到账".equals(inc.optString("incomeStatus")) ? fee : 0)
				.put("incomeInfo", inc.optString("incomeInfo")).put("orderIncomeItemListModel", items);
	}

	/** Commission of an income record's order: the products' commission times the numbers bought. */
	private double incomeFee(JSONObject inc) throws JSONException {
		double fee = 0;
		for (JSONObject t : list(find("orders", "tid", inc.optString("tid")).getJSONArray("trades"))) {
			fee += item(0, t.getInt("itemId")).getDouble("commission") * t.getInt("num");
		}
		return round(fee);
	}

	/** {waiting, already paid} income of a user; returned goods count for neither. */
	private double[] incomeSums(JSONObject u) throws JSONException {
		double[] sums = new double[2];
		for (JSONObject inc : rows("incomes")) {
			if (u != null && inc.getInt("userId") == u.getInt("id")) {
				if ("未到账".equals(inc.optString("incomeStatus"))) {
					sums[0] += incomeFee(inc);
				} else if ("已到账".equals(inc.optString("incomeStatus"))) {
					sums[1] += incomeFee(inc);
				}
			}
		}
		return sums;
	}

	private List<JSONObject> notices(int bid) throws JSONException {
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (JSONObject n : reversed(rows("notices"))) {
			if (n.getInt("brandId") == bid) {
				res.add(n);
			}
		}
		return res;
	}

	private List<JSONObject> consults(JSONObject u, int bid) throws JSONException {
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (JSONObject c : rows("consults")) {
			if (c.getInt("userId") == u.getInt("id") && c.getInt("brandId") == bid) {
				res.add(c);
			}
		}
		return res;
	}

	private List<JSONObject> joinedBrands(JSONObject u) throws JSONException {
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (int i = 0; i < u.getJSONArray("joined").length(); i++) {
			res.add(find("brands", "id", u.getJSONArray("joined").getInt(i) + ""));
		}
		return res;
	}

	private boolean joined(JSONObject u, int bid) throws JSONException {
		return indexOf(u.getJSONArray("joined"), bid) >= 0;
	}

	/** Index of the user's collection row in db.collections, or -1. */
	private int collected(JSONObject u, int type, int id) throws JSONException {
		JSONArray all = db.getJSONArray("collections");
		for (int i = 0; u != null && i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getInt("userId") == u.getInt("id") && c.getInt("type") == type && c.getInt("id") == id) {
				return i;
			}
		}
		return -1;
	}

	private boolean shared(JSONObject u, int type, int id) throws JSONException {
		for (JSONObject s : rows("shares")) {
			if (s.getInt("userId") == u.getInt("id") && s.getInt("shareType") == type && s.getInt("typeId") == id) {
				return true;
			}
		}
		return false;
	}

	/** A product (type 0) or an article (type 1). */
	private JSONObject item(int type, int id) throws JSONException {
		return find(type == 0 ? "products" : "articles", "id", id + "");
	}

	private String brandName(JSONObject row) throws JSONException {
		JSONObject b = find("brands", "id", row.optString("brandId"));
		return b == null ? "" : b.optString("name");
	}

	private int count(int bid, String key, int value) throws JSONException {
		int n = 0;
		for (JSONObject p : rows("products")) {
			if (p.getInt("brandId") == bid && p.getInt(key) == value) {
				n++;
			}
		}
		return n;
	}

	private JSONObject find(String table, String key, String value) throws JSONException {
		for (JSONObject row : rows(table)) {
			if (row.optString(key).equalsIgnoreCase(value)) {
				return row;
			}
		}
		return null;
	}

	private List<JSONObject> rows(String table) throws JSONException {
		return list(db.getJSONArray(table));
	}

	private static List<JSONObject> list(JSONArray arr) throws JSONException {
		List<JSONObject> res = new ArrayList<JSONObject>();
		for (int i = 0; i < arr.length(); i++) {
			res.add(arr.getJSONObject(i));
		}
		return res;
	}

	private static List<JSONObject> reversed(List<JSONObject> rows) {
		Collections.reverse(rows);
		return rows;
	}

	private static int indexOf(JSONArray arr, int value) throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			if (arr.getInt(i) == value) {
				return i;
			}
		}
		return -1;
	}

	/** One 1-based page of rows, with the full count as total. */
	private static JSONObject page(List<JSONObject> rows, Map<String, String> q, String key) throws JSONException {
		int size = num(q, "PageSize");
		int index = Math.max(1, num(q, "PageIndex"));
		JSONArray arr = new JSONArray();
		for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
			arr.put(rows.get(i));
		}
		return new JSONObject().put("total", rows.size()).put(key, arr);
	}

	private static String str(Map<String, String> q, String key) {
		return q.get(key) == null ? "" : q.get(key);
	}

	private static int num(Map<String, String> q, String key) {
		return num(str(q, key));
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONObject ok(Object result) throws JSONException {
		return envelope("000", "", result);
	}

	private static JSONObject fail(String code, String message) throws JSONException {
		return envelope(code, message, new JSONObject());
	}

	private static JSONObject envelope(String code, String message, Object result) {
		try {
			return new JSONObject().put("Code", code).put("Message", message).put("Result", result);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 16x16 solid-colour PNG. */
	private static byte[] png() throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 16; y++) {
			raw.write(0);
			for (int x = 0; x < 16; x++) {
				raw.write(0xE8);
				raw.write(0x9A);
				raw.write(0x5C);
			}
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(zipped);
		z.write(raw.toByteArray());
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", zipped.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		byte[] t = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}

	/** The update download: 8 KB of filler bytes. */
	private static byte[] updateFile() {
		byte[] b = new byte[8192];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) i;
		}
		return b;
	}
}
