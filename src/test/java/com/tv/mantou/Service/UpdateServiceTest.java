/*
 * Checks the update download. The first test goes from the new-version dialog on MainActivity,
 * through the started UpdateService, to the install notification. The second test starts the
 * service directly with a name the server does not serve. Both tests read the notification with id
 * 0 through notified() or notification().
 */
package com.tv.mantou.Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tv.mantou.MainActivity;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest extends ServerTestBase {
	@Before
	public void mounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static String notified() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification last = shadowOf(manager).getNotification(0);
		// Gives "" when no notification with id 0 has been posted yet, so a wait can compare the
		// text without a null check.
		return last == null ? "" : String.valueOf(last.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	static Notification notification() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void yesDownloadsTheOfferedFileAndOffersToInstallIt() throws Exception {
		MainActivity main = Screens.start(MainActivity.class, null);
		Screens.waitFor(() -> Screens.dialogWith("新版本") != null);
		Screens.dialogWith("新版本").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> shadowOf(main).peekNextStartedService() != null);
		Intent start = shadowOf(main).getNextStartedService();
		// Robolectric only records the started-service intent, so the service is built and started
		// here with that intent.
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
		Screens.waitFor(() -> "下载完成,点击安装。".equals(notified()));
		// The service stops itself by calling stopService with an intent that names its own class.
		assertEquals(UpdateService.class.getName(), shadowOf(service).getNextStoppedService().getComponent().getClassName());

		// The notification's tap action holds the install intent.
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(Uri.parse(install.getDataString()).getPath());
		assertEquals("com.mt.sbt_V1.1.1.apk", file.getName());
		// The saved file must match, byte for byte, the deterministic update bytes the server
		// hands out.
		assertArrayEquals(server.updateBytes(), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void anotherFileMissingOnTheServerEndsInTheFailurePath() throws Exception {
		// The server serves the update file only under the name it offers, so this other name gets
		// a 404.
		Intent start = new Intent().putExtra("updateName", "com.mt.sbt_V1.2.0.apk");
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
		Thread.sleep(1000);
		Screens.waitFor(() -> true);
		assertEquals("%", notified());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
