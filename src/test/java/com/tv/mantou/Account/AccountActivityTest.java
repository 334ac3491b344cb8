/*
 * Robolectric tests for the account tab, run against the test server. They check which screen each
 * row opens, first for a guest and then for a signed-in user. The opens helper clicks a row and
 * returns the class name of the activity that click started, while the Screens helpers handle
 * sign-in, tab opening and starting activities.
 */
package com.tv.mantou.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Change.ChangeActivity;
import com.tv.mantou.Favorites.MyFavoritesActivity;
import com.tv.mantou.LoginActivity;
import com.tv.mantou.Opinions.OpinionsActivity;
import com.tv.mantou.Order.OrderActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;
import com.tv.mantou.Shop.ShoppingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends ServerTestBase {
	/**
	 * getNextStartedActivity consumes the intent, so each call checks only the activity started by
	 * this click.
	 */
	static String opens(AccountActivity account, int row) {
		account.findViewById(row).performClick();
		return shadowOf(account).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aGuestIsSentToLoginButSeesContactAndAbout() throws Exception {
		AccountActivity account = Screens.openTab(R.id.radio_button3);
		assertEquals(View.GONE, account.findViewById(R.id.loginexit).getVisibility());
		// For a guest, each of these account-only rows must lead to the login screen.
		for (int row : new int[] { R.id.share_config_layout, R.id.yijian, R.id.pingjia_layout,
				R.id.about_order_layout, R.id.my_favonrites_address }) {
			assertEquals(LoginActivity.class.getName(), opens(account, row));
		}
		assertEquals(LxkfActivity.class.getName(), opens(account, R.id.kefu_layout));
		account.findViewById(R.id.about_us_layout).performClick();
		AboutActivity about = Screens.next(account);
		// The expected text is the app name, " V" and the version, matching how AboutActivity
		// builds it.
		assertEquals("书包团 V1.1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
	}

	@Test
	public void aUserSeesTheNameAndEveryEntry() throws Exception {
		Screens.signIn("pupil11");
		AccountActivity account = Screens.openTab(R.id.radio_button3);
		assertEquals("pupil11", ((TextView) account.findViewById(R.id.login)).getText().toString());
		assertEquals(View.GONE, account.findViewById(R.id.user_id).getVisibility());
		assertEquals(ChangeActivity.class.getName(), opens(account, R.id.share_config_layout));
		assertEquals(ShoppingListActivity.class.getName(), opens(account, R.id.yijian));
		assertEquals(OpinionsActivity.class.getName(), opens(account, R.id.pingjia_layout));
		assertEquals(OrderActivity.class.getName(), opens(account, R.id.about_order_layout));
		assertEquals(MyFavoritesActivity.class.getName(), opens(account, R.id.my_favonrites_address));

		// Logging out starts the account screen again and clears the stored user id.
		assertEquals(AccountActivity.class.getName(), opens(account, R.id.loginexit));
		assertNull(((BaseApp) RuntimeEnvironment.getApplication()).getUserID());
		// A fresh instance started after logout shows the guest state: a login label and a hidden
		// logout row.
		AccountActivity guest = Screens.start(AccountActivity.class, null);
		assertEquals("登录", ((TextView) guest.findViewById(R.id.login)).getText().toString());
		assertEquals(View.GONE, guest.findViewById(R.id.loginexit).getVisibility());
	}
}
