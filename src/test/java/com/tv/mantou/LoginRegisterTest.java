/*
 * Covers registration and login, judging success by BaseApp.getUserID becoming non-null.
 * registerScreen opens the account tab, taps login and then register, and starts each screen with
 * Screens.next. fill types a name, both passwords and a fixed e-mail, then taps the register
 * button. Tests that sign in twice first set the user id back to null so the second sign-in can be
 * seen.
 */
package com.tv.mantou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends ServerTestBase {
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * The Robolectric application is cast to BaseApp, which holds the user id and name that the
	 * screens set.
	 */
	static BaseApp app() {
		return (BaseApp) RuntimeEnvironment.getApplication();
	}

	static RegisterActivity registerScreen() throws Exception {
		AccountActivity account = Screens.openTab(R.id.radio_button3);
		account.findViewById(R.id.login).performClick();
		LoginActivity login = Screens.next(account);
		login.findViewById(R.id.regbtn).performClick();
		return Screens.next(login);
	}

	static void fill(RegisterActivity register, String name, String password, String repeat) {
		type(register, R.id.username, name);
		type(register, R.id.password, password);
		type(register, R.id.Repeatpassword, repeat);
		type(register, R.id.email, "pupil@school.cn");
		register.findViewById(R.id.reg_btn).performClick();
	}

	@Test
	public void registerChecksTheFormThenRegistersAndLogsIn() throws Exception {
		RegisterActivity register = registerScreen();
		// The register screen is started with the Intent that LoginActivity sent, which carries
		// extra ID 555.
		assertEquals("555", register.getIntent().getStringExtra("ID"));
		fill(register, "pupil01", "secret1", "secret2");
		assertEquals("两个密码不一致", ShadowToast.getTextOfLatestToast());
		// With unequal passwords only the toast appears and mRegisterThread stays null, so no
		// request is sent.
		assertNull(register.mRegisterThread);
		fill(register, "pupil01", "secret1", "secret1");
		// Registering finishes later, so the looper runs until BaseApp holds the new id and the
		// name typed in the form.
		Screens.waitFor(() -> app().getUserID() != null);
		assertEquals("pupil01", app().getUserName());
		assertEquals(AccountActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// After success the screen starts AccountActivity and finishes itself.
		assertTrue(register.isFinishing());

		// Clearing the id signs the app out, so the same name can be sent again and must be
		// refused with 用户名已存在.
		app().setUserID(null);
		RegisterActivity again = registerScreen();
		fill(again, "pupil01", "secret1", "secret1");
		Screens.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPasswordWithASpaceRegistersAndLogsInAgain() throws Exception {
		// A space inside the password has to survive both registering and the later login with the
		// same text.
		fill(registerScreen(), "pupil03", "my pass1", "my pass1");
		Screens.waitFor(() -> app().getUserID() != null);
		app().setUserID(null);
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		type(login, R.id.username, "pupil03");
		type(login, R.id.password, "my pass1");
		login.findViewById(R.id.loginbtn).performClick();
		Screens.waitFor(() -> app().getUserID() != null);
	}

	@Test
	public void loginRefusesAWrongPasswordAndRoutesBackToTheDetail() throws Exception {
		Screens.signIn("pupil02");
		app().setUserID(null);
		// Extras ID 101 and register 111 stand for a login reached from a detail screen. After
		// success, LoginActivity goes back to DetailActivity with EpisodesID 101.
		Intent fromDetail = new Intent().putExtra("ID", "101").putExtra("register", "111");
		LoginActivity login = Screens.start(LoginActivity.class, fromDetail);
		type(login, R.id.username, "pupil02");
		type(login, R.id.password, "wrong99");
		login.findViewById(R.id.loginbtn).performClick();
		// A wrong password leaves UserID null. The same screen then succeeds with secret1, the
		// password that Screens.signIn registers.
		Screens.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(app().getUserID());

		type(login, R.id.password, "secret1");
		login.findViewById(R.id.loginbtn).performClick();
		Screens.waitFor(() -> app().getUserID() != null);
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("101", back.getStringExtra("EpisodesID"));
	}
}
