/*
 * Checks the address steps of buying. ShoppingListActivity sends a user without addresses to
 * ShoppingActivity, whose province, city and area spinners cascade; after saving, the list shows
 * the new address. A second test adds an address through a direct server request. It checks that
 * tapping that address moves on to BuyfirstActivity only when goods were passed in. goods()
 * supplies the extras for one goods item.
 */
package com.tv.mantou.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.tv.mantou.Buf.BuyfirstActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest extends ServerTestBase {
	static Intent goods() {
		// The goods item has ID 101 and the price string 128.
		return new Intent().putExtra("recom", "迪士尼正版护脊减负").putExtra("priceString", "128").putExtra("ID", "101")
				.putExtra("num", "1");
	}

	static String items(Spinner spinner) {
		StringBuilder items = new StringBuilder();
		// Entries are joined by single spaces, so a whole spinner compares as one string.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			items.append(spinner.getAdapter().getItem(i)).append(' ');
		}
		return items.toString().trim();
	}

	@Test
	public void noAddressOpensTheAddScreenWhoseSpinnersComeFromTheRegionDatabase() throws Exception {
		// A fresh user name gives an account with no addresses, which makes the list screen open
		// the add screen at once.
		Screens.signIn("pupil61");
		ShoppingListActivity list = Screens.start(ShoppingListActivity.class, goods());
		Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		ShoppingActivity add = Screens.next(list);
		assertEquals("101", add.getIntent().getStringExtra("ID"));
		Spinner province = (Spinner) add.findViewById(R.id.privance_spinner);
		Spinner city = (Spinner) add.findViewById(R.id.city_spinner);
		Spinner area = (Spinner) add.findViewById(R.id.area_spinner);
		assertEquals(3, province.getAdapter().getCount());
		// The first province is selected by default, so city shows its cities and area shows the
		// areas of its first city.
		Screens.waitFor(() -> items(city).equals("石家庄 唐山") && items(area).equals("长安区 桥西区 新华区"));
		province.setSelection(1);
		Screens.waitFor(() -> items(city).equals("济南 青岛"));
		city.setSelection(1);
		Screens.waitFor(() -> items(area).equals("市南区 崂山区"));

		((EditText) add.findViewById(R.id.name)).setText("王小明");
		((EditText) add.findViewById(R.id.address)).setText("青岛市崂山区学院路1号");
		((EditText) add.findViewById(R.id.code)).setText("266000");
		((EditText) add.findViewById(R.id.phone)).setText("13800000000");
		add.findViewById(R.id.add).performClick();
		Screens.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		ShoppingListActivity again = Screens.next(add);
		ListView rows = (ListView) again.findViewById(R.id.loadablelist);
		Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertTrue(Screens.texts(rows).contains("青岛市崂山区学院路1号"));
	}

	@Test
	public void anAddressRowGoesBackToTheFirstStepOnlyWithGoods() throws Exception {
		String user = Screens.signIn("pupil62");
		String added = Screens.ask("014&UserID=" + user + "&Mobile=13900000000&Consignee=%C0%EE&Address=%B1%B1%BE%A9&Zipcode=100000");
		// The regex keeps only the digits inside add_id. It needs the answer on one line, because
		// . does not match line breaks.
		String addressId = added.replaceAll(".*<add_id>(\\d+)</add_id>.*", "$1");

		ShoppingListActivity plain = Screens.start(ShoppingListActivity.class, null);
		ListView rows = (ListView) plain.findViewById(R.id.loadablelist);
		Screens.waitFor(() -> rows.getAdapter() != null);
		rows.performItemClick(null, 0, 0);
		// Without goods extras, a tap shows this toast instead of moving on.
		assertEquals("请在收货界面中选择收货地址", ShadowToast.getTextOfLatestToast());

		ShoppingListActivity withGoods = Screens.start(ShoppingListActivity.class, goods());
		ListView goodsRows = (ListView) withGoods.findViewById(R.id.loadablelist);
		Screens.waitFor(() -> goodsRows.getAdapter() != null);
		goodsRows.performItemClick(null, 0, 0);
		Intent buy = shadowOf(withGoods).getNextStartedActivity();
		assertEquals(BuyfirstActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("北京", buy.getStringExtra("address"));
		// The extras carry the Address and the id stored by the 014 request above.
		assertEquals(addressId, buy.getStringExtra("AddID"));
	}
}
