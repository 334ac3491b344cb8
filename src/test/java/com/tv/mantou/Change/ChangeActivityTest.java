/*
 * Tests the password change reached from the account tab. A mismatched confirmation is rejected
 * locally, a wrong old password gets the server's error, and the right one succeeds and returns to
 * the account screen.
 */
package com.tv.mantou.Change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeActivityTest extends ServerTestBase {
	/**
	 * The three-argument form types the same new password into both the new and the confirm
	 * fields.
	 */
	static void change(ChangeActivity change, String old, String fresh) {
		change(change, old, fresh, fresh);
	}

	static void change(ChangeActivity change, String old, String fresh, String confirm) {
		((EditText) change.findViewById(R.id.et_old_password)).setText(old);
		((EditText) change.findViewById(R.id.et_new_password)).setText(fresh);
		((EditText) change.findViewById(R.id.et_determine_new_password)).setText(confirm);
		change.findViewById(R.id.btn_change_password).performClick();
	}

	@Test
	public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
		Screens.signIn("pupil21");
		AccountActivity account = Screens.openTab(R.id.radio_button3);
		account.findViewById(R.id.share_config_layout).performClick();
		ChangeActivity change = Screens.next(account);
		change(change, "secret1", "newpass1", "newpass2");
		assertEquals("两个密码不一致", ShadowToast.getTextOfLatestToast());
		// The mismatch is caught before any request is sent, so the progress dialog never shows.
		assertFalse(change.mProgress.isShowing());
		change(change, "notmine", "newpass1");
		Screens.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.mProgress.isShowing());

		change(change, "secret1", "newpass1");
		// Peeks rather than consumes, so the assert that follows can still take the started
		// intent.
		Screens.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(AccountActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}
}
