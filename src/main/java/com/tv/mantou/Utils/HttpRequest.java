/*
 * Sends an HTTP GET built from a base path and URL-encoded parameters, and returns the response
 * body as one string. For example, path P with params {a=1, b="x y"} and enc UTF-8 becomes
 * "P?a=1&b=x+y".
 */
package com.tv.mantou.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequest {
	
	/**
	 * 发送GET请求
	 * @param path 服务器地址
	 * @param params 请求和参数
	 * @param enc 编码
	 */
	public static String sendGetRequest(String path, Map<String, String> params,
			String enc) throws Exception {
		System.out.println("path:"+path);
		System.out.println("params:"+params);
		StringBuilder sb = new StringBuilder(path);
		sb.append('?');
		for (Map.Entry<String, String> entry : params.entrySet()) { // 循环添加参数
			sb.append(entry.getKey()).append('=')
					.append(URLEncoder.encode(entry.getValue(), enc)).append('&');
		}
		// This drops the trailing '&'; with an empty map it drops the '?' instead, leaving the
		// bare path.
		sb.deleteCharAt(sb.length() - 1); // 删除最后的一个参数链接符号&
	
		URL url = new URL(sb.toString());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		// Only the connect timeout is set, to 5000 ms.
		conn.setConnectTimeout(5000);
		conn.connect();
			BufferedReader br = null;
			String result = "";
			try {
				br = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "UTF-8"));
				String line = null;
				while ((line = br.readLine()) != null) {
					// readLine strips line endings, so lines are joined with no separator.
					result += line;
				}
				System.out.println("result\ufffd\ufffd\ufffd\ufffd\ufffd:" + result);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (br != null) {
					br.close();
				}
				conn.disconnect();
			}
		return "";
	}
}
