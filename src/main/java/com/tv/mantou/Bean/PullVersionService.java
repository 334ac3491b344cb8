package com.tv.mantou.Bean;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullVersionService {

	/**
	 * Same layout as the search parser, but it collects Version and Name per Item; exceptions
	 * propagate.
	 */
	public static AllBean getTest(String xml) throws Exception {
		AllBean total = null;
		VersionData item = null;
		List<VersionData> items = null;
		System.out.println("在线升级:"+xml);
		StringReader read = new StringReader(xml);
		XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		pullParser.setInput(read); // 设置输入 //
		// 具体解析xml部分 //
		// 获得当前事件的类型
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				items = new ArrayList<VersionData>();
				break;
			case XmlPullParser.START_TAG:
				String name = pullParser.getName(); // 获得当前节点的名称 //
				if ("RequestResult".equals(name)) {
					total = new AllBean();
					if (total != null) {
						pullParser.nextTag();
						if ("PID".equals(pullParser.getName())) {
							total.setPid(pullParser.nextText());
						}
						// This print advances the parser with nextTag(), past any white space;
						// the IsOK check depends on that side effect.
						System.out.println("----------------------:"
								+ pullParser.nextTag());
						if ("IsOK".equals(pullParser.getName())) {
							total.setIsOK(pullParser.nextText());
						}
					}
				} else if ("Item".equals(name)) {
					item = new VersionData();
				} else if (item != null) {
					if ("Version".equals(name)) {
						item.versionID = pullParser.nextText();
					} else if ("Name".equals(name)) {
						item.name = pullParser.nextText();

					} 
				} 
				break;
			case XmlPullParser.END_TAG:
				if ("Item".equals(pullParser.getName())) {
					// item is never cleared after adding, so a stray closing Item would add the
					// same object again.
					items.add(item);
				}
				if ("RequestResult".equals(pullParser.getName())) {
					total.setViebeans(items);
				}
				break;
			}
			eventType = pullParser.next(); // 获得下一个事件类型 //
		}

		return total;
	}

}
