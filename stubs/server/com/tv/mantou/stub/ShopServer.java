package com.tv.mantou.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's back end (mobilegroup.php), which can't be had here: a small HTTP server
 * on 127.0.0.1:2012 with an in-memory store seeded from stubs/server/goods.txt. It answers the
 * PIDs in shared/API.md, serves the goods pictures, the 005 description pages and the update file.
 * Run on its own with: java com.tv.mantou.stub.ShopServer [seed file]
 */
public class ShopServer {
	public static final int PORT = 2012;
	static final String BASE = "http://server.example:" + PORT;
	static final Set<String> GBK_PARAMS = new LinkedHashSet<String>(
			Arrays.asList("keyword", "Title", "Content", "Consignee", "Address"));
	static final int PAGE_SIZE = 10;

	static class Goods {
		String id, name, price, market, discount, orders, recommend, sex, age, brand, colour;
		long start, end;
		boolean hot, banner;
		Map<String, String> attrs = new LinkedHashMap<String, String>();
	}

	static class User {
		String id, name, password, email;
	}

	final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
	final List<String[]> banners = new ArrayList<String[]>();
	String version, updateName;
	final Map<String, User> usersByName = new HashMap<String, User>();
	final Map<String, User> usersById = new HashMap<String, User>();
	final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
	final Map<String, List<Map<String, String>>> addresses = new HashMap<String, List<Map<String, String>>>();
	final Map<String, List<Map<String, String>>> orders = new HashMap<String, List<Map<String, String>>>();
	/** Feedback entries as they were received: UserID, UserName, Title, Content. */
	public final List<String[]> feedback = new ArrayList<String[]>();
	int nextId = 1;
	private HttpServer server;

	public ShopServer(String seedPath) throws IOException {
		long now = System.currentTimeMillis();
		for (String line : Files.readAllLines(Paths.get(seedPath), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("version")) {
				version = f[1];
				updateName = f[2];
			} else if (f[0].equals("banner")) {
				banners.add(new String[] { f[1], f[2] });
			} else if (f[0].equals("goods")) {
				Goods g = new Goods();
				g.id = f[1];
				g.name = f[2];
				g.price = f[3];
				g.market = f[4];
				g.discount = f[5];
				g.orders = f[6];
				g.recommend = f[7];
				g.sex = f[8];
				g.age = f[9];
				g.brand = f[10];
				g.start = now + Long.parseLong(f[11]) * 86400000L;
				g.end = now + Long.parseLong(f[12]) * 86400000L;
				g.hot = f[13].equals("y");
				g.banner = f[14].equals("y");
				g.colour = f[15];
				for (String attr : f[16].split(",")) {
					String[] kv = attr.split(":");
					g.attrs.put(kv[0], kv[1]);
				}
				goods.put(g.id, g);
				if (g.banner) {
					banners.add(new String[] { g.id, g.colour });
				}
			}
		}
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ShopServer(args.length > 0 ? args[0] : "stubs/server/goods.txt").start();
		System.out.println("stand-in server on 127.0.0.1:" + PORT);
	}

	/** The update file offered by 001: deterministic bytes, so a download can be compared. */
	public byte[] updateBytes() {
		byte[] data = new byte[64 * 1024];
		new Random(version.hashCode()).nextBytes(data);
		return data;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.equals("/mobilegroup.php")) {
				Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
				String pid = q.containsKey("PID") ? q.get("PID") : "";
				if (pid.equals("005")) {
					send(ex, 200, "text/html; charset=UTF-8", page(q.get("GroupID")).getBytes(StandardCharsets.UTF_8));
				} else {
					String body;
					synchronized (this) {
						body = answer(pid, q);
					}
					send(ex, 200, "text/xml; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.startsWith("/pic/") && path.endsWith(".png")) {
				String name = path.substring(5, path.length() - 4);
				String colour = colourOf(name);
				if (colour == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, "image/png", png(colour));
				}
			} else if (path.equals("/" + updateName)) {
				send(ex, 200, "application/vnd.android.package-archive", updateBytes());
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(key, URLDecoder.decode(value, GBK_PARAMS.contains(key) ? "GBK" : "UTF-8"));
		}
		return q;
	}

	String colourOf(String name) {
		if (goods.containsKey(name)) {
			return goods.get(name).colour;
		}
		for (String[] b : banners) {
			if (("banner" + b[0]).equals(name)) {
				return b[1];
			}
		}
		return null;
	}

