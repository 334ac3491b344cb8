/*
 * Decodes the image file at a path into a Bitmap, returning null when the file is missing or
 * cannot be decoded.
 */
package com.tv.mantou.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageUtils {

	/** 从文件解码图片，失败返回null */
	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
