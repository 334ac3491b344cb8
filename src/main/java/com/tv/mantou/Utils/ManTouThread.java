/*
 * Runs on its own thread to fetch a URL's text through WebResourceUtils.getJsonData, turn it into
 * an object by reflection, and post that object to a Handler. run() fetches first, then reads
 * isCancel. If it is not set, the text is wrapped in a byte stream and passed to the parser
 * class's static parse method, and a Message carrying what and the result is sent. The result is
 * null when the fetch or the parse fails. If isCancel is set, THREAD_CANCEL_RESULT is sent
 * instead.
 */
package com.tv.mantou.Utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tv.mantou.Constans;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class ManTouThread extends Thread {
	static String PARSE = "parse";
	public static final int THREAD_CANCEL_RESULT = 404;
	

	String url = Constans.MOBILE_URL;
	Handler mHandler;
	/**
	 * Read once, after the fetch has returned, so setting it does not stop the request; it only
	 * swaps the result message for THREAD_CANCEL_RESULT.
	 */
	public boolean isCancel = false;
	int what = -1;
	Class<?> parserClass;

	public ManTouThread(Class<?> parserClass, String url, Handler handler, int what) {
		this.url = url;
		this.parserClass = parserClass;
		this.mHandler = handler;
		this.what = what;
	}

	public ManTouThread(String pid , Class<?> parserClass, Handler handler, int what) {
		System.out.println("pid:"+pid);
		// Appends pid to the default Constans.MOBILE_URL rather than replacing it.
		this.url+=pid;
		System.out.println("url:"+url);
		this.parserClass = parserClass;
		this.mHandler = handler;
		this.what = what;
	}

	@Override
	public void run() {
		super.run();

		String result = WebResourceUtils.getJsonData(url);
		System.out.println("ManTouresult:"+result);
		if (Constans.DEBUG) {
			Log.i("馒头  Result url : " + url, result + "");
		}
		if (!isCancel) {
			Object parsedObj = null;
			if (result != null) {
				ByteArrayInputStream stream = new ByteArrayInputStream(result.getBytes());
				try {
					parsedObj = invokeStaticMethod(parserClass, new Object[] { stream });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Message msg = new Message();
			msg.what = what;
			try {
				msg.obj = parsedObj;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		} else {
			mHandler.sendEmptyMessage(THREAD_CANCEL_RESULT);
		}
	}

	// Calls the static parse<SimpleName>(InputStream) method of the given class
	public Object invokeStaticMethod(Class<?> clazz, Object[] args) throws Exception {
		System.out.println("ManTouThread:"+clazz.getSimpleName());
		// The method name is built from the class's simple name, so a parser class named Item must
		// declare a public static parseItem(InputStream); getMethod finds public methods only.
		Method method = clazz.getMethod(PARSE + clazz.getSimpleName(), new Class[] { InputStream.class });
		// For a static method the receiver passed to invoke is ignored, so passing the Class
		// object here works.
		return method.invoke(clazz, args);
	}
}