	static byte[] png(String colour) throws IOException {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Integer.parseInt(colour, 16);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	String page(String groupId) {
		Goods g = goods.get(groupId);
		if (g == null) {
			return "<html><body><p>商品不存在</p></body></html>";
		}
		return "<html><head><meta charset=\"UTF-8\"></head><body><h3>" + esc(g.name) + "</h3><p>"
				+ esc(g.recommend) + "</p><img src=\"" + picUrl(g.id) + "\"/></body></html>";
	}

	static String picUrl(String name) {
		return BASE + "/pic/" + name + ".png";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String el(String name, Object value) {
		return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
	}

	static String envelope(String pid, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RequestResult>" + el("PID", pid) + el("IsOK", "true")
				+ body + "</RequestResult>";
	}

	static String refuse(String pid, String reason) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RequestResult>" + el("PID", pid) + el("IsOK", "false")
				+ el("ErrorMessage", reason) + "</RequestResult>";
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** The goods row of lists 009/019. */
	static String listItem(Goods g) {
		return "<item>" + el("GroupID", g.id) + el("PicUrl", picUrl(g.id)) + el("GroupName", g.name)
				+ el("GroupPrice", g.price) + el("MarketPrice", g.market) + el("AlreadyOrders", g.orders) + "</item>";
	}

	String answer(String pid, Map<String, String> q) {
		User user = usersById.get(q.get("UserID"));
		Goods g = goods.get(q.get("GroupID"));
		StringBuilder b = new StringBuilder();
		switch (pid) {
		case "001":
			return envelope(pid, "<Item>" + el("Version", version) + el("Name", updateName) + "</Item>");
		case "002":
			for (String[] banner : banners) {
				String pic = banner[0].equals("0") ? "banner0" : banner[0];
				b.append("<item>").append(el("PicUrl", picUrl(pic))).append(el("GroupID", banner[0])).append("</item>");
			}
			return envelope(pid, b.toString());
		case "003":
			for (Goods hot : goods.values()) {
				if (hot.hot) {
					b.append("<item>").append(el("GroupID", hot.id)).append(el("PicUrl", picUrl(hot.id)))
							.append(el("GroupName", hot.name)).append(el("GroupPrice", hot.price))
							.append(el("MarketPrice", hot.market)).append(el("Discount", hot.discount))
							.append(el("AlreadyOrders", hot.orders)).append(el("RecommendWord", hot.recommend))
							.append("</item>");
				}
			}
			return envelope(pid, b.toString());
		case "004":
			if (g == null) {
				return refuse(pid, "商品不存在");
			}
			return envelope(pid, "<item>" + el("GroupID", g.id) + el("GroupName", g.name) + el("GroupPrice", g.price)
					+ el("MarketPrice", g.market) + el("Discount", g.discount) + el("AlreadyOrders", g.orders)
					+ el("PicUrl", picUrl(g.id)) + el("StartTime", time(g.start)) + el("EndTime", time(g.end))
					+ el("CurrentTime", time(System.currentTimeMillis())) + el("RecommendWord", g.recommend)
					+ "</item>");
		case "006": {
			User u = usersByName.get(q.get("username"));
			if (u == null || !u.password.equals(q.get("password"))) {
				return refuse(pid, "用户名或密码错误");
			}
			return envelope(pid, el("UserID", u.id) + el("UserName", u.name));
		}
		case "007": {
			String name = q.get("username");
			if (name == null || name.isEmpty() || q.get("password") == null || q.get("password").isEmpty()) {
				return refuse(pid, "用户名和密码不能为空");
			}
			if (usersByName.containsKey(name)) {
				return refuse(pid, "用户名已存在");
			}
			User u = new User();
			u.id = String.valueOf(nextId++);
			u.name = name;
			u.password = q.get("password");
			u.email = q.get("email");
			usersByName.put(name, u);
			usersById.put(u.id, u);
			return envelope(pid, "");
		}
		case "009":
		case "019": {
			List<Goods> found = new ArrayList<Goods>();
			for (Goods each : goods.values()) {
				if (matches(q.get("SexID"), each.sex) && matches(q.get("AgeID"), each.age)
						&& matches(q.get("BrandID"), each.brand)) {
					found.add(each);
				}
			}
			if (pid.equals("019")) {
				String field = q.containsKey("Sortfield") ? q.get("Sortfield") : "";
				Comparator<Goods> order = field.equals("time") ? Comparator.comparingLong(each -> each.start)
						: field.equals("price") ? Comparator.comparingDouble(each -> Double.parseDouble(each.price))
								: Comparator.comparingInt(each -> Integer.parseInt(each.orders));
				found.sort("desc".equals(q.get("Order")) ? order.reversed() : order);
			}
			for (Goods each : found) {
				b.append(listItem(each));
			}
			return envelope(pid, b.toString());
		}
		case "010": {
			String keyword = q.containsKey("keyword") ? q.get("keyword").trim() : "";
			List<Goods> found = new ArrayList<Goods>();
			for (Goods each : goods.values()) {
				if (each.name.contains(keyword) || each.recommend.contains(keyword)) {
					found.add(each);
				}
			}
			int page = Math.max(1, Integer.parseInt(q.containsKey("page") ? q.get("page") : "1"));
			for (Goods each : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE),
					Math.min(found.size(), page * PAGE_SIZE))) {
				b.append("<item>").append(el("GroupID", each.id)).append(el("PicUrl", picUrl(each.id)))
						.append(el("GroupName", each.name)).append(el("GroupPrice", each.price))
						.append(el("MarketPrice", each.market)).append(el("Grouprecommend", each.recommend))
						.append(el("Discount", each.discount)).append("</item>");
			}
			return envelope(pid, b.toString());
		}
		case "012": {
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			if (g == null) {
				return refuse(pid, "商品不存在");
			}
			if (findAddress(user.id, q.get("AddressID")) == null) {
				return refuse(pid, "收货地址不存在");
			}
			Map<String, String> order = new HashMap<String, String>(q);
			order.put("OrderSN", new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + nextId++));
			list(orders, user.id).add(order);
			return envelope(pid, el("OrderSN", order.get("OrderSN")));
		}
		case "014": {
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			if (empty(q.get("Consignee")) || empty(q.get("Address")) || empty(q.get("Mobile"))) {
				return refuse(pid, "收货人、地址和电话不能为空");
			}
			Map<String, String> address = new HashMap<String, String>();
			address.put("AddressID", String.valueOf(nextId++));
			address.put("Consignee", q.get("Consignee"));
			address.put("Address", q.get("Address"));
			address.put("Mobile", q.get("Mobile"));
			address.put("Zipcode", q.get("Zipcode"));
			list(addresses, user.id).add(address);
			return envelope(pid, el("people", address.get("Consignee")) + el("add_id", address.get("AddressID")));
		}
		case "015":
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			if (!user.password.equals(q.get("oldpwd"))) {
				return refuse(pid, "原密码错误");
			}
			if (empty(q.get("password"))) {
				return refuse(pid, "新密码不能为空");
			}
			user.password = q.get("password");
			return envelope(pid, "");
		case "017":
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			for (String id : set(favorites, user.id)) {
				Goods f = goods.get(id);
				b.append("<item>").append(el("GroupID", f.id)).append(el("GroupName", f.name))
						.append(el("PicUrl", picUrl(f.id))).append(el("GroupPrice", f.price))
						.append(el("Discount", f.discount)).append(el("MarketPrice", f.market)).append("</item>");
			}
			return envelope(pid, b.toString());
		case "018":
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			if (g == null) {
				return refuse(pid, "商品不存在");
			}
			if (!set(favorites, user.id).add(g.id)) {
				return refuse(pid, "已经收藏过了");
			}
			return envelope(pid, "");
		case "020": {
			List<Map<String, String>> mine = list(addresses, user == null ? "" : user.id);
			b.append(el("note", mine.isEmpty() ? "NO" : "YES"));
			for (Map<String, String> a : mine) {
				b.append("<item>").append(el("UserID", user.id)).append(el("phone", a.get("Mobile")))
						.append(el("AddressID", a.get("AddressID"))).append(el("Address", a.get("Address")))
						.append(el("ConsigneeName", a.get("Consignee"))).append(el("zipcode", a.get("Zipcode")))
						.append("</item>");
			}
			return envelope(pid, b.toString());
		}
		case "021":
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			if (empty(q.get("Title")) || empty(q.get("Content"))) {
				return refuse(pid, "标题和内容不能为空");
			}
			feedback.add(new String[] { user.id, q.get("UserName"), q.get("Title"), q.get("Content") });
			return envelope(pid, el("Title", q.get("Title")));
		case "022":
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			if (!set(favorites, user.id).remove(q.get("GroupID"))) {
				return refuse(pid, "收藏不存在");
			}
			return envelope(pid, el("note", "YES"));
		case "024":
			if (g == null) {
				return refuse(pid, "商品不存在");
			}
			for (Map.Entry<String, String> attr : g.attrs.entrySet()) {
				b.append("<item>").append(el("GoodsAttrID", attr.getKey())).append(el("AttrValue", attr.getValue()))
						.append("</item>");
			}
			return envelope(pid, b.toString());
		case "026":
			if (user == null) {
				return refuse(pid, "请先登录");
			}
			for (Map<String, String> order : list(orders, user.id)) {
				Goods o = goods.get(order.get("GroupID"));
				b.append("<Item>").append(el("PicUrl", picUrl(o.id))).append(el("GroupName", o.name))
						.append(el("GroupPrice", o.price)).append(el("Discount", o.discount))
						.append(el("RecommendWord", o.recommend)).append(el("MarketPrice", o.market)).append("</Item>");
			}
			return envelope(pid, b.toString());
		default:
			return refuse(pid, "未知请求");
		}
	}

	static boolean matches(String wanted, String value) {
		return wanted == null || wanted.isEmpty() || wanted.equals(value);
	}

	static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	Map<String, String> findAddress(String userId, String addressId) {
		for (Map<String, String> a : list(addresses, userId)) {
			if (a.get("AddressID").equals(addressId)) {
				return a;
			}
		}
		return null;
	}

	static List<Map<String, String>> list(Map<String, List<Map<String, String>>> map, String key) {
		if (!map.containsKey(key)) {
			map.put(key, new ArrayList<Map<String, String>>());
		}
		return map.get(key);
	}

	static Set<String> set(Map<String, Set<String>> map, String key) {
		if (!map.containsKey(key)) {
			map.put(key, new LinkedHashSet<String>());
		}
		return map.get(key);
	}

	/** The orders kept for a user, as their request parameters plus OrderSN. */
	public List<Map<String, String>> ordersOf(String userId) {
		return Collections.unmodifiableList(list(orders, userId));
	}
}
