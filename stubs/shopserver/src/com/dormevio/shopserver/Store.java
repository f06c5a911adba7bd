package com.dormevio.shopserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 示例商城服务器的数据与状态（不是真正的商城服务器）：种子数据来自 classpath 上的 /shop-data.txt，
 * 买家、收货地址、订单、商品评论和新闻评论只在运行期间保存在内存里。所有方法串行执行。
 */
final class Store {

	static final String[] STATUS_NAMES = { "", "待付款", "交易关闭", "交易关闭", "等待发货", "已发货", "交易成功", "交易成功" };

	/** 数据文件中的一条记录：[节名] 之后的 key=value 行，重复的 key 按顺序成为列表。 */
	static final class Rec {
		final String type;
		final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();

		Rec(String type) {
			this.type = type;
		}

		String get(String key) {
			List<String> v = fields.get(key);
			return v == null ? "" : v.get(0);
		}

		List<String> all(String key) {
			List<String> v = fields.get(key);
			return v == null ? new ArrayList<String>() : v;
		}
	}

	/** 节名 -> 记录（category、product、ad、news、album、phone、push；shop 只有一条） */
	private final Map<String, List<Rec>> sections = new HashMap<String, List<Rec>>();
	final Rec shop;
	/** 图片名 -> img/ 下的文件名（不含 .jpg） */
	final Map<String, String> imageFiles = new HashMap<String, String>();

	private final Map<String, String> users = new HashMap<String, String>();
	private final List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	/** itemid -> 评论（score, comuser, content, addtime） */
	private final Map<String, List<Map<String, String>>> productComments = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<Map<String, String>>> newsComments = new HashMap<String, List<Map<String, String>>>();
	private int nextId = 1;
	private String latestVersion;

