/*
 * Tests favourites. Goods are collected from their detail screens, then listed under the user's
 * name, deleted by tapping a row and then its delete control, and bought at the group price. A
 * second case expects a refused delete to show the server's reason and keep the row.
 */
package com.tv.mantou.Favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.Account.AccountActivity;
import com.tv.mantou.Bean.FavoritesData;
import com.tv.mantou.Buf.BuyfirstActivity;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MyFavoritesActivityTest extends ServerTestBase {
	static void collect(String id) throws Exception {
		DetailActivity detail = Screens.start(DetailActivity.class,
				new Intent().putExtra("EpisodesID", id));
		detail.findViewById(R.id.collect1).performClick();
		Screens.waitFor(() -> "收藏添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// Resets toasts so the next collect waits for its own success toast instead of this one.
		ShadowToast.reset();
	}

	ListView list;

	/**
	 * Opens favourites from the account tab and waits until exactly the given number of rows is
	 * shown; the list is stored for delete to use.
	 */
	MyFavoritesActivity open(int rows) throws Exception {
		AccountActivity account = Screens.openTab(R.id.radio_button3);
		account.findViewById(R.id.my_favonrites_address).performClick();
		MyFavoritesActivity favorites = Screens.next(account);
		list = (ListView) favorites.findViewById(R.id.my_favorites_listview);
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return favorites;
	}

	void delete(int position) {
		// Selects the row first and then clicks the delete control inside that row's view.
		View row = list.getChildAt(position);
		list.performItemClick(row, position, 0);
		row.findViewById(R.id.del_discount_text).performClick();
	}

	@Test
	public void collectedGoodsAreListedDeletedAndBought() throws Exception {
		Screens.signIn("pupil41");
		collect("101");
		collect("107");
		MyFavoritesActivity favorites = open(2);
		assertEquals("pupil41", ((TextView) favorites.findViewById(R.id.favoriteslogin)).getText().toString());
		delete(0);
		Screens.waitFor(() -> list.getAdapter().getCount() == 1);
		// After deleting the first row, only goods 107 remains.
		assertEquals("107", ((FavoritesData) list.getAdapter().getItem(0)).groupID);

		list.getChildAt(0).findViewById(R.id.favorites_button).performClick();
		Intent buy = shadowOf(favorites).getNextStartedActivity();
		assertEquals(BuyfirstActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("107", buy.getStringExtra("ID"));
		assertEquals("the group price", "￥108", buy.getStringExtra("priceString"));
	}

	@Test
	public void aRefusedDeleteShowsTheServersReason() throws Exception {
		String user = Screens.signIn("pupil42");
		collect("103");
		open(1);
		// Sends the same delete request directly first, so the app's own delete hits an entry the
		// server no longer has.
		Screens.ask("022&GroupID=103&UserID=" + user);
		delete(0);
		Screens.waitFor(() -> "收藏不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getAdapter().getCount());
	}
}
