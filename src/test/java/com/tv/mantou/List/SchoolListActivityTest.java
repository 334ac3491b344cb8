/*
 * Checks the goods list that a category or brand picture opens: its ids, the three sort buttons,
 * the empty case and the link to detail. open goes through the category tab: it clicks a header so
 * that its grid shows, clicks a picture, and starts the list activity that the click asked for.
 * sortBy clicks a sort button and waits until the ids read exactly as expected. ids is shared with
 * HomeActivityTest, which checks a list opened from the home tab the same way.
 */
package com.tv.mantou.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.Bean.SchoolListData;
import com.tv.mantou.Detail.DetailActivity;
import com.tv.mantou.R;
import com.tv.mantou.School.SchoolActivity;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolListActivityTest extends ServerTestBase {
	/**
	 * Joins each item's groupid in adapter order, separated by spaces, and trim drops the last
	 * space, so an empty adapter gives "". It needs a set adapter whose items are SchoolListData.
	 */
	public static String ids(ListView list) {
		StringBuilder ids = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.append(((SchoolListData) adapter.getItem(i)).groupid).append(' ');
		}
		return ids.toString().trim();
	}

	static void sortBy(SchoolListActivity screen, int button, String expected) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.my_act_commodity_listview);
		screen.findViewById(button).performClick();
		// The wait is on the exact order and not only on the adapter, because the list already
		// holds the previous order when the click returns.
		Screens.waitFor(() -> list.getAdapter() != null && ids(list).equals(expected));
	}

	/** Opens the category tab, then one of its grids, then the list of the picture at position. */
	static SchoolListActivity open(int header, int grid, int position) throws Exception {
		SchoolActivity school = Screens.openTab(R.id.radio_button1);
		school.findViewById(header).performClick();
		((android.widget.GridView) school.findViewById(grid)).performItemClick(null, position, 0);
		return Screens.next(school);
	}

	@Test
	public void categoryListsItsGoodsSortsThreeWaysAndOpensDetail() throws Exception {
		SchoolListActivity girls = open(R.id.area_item, R.id.area_grid, 1);
		ListView list = (ListView) girls.findViewById(R.id.my_act_commodity_listview);
		Screens.waitFor(() -> list.getAdapter() != null);
		assertEquals("女包", ((TextView) girls.findViewById(R.id.city_name)).getText());
		// Unsorted, the 女包 category lists its ten goods in ascending groupid.
		assertEquals("102 103 105 107 108 109 113 114 117 120", ids(list));

		// class_2, class_3 and class_1 each give their own order of the same ten ids, and the
		// pressed button takes the anniu_4 background.
		sortBy(girls, R.id.class_2, "117 102 113 120 107 103 109 114 108 105");
		assertEquals(R.drawable.anniu_4, shadowOf(girls.findViewById(R.id.class_2).getBackground()).getCreatedFromResId());
		sortBy(girls, R.id.class_3, "120 108 117 105 109 103 114 113 102 107");
		sortBy(girls, R.id.class_1, "108 105 103 117 120 109 107 113 114 102");

		// After the class_1 sort, position 0 is 108, so the detail opens the first item of the
		// sorted list.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(girls).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("108", detail.getStringExtra("EpisodesID"));
	}

	@Test
	public void aBrandListSortsOnlyItsOwnGoods() throws Exception {
		SchoolListActivity brand = open(R.id.ver_item, R.id.ver_grid, 0);
		ListView list = (ListView) brand.findViewById(R.id.my_act_commodity_listview);
		Screens.waitFor(() -> list.getAdapter() != null);
		// The brand list holds only its three goods, and sorting reorders just those three.
		assertEquals("104 115 120", ids(list));
		sortBy(brand, R.id.class_2, "115 120 104");
	}

	@Test
	public void anEmptyCategorySaysSoAndCanStillBeSorted() throws Exception {
		// Picture 9 of the brand grid leads to a category with no goods. The screen shows a toast,
		// and sorting the empty list still ends with ids "".
		SchoolListActivity empty = open(R.id.ver_item, R.id.ver_grid, 9);
		Screens.waitFor(() -> "未找到符合条件的搜索结果".equals(ShadowToast.getTextOfLatestToast()));
		sortBy(empty, R.id.class_1, "");
	}
}
