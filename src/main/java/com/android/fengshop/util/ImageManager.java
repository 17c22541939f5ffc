/*
 * Singleton that loads images into ImageViews. It checks a memory LruCache first. On a miss, a
 * three-thread pool reads a file under CACHE_DIR named by the URL's MD5, or downloads it there,
 * then decodes it, caches it in memory and posts it to the main thread. The views map holds the
 * last URL requested for each view, and a result is shown only if it still matches, so a recycled
 * list row never shows an older image. show may set a bitmap directly, so it belongs on the main
 * thread.
 */
package com.android.fengshop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.fengshop.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 内存缓存 + CACHE_DIR 下的文件缓存, 后台线程下载.
 */
public class ImageManager {

	/**
	 * Computed when the class loads, which reads App.getContext(), so App.onCreate must already
	 * have run.
	 */
	public static final String CACHE_DIR = App.getContext().getCacheDir().getAbsolutePath() + "/images";

	private static ImageManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * The memory budget is one eighth of the maximum heap, counted in bytes by sizeOf. For
	 * example, a 64 MB heap allows 8 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	// 每个 ImageView 最后一次要显示的地址, 列表复用时旧的图片不再显示
	private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();

	/**
	 * Synchronized so that two threads making the first call together still create only one
	 * instance.
	 */
	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void show(final ImageView iv, final String url) {
		// The URL is recorded before the empty check, so an empty URL also stops a pending earlier
		// load from showing in this view.
		views.put(iv, url);
		if (StringUtils.isEmpty(url)) {
			return;
		}
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = load(url);
				// A failed load leaves the view unchanged.
				if (bm == null) {
					return;
				}
				memory.put(url, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The check runs on the main thread, after later show calls for this view
						// have updated the map.
						if (url.equals(views.get(iv))) {
							iv.setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		try {
			// The cache file name is the 32-digit hex MD5 of the URL.
			File file = new File(CACHE_DIR, md5(url));
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				// A non-200 response returns null and writes no file.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				new File(CACHE_DIR).mkdirs();
				// The download goes to a .tmp file and is renamed only when complete, so a partly
				// written file never carries the cached name.
				File tmp = new File(CACHE_DIR, file.getName() + ".tmp");
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.close();
				in.close();
				conn.disconnect();
				tmp.renameTo(file);
			}
			// decodeFile returns null if the cached bytes are not a decodable image.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String md5(String s) throws Exception {
		byte[] m = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : m) {
			// Each of the 16 digest bytes becomes two hex digits, with masking to drop the sign.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
