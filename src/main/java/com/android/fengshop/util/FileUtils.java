/*
 * File helpers: an existence check, a recursive directory size and a size formatter.
 */
package com.android.fengshop.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

	public static boolean checkFilePathExists(String path) {
		return new File(path).exists();
	}

	/** 目录下所有文件的大小之和(含子目录) */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, so the size
		// counts as 0.
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				size += getDirSize(file);
			} else {
				size += file.length();
			}
		}
		return size;
	}

	/** 两位小数加单位 B/K/M/G, 如 0 为 ".00B", 1536 为 "1.50K" */
	public static String formatFileSize(long size) {
		// With the pattern "#.00" the leading zero is dropped for values under 1. The thresholds
		// are 1024, 1024² and 1024³, so 3145728 formats as "3.00M".
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "M";
		}
		return df.format((double) size / 1073741824) + "G";
	}
}
