/*
 * Calls helpers directly against the server: a raw GET, two parsers of the banner answer, a
 * file-cache round trip and the order-list parser. It then feeds the parsers hand-built XML with
 * line breaks and indentation between tags.
 */
package com.tv.mantou.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tv.mantou.Bean.AdverListBean;
import com.tv.mantou.Bean.AllBean;
import com.tv.mantou.Bean.ChangeBean;
import com.tv.mantou.Bean.HomeBannerListBean;
import com.tv.mantou.Bean.PullSearchService;
import com.tv.mantou.Bean.PullVersionService;
import com.tv.mantou.Constans;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The public helpers that no screen calls, each run once, and how the parsers read an answer. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends ServerTestBase {
	@Test
	public void unusedHelpersWorkAsWritten() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("PID", "004");
		params.put("GroupID", "103");
		String detail = HttpRequest.sendGetRequest("http://server.example:2012/mobilegroup.php", params, "UTF-8");
		assertTrue(detail.contains("<GroupName>芭比女孩双肩包</GroupName>"));

		String banners = Screens.ask("002&CatID=1");
		AdverListBean adverts = AdverListBean.parseAdverListBean(
				new ByteArrayInputStream(banners.getBytes(StandardCharsets.UTF_8)));
		// The fifth banner has GroupID 0, which is expected to parse as the number 0.
		assertEquals(5, adverts.list.size());
		assertEquals(0, adverts.list.get(4).groupid);

		HomeBannerListBean bean = HomeBannerListBean.parseHomeBannerListBean(
				new ByteArrayInputStream(banners.getBytes(StandardCharsets.UTF_8)));
		FileCacheUtils.fileCache(Constans.DIR + HomeBannerListBean.CACHE_NAME, bean);
		// Reading the cache back gives a bean with the same rows, so what fileCache wrote can be
		// restored.
		HomeBannerListBean cached = (HomeBannerListBean) FileCacheUtils.readObj(Constans.DIR + HomeBannerListBean.CACHE_NAME);
		assertEquals(5, cached.list.size());
		assertEquals(bean.list.get(0).picUrl, cached.list.get(0).picUrl);

		String user = Screens.signIn("pupil91");
		String address = Screens.ask("014&UserID=" + user + "&Mobile=139&Consignee=%C0%EE&Address=%B1%B1&Zipcode=1");
		// An order needs an address of the same user. The address is therefore made first, and its
		// add_id is passed as AddressID.
		Screens.ask("012&UserID=" + user + "&GroupID=110&Mount=1&AddressID="
				+ address.replaceAll(".*<add_id>(\\d+)</add_id>.*", "$1"));
		// The 026 answer lists that one order, which is checked by its goods name.
		AllBean orders = PullSearchService.getTest(Screens.ask("026&UserID=" + user));
		assertEquals("true", orders.getIsOK());
		assertEquals("喜羊羊幼儿书包", orders.getBeans().get(0).groupName);
	}

	@Test
	public void parsersStepOverWhiteSpaceAndReadTheUserId() throws Exception {
		// Line breaks and indentation sit between the tags, so each parser has to skip whitespace
		// text.
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RequestResult>\n  <PID>001</PID>\n  <IsOK>true</IsOK>\n";
		assertEquals("true", PullVersionService.getTest(head + "  <Item><Version>1.1.1</Version></Item>\n</RequestResult>").getIsOK());
		assertEquals("true", PullSearchService.getTest(head + "</RequestResult>").getIsOK());
		ChangeBean change = ChangeBean.parseChangeBean(new ByteArrayInputStream(
				(head + "  <UserID>7</UserID>\n</RequestResult>").getBytes(StandardCharsets.UTF_8)));
		// The UserID text "7" comes back as the int 7.
		assertEquals(7, change.userID);
	}
}
