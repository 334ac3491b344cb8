/*
 * Checks MainActivity as a host of four tabs and its update offer. tabIntent reads the Intent of
 * the current tab spec, so each radio-button click is checked by the activity class it would
 * start, without starting it. When AppConfig.VersionName differs from the server's version, a
 * dialog naming 1.1.1 appears, and its positive button starts UpdateService with the apk's name.
 */
package com.tv.mantou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Home.HomeActivity;
import com.tv.mantou.School.SchoolActivity;
import com.tv.mantou.Search.SearchActivity;
import com.tv.mantou.Service.UpdateService;
import com.tv.mantou.Utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {
	@Test
	public void startShowsFourTabsSwitchedByRadioButtonsAndOffersTheUpdate() throws Exception {
		MainActivity main = Screens.start(MainActivity.class, null);
		assertEquals(HomeActivity.class.getName(), tabIntent(main).getComponent().getClassName());
		main.findViewById(R.id.radio_button1).performClick();
		assertEquals(SchoolActivity.class.getName(), tabIntent(main).getComponent().getClassName());
		main.findViewById(R.id.radio_button2).performClick();
		assertEquals(SearchActivity.class.getName(), tabIntent(main).getComponent().getClassName());
		main.findViewById(R.id.radio_button3).performClick();
		assertEquals(AccountActivity.class.getName(), tabIntent(main).getComponent().getClassName());

		// The offer depends on a server reply, so the looper must run until the dialog is shown.
		Screens.waitFor(() -> Screens.dialogWith("1.1.1") != null);
		Screens.dialogWith("1.1.1").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> shadowOf(main).peekNextStartedService() != null);
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// The file name carries the server's version, 1.1.1.
		assertEquals("com.mt.sbt_V1.1.1.apk", service.getStringExtra("updateName"));
	}

	@Test
	public void noOfferWhenTheServerHasThisVersion() throws Exception {
		String own = AppConfig.VersionName;
		// VersionName is a static field shared by every test in the process, so it is set to the
		// server's version and restored in finally even when an assertion fails.
		AppConfig.VersionName = "1.1.1";
		try {
			MainActivity main = Screens.start(MainActivity.class, null);
			// The sleep and the single looper run give a late server reply time to arrive before
			// the test asserts that no dialog and no service exist.
			Thread.sleep(1500);
			Screens.waitFor(() -> true);
			assertNull(Screens.dialogWith("新版本"));
			assertNull(shadowOf(main).getNextStartedService());
		} finally {
			AppConfig.VersionName = own;
		}
	}

	static Intent tabIntent(MainActivity main) {
		// The same lookup as Screens.currentTab, but the activity is not started.
		return shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
	}
}
