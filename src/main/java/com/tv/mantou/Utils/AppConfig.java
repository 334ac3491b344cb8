/*
 * Holds the release APK file name and the app's version name.
 */
package com.tv.mantou.Utils;

/**
 * 应用程序配置类
 */
public class AppConfig {
	public static final String CLIENT_RELEASE = "com.mt.sbt_V1.1.1.apk";//APK的名称
	public static String VersionName = "1.1.0";
}
