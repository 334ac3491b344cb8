/*
 * Drives the search tab against the server that ServerTestBase starts, and checks the goods list
 * the tab shows. open() fills the two fields that count() and names() read, so each test calls it
 * first. Each test then changes the list by typing, clicking or scrolling, and polls until the
 * rows match.
 */
package com.tv.mantou.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.Bean.SearchBean;
import com.tv.mantou.Bean.SearchData;
import com.tv.mantou.R;
import com.tv.mantou.Screens;
import com.tv.mantou.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTestBase {
	SearchActivity search;
	ListView list;

	void open() throws Exception {
		search = Screens.openTab(R.id.radio_button2);
		list = (ListView) search.findViewById(R.id.searchlist);
		// The opening list holds one page of ten rows, and the later counts start from that.
		Screens.waitFor(() -> count() == 10);
	}

	int count() {
		// Gives zero while no adapter is set, so a wait can poll before the first answer arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	String names() {
		StringBuilder names = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Rows are read as SearchData, the type this list's adapter holds. Names are joined by
			// single spaces and trim drops the last one, which gives "" for an empty list.
			names.append(((SearchData) adapter.getItem(i)).groupName).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void opensOnAllGoodsPagesOnScrollAndOpensDetail() throws Exception {
		open();
		// Row 9 is the last row of the first page. Selecting it is expected to load the next page,
		// taking the count from 10 to 20.
		list.setSelection(9);
		Screens.waitFor(() -> count() == 20);
		assertEquals("120", ((SearchData) list.getAdapter().getItem(19)).groupID);
		// Position 3 is the fourth row. Its click should start the detail screen with that row's
		// GroupID as EpisodesID.
		list.performItemClick(null, 3, 0);
		assertEquals("104", shadowOf(search).getNextStartedActivity().getStringExtra("EpisodesID"));
	}

	@Test
	public void keywordAndHotWordSearchesShowOnlyTheirGoods() throws Exception {
		open();
		((EditText) search.findViewById(R.id.keyword)).setText("凯蒂猫");
		search.findViewById(R.id.search_but).performClick();
		Screens.waitFor(() -> names().equals("凯蒂猫小学生书包 凯蒂猫六一礼物包"));

		search.findViewById(R.id.kgnbid).performClick();
		Screens.waitFor(() -> names().equals("酷哥男包运动款 酷哥男包小学款"));
	}

	@Test
	public void aKeywordPagesOnScrollThroughItsOwnMatchesOnly() throws Exception {
		open();
		((EditText) search.findViewById(R.id.keyword)).setText("书包");
		search.findViewById(R.id.search_but).performClick();
		Screens.waitFor(() -> count() == 10 && names().endsWith("熊大书包"));
		list.setSelection(9);
		Screens.waitFor(() -> count() > 10);
		// There are thirteen matches: page one gives rows 0–9 and page two adds the last three.
		// Every name contains the keyword, so paging kept the keyword instead of falling back to
		// all goods.
		assertEquals("迪士尼米奇男童书包 迪士尼公主女童书包 酷狗幼儿园小书包 哆啦A梦小学生书包 凯蒂猫小学生书包 喜羊羊幼儿书包 "
				+ "迪士尼中学生书包 熊大书包 熊大书包 熊大书包 熊大书包 熊大书包 熊大书包", names());
	}

	@Test
	public void aRowWithoutAMarketPriceIsStillDrawn() throws Exception {
		open();
		String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RequestResult><PID>010</PID><IsOK>true</IsOK>"
				+ "<item><GroupID>1</GroupID><PicUrl>http://server.example:2012/pic/101.png</PicUrl><GroupName>新书包</GroupName><GroupPrice>38</GroupPrice><MarketPrice></MarketPrice></item>"
				+ "</RequestResult>";
		// Only this hand-written answer, with an empty MarketPrice, feeds the row, so the row
		// needs no server data.
		SearchBean bean = SearchBean.parseSearchBean(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)));
		View row = new MySearchAdapter(bean, search).getView(0, null, list);
		assertEquals("￥38", ((TextView) row.findViewById(R.id.search_rote_text)).getText().toString());
	}

	@Test
	public void anUnknownWordEmptiesTheListAndSaysSo() throws Exception {
		open();
		((EditText) search.findViewById(R.id.keyword)).setText("没有这种包");
		search.findViewById(R.id.search_but).performClick();
		Screens.waitFor(() -> "未找到符合条件的搜索结果".equals(ShadowToast.getTextOfLatestToast()));
		// The list is emptied rather than left with the ten rows that open() loaded.
		assertTrue(count() == 0);
	}
}
