/*
 * Checks the home tab: the banner gallery, the hot list, the shortcut buttons and the gallery's
 * automatic scroll. openHome starts MainActivity through Screens, starts its current tab as
 * HomeActivity and stores the activity, list and gallery in the fields, so every test calls it
 * first. Clicks go through performItemClick, or through direct onItemClick calls for the gallery.
 * Each started Intent is then read with getNextStartedActivity, which removes it, so a later check
 * sees only launches made after it.
 */
package com.tv.mantou.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.tv.mantou.Bean.VideoDetailData;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.List.SchoolListActivity;
import com.tv.mantou.List.SchoolListActivityTest;
import com.tv.mantou.MainActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;
import com.tv.mantou.Widget.MyGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestBase {
	/**
	 * Set by openHome, and null until it runs.
	 */
	HomeActivity home;
	ListView list;
	MyGallery gallery;

	void openHome() throws Exception {
		MainActivity main = Screens.start(MainActivity.class, null);
		home = Screens.currentTab(main);
		list = (ListView) home.findViewById(R.id.listView1);
		// The gallery is looked up in the list's own view tree, not in the activity's layout.
		gallery = (MyGallery) list.findViewById(R.id.home_gallery);
		// The check is count > 1 rather than > 0, since position 0 is a header row and a count of
		// one means no hot items have loaded yet.
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && gallery.getAdapter() != null);
	}

	@Test
	public void homeShowsBannersAndHotListAndOpensDetails() throws Exception {
		openHome();
		assertEquals(5, gallery.getAdapter().getCount());
		// One header row plus nine hot items, so item 1 is the first good and a click on position
		// 0 must start nothing.
		assertEquals(1 + 9, list.getAdapter().getCount());
		assertEquals("迪士尼米奇男童书包", ((VideoDetailData) list.getAdapter().getItem(1)).groupName);
		list.performItemClick(null, 0, 0);
		assertNull("the header opens nothing", shadowOf(home).getNextStartedActivity());

		// Position 1 is the first hot item, and its id 101 is passed to DetailActivity as
		// EpisodesID.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("EpisodesID"));

		// The same onItemClick serves the gallery when it is given as the parent: position 0 opens
		// item 101, while position 4 starts no activity.
		home.onItemClick(gallery, null, 0, 0);
		assertEquals("101", shadowOf(home).getNextStartedActivity().getStringExtra("EpisodesID"));
		home.onItemClick(gallery, null, 4, 0);
		assertNull("banner 0 opens nothing", shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void shortcutsOpenTheirCategoryAndTheHotlineAsksFirst() throws Exception {
		openHome();
		// The griht shortcut starts SchoolListActivity with category code 001 in extra fl.
		home.findViewById(R.id.griht).performClick();
		Intent girls = shadowOf(home).getNextStartedActivity();
		assertEquals(SchoolListActivity.class.getName(), girls.getComponent().getClassName());
		assertEquals("001", girls.getStringExtra("fl"));
		home.findViewById(R.id.h_yyb).performClick();
		// Screens.next actually starts the list that h_yyb asked for, so its goods load and can be
		// compared by groupid with SchoolListActivityTest.ids.
		SchoolListActivity little = Screens.next(home);
		ListView goods = (ListView) little.findViewById(R.id.my_act_commodity_listview);
		Screens.waitFor(() -> goods.getAdapter() != null);
		assertEquals("the category tab's 幼幼包", "104 105 108 110", SchoolListActivityTest.ids(goods));

		// home_gifts launches nothing by itself and only shows a dialog. Its positive button leads
		// to ACTION_CALL, which arrives later, so the test peeks in waitFor before it takes the
		// Intent.
		home.findViewById(R.id.home_gifts).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		Screens.dialogWith("热线").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void autoScrollMovesTheBannerOnAndWrapsAtTheEnd() throws Exception {
		openHome();
		gallery.setSelection(3);
		// SCROLL_ACTION is sent straight to the handler. From 3 it moves to 4, the last of the
		// five banners, and the next message wraps to 0. waitFor is needed because the gallery
		// moves by a fling that runs over several looper rounds.
		home.mHandler.sendEmptyMessage(HomeActivity.SCROLL_ACTION);
		Screens.waitFor(() -> gallery.getSelectedItemPosition() == 4);
		home.mHandler.sendEmptyMessage(HomeActivity.SCROLL_ACTION);
		Screens.waitFor(() -> gallery.getSelectedItemPosition() == 0);
	}
}
