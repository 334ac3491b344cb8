/*
 * Follows a new user's first purchase from a detail screen to the account's order list. With no
 * address yet, buying opens an empty address list, and that list moves on to the add form by
 * itself. Saving returns to the list, and picking the row reopens BuyfirstActivity, now with the
 * address. The pay confirmation then submits a cash-on-delivery order. Each step starts the screen
 * the previous one asked for with Screens.next, and waits first wherever that request is made
 * after a server reply.
 */
package com.tv.mantou.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Buf.BuyfirstActivity;
import com.tv.mantou.Buf.BuyfirstActivityTest;
import com.tv.mantou.Pay.ActPayConfirmActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;
import com.tv.mantou.Shop.ShoppingActivity;
import com.tv.mantou.Shop.ShoppingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends ServerTestBase {
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aNewUserBuysFromADetailAndFindsTheOrderInTheAccount() throws Exception {
		Screens.signIn("pupil81");
		BuyfirstActivity buy = BuyfirstActivityTest.fromDetail("105");
		buy.findViewById(R.id.zbuy).performClick();
		ShoppingListActivity none = Screens.next(buy);
		// The empty address list starts the add form only after its load, so the test waits for
		// that launch.
		Screens.waitFor(() -> shadowOf(none).peekNextStartedActivity() != null);
		ShoppingActivity add = Screens.next(none);
		type(add, R.id.name, "王小明");
		type(add, R.id.address, "学院路1号");
		type(add, R.id.phone, "13800000000");
		add.findViewById(R.id.add).performClick();
		Screens.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		ShoppingListActivity list = Screens.next(add);
		ListView rows = (ListView) list.findViewById(R.id.loadablelist);
		Screens.waitFor(() -> rows.getAdapter() != null);
		rows.performItemClick(null, 0, 0);
		BuyfirstActivity withAddress = Screens.next(list);
		// Two items are ordered, and the confirmation shows 139.0, which is 2 × 69.5.
		type(withAddress, R.id.count, "2");
		type(withAddress, R.id.bufphone, "13800000000");
		withAddress.findViewById(R.id.zbuy).performClick();
		ActPayConfirmActivity confirm = Screens.next(withAddress);
		assertEquals("139.0", ((TextView) confirm.findViewById(R.id.tvTotal)).getText().toString());
		// rbZxpay selects cash on delivery, the choice that ends in the success dialog without a
		// payment screen.
		confirm.findViewById(R.id.rbZxpay).performClick();
		confirm.findViewById(R.id.pay_buy).performClick();
		Screens.waitFor(() -> Screens.dialogWith("订单提交成功") != null);

		AccountActivity account = Screens.openTab(R.id.radio_button3);
		account.findViewById(R.id.about_order_layout).performClick();
		OrderActivity orders = Screens.next(account);
		ListView ordered = (ListView) orders.findViewById(R.id.my_order_listview);
		Screens.waitFor(() -> ordered.getAdapter() != null);
		// The new user has exactly one order, and its row shows the good that was bought.
		assertEquals(1, ordered.getAdapter().getCount());
		assertTrue(Screens.texts(ordered).contains("朵拉探险小背包"));
	}
}
