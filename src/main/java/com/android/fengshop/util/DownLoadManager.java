/*
 * Downloads a URL into update.apk in the external cache directory and advances the ProgressDialog
 * by the bytes written. The work blocks the calling thread.
 */
package com.android.fengshop.util;

import android.app.ProgressDialog;

import com.android.fengshop.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

	/** 下载更新包到应用的外部缓存目录, 并更新进度条 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// The maximum is the Content-Length header, or -1 when the server sends none.
		pd.setMax(conn.getContentLength());
		InputStream is = conn.getInputStream();
		// The file name is fixed, so each download overwrites the previous one.
		File file = new File(App.getContext().getExternalCacheDir(), "update.apk");
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int len;
		int total = 0;
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			// Progress is the running total of bytes, measured on the same scale as the maximum.
			pd.setProgress(total);
		}
		fos.close();
		is.close();
		conn.disconnect();
		return file;
	}
}
