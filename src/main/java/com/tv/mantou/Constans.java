package com.tv.mantou;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constans {
	/** 接口地址，后面接PID及参数 */
	public static final String MOBILE_URL = "http://server.example:2012/mobilegroup.php?PID=";
	/** XML解析编码：接口返回的数据以默认编码(UTF-8)转成字节后再解析 */
	public static final String CODE = "UTF-8";
	/** 是否输出调试日志 */
	public static final boolean DEBUG = true;
	/** 图片缓存目录 */
	public static final String DIR = Environment.getExternalStorageDirectory() + "/mantou/cache/";
}
