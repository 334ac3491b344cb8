/*
 * Downloads a file named by the starting intent's "updateName" extra from a fixed HTTP base
 * address into a folder on external storage, and shows progress in one status-bar notification.
 * onStartCommand works out the URL and the local target, posts the first notification and starts
 * an updateRunnable thread. That thread calls downloadUpdateFile, which streams the body to disk
 * and refreshes the notification, then posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler.
 * The handler turns the notification into a tap-to-open action for the saved file and stops the
 * service. Every notify call uses id 0, so each update replaces the one before it.
 */
package com.tv.mantou.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.tv.mantou.MainActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;// 事件
	private PendingIntent updatePendingIntent = null;// 延迟事件

	/**
	 * Set from the response Content-Length in downloadUpdateFile and used as the divisor when the
	 * percentage is computed.
	 */
	int updateTotalSize = 0;
	private String updateName = "";

	/**
	 * Full download address, HttpUrl followed by updateName; updateHandler reads it again to
	 * choose the MIME type from its extension.
	 */
	private String updateFileUrl = "";
	public String HttpUrl = "http://updates.example:2012/";
	private final static String RELEASE_DIR = Environment
			.getExternalStorageDirectory() + "/buy";// 如果没有这个目录，需要创建

	private File updateDir = null;
	private File updateFile = null;
	private File remoteFile;
	/**
	 * Title of the notification; it stays empty unless updateName is found in
	 * AppConfig.CLIENT_RELEASE.
	 */
	private String updateCnName = "";

	private final static int DOWNLOAD_COMPLETE = 0;
	private final static int DOWNLOAD_FAIL = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * 在这里面，不仅要建立一个异步的服务线程，同时，还要 在notifiManager和notificationIntent写入我们即将发送到状态栏的数据
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		updateName = intent.getExtras().getString("updateName");

		updateFileUrl = HttpUrl + updateName;// 文件下载的地址
		System.out.println("URL:" + updateFileUrl);
		// Built from the URL string only so that getName() yields the last path segment, e.g.
		// ".../client.apk" gives "client.apk", which becomes the local file name.
		remoteFile = new File(updateFileUrl);

		updateDir = new File(RELEASE_DIR, "");// 本地存放目录
		if (AppConfig.CLIENT_RELEASE.indexOf(updateName) != -1) {
			updateCnName = "书包团";

		}

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 截取文件扩展名
			int lastIndex = updateFileUrl.lastIndexOf('.');
			Log.v("updateFileUrl", updateFileUrl);

			int fileNameLength = updateFileUrl.length();
			String sub = updateFileUrl.substring(lastIndex + 1, fileNameLength);

			Log.v("文件名称", "..." + remoteFile.getName());
			System.out.println("kkkkk:" + updateDir.getPath());

			// updateFile is assigned only here, and only for these three extensions while external
			// storage is mounted.
			if (sub.equals("apk") || sub.equals("doc") || sub.equals("ppt")) {
				// apk、doc、ppt文件保存到本地目录
				updateFile = new File(updateDir.getPath(),
						remoteFile.getName());
			}

		} else {
			System.out.println("");
		}

		this.updateNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);// 通知管理器
		this.updateNotification = new Notification();// 通知对象
		this.updateIntent = new Intent(this, MainActivity.class);
		// While the download runs, tapping the notification opens MainActivity; updateHandler
		// later swaps this for an intent that opens the downloaded file.
		this.updatePendingIntent = PendingIntent.getActivity(this, 0,
				this.updateIntent, 0);

		// 设置下载过程中，点击通知栏，回到主界面
		updateNotification.icon = R.drawable.ic_launcher;// 通知图标
		updateNotification.tickerText = "开始下载";// 通知栏滚动提示
		updateNotification.setLatestEventInfo(this, updateCnName, "%",
				updatePendingIntent);
		updateNotificationManager.notify(0, updateNotification);// 显示通知

		// 开启新线程下载
		new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程

		// 被系统杀死后重新送来原来的intent，下载重新开始
		return START_REDELIVER_INTENT;
	}

	/**
	 * 自定义内部类，用于处理文件的下载 实现线程接口
	 */
	class updateRunnable implements Runnable {
		/**
		 * The Message is obtained when the runnable is built and reused; run sets it to
		 * DOWNLOAD_COMPLETE first and overwrites it with DOWNLOAD_FAIL on any exception.
		 */
		Message message = updateHandler.obtainMessage();

		@Override
		public void run() {
			message.what = DOWNLOAD_COMPLETE;
			try {

				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				// 下载函数，
				if (downloadUpdateFile(updateFileUrl, updateFile) > 0) {
					updateHandler.sendMessage(message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 和服务器获取连接，并下载 根据网页连接文件下载，返回已下载的长度总数
	 * 
	 * @param downloadUrl 下载地址
	 * @param saveFile 保存的本地文件
	 * @return 已下载的字节数
	 * @throws Exception 连接失败或文件不存在时
	 */
	public long downloadUpdateFile(String downloadUrl, File saveFile)// 下载文件，
			throws Exception {

		int downloadCount = 0;
		long totalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);// 新建URL,通过HtppURLConnection连接
			httpConnection = (HttpURLConnection) url.openConnection();// 连接
			httpConnection.setConnectTimeout(10000);// 设置连接超时
			httpConnection.setReadTimeout(20000);// 设置读取数据超时
			updateTotalSize = httpConnection.getContentLength();// 获取文件或数据的长度
			// Only a 404 response is turned into an explicit failure at this point.
			if (httpConnection.getResponseCode() == 404) {// 如果响应码是404 (数据没找到)
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();// inputStream是httpConnection的输入流
			// Opened with append false, so any earlier partial file is truncated and a redelivered
			// intent starts again from byte zero.
			fos = new FileOutputStream(saveFile, false);// 将文件数据[二进制]输出到文件中
			byte buf[] = new byte[4096];
			int readsize = 0;// 读入缓存的字节数
			while ((readsize = is.read(buf)) > 0) {
				fos.write(buf, 0, readsize);// 写入文件
				totalSize += readsize;// 总共下载了多少个字节
				// 百分比每增加10才通知一次
				if (downloadCount == 0
						|| (int) (totalSize * 100 / updateTotalSize)
								- 10 > downloadCount) {

					downloadCount += 10;
					updateNotification
							.setLatestEventInfo(
									this,
									"正在下载",
									(int) (totalSize * 100 / updateTotalSize)
											+ "%", updatePendingIntent);
					/* 更新通知栏中的下载进度 */
					updateNotificationManager.notify(0, updateNotification);

				}
			}
		} finally {

			// 关闭
			if (httpConnection != null) {
				// These close steps also run when an exception propagates, and updateRunnable then
				// reports DOWNLOAD_FAIL.
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Bytes actually written; updateRunnable checks this against zero before it reports
		// success.
		return totalSize;
	}

	/**
	 * The Handler is bound to the looper of the thread that creates the service, so handleMessage
	 * can update the notification and stop the service from there.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case DOWNLOAD_COMPLETE:
				// 点击安装PendingIntent
				Uri uri = Uri.fromFile(updateFile);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);

				// Repeats the extension logic from onStartCommand to pick the MIME type: apk maps
				// to the package installer type, doc and ppt to Office types. Any other extension
				// leaves the intent untyped.
				int lastLoad = updateFileUrl.lastIndexOf('.');
				int fileNameLeng = updateFileUrl.length();
				String subLoad = updateFileUrl.substring(lastLoad + 1,
						fileNameLeng);

				if (subLoad.equals("apk")) {
					installIntent.setDataAndType(uri,
							"application/vnd.android.package-archive");
				} else if (subLoad.equals("doc")) {
					installIntent.setDataAndType(uri, "application/msword");
				} else if (subLoad.equals("ppt")) {
					installIntent.setDataAndType(uri,
							"application/vnd.ms-powerpoint");
				}

				// Replacing updatePendingIntent makes a tap on the finished notification open the
				// file instead of MainActivity.
				updatePendingIntent = PendingIntent.getActivity(
						UpdateService.this, 0, installIntent, 0);

				updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
				// 更改我们的通知栏显示内容
				updateNotification.setLatestEventInfo(UpdateService.this,
						updateCnName, "下载完成,点击安装。", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);

				/* 停止服务 */
				Intent notificationIntent = new Intent(UpdateService.this,
						UpdateService.class);
				// Both the explicit stopService for this class and stopSelf end this service once
				// the final notification is posted.
				stopService(notificationIntent);
				stopSelf();
				break;
			// DOWNLOAD_FAIL lands here: the service stops and the notification keeps its last
			// progress text.
			default:
				stopSelf();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Posts a new Message with the given what to updateHandler, the same path updateRunnable uses.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		updateHandler.sendMessage(msg);
	}

}
