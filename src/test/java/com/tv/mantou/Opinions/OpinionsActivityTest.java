/*
 * Checks the feedback screen that the account tab's pingjia_layout row opens. signIn registers and
 * logs in a user at the server and stores the id in BaseApp. The first test then overrides the
 * stored name, to show that the current name is the one sent. Sending ends on AccountActivity with
 * one record of id, name, title and content. Cancel asks first and then ends on MainActivity.
 */
package com.tv.mantou.Opinions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.BaseApp;
import com.tv.mantou.MainActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpinionsActivityTest extends ServerTestBase {
	static OpinionsActivity open() throws Exception {
		AccountActivity account = Screens.openTab(R.id.radio_button3);
		account.findViewById(R.id.pingjia_layout).performClick();
		return Screens.next(account);
	}

	@Test
	public void feedbackIsSentWithTitleAndContent() throws Exception {
		String id = Screens.signIn("pupil31");
		((BaseApp) RuntimeEnvironment.getApplication()).setUserName("小明 31");
		OpinionsActivity opinions = open();
		((EditText) opinions.findViewById(R.id.contect)).setText("书包拉链");
		((EditText) opinions.findViewById(R.id.comment)).setText("拉链不太顺滑");
		opinions.findViewById(R.id.loginopinions).performClick();
		Screens.waitFor(() -> shadowOf(opinions).peekNextStartedActivity() != null);
		assertEquals(AccountActivity.class.getName(),
				shadowOf(opinions).getNextStartedActivity().getComponent().getClassName());
		// server.feedback keeps each submission as a string array ordered id, name, title,
		// content.
		assertArrayEquals(new String[] { id, "小明 31", "书包拉链", "拉链不太顺滑" }, server.feedback.get(0));
	}

	@Test
	public void cancelAsksThenGoesHome() throws Exception {
		Screens.signIn("pupil32");
		OpinionsActivity opinions = open();
		opinions.findViewById(R.id.qxopinions).performClick();
		// Cancel only shows the confirm dialog, and nothing is started until its positive button
		// is pressed.
		assertNull(shadowOf(opinions).getNextStartedActivity());
		Screens.dialogWith("取消提交").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> shadowOf(opinions).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(opinions).getNextStartedActivity().getComponent().getClassName());
	}
}
