/*
 * Network helpers shared by the app. getJsonData does an HTTP GET with a client from getHttpClient
 * and returns the body as UTF-8 text. downloadImage decodes a Bitmap from a URL, and downloadObj
 * saves a URL's bytes under Constans.DIR. isWap and getHttpClient use the same test: the active
 * network is mobile and a default proxy host and port are set. When that holds, the client routes
 * through the proxy, and the two download methods rewrite the URL to the proxy on port 80, sending
 * the original host in X-Online-Host. All of them read BaseApp.mContext, which must be set before
 * any call.
 */
package com.tv.mantou.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Constans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class WebResourceUtils {

	public static final String PARAMS_NAME = "name";
	public static final String PARAMS_VALUE = "value";
	
	public static final int TIME_OUT_VALUE = 4*1000;

	/**
	 * Returns null on any status other than 200 or on any exception, so callers cannot tell a
	 * network failure from an HTTP error.
	 */
	public static String getJsonData(String webURL) {
		webURL = webURL.trim();
		System.out.println("webURL:"+webURL);
		if (Constans.DEBUG) {
			Log.i("Sportica Http", webURL + "");
		}
		// Each call builds its own client, and the finally block shuts down that client's
		// connection manager whichever branch returns.
		DefaultHttpClient httpClient = getHttpClient();
		HttpGet httpGet = new HttpGet(webURL);
		int statusCode = -1;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			// The assignment inside the test keeps the status code for the error logs below.
			if ((statusCode = response.getStatusLine().getStatusCode()) == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						is, "utf-8"));
				StringBuffer sb = new StringBuffer();
				String tmp = null;
				// readLine strips line terminators and the loop adds "\n" back, so a body of
				// "a\r\nb" comes out as "a\nb\n".
				while ((tmp = br.readLine()) != null) {
					sb.append(tmp);
					sb.append("\n");
				}
				return sb.toString();
			}
			if (Constans.DEBUG) {
				System.out.println("--url:" + webURL + ", error statusCode=" + statusCode);
			}
			return null;
		} catch (Exception e) {
			if (Constans.DEBUG) {
				Log.i("Sportica Http Exception", webURL+", statusCode=" + statusCode);
				e.printStackTrace();
			}
		} finally {
			// 关闭本次请求的连接
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * The result is null if the connection fails or if BitmapFactory cannot decode the data.
	 */
	public static Bitmap downloadImage(String s) {
		s = s.trim();
		if (Constans.DEBUG) {
			Log.i("mantou", "开始加载图片");
		}
		Bitmap mbitmap = null;
		if (s == null) {
			mbitmap = null;
		} else if (isWap()) {
			// Go through the WAP proxy, passing the original host in X-Online-Host
			s = s.substring(7);
			String host = s.indexOf("/") < 0 ? s : s.substring(0, s.indexOf("/"));
			// A URL with no slash after the host gets path "/".
			s = s.indexOf("/") < 0 ? "/" : s.substring(s.indexOf("/"));
			s = "http://" + android.net.Proxy.getDefaultHost() + ":80" + s;
			try {
				URL url = new URL(s);
				HttpURLConnection httpurlconnection = (HttpURLConnection) url
						.openConnection();
				httpurlconnection.setRequestProperty("X-Online-Host", host);
				InputStream inputstream = httpurlconnection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
				mbitmap = bitmap;
				inputstream.close();
			} catch (MalformedURLException malformedurlexception) {
				mbitmap = null;
				if (Constans.DEBUG) {
					malformedurlexception.printStackTrace();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				mbitmap = null;
			}
		} else {
			try {
				URL url = new URL(s);
				URLConnection Urlcon = url.openConnection();
				Urlcon.connect();
				InputStream inputstream = Urlcon.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
				mbitmap = bitmap;
				inputstream.close();
			} catch (IOException ioexception) {
				mbitmap = null;
				if (Constans.DEBUG) {
					ioexception.printStackTrace();
				}
			}
		}
		return mbitmap;
	}

	// Returns 2 if already cached, 1 if downloaded, 0 on failure
	public static int downloadObj(String url) {
		int errorCode = 0;
		url = url.trim();
		if (Constans.DEBUG) {
			Log.i("图片加载", url);
		}
		// The cache name is the decimal hashCode of the trimmed URL, so spaces around the URL do
		// not change the file it maps to.
		String path = url.hashCode() + "";
		path = Constans.DIR + path;
		File file = new File(path);
		// An existing file counts as cached whatever it contains, and nothing is fetched.
		if (file.exists()) {
			errorCode = 2;
		} else if (WebResourceUtils.isWap()) {
			// Go through the WAP proxy, passing the original host in X-Online-Host
			url = url.substring(7);
			String host = url.indexOf("/") < 0 ? url : url.substring(0, url.indexOf("/"));
			url = url.indexOf("/") < 0 ? "/" : url.substring(url.indexOf("/"));
			url = "http://" + android.net.Proxy.getDefaultHost() + ":80" + url;
			FileOutputStream fos = null;
			InputStream is = null;
			// The body is copied in 2048-byte chunks until read returns -1.
			byte[] buffer = new byte[2048];
			int temp;

			try {
				URL Url = new URL(url);
				HttpURLConnection urlCon = (HttpURLConnection) Url
						.openConnection();
				urlCon.setRequestProperty("X-Online-Host", host);

				is = urlCon.getInputStream();
				fos = new FileOutputStream(path);
				while ((temp = is.read(buffer)) != -1) {
					fos.write(buffer, 0, temp);
				}
				// This is reached only after the whole stream has been copied.
				errorCode = 1;

			} catch (Exception e) {
				if (Constans.DEBUG) {
					e.printStackTrace();
				}
				errorCode = 0;
				// The partial file is removed so the exists() check on a later call does not treat
				// it as cached.
				if (file.exists()) {
					file.delete();
				}
			} finally {
				// The streams are closed in finally so they are released on success and on failure
				// alike.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e1) {
						if (Constans.DEBUG) {
							e1.printStackTrace();
						}
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {
						if (Constans.DEBUG) {
							e1.printStackTrace();
						}
					}
				}
			}
		} else {
			FileOutputStream fos = null;
			InputStream is = null;
			byte[] buffer = new byte[2048];
			int temp;
			try {
				// Without a proxy the trimmed URL is used unchanged.
				URL Url = new URL(url);
				URLConnection Urlcon = Url.openConnection();
				is = Urlcon.getInputStream();
				fos = new FileOutputStream(file);
				while ((temp = is.read(buffer)) != -1) {
					fos.write(buffer, 0, temp);
				}
				errorCode = 1;

			} catch (Exception e) {
				if (file.exists()) {
					file.delete();
				}
				if (Constans.DEBUG) {
					if (Constans.DEBUG) {
						e.printStackTrace();
					}
				}
				errorCode = 0;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e1) {
						if (Constans.DEBUG) {
							e1.printStackTrace();
						}
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {
						if (Constans.DEBUG) {
							e1.printStackTrace();
						}
					}
				}
			}

		}
		return errorCode;
	}

	/**
	 * Stale checking is off, the connect timeout is 40 seconds and the read timeout 80 seconds.
	 * Only the http scheme is registered, on port 80.
	 */
	public static DefaultHttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();

		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		HttpConnectionParams.setConnectionTimeout(params, 40 * 1000);
		HttpConnectionParams.setSoTimeout(params, 80 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		SchemeRegistry supportedSchemes = new SchemeRegistry();

		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("http", sf, 80));

		// The thread-safe manager holds this client's connections; getJsonData shuts it down after
		// each request.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
				supportedSchemes);

		DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);

		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();

		ConnectivityManager connectMgr = (ConnectivityManager) BaseApp.mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		// With no active network the type stays 0, which equals ConnectivityManager.TYPE_MOBILE,
		// so a set default proxy is still applied.
		int mNetType = 0;
		if (mNetworkInfo != null) {
			mNetType = mNetworkInfo.getType();
		}

		// The proxy is used only on a mobile network with a default proxy host and a port other
		// than -1.
		if (mNetType == ConnectivityManager.TYPE_MOBILE && proxyHost != null
				&& proxyPort != -1) {
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
			if (Constans.DEBUG) {
				Log.i("getData", "代理");
			}
		} else {
			if (Constans.DEBUG) {
				Log.i("getData", "无代理");
			}
		}
		return httpClient;
	}

	/**
	 * Applies the same proxy test as getHttpClient, so both download paths agree with the client
	 * about when to go through the proxy.
	 */
	public static boolean isWap() {
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();

		ConnectivityManager connectMgr = (ConnectivityManager) BaseApp.mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		int mNetType = 0;
		if (mNetworkInfo != null) {
			mNetType = mNetworkInfo.getType();
		}

		if (mNetType == ConnectivityManager.TYPE_MOBILE && proxyHost != null
				&& proxyPort != -1) {
			return true;
		} else {
			return false;
		}
	}

}
