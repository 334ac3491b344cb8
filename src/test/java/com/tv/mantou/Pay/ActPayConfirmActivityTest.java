/*
 * Checks the payment confirmation: the total, the choice of payment, the single order it submits,
 * and cancel. confirm signs in a user, adds an address for that user with PID 014, and starts the
 * screen with the order extras and the add_id taken from the reply. The tests then read the orders
 * that the server recorded for that user.
 */
package com.tv.mantou.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;
import com.tv.mantou.appDemo.AlixDemo;
import com.tv.mantou.appDemo.MobileSecurePayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActPayConfirmActivityTest extends ServerTestBase {
	/**
	 * Set by confirm; the UserID whose orders are read from the server.
	 */
	String user;

	ActPayConfirmActivity confirm(String price) throws Exception {
		// The suffix is the price string's length, so "69.5" gives pupil74, "128" gives pupil73
		// and "1" gives pupil71. Two confirm calls with one price reuse one user and sign in
		// again.
		user = Screens.signIn("pupil7" + price.length());
		String added = Screens.ask("014&UserID=" + user + "&Mobile=139&Consignee=%C0%EE&Address=%B1%B1&Zipcode=1");
		Intent order = new Intent().putExtra("detvprice", price).putExtra("num", "2").putExtra("phone", "139")
				.putExtra("recom", "朵拉幼儿出游必备").putExtra("ID", "105").putExtra("spid", "紫色")
				.putExtra("addressID", added.replaceAll(".*<add_id>(\\d+)</add_id>.*", "$1"));
		return Screens.start(ActPayConfirmActivity.class, order);
	}

	static String total(ActPayConfirmActivity confirm) {
		return ((TextView) confirm.findViewById(R.id.tvTotal)).getText().toString();
	}

	@Test
	public void cashOnDeliveryKeepsTheOrderAndEndsInTheSuccessDialog() throws Exception {
		ActPayConfirmActivity confirm = confirm("69.5");
		// The total is price times num: 69.5 × 2 = 139.0, while 128 × 2 shows as 256 with no
		// decimals.
		assertEquals("139.0", total(confirm));
		confirm.findViewById(R.id.pay_buy).performClick();
		// With no payment chosen, the click only shows a toast.
		assertEquals("支付方式不能为空", ShadowToast.getTextOfLatestToast());

		confirm.findViewById(R.id.rbZxpay).performClick();
		confirm.findViewById(R.id.pay_buy).performClick();
		// Two quick taps, and a third after success, must still reach the server as a single
		// order. mManTouThread being null means the submit has ended.
		confirm.findViewById(R.id.pay_buy).performClick();
		Screens.waitFor(() -> Screens.dialogWith("订单提交成功") != null);
		// Cash on delivery is stored with PayID 3, and Mount 2 comes from the num extra.
		assertEquals("3", server.ordersOf(user).get(0).get("PayID"));
		assertEquals("货到付款", server.ordersOf(user).get(0).get("Payname"));
		assertEquals("2", server.ordersOf(user).get(0).get("Mount"));
		confirm.findViewById(R.id.pay_buy).performClick();
		Screens.waitFor(() -> confirm.mManTouThread == null);
		assertEquals("a second or third tap sends no second order", 1, server.ordersOf(user).size());
		Screens.dialogWith("订单提交成功").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertEquals("com.tv.mantou.MainActivity",
				shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlinePaymentIsUnpaidUnlessTheSecurePayComponentIsPresent() throws Exception {
		ActPayConfirmActivity confirm = confirm("128");
		assertEquals("256", total(confirm));
		confirm.findViewById(R.id.rbAlipay).performClick();
		confirm.findViewById(R.id.pay_buy).performClick();
		// Online payment without the secure pay package still records the order but starts no
		// payment screen.
		Screens.waitFor(() -> server.ordersOf(user).size() == 1 && confirm.mManTouThread == null);
		assertNull(shadowOf(confirm).getNextStartedActivity());

		PackageInfo component = new PackageInfo();
		component.packageName = MobileSecurePayHelper.SECURE_PAY_PACKAGE;
		// Installing a package named SECURE_PAY_PACKAGE makes the component present. The same
		// steps then start AlixDemo with the new order's OrderSN, and that order has no PayID.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(component);
		ActPayConfirmActivity again = confirm("128");
		again.findViewById(R.id.rbAlipay).performClick();
		again.findViewById(R.id.pay_buy).performClick();
		Screens.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent pay = shadowOf(again).getNextStartedActivity();
		assertEquals(AlixDemo.class.getName(), pay.getComponent().getClassName());
		// get(1) is the second order, since both confirm("128") calls sign in the same pupil73.
		assertEquals(server.ordersOf(user).get(1).get("OrderSN"), pay.getStringExtra("Ordersn"));
		assertTrue(server.ordersOf(user).get(1).get("PayID") == null);
	}

	@Test
	public void cancelAsksFirst() throws Exception {
		ActPayConfirmActivity confirm = confirm("1");
		confirm.findViewById(R.id.pay_cancel_oder).performClick();
		Screens.dialogWith("取消订单").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Only after the positive button of the cancel dialog does the screen finish.
		Screens.waitFor(confirm::isFinishing);
	}
}
