package com.tv.mantou.Bean;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullSearchService {

	/**
	 * Parses from a string with the parser's default encoding; exceptions propagate to the caller
	 * instead of being caught.
	 */
	public static AllBean getTest(String xml) throws Exception {
		AllBean total = null;
		SearchData item = null;
		List<SearchData> items = null;
		StringReader read = new StringReader(xml);
		XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		pullParser.setInput(read); // 设置输入 //
		// 具体解析xml部分 //
		// 获得当前事件的类型
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				items = new ArrayList<SearchData>();
				break;
			case XmlPullParser.START_TAG:
				String name = pullParser.getName(); // 获得当前节点的名称 //
				if ("RequestResult".equals(name)) {
					total = new AllBean();
					if (total != null) {
						// Assumes PID is the first child of RequestResult and IsOK follows right
						// after; any other order leaves them unset.
						pullParser.nextTag();
						if ("PID".equals(pullParser.getName())) {
							total.setPid(pullParser.nextText());
						}
						// The nextTag() call inside this print advances the parser past any white
						// space, so removing the print breaks the IsOK read.
						System.out.println("----------------------:"
								+ pullParser.nextTag());
						if ("IsOK".equals(pullParser.getName())) {
							total.setIsOK(pullParser.nextText());
						}
					}
				} else if ("Item".equals(name)) {
					item = new SearchData();
				} else if (item != null) {
					if ("GroupID".equals(name)) {
						item.groupID = pullParser.nextText();
					} else if ("PicUrl".equals(name)) {
						item.picUrl = pullParser.nextText();
					} else if ("GroupName".equals(name)) {
						item.groupName = pullParser.nextText();

					} else if ("GroupPrice".equals(name)) {
						item.groupPrice = pullParser.nextText();
					} else if ("MarketPrice".equals(name)) {
						item.marketPrice = pullParser.nextText();
					} else if ("Grouprecommend".equals(name)) {
						item.grouprecommend = pullParser.nextText();
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("Item".equals(pullParser.getName())) {
					// If Item closes before one opened, a null entry can be added, since item is
					// not reset here.
					items.add(item);
				}
				if ("RequestResult".equals(pullParser.getName())) {
					// The list is handed over only when RequestResult closes, so an unclosed root
					// yields a bean without items.
					total.setBeans(items);
				}
				break;
			}
			eventType = pullParser.next(); // 获得下一个事件类型 //
		}

		return total;
	}

}
