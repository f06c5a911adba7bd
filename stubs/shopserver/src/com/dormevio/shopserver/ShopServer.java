package com.dormevio.shopserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import com.dormevio.shopserver.Store.Rec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 替身：代替商城的 PHP 接口服务器（/api/app/index.php）和它的网页支付页（/wappay/index.inc.php），
 * 不是真正的商城服务器。只用 JDK 自带的 HttpServer，应答 App 的每个请求：
 * 商品、新闻、相册、简介、电话、地图、广告来自 classpath 上的 /shop-data.txt，图片来自 /img/，
 * 买家、地址、订单和评论在运行期间保存在内存（Store）。支付页只显示订单、回答“未支付”，从不改状态；
 * 付款和发货只能由测试调用 markPaid / markShipped（商城后台的操作，App 无法触达）。
 */
public class ShopServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;

	private ShopServer(int port) throws IOException {
		try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.txt")) {
			if (in == null) {
				throw new IOException("/shop-data.txt not on the classpath");
			}
			store = new Store(in);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shopserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("http://127.0.0.1:" + s.getPort());
	}

	/** 仅供测试（商城后台的付款确认）：订单 1 -> 4，记下付款时间 */
	public void markPaid(String ordernum) {
		synchronized (store) {
			Map<String, String> o = store.move(store.orderByNumber(ordernum), 1, 4);
			if (o == null) {
				throw new IllegalStateException("no unpaid order " + ordernum);
			}
			o.put("paytime", Store.now());
		}
	}

	/** 仅供测试（商城后台的发货）：订单 4 -> 5，记下发货时间、快递和运单号 */
	public void markShipped(String ordernum, String express, String logisticscode, String logisticsnum) {
		synchronized (store) {
			Map<String, String> o = store.move(store.orderByNumber(ordernum), 4, 5);
			if (o == null) {
				throw new IllegalStateException("no paid order " + ordernum);
			}
			o.put("sendtime", Store.now());
			if (express != null) {
				o.put("express", express);
			}
			o.put("logisticscode", logisticscode == null ? "" : logisticscode);
			o.put("logisticsnum", logisticsnum == null ? "" : logisticsnum);
		}
	}

	/** 仅供测试：升级检查返回的最新版本号 */
	public void setLatestVersion(String versionCode) {
		store.setLatestVersion(versionCode);
	}

	// ---------------- 请求 ----------------

	/** 一个请求：查询串参数、请求体参数和 Host */
	private record Req(Map<String, String> query, Map<String, String> body, String host) {

		/** 其它参数：请求体优先，其次查询串 */
		String p(String name) {
			String v = body.containsKey(name) ? body.get(name) : query.get(name);
			return v == null ? "" : v;
		}

		/** 买家名只从请求体取（查询串里的 username 是渠道） */
		String buyer() {
			String v = body.get("username");
			return v == null ? "" : v;
		}

		boolean has(String name) {
			return body.containsKey(name) || query.containsKey(name);
		}
	}

	static Map<String, String> parse(String s, boolean decode) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (decode) {
				try {
					k = URLDecoder.decode(k, "UTF-8");
					v = URLDecoder.decode(v, "UTF-8");
				} catch (IllegalArgumentException | IOException e) {
					// 不合法的转义保留原文
				}
			}
			m.putIfAbsent(k, v);
		}
		return m;
	}

	private void handle(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			String path = ex.getRequestURI().getPath(), raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			String host = ex.getRequestHeaders().getFirst("Host");
			Req r = new Req(parse(ex.getRequestURI().getRawQuery(), true), parse(raw, true),
					host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
			Object answer = null;
			if (path.startsWith("/wappay/")) {
				answer = new Html(payPage(parse(raw, false)));
			} else if (path.startsWith("/img/")) {
				String file = store.imageFiles.get(imageName(path.substring(5)));
				sendFile(ex, file == null ? null : "/img/" + file + ".jpg", "image/png");
				return;
			} else if (path.equals("/apk/" + store.shop.get("apk"))) {
				sendFile(ex, path, "application/vnd.android.package-archive");
				return;
			} else if (path.equals("/page.php")) {
				String page = page(r);
				answer = page == null ? null : new Html(page);
			} else if (path.equals("/api/app/index.php") && store.shop.get("channel").equals(r.query().get("username"))) {
				answer = api(r);
			}
			if (answer == null) {
				send(ex, 404, "text/plain", "not found");
			} else if (answer instanceof Html) {
				send(ex, 200, "text/html", ((Html) answer).text());
			} else if (answer instanceof String) {
				send(ex, 200, "text/plain", (String) answer);
			} else {
				send(ex, 200, "application/json", json(answer == NULL ? null : answer));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** classpath 上的文件（图片、安装包），没有时 404 */
	private static void sendFile(HttpExchange ex, String resource, String type) throws IOException {
		try (InputStream in = resource == null ? null : ShopServer.class.getResourceAsStream(resource)) {
			if (in == null) {
				send(ex, 404, "text/plain", "not found");
			} else {
				send(ex, 200, type, in.readAllBytes());
			}
		}
	}

	/** X.jpg、X.jpg.thumb.jpg、X.jpg.middle.jpg -> X */
	static String imageName(String file) {
		for (String suffix : new String[] { ".jpg.thumb.jpg", ".jpg.middle.jpg", ".jpg" }) {
			if (file.endsWith(suffix)) {
				return file.substring(0, file.length() - suffix.length());
			}
		}
		return file;
	}

	private String img(Req r, String name, String form) {
		return name.isEmpty() ? "" : "http://" + r.host() + "/img/" + name + ".jpg" + form;
	}

	private String thumb(Req r, String name) {
		return img(r, name, ".thumb.jpg");
	}

	private String apiUrl(Req r, String rest) {
		return "http://" + r.host() + "/api/app/index.php?username=" + store.shop.get("channel") + "&action=" + rest;
	}

	// ---------------- 接口 ----------------

	/** 标记：HTML 应答 */
	private record Html(String text) {
	}

	/** 标记：JSON null 应答 */
	private static final Object NULL = new Object();

	private Object api(Req r) {
		String user = r.buyer();
		switch (r.p("action") + "/" + r.p("do")) {
		case "mall/headimage":
			return each(store.list("ad"), ad -> Store.map("item_photo", img(r, ad.get("image"), ""), "item_url",
					"http://" + r.host() + "/page.php?type=ad&id=" + ad.get("id")));
		case "mall/headsell": {
			String type = r.p("sell_type").isEmpty() ? "1" : r.p("sell_type");
			return each(store.list("product"), p -> !("," + p.get("sell") + ",").contains("," + type + ",") ? null
					: Store.map("itemid", p.get("itemid"), "title", p.get("title"), "thumb", thumb(r, p.get("pic")),
							"price", Store.money(p.get("price"))));
		}
		case "mall/getcatid":
			return each(store.list("category"), c -> Store.map("itemid", c.get("catid"), "title", c.get("catname")));
		case "mall/search":
			return paged(r, p -> p.get("title").contains(r.p("content").trim()));
		case "mall/catidsell":
			return paged(r, p -> p.get("catid").equals(r.p("catid")));
		case "mall/detail":
			return detail(r, Store.find(store.list("product"), "itemid", r.p("itemid")));
		case "mall/arguments":
			return store.productComments(r.p("itemid"));
		case "mall/comment":
			return store.review(r.p("id"), r.p("itemid"), r.p("star"), r.p("content"), user);
		case "member/get_register":
			return store.registerOpen() ? "1" : "0";
		case "member/register_buyer":
			return store.register(user, r.p("password"));
		case "member/login_buyer":
			return store.login(user, r.p("password"));
		case "member/edit_buyer":
			return store.changePassword(user, r.p("oldpassword"), r.p("newpassword"));
		case "member/addrlist":
			return copy(store.addresses(user), "itemid", "name", "address", "mobile", "code", "status");
		case "member/getdefault": {
			Map<String, String> a = store.defaultAddress(user);
			return a == null ? NULL : copy(a, "itemid", "name", "address", "mobile", "code", "status");
		}
		case "member/addradd":
			return store.addAddress(user, r.p("name"), r.p("address"), r.p("mobile"), r.p("code"), r.p("status"));
		case "member/addrupdate":
			return store.updateAddress(user, r.p("itemid"), r.p("name"), r.p("address"), r.p("mobile"), r.p("code"));
		case "member/setdefault":
			return store.setDefault(user, r.p("itemid"));
		case "member/addrdel":
			return store.deleteAddress(user, r.p("itemid"));
		case "order/orderadd": {
			Map<String, String> p = new LinkedHashMap<String, String>();
			for (String k : Store.ORDER_PARAMS) {
				p.put(k, r.p(k));
			}
			return store.addOrder(user, p);
		}
		case "order/orderlist":
			return r.has("id") ? orderDetail(r.p("id"), user) : orderList(r, user);
		case "order/cancel":
			return store.move(store.order(r.p("id")), 1, 2) == null ? "0" : "1";
		case "order/confirm":
			return store.move(store.order(r.p("id")), 5, 6) == null ? "0" : "1";
		case "news/":
			return each(store.list("news"), n -> Store.map("itemid", n.get("itemid"), "title", n.get("title"), "content",
					n.get("content"), "addtime", n.get("addtime"), "thumb", thumb(r, n.get("image")), "linkurl",
					"http://" + r.host() + "/page.php?type=news&id=" + n.get("itemid")));
		case "news/comment":
			// 带 content 参数（即使为空）是发表，否则是列表
			return r.has("content") ? store.addNewsComment(r.p("itemid"), r.p("content"))
					: store.newsComments(r.p("itemid"));
		case "photo/":
			if (r.p("itemid").isEmpty()) {
				return each(store.list("album"), a -> Store.map("itemid", a.get("itemid"), "title", a.get("title"), "thumbUrl",
						thumb(r, a.get("cover"))));
			}
			return photos(r, Store.find(store.list("album"), "itemid", r.p("itemid")));
		case "introduce/": {
			Map<String, String> m = new LinkedHashMap<String, String>();
			for (String k : new String[] { "company", "truename", "moblie", "telephone", "address", "content", "qq",
					"email" }) {
				m.put(k, store.shop.get(k));
			}
			m.put("thumb", img(r, store.shop.get("thumb"), ""));
			return m;
		}
		case "other/onecall":
			return each(store.list("phone"), p -> Store.map("department", p.get("department"), "tel", p.get("tel")));
		case "map/":
			return Store.map("mapa", store.shop.get("mapa"), "mapb", store.shop.get("mapb"));
		case "other/update": {
			String code = store.latestVersion();
			return Store.map("versionCode", code, "versionName",
					code.equals(store.shop.get("version_code")) ? store.shop.get("version_name") : code + ".0",
					"url", "http://" + r.host() + "/apk/" + store.shop.get("apk"), "content",
					store.shop.get("version_content"));
		}
		default:
			return null;
		}
	}

	/** 每条记录转成一个 JSON 对象，f 返回 null 的略去 */
	private static List<Object> each(List<Rec> recs, Function<Rec, Object> f) {
		List<Object> list = new ArrayList<Object>();
		for (Rec rec : recs) {
			Object o = f.apply(rec);
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}

	private static List<Map<String, String>> copy(List<Map<String, String>> list, String... keys) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : list) {
			out.add(copy(m, keys));
		}
		return out;
	}

	private static Map<String, String> copy(Map<String, String> m, String... keys) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (String k : keys) {
			out.put(k, m.get(k));
		}
		return out;
	}

	/** 排序（1 价格升、2 价格降、3 销量升、4 销量降，其它保持数据顺序）后按页截取 */
	private Object paged(Req r, Predicate<Rec> filter) {
		List<Rec> found = new ArrayList<Rec>();
		for (Rec p : store.list("product")) {
			if (filter.test(p)) {
				found.add(p);
			}
		}
		Comparator<Rec> byPrice = Comparator.comparing(p -> new java.math.BigDecimal(Store.money(p.get("price"))));
		Comparator<Rec> bySales = Comparator.comparingInt(p -> Store.toInt(p.get("sales"), 0));
		switch (r.p("order_type")) {
		case "1": found.sort(byPrice); break;
		case "2": found.sort(byPrice.reversed()); break;
		case "3": found.sort(bySales); break;
		case "4": found.sort(bySales.reversed()); break;
		}
		return paging(r, found, p -> Store.map("itemid", p.get("itemid"), "title", p.get("title"), "imageUrl",
				thumb(r, p.get("pic")), "price", Store.money(p.get("price")), "count", p.get("sales")));
	}

	/** 按 page（从 1 起）和 pagesize 截取一页；total 为全部条数 */
	private static <T> Object paging(Req r, List<T> all, Function<T, Object> f) {
		int page = Math.max(1, Store.toInt(r.p("page"), 1)), size = Math.max(1, Store.toInt(r.p("pagesize"), 10));
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
			list.add(f.apply(all.get(i)));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("total", String.valueOf(all.size()));
		m.put("list", list);
		return m;
	}

	private Object detail(Req r, Rec p) {
		boolean json = "json".equals(r.p("format"));
		if (p == null) {
			return json ? NULL : new Html(page("商品不存在", "<p>没有这个商品。</p>"));
		}
		List<String> pics = p.all("pic");
		if (!json) {
			StringBuilder b = new StringBuilder();
			b.append("<p>￥").append(Store.money(p.get("price"))).append(" <del>￥")
					.append(Store.money(p.get("oldprice"))).append("</del></p>");
			for (String pic : pics) {
				b.append("<p><img style=\"max-width:100%\" src=\"").append(img(r, pic, ".middle.jpg")).append("\"/></p>");
			}
			return new Html(page(esc(p.get("title")), b.append(p.get("content")).toString()));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("itemid", p.get("itemid"));
		m.put("title", p.get("title"));
		m.put("amount", String.valueOf(Store.amount(p)));
		m.put("price", Store.money(p.get("price")));
		m.put("oldprice", Store.money(p.get("oldprice")));
		m.put("avgscore", store.avgScore(p.get("itemid")));
		m.put("address", p.get("address"));
		for (int i = 0; i < 3; i++) {
			m.put(i == 0 ? "thumb" : "thumb" + i, i < pics.size() ? thumb(r, pics.get(i)) : "");
		}
		m.put("mobile", p.get("mobile"));
		m.put("linkurl", apiUrl(r, "mall&do=detail&itemid=" + p.get("itemid")));
		m.put("content", p.get("content"));
		m.put("isfree", p.get("isfree"));
		List<String> carriers = p.all("carrier");
		for (int i = 1; i <= 3; i++) {
			String[] c = i <= carriers.size() ? carriers.get(i - 1).split("\\|", -1) : new String[] { "", "", "" };
			m.put("express_name_" + i, c[0]);
			m.put("fee_start_" + i, c[1].isEmpty() ? "" : Store.money(c[1]));
			m.put("fee_step_" + i, c[2].isEmpty() ? "" : Store.money(c[2]));
		}
		m.put("spec_name1", p.get("spec_name1"));
		m.put("spec_name2", p.get("spec_name2"));
		List<Object> specs = new ArrayList<Object>();
		for (String s : p.all("spec")) {
			String[] f = s.split("\\|", -1);
			specs.add(Store.map("id", f[0], "itemid", p.get("itemid"), "spec_1", f[1], "spec_2", f[2], "priceone",
					Store.money(f[3]), "oldpriceone", Store.money(f[4]), "stock", f[5], "sku", f[6]));
		}
		m.put("specs", specs);
		return m;
	}

	private Object orderList(Req r, String user) {
		synchronized (store) {
			return paging(r, store.orders(user), o -> Store.map("id", o.get("id"), "imageUrl", o.get("itempic"), "title",
					o.get("itemname"), "totalprice", o.get("totalprice"), "count", o.get("num"), "statusname",
					statusName(o), "status", o.get("status")));
		}
	}

	private Object orderDetail(String id, String user) {
		synchronized (store) {
			Map<String, String> o = store.order(id);
			if (o == null || !o.get("username").equals(user)) {
				return NULL;
			}
			Map<String, String> out = Store.map("id", o.get("id"), "sid", o.get("itemid"));
			out.putAll(copy(o, "status", "statusname", "ordernum", "addtime", "paytime", "sendtime", "num", "price",
					"totalprice", "itemname", "itempic", "itemspec", "express", "consignee", "consigneephone",
					"consigneeaddr", "consigneecode", "logisticscode", "logisticsnum"));
			out.put("statusname", statusName(o));
			return out;
		}
	}

	private static String statusName(Map<String, String> o) {
		return Store.STATUS_NAMES[Store.toInt(o.get("status"), 0)];
	}

	private List<Object> photos(Req r, Rec album) {
		List<Object> list = new ArrayList<Object>();
		if (album != null) {
			for (String ph : album.all("photo")) {
				String[] f = ph.split("\\|", 2);
				list.add(Store.map("middleUrl", img(r, f[0], ".middle.jpg"), "bigUrl", img(r, f[0], ""), "introduce",
						f.length > 1 ? f[1] : ""));
			}
		}
		return list;
	}

	// ---------------- 网页 ----------------

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}

	/** 广告、推送和新闻的链接页：/page.php?type=ad|push|news&id=N */
	private String page(Req r) {
		String type = r.p("type"), id = r.p("id");
		if ("ad".equals(type)) {
			Rec ad = Store.find(store.list("ad"), "id", id);
			return ad == null ? null : page(esc(ad.get("title")), "<p><img style=\"max-width:100%\" src=\""
					+ img(r, ad.get("image"), "") + "\"/></p><p>" + esc(ad.get("text")) + "</p>");
		}
		if ("push".equals(type)) {
			Rec p = Store.find(store.list("push"), "id", id);
			return p == null ? null : page(esc(p.get("title")), "<p>" + esc(p.get("content")) + "</p>");
		}
		if ("news".equals(type)) {
			Rec n = Store.find(store.list("news"), "itemid", id);
			return n == null ? null : page(esc(n.get("title")), "<p>" + esc(n.get("addtime")) + "</p><p><img src=\""
					+ img(r, n.get("image"), ".middle.jpg") + "\"/></p><p>" + n.get("content") + "</p>");
		}
		return null;
	}

	/** 网页支付的替身：显示提交的订单，回答未支付，不改任何状态 */
	private static String payPage(Map<String, String> f) {
		String num = f.getOrDefault("orderNumber", ""), title = f.getOrDefault("title", ""),
				total = f.getOrDefault("totalPrice", "");
		return page("订单支付", "<p>订单号：" + esc(num) + "</p><p>商品：" + esc(title) + "</p><p>金额：￥" + esc(total)
				+ "</p><p style=\"color:#c00\">未支付</p><p>这是示例支付页，不会产生真实付款。</p>"
				+ "<button onclick=\"window.finish.finishActivity()\">返回</button>");
	}

	// ---------------- JSON ----------------

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null) {
			b.append("null");
		} else if (o instanceof Map) {
			b.append('{');
			int i = 0;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				write(b.append(i++ > 0 ? "," : ""), String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			for (int i = 0; i < ((List<?>) o).size(); i++) {
				write(b.append(i > 0 ? "," : ""), ((List<?>) o).get(i));
			}
			b.append(']');
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		}
	}
}
