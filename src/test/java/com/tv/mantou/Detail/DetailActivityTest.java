/*
 * Tests the goods detail screen, opened either from the home list or by id. It covers the text
 * fields, the remaining time, image loading, switching to the web description page and back, ended
 * and unknown goods, and whether collect and buy send a guest to login with the goods id and the
 * purchase marker.
 */
package com.tv.mantou.Detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.mantou.LoginActivity;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends ServerTestBase {
	static DetailActivity open(String id) throws Exception {
		Intent intent = new Intent().putExtra("EpisodesID", id);
		DetailActivity detail = Screens.start(DetailActivity.class, intent);
		// Returns once the request thread is cleared or the progress dialog is hidden, whichever
		// happens first.
		Screens.waitFor(() -> detail.mDetailThread == null || !detail.mProgress.isShowing());
		return detail;
	}

	static String text(DetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheGoodsAndSwitchesToItsDescriptionPage() throws Exception {
		com.tv.mantou.Home.HomeActivity home = Screens.openTab(R.id.radio_button0);
		android.widget.ListView hot = (android.widget.ListView) home.findViewById(R.id.listView1);
		Screens.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 1);
		// The goods in the clicked row determine the title, price and buyer count expected below.
		hot.performItemClick(null, 2, 0);
		DetailActivity detail = Screens.next(home);
		Screens.waitFor(() -> !detail.mProgress.isShowing());
		assertEquals("迪士尼公主粉色梦幻", text(detail, R.id.title));
		assertEquals("138", text(detail, R.id.price));
		assertEquals("参团人数：42", text(detail, R.id.buy_number));
		// Accepts either 24 or 25 days, so the exact time the test runs does not matter.
		assertTrue(text(detail, R.id.rest_time).matches("剩余2[45]天\\d+小时\\d+分"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.buy_btn).getVisibility());
		// The first gallery image URL must be the main picture URL.
		assertEquals(detail.mDetailBean.picUrl, detail.mDetailBean.getItemImageUrls()[0]);
		ImageView picture = (ImageView) detail.findViewById(R.id.commodity_image);
		// Waits until the decoded bitmap is set, which is 90 pixels tall.
		Screens.waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 90);

		detail.findViewById(R.id.radio_button1).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.introduct_layout).getVisibility());
		// Takes the URL last loaded into the WebView and fetches it directly to check the
		// description page's content.
		String url = shadowOf((WebView) detail.findViewById(R.id.wv_oauth)).getLastLoadedUrl();
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("迪士尼公主女童书包"));
		}
		detail.findViewById(R.id.radio_button0).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.introduct_layout).getVisibility());
	}

	@Test
	public void anEndedSaleHidesBuyAndAnUnknownGoodsIsRefused() throws Exception {
		// Goods 119 has ended, so the label reads 团购已结束 and the buy button is hidden.
		DetailActivity ended = open("119");
		assertEquals("团购已结束", text(ended, R.id.rest_time));
		assertEquals(View.GONE, ended.findViewById(R.id.buy_btn).getVisibility());

		// An unknown id produces the 商品不存在 toast.
		open("999");
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectAndBuyAskAGuestToLogIn() throws Exception {
		DetailActivity detail = open("101");
		detail.findViewById(R.id.collect1).performClick();
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("101", login.getStringExtra("ID"));
		detail.findViewById(R.id.buy_btn).performClick();
		login = shadowOf(detail).getNextStartedActivity();
		// Buy adds register "111", the marker that makes login return to this detail.
		assertEquals("111", login.getStringExtra("register"));
	}
}
