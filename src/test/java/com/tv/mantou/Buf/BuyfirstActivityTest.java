/*
 * Tests the first purchase step. It covers reaching the step from a goods detail, the goods and
 * colour choices shown, the redirect to addresses, the failure without a server, and the hand-off
 * to payment confirmation with quantity, phone, address id and colour.
 */
package com.tv.mantou.Buf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.Pay.ActPayConfirmActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;
import com.tv.mantou.Shop.ShoppingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyfirstActivityTest extends ServerTestBase {
	static String text(BuyfirstActivity buy, int id) {
		return ((TextView) buy.findViewById(id)).getText().toString();
	}

	/** Opens the goods' detail, waits for it, and taps buy. */
	public static BuyfirstActivity fromDetail(String id) throws Exception {
		DetailActivity detail = Screens.start(DetailActivity.class, new Intent().putExtra("EpisodesID", id));
		// Waits until the price text appears, a sign that the detail request has finished, before
		// tapping buy.
		Screens.waitFor(() -> ((TextView) detail.findViewById(R.id.price)).length() > 0);
		detail.findViewById(R.id.buy_btn).performClick();
		return Screens.next(detail);
	}

	@Test
	public void firstStepShowsTheGoodsAndWithoutAnAddressGoesToTheAddresses() throws Exception {
		Screens.signIn("pupil51");
		BuyfirstActivity buy = fromDetail("101");
		assertEquals("迪士尼正版护脊减负", text(buy, R.id.goods_title));
		assertEquals("128", text(buy, R.id.price));
		assertEquals("1", text(buy, R.id.count));
		assertEquals("请设置您的配送地址", text(buy, R.id.context));
		Spinner colours = (Spinner) buy.findViewById(R.id.color_spinner);
		// The spinner has two entries, and the second one for goods 101 is 黑色.
		assertEquals(2, colours.getAdapter().getCount());
		assertEquals("黑色", colours.getAdapter().getItem(1));

		// With no address chosen, buying opens the address list and carries the goods ID along.
		buy.findViewById(R.id.zbuy).performClick();
		Intent addresses = shadowOf(buy).getNextStartedActivity();
		assertEquals(ShoppingListActivity.class.getName(), addresses.getComponent().getClassName());
		assertEquals("101", addresses.getStringExtra("ID"));
	}

	@Test
	public void withoutTheServerItSaysSoAndCloses() throws Exception {
		// Stops the server so the screen's request fails; the finally block restarts it so later
		// tests still have a server.
		Screens.stopServer();
		try {
			BuyfirstActivity buy = Screens.start(BuyfirstActivity.class, new Intent().putExtra("ID", "101"));
			assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
			assertTrue(buy.isFinishing());
		} finally {
			// Reassigns the shared server field inherited from ServerTestBase.
			server = Screens.startServer();
		}
	}

	@Test
	public void withAnAddressItGoesToTheConfirmation() throws Exception {
		// Simulates coming back from the address list, with the goods and the chosen address
		// already in the extras.
		Intent chosen = new Intent().putExtra("recom", "凯蒂猫甜美减负").putExtra("priceString", "108")
				.putExtra("ID", "107").putExtra("address", "学院路1号").putExtra("AddID", "7");
		BuyfirstActivity buy = Screens.start(BuyfirstActivity.class, chosen);
		assertEquals("学院路1号", text(buy, R.id.context));
		((EditText) buy.findViewById(R.id.count)).setText("2");
		((EditText) buy.findViewById(R.id.bufphone)).setText("13800000000");
		((Spinner) buy.findViewById(R.id.color_spinner)).setSelection(1);
		Screens.waitFor(() -> true);
		buy.findViewById(R.id.zbuy).performClick();
		Intent confirm = shadowOf(buy).getNextStartedActivity();
		assertEquals(ActPayConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("2", confirm.getStringExtra("num"));
		assertEquals("13800000000", confirm.getStringExtra("phone"));
		assertEquals("7", confirm.getStringExtra("addressID"));
		// Selecting position 1 sends 白色 as spid, so the chosen colour's text is passed on rather
		// than an id.
		assertEquals("白色", confirm.getStringExtra("spid"));
	}
}