	Store(InputStream in) throws IOException {
		Rec cur = null;
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]")) {
				cur = new Rec(line.substring(1, line.length() - 1));
				sections.computeIfAbsent(cur.type, k -> new ArrayList<Rec>()).add(cur);
				continue;
			}
			int eq = line.indexOf('=');
			if (cur == null || eq < 0) {
				continue;
			}
			String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
			if ("images".equals(cur.type)) {
				for (String name : value.split("\\s+")) {
					imageFiles.put(name, key);
				}
			} else {
				cur.fields.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
			}
		}
		shop = list("shop").isEmpty() ? new Rec("shop") : list("shop").get(0);
		latestVersion = shop.get("version_code");
		for (Rec p : list("product")) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (String c : p.all("comment")) {
				String[] f = c.split("\\|", 4);
				list.add(0, map("score", f[0], "comuser", f[1], "content", f[3], "addtime", f[2]));
			}
			productComments.put(p.get("itemid"), list);
		}
	}

	List<Rec> list(String type) {
		return sections.getOrDefault(type, new ArrayList<Rec>());
	}

	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return m;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 价格统一为两位小数；不是数字时原样返回 */
	static String money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return s == null ? "" : s;
		}
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static Rec find(List<Rec> list, String key, String value) {
		for (Rec r : list) {
			if (r.get(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** 有规格时库存为各规格库存之和，否则取 amount */
	static int amount(Rec p) {
		List<String> specs = p.all("spec");
		if (specs.isEmpty()) {
			return toInt(p.get("amount"), 0);
		}
		int sum = 0;
		for (String s : specs) {
			sum += toInt(s.split("\\|", -1)[5], 0);
		}
		return sum;
	}

	// ---------------- 会员 ----------------

	synchronized boolean registerOpen() {
		return "1".equals(shop.get("register_open"));
	}

	synchronized String register(String user, String pass) {
		if (user.isEmpty() || pass.isEmpty()) {
			return "手机号和密码不能为空";
		}
		if (!registerOpen()) {
			return "暂未开放注册";
		}
		if (users.containsKey(user)) {
			return "该手机号已注册";
		}
		users.put(user, pass);
		return "注册成功";
	}

	synchronized String login(String user, String pass) {
		return !user.isEmpty() && pass.equals(users.get(user)) ? "登录成功" : "用户名或密码错误";
	}

	synchronized String changePassword(String user, String oldPass, String newPass) {
		if (user.isEmpty() || !oldPass.equals(users.get(user))) {
			return "原密码错误";
		}
		if (newPass.isEmpty()) {
			return "新密码不能为空";
		}
		users.put(user, newPass);
		return "修改成功";
	}

	// ---------------- 收货地址 ----------------

	synchronized List<Map<String, String>> addresses(String user) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : addresses) {
			if (a.get("username").equals(user)) {
				list.add(a);
			}
		}
		return list;
	}

	/** 列表中第一条 key 等于 value 的记录 */
	private static Map<String, String> first(List<Map<String, String>> list, String key, String value) {
		for (Map<String, String> m : list) {
			if (m.get(key).equals(value)) {
				return m;
			}
		}
		return null;
	}

	synchronized Map<String, String> defaultAddress(String user) {
		return first(addresses(user), "status", "1");
	}

	private Map<String, String> address(String user, String itemid) {
		return first(addresses(user), "itemid", itemid);
	}

	synchronized String addAddress(String user, String name, String addr, String mobile, String code, String status) {
		if (user.isEmpty()) {
			return "0";
		}
		boolean first = addresses(user).isEmpty();
		Map<String, String> a = map("itemid", String.valueOf(nextId++), "name", name, "address", addr, "mobile", mobile,
				"code", code, "status", "0", "username", user);
		addresses.add(a);
		if (first || "1".equals(status)) {
			setDefault(user, a.get("itemid"));
		}
		return "1";
	}

	synchronized String updateAddress(String user, String itemid, String name, String addr, String mobile, String code) {
		Map<String, String> a = address(user, itemid);
		if (a == null) {
			return "0";
		}
		a.put("name", name);
		a.put("address", addr);
		a.put("mobile", mobile);
		a.put("code", code);
		return "1";
	}

	synchronized String setDefault(String user, String itemid) {
		if (address(user, itemid) == null) {
			return "0";
		}
		for (Map<String, String> a : addresses(user)) {
			a.put("status", a.get("itemid").equals(itemid) ? "1" : "0");
		}
		return "1";
	}

	/** 删除默认地址时，剩下的第一条成为默认，保证恰好一条默认 */
	synchronized String deleteAddress(String user, String itemid) {
		Map<String, String> a = address(user, itemid);
		if (a == null) {
			return "0";
		}
		addresses.remove(a);
		List<Map<String, String>> rest = addresses(user);
		if ("1".equals(a.get("status")) && !rest.isEmpty()) {
			setDefault(user, rest.get(0).get("itemid"));
		}
		return "1";
	}

	// ---------------- 订单 ----------------

	static final String[] ORDER_PARAMS = { "ordernum", "itemid", "itemname", "num", "price", "totalprice", "consignee",
			"consigneephone", "consigneeaddr", "consigneecode", "itempic", "itemspec", "express", "remark", "specid" };

	synchronized String addOrder(String user, Map<String, String> p) {
		if (user.isEmpty() || p.get("itemid").isEmpty() || p.get("ordernum").isEmpty()) {
			return "0";
		}
		Map<String, String> o = map("id", String.valueOf(nextId++), "username", user, "status", "1", "addtime", now(),
				"paytime", "", "sendtime", "", "logisticscode", "", "logisticsnum", "");
		o.putAll(p);
		o.put("price", money(p.get("price")));
		o.put("totalprice", money(p.get("totalprice")));
		orders.add(o);
		return "1";
	}

	/** 买家的订单，最新的在前 */
	synchronized List<Map<String, String>> orders(String user) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : orders) {
			if (o.get("username").equals(user)) {
				list.add(0, o);
			}
		}
		return list;
	}

	synchronized Map<String, String> order(String id) {
		return first(orders, "id", id);
	}

	/** 同号订单取最新的一条 */
	synchronized Map<String, String> orderByNumber(String ordernum) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(orders);
		java.util.Collections.reverse(list);
		return first(list, "ordernum", ordernum);
	}

	/** 只允许 from -> to 的状态变化；成功时返回该订单，否则返回 null */
	synchronized Map<String, String> move(Map<String, String> o, int from, int to) {
		if (o == null || !String.valueOf(from).equals(o.get("status"))) {
			return null;
		}
		o.put("status", String.valueOf(to));
		return o;
	}

	/** 评价：订单 6 -> 7，并给商品加一条评论 */
	synchronized String review(String id, String itemid, String star, String content, String user) {
		Map<String, String> o = order(id);
		if (content.isEmpty() || !star.matches("\\d+(\\.\\d+)?") || (!itemid.isEmpty() && o != null && !itemid.equals(o.get("itemid")))
				|| move(o, 6, 7) == null) {
			return "0";
		}
		productComments.computeIfAbsent(o.get("itemid"), k -> new ArrayList<Map<String, String>>()).add(0,
				map("score", star, "comuser", user.isEmpty() ? "匿名评论" : user, "content",
						content, "addtime", now()));
		return "1";
	}

	synchronized List<Map<String, String>> productComments(String itemid) {
		return new ArrayList<Map<String, String>>(productComments.getOrDefault(itemid, new ArrayList<Map<String, String>>()));
	}

	/** 评论平均分，一位小数；没有评论时为 "0" */
	synchronized String avgScore(String itemid) {
		List<Map<String, String>> list = productComments(itemid);
		if (list.isEmpty()) {
			return "0";
		}
		double sum = 0;
		for (Map<String, String> c : list) {
			sum += Double.parseDouble(c.get("score"));
		}
		return BigDecimal.valueOf(sum / list.size()).setScale(1, RoundingMode.HALF_UP).toPlainString();
	}

	// ---------------- 新闻评论 ----------------

	synchronized List<Map<String, String>> newsComments(String itemid) {
		return new ArrayList<Map<String, String>>(newsComments.getOrDefault(itemid, new ArrayList<Map<String, String>>()));
	}

	synchronized String addNewsComment(String itemid, String content) {
		if (content.trim().isEmpty() || find(list("news"), "itemid", itemid) == null) {
			return "0";
		}
		newsComments.computeIfAbsent(itemid, k -> new ArrayList<Map<String, String>>()).add(0,
				map("content", content, "addtime", now()));
		return "1";
	}

	// ---------------- 升级 ----------------

	synchronized String latestVersion() {
		return latestVersion;
	}

	synchronized void setLatestVersion(String versionCode) {
		latestVersion = versionCode;
	}
}
