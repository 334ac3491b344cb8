/*
 * Checks the category tab without a server base class. Each of its three headers shows one grid,
 * and the grid pictures open SchoolListActivity with an id and a category code in fl. After each
 * test, endAll pauses and destroys every activity that Screens.start made, so none of their
 * handlers run into the next test.
 */
package com.tv.mantou.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.tv.mantou.R;
import com.tv.mantou.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {
	@After
	public void endActivities() {
		// Needed after every test, because Screens keeps the started activities in a static list.
		Screens.endAll();
	}

	@Test
	public void headersOpenOneGridWhosePicturesOpenTheirCategory() throws Exception {
		SchoolActivity school = Screens.openTab(R.id.radio_button1);
		GridView area = (GridView) school.findViewById(R.id.area_grid);
		GridView age = (GridView) school.findViewById(R.id.age_grid);
		GridView brand = (GridView) school.findViewById(R.id.ver_grid);
		// Opening age_item hides area_grid and sets age_tag to filter_open. The age grid holds 5
		// pictures and the brand grid 11.
		school.findViewById(R.id.age_item).performClick();
		assertEquals(View.VISIBLE, age.getVisibility());
		assertEquals(View.GONE, area.getVisibility());
		assertEquals(R.drawable.filter_open, shadowOf(((android.widget.ImageView) school.findViewById(R.id.age_tag))
				.getDrawable()).getCreatedFromResId());
		assertEquals(5, age.getAdapter().getCount());
		assertEquals(11, brand.getAdapter().getCount());

		// Picture 2 of the age grid gives id 3 and code 004, and brand picture 4 gives code 011.
		age.performItemClick(null, 2, 0);
		Intent list = shadowOf(school).getNextStartedActivity();
		assertEquals("3", list.getStringExtra("id"));
		assertEquals("004", list.getStringExtra("fl"));
		brand.performItemClick(null, 4, 0);
		assertEquals("011", shadowOf(school).getNextStartedActivity().getStringExtra("fl"));
	}

	@Test
	public void hotlineDialsOnlyAfterYes() throws Exception {
		SchoolActivity school = Screens.openTab(R.id.radio_button1);
		school.findViewById(R.id.school_refresh).performClick();
		Screens.dialogWith("热线").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The looper runs once after the negative button, so any launch that it caused would have
		// shown up.
		Screens.waitFor(() -> true);
		assertNull(shadowOf(school).getNextStartedActivity());
	}
}
