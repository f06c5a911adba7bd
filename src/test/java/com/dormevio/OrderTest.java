/*
 * Robolectric tests for buying and orders. They cover the spec and quantity screen, checkout
 * (address, carrier fee, remark, submit), the payment web page, the paged order list with pull to
 * refresh, order detail actions by status, reviews, and the server's order state rules. Orders are
 * seeded straight through NetWorkUtil.getOrderSubData and moved on with the server helper's
 * markPaid and markShipped, while screens are driven by clicks that idle the main looper
 * afterwards. Started activities are checked by class, and their string extras are compared as one
 * "k=v" string so a mismatch shows every value at once. Order statuses used: 1 unpaid, 2 closed, 4
 * paid, 5 shipped, 6 received, 7 reviewed.
 */
package com.dormevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.dormevio.activity.AddAddressAty;
import com.dormevio.activity.AddressActivity;
import com.dormevio.activity.BuyActivity;
import com.dormevio.activity.ConfirmBuyAty;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.MainActivity;
import com.dormevio.activity.OrderActivity;
import com.dormevio.activity.OrderCommit;
import com.dormevio.activity.OrderDetialAty;
import com.dormevio.activity.R;
import com.dormevio.activity.WuLiuAty;
import com.dormevio.activity.ZhiFuBaoAty;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.UrlManager;

/** Buy, checkout, payment, orders, order detail, review; and their rules. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderTest extends ShopTest {
	/**
	 * One NetWorkUtil instance serves every test here, both to create orders and addresses and to
	 * read orders back.
	 */
	private static final NetWorkUtil NET = NetWorkUtil.getInstance();

	/** Records what the payment page's web view posts (Robolectric's WebView loads nothing). */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		static String url;
		static byte[] body;

		@Implementation
		protected void postUrl(String u, byte[] data) {
			url = u;
			body = data;
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Only the latest toast is returned. An assertion right after a click relies on that click
		// having shown one.
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** The named string extras as "k=v k=v". */
	private static String extras(Intent i, String... keys) {
		// Missing extras print as "null". For example, keys count and price on a checkout intent
		// give "count=5 price=172.00".
		StringBuilder b = new StringBuilder();
		for (String k : keys) {
			b.append(b.length() > 0 ? " " : "").append(k).append('=').append(i.getStringExtra(k));
		}
		return b.toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Unlike the member tests' click, this idles the main looper, so work the click posted has
		// run before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(AdapterView<?> list, int position) {
		// Idling first lets the list lay out its children. The adapter position is then turned
		// into a child index by subtracting the first visible position, and the click carries the
		// adapter's item id.
		shadowOf(Looper.getMainLooper()).idle();
		int first = list.getFirstVisiblePosition();
		list.performItemClick(list.getChildAt(position - first), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started(Class<?> type) {
		Intent[] got = new Intent[1];
		// The lambda cannot assign a local, so the intent polled from nextStarted is kept in a
		// one-element array.
		waitFor(type.getSimpleName() + " started", () -> (got[0] = nextStarted()) != null);
		assertEquals(type.getName(), got[0].getComponent().getClassName());
		return got[0];
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// A ListView with header or footer views wraps the real adapter in a
		// HeaderViewListAdapter. Unwrapping keeps counts and item positions free of the pull
		// header and load-more footer.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The product page of itemid once loaded, as the home grid or a result row opens it. */
	private static DisplayActivity product(String itemid) {
		DisplayActivity d = Robolectric.buildActivity(DisplayActivity.class,
				new Intent().putExtra("itemid", itemid)).setup().get();
		// A loaded page is recognised by the 青石巷 prefix that the product titles in these tests
		// share.
		waitFor("product " + itemid, () -> text(d, R.id.show_pictext).startsWith("青石巷"));
		return d;
	}

	/** Buy now on the product page, then BuyActivity. */
	private static BuyActivity buy(String itemid) {
		DisplayActivity d = product(itemid);
		click(d, R.id.show_buynow);
		return open(started(BuyActivity.class));
	}

	/** Specs chosen by position per level, then plus pressed, then the ConfirmBuyAty intent. */
	private static Intent checkoutIntent(String itemid, int plus, int... specs) {
		// specs[0] is the position picked in the first spec level and specs[1] in the second; plus
		// is how many times the count is raised from 1. For example ("107", 1, 1, 2) picks 藏青 and
		// size 42 with a count of 2.
		BuyActivity b = buy(itemid);
		if (specs.length > 0) {
			pick(b.findViewById(R.id.buy_paramter_layoutdetial), specs[0]);
		}
		if (specs.length > 1) {
			pick(b.findViewById(R.id.buy_paramter_layoutdetial2), specs[1]);
		}
		for (int i = 0; i < plus; i++) {
			click(b, R.id.buy_pluse);
		}
		click(b, R.id.buy_confirm);
		return started(ConfirmBuyAty.class);
	}

	private static ActivityController<ConfirmBuyAty> checkout(Intent intent, String waitText) {
		// Built directly from the intent. waitText is either part of the default address or the
		// no-address message, which is how the test knows the address load finished.
		ActivityController<ConfirmBuyAty> c = Robolectric.buildActivity(ConfirmBuyAty.class, intent).setup();
		waitFor("address " + waitText, () -> text(c.get(), R.id.confirmbuy_address).contains(waitText));
		return c;
	}

	/** Picks a carrier; waits for its fee, then gives the total shown. */
	private static String carrier(ConfirmBuyAty c, int position, String fee) {
		((Spinner) c.findViewById(R.id.conforderSpinner)).setSelection(position);
		waitFor("fee " + fee, () -> text(c, R.id.conforderKuaiDiPrice).equals(fee));
		return text(c, R.id.conforderTotalPrice);
	}

	private static String newOrder(String user, String itemid, String title, String total) {
		// nanoTime keeps order numbers unique across the orders one test creates. The order has
		// quantity 1, the same total for both amounts, and a fixed consignee and carrier.
		String num = "T" + System.nanoTime();
		assertEquals("1", NET.getOrderSubData(num, user, itemid, title, "1", total, total, "王五", "13900000000",
				"示例路 1 号", "310000", "", "", "顺丰速运", "", ""));
		return num;
	}

	private static ProductModel orderOf(String user, String num) {
		// The list rows are matched to the order number through their details. Only the first 100
		// orders of page 1 are searched, and AssertionError is thrown if none matches.
		for (ProductModel m : NET.getorderData(user, 1, 100)) {
			ProductModel d = NET.getorderDetialData(m.getId(), user);
			if (num.equals(d.getOrdernum())) {
				return d;
			}
		}
		throw new AssertionError("no order " + num);
	}

	private static OrderDetialAty detail(String id) {
		// The order is opened by id, and the page counts as loaded once the order number is shown.
		OrderDetialAty d = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetialAty.class)
				.putExtra("id", id));
		waitFor("order " + id, () -> !text(d, R.id.orderNumber).isEmpty());
		return d;
	}

	/** Buy now -> spec in two levels with price and stock per spec, quantity within stock. */
	@Test
	public void buyChoosesSpecAndQuantity() {
		loggedIn("13603120901");
		BuyActivity b = buy("107");
		assertEquals("青石巷千层底手工布鞋 男款", text(b, R.id.buy_title));
		// Before a spec is chosen, the page shows the product's own price and total stock.
		assertEquals("￥168.00", text(b, R.id.buy_price));
		assertEquals("26", text(b, R.id.buy_stock));
		assertEquals("颜色", text(b, R.id.buy_paramter_layout));
		AdapterView<?> one = b.findViewById(R.id.buy_paramter_layoutdetial);
		assertEquals(2, one.getAdapter().getCount());
		click(b, R.id.buy_confirm);
		// Confirming without a spec asks for the first level by its name.
		assertEquals("请选择颜色", toast());

		pick(one, 1); // 藏青: sizes 40/41/42 with stock 4/0/6
		AdapterView<?> two = b.findViewById(R.id.buy_paramter_layoutdetial2);
		assertEquals("尺码", text(b, R.id.buy_paramter_layout2));
		assertEquals(3, two.getAdapter().getCount());
		// With 藏青 chosen, the stock is its sizes' total, 4 + 0 + 6 = 10, and the price moves to
		// 172.00.
		assertEquals("10", text(b, R.id.buy_stock));
		assertEquals("￥172.00", text(b, R.id.buy_price));
		pick(two, 2);
		assertEquals("6", text(b, R.id.buy_stock));
		// Five presses raise the count from 1 to 6, which equals the stock. The sixth press is
		// refused with a toast and the count stays at 6.
		for (int i = 0; i < 5; i++) {
			click(b, R.id.buy_pluse);
		}
		click(b, R.id.buy_pluse);
		assertEquals("库存不足！", toast());
		assertEquals("6", text(b, R.id.buy_count));
		click(b, R.id.buy_reduce);
		assertEquals("5", text(b, R.id.buy_count));
		click(b, R.id.buy_confirm);
		// totalPrice is 5 x 172.00 = 860.00, and the chosen color and size pass along with their
		// level names.
		assertEquals("count=5 price=172.00 totalPrice=860.00 itemid=107 paramter1=藏青 paramter2=42 name1=颜色 name2=尺码 "
				+ "specid=1076", extras(started(ConfirmBuyAty.class), "count", "price", "totalPrice", "itemid", "paramter1",
						"paramter2", "name1", "name2", "specid"));
	}

	/** No address -> add one and come back; another address; carrier fee; remark; submit; pay prompt. */
	@Test
	public void checkoutAddsAddressPicksCarrierAndSubmits() throws Exception {
		String user = loggedIn("13603120902");
		// The new user has no address yet, so loading ends with the no-default message.
		ActivityController<ConfirmBuyAty> ctl = checkout(checkoutIntent("107", 1, 1, 2), "暂无默认收货地址");
		ConfirmBuyAty c = ctl.get();
		assertEquals("2", text(c, R.id.conforderDetialNumber));
		assertEquals("￥172.00", text(c, R.id.conforderPrice));
		assertEquals("￥344.0", text(c, R.id.conforderTotalPrice)); // "选择快递" adds 0
		assertEquals("颜色:藏青        尺码:42",
				((TextView) ((ViewGroup) c.findViewById(R.id.confirm_paramter)).getChildAt(0)).getText().toString());
		// Submitting without an address is refused before the carrier is checked.
		click(c, R.id.conforder_detial_confirm);
		assertEquals("收货地址不完整！", toast());

		click(c, R.id.confirmbuy_addressLinear);
		Intent add = started(AddAddressAty.class);
		// From checkout the form gets id "2", unlike the My tab's "1".
		assertEquals("2", add.getStringExtra("id"));
		AddAddressAty a = open(add);
		type(a, R.id.add_address_name, "张三");
		// The mobile format check matches the one on the My tab path.
		type(a, R.id.add_address_mobile, "2380000900");
		type(a, R.id.add_address_code, "310000");
		type(a, R.id.add_address_address, "示例路 8 号");
		click(a, R.id.add_address_btn);
		assertEquals("手机号码格式不正确！", toast());
		type(a, R.id.add_address_mobile, "13603120902");
		click(a, R.id.add_address_btn);
		waitForToast("添加成功！");
		// changeAty id "2" starts ConfirmBuyAty bare; singleTask (manifest) brings back this same checkout
		assertNull(started(ConfirmBuyAty.class).getExtras());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, c.getPackageManager()
				.getActivityInfo(new ComponentName(c, ConfirmBuyAty.class), 0).launchMode);
		// Pausing and resuming stands in for coming back to checkout, which reloads the default
		// address.
		ctl.pause().resume();
		waitFor("new default", () -> text(c, R.id.confirmbuy_people).equals("收货人：张三"));
		assertEquals("地    址：示例路 8 号", text(c, R.id.confirmbuy_address));

		// choose another address: the list sets the tapped one as default, back reloads it here
		assertEquals("1", NET.addAddress(user, "李四", "示例路 9 号", "13900009002", "310001", "0"));
		click(c, R.id.confirmbuy_addressLinear);
		Intent choose = started(AddressActivity.class);
		assertEquals("选择收货地址", choose.getStringExtra("title"));
		AddressActivity list = open(choose);
		ListView lv = list.findViewById(R.id.address_listview);
		waitFor("two addresses", () -> lv.getAdapter() != null && lv.getChildCount() == 2);
		// The row is chosen by consignee name, so the test does not rely on the list's order.
		View row = lv.getChildAt(((TextView) lv.getChildAt(0).findViewById(R.id.address_people)).getText().toString()
				.contains("李四") ? 0 : 1);
		row.findViewById(R.id.addressContentLayout).performClick();
		waitFor("李四 default", () -> "李四".equals(NET.getDefaultAddr(user).getName()));
		// Backing out of the list returns here, and resuming reloads the new default.
		click(list, R.id.addressBack);
		ctl.pause().resume();
		waitFor("李四 shown", () -> text(c, R.id.confirmbuy_people).equals("收货人：李四"));

		click(c, R.id.conforder_detial_confirm);
		assertEquals("请选择快递！", toast());
		assertEquals("￥362.0", carrier(c, 1, "18.0元")); // 顺丰速运 12 + 6 x (2 - 1)
		type(c, R.id.conforderIntroduce, "请周末送达");
		click(c, R.id.conforder_detial_confirm);
		waitFor("pay prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("订单提交成功，可进会员中心查看订单！是否立即支付？", shadowOf(prompt).getMessage().toString());
		// After a submit the confirm button is hidden.
		assertEquals(View.GONE, shown(c, R.id.conforder_detial_confirm));
		ArrayList<ProductModel> orders = NET.getorderData(user, 1, 10);
		assertEquals(1, orders.size());
		ProductModel o = NET.getorderDetialData(orders.get(0).getId(), user);
		// The server stores status 1 and quantity 2, with the total at two decimals (362.00) where
		// the screen showed one decimal.
		assertEquals("1 2 362.00 李四 顺丰速运 颜色:藏青        尺码:42", o.getStatus() + " " + o.getNum() + " "
				+ o.getTotalprice() + " " + o.getConsignee() + " " + o.getExpress() + " " + o.getItemspec());
		// Paying now opens the payment page with the order number, total and title.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("orderNumber=" + o.getOrdernum() + " totalPrice=362.00 title=青石巷千层底手工布鞋 男款",
				extras(started(ZhiFuBaoAty.class), "orderNumber", "totalPrice", "title"));
	}

	/** The detail's pay opens the payment page with the order posted; unpaid stays 1; back gives 10. */
	@Test
	@Config(shadows = PostingWebView.class)
	public void paymentPostsOrderAndStaysUnpaid() throws Exception {
		String user = loggedIn("13603120903");
		String num = newOrder(user, "102", "青石巷高山红茶 200g", "100.00");
		// A fresh unpaid order seeded on the server is opened in its detail page.
		OrderDetialAty d = detail(orderOf(user, num).getId());
		click(d, R.id.orderSubmit);
		Intent pay = started(ZhiFuBaoAty.class);
		ZhiFuBaoAty z = open(pay);
		// Opening the payment page posts a form to zhifuUrl with the order number, title, total
		// and a fixed type.
		assertEquals(UrlManager.zhifuUrl, PostingWebView.url);
		String body = new String(PostingWebView.body, StandardCharsets.UTF_8);
		assertEquals("orderNumber=" + num + "&title=青石巷高山红茶 200g&totalPrice=100.00&type=hidden", body);
		// what the web view would show: the server's payment page for that post
		HttpURLConnection http = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(PostingWebView.body);
		String page = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page, page.contains("未支付") && page.contains(num) && page.contains("100.00"));
		// Viewing the payment page does not change the order; it stays at 1.
		assertEquals("1", orderOf(user, num).getStatus());

		// the page's button calls window.finish.finishActivity()
		WebView web = z.findViewById(R.id.zhifuWebView);
		// Gets the object registered on the web view under "finish" and calls finishActivity
		// reflectively, as the page's script would. setAccessible allows the call even if the
		// object's class is not public.
		Object js = ((ShadowWebView) Shadow.extract(web)).getJavascriptInterface("finish");
		java.lang.reflect.Method m = js.getClass().getDeclaredMethod("finishActivity");
		m.setAccessible(true);
		m.invoke(js);
		assertTrue(z.isFinishing());
		assertEquals(10, shadowOf(z).getResultCode());
		ZhiFuBaoAty z2 = open(pay);
		// The back button also finishes with result code 10.
		click(z2, R.id.zhiFuBack);
		assertTrue(z2.isFinishing());
		assertEquals(10, shadowOf(z2).getResultCode());
		assertEquals("1", orderOf(user, num).getStatus());

		// A copy of the intent without a title makes the page show the payment-failed toast.
		Intent bad = new Intent(pay);
		bad.removeExtra("title");
		open(bad);
		assertEquals("支付失败！", toast());
	}

	/** Drags a list down from its top and lets go, as a pull-to-refresh does. */
	private static void pullDown(ListView lv) {
		// Touch goes down at y 50, then moves from 250 to 1250 in steps of 200 (six moves) and
		// lifts at 1250. Event times grow with y so the moves read as one gesture.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 250; y <= 1250; y += 200) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1250, 0));
	}

	/** My tab -> myOrder; 10 a page, load more to the total, pull to refresh, a row opens the detail. */
	@Test
	public void ordersPageRefreshAndOpenDetail() {
		String user = loggedIn("13603120904");
		// Twelve orders with totals 1.00 to 12.00. The list shows newest first, so item 0 is 12.00
		// and item 11 is 1.00.
		for (int i = 1; i <= 12; i++) {
			newOrder(user, "105", "青石巷香酥蚕豆", i + ".00");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.mainmy)).performClick();
		click(main.getLocalActivityManager().getCurrentActivity(), R.id.myOrder);
		OrderActivity orders = open(started(OrderActivity.class));
		ListView lv = orders.findViewById(R.id.order_listview);
		// The first page holds 10 orders.
		waitFor("first page", () -> lv.getAdapter() != null && rows(lv).getCount() == 10);
		// orderTotalCount is a string set by the last order-list call.
		assertEquals("12", NET.orderTotalCount);
		ProductModel newest = (ProductModel) rows(lv).getItem(0);
		assertEquals("12.00", newest.getTotalprice());
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the pull header, so the first order row is child 1.
		View row = lv.getChildAt(1);
		assertEquals("青石巷香酥蚕豆", ((TextView) row.findViewById(R.id.order_itemtitle)).getText().toString());
		View footer = lv.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());
		((View) footer.getParent()).performClick(); // load more
		waitFor("second page", () -> rows(lv).getCount() == 12);
		assertEquals("1.00", ((ProductModel) rows(lv).getItem(11)).getTotalprice());
		// Once all 12 are loaded, the load-more footer is hidden.
		assertEquals(View.GONE, footer.getVisibility());

		ListAdapter before = rows(lv);
		pullDown(lv);
		// A refresh installs a new adapter holding only the first page of 10 again.
		waitFor("refreshed", () -> rows(lv) != before && rows(lv).getCount() == 10);
		pick(lv, 1); // first row below the pull header
		assertEquals(newest.getId(), started(OrderDetialAty.class).getStringExtra("id"));
	}

	/** Per status: 1 pay/cancel, 5 tracking/confirm receipt, 6 review, and open the product. */
	@Test
	public void orderDetailActsPerStatus() {
		String user = loggedIn("13603120905");
		// Both orders start at status 1, unpaid.
		String a = newOrder(user, "103", "青石巷桂花乌龙茶", "58.00");
		String b = newOrder(user, "103", "青石巷桂花乌龙茶", "58.00");
		OrderDetialAty d = detail(orderOf(user, a).getId());
		assertEquals("等待付款", text(d, R.id.orderStatus));
		assertEquals(a, text(d, R.id.orderNumber));
		assertEquals("收货人：王五", text(d, R.id.orderPeople));
		assertEquals(View.VISIBLE, shown(d, R.id.orderSubmit));
		assertEquals(View.VISIBLE, shown(d, R.id.orderCancle));
		// Cancelling an unpaid order closes it (status 2) and hides the cancel button.
		click(d, R.id.orderCancle);
		waitForToast("订单取消成功！");
		waitFor("closed", () -> text(d, R.id.orderStatus).equals("交易关闭"));
		assertEquals(View.GONE, shown(d, R.id.orderCancle));
		assertEquals("2", orderOf(user, a).getStatus());

		// markPaid then markShipped brings b to status 5 with a carrier name, carrier code and
		// tracking number.
		server.markPaid(b);
		server.markShipped(b, "顺丰速运", "shunfeng", "SF1001");
		OrderDetialAty s = detail(orderOf(user, b).getId());
		assertEquals("已发货", text(s, R.id.orderStatus));
		assertFalse(text(s, R.id.orderSend).isEmpty());
		assertEquals(View.GONE, shown(s, R.id.orderSubmit));
		click(s, R.id.orderWuliu);
		Intent track = started(WuLiuAty.class);
		// The tracking page URL is built from the carrier code and the tracking number.
		String url = "http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1001";
		assertEquals(url, track.getStringExtra("url"));
		WuLiuAty w = open(track);
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.wuliu_webView)).getLastLoadedUrl());
		// Confirming receipt moves the order to 6, hides the confirm button and shows the review
		// button.
		click(s, R.id.orderConfirm);
		waitForToast("确认收货成功！");
		waitFor("received", () -> shown(s, R.id.orderCommit) == View.VISIBLE);
		assertEquals("交易成功", text(s, R.id.orderStatus));
		assertEquals(View.GONE, shown(s, R.id.orderConfirm));
		assertEquals("6", orderOf(user, b).getStatus());
		click(s, R.id.orderCommit);
		assertEquals("id=" + orderOf(user, b).getId() + " itemid=103", extras(started(OrderCommit.class), "id", "itemid"));
		click(s, R.id.orderProductLayout);
		assertEquals("103", started(DisplayActivity.class).getStringExtra("itemid"));

		// shipped without a tracking number
		String c = newOrder(user, "103", "青石巷桂花乌龙茶", "58.00");
		server.markPaid(c);
		server.markShipped(c, null, null, null);
		// With no tracking data, the tracking button only shows a toast and starts nothing.
		click(detail(orderOf(user, c).getId()), R.id.orderWuliu);
		assertEquals("该产品暂未返回物流信息！", toast());
	}

	/** Stars, text, anonymous; the order becomes 7, the detail gets 10 and reloads, the product shows it. */
	@Test
	public void reviewMarksOrderReviewed() {
		String user = loggedIn("13603120906");
		String num = newOrder(user, "110", "青石巷粗陶茶杯四件套", "96.00");
		server.markPaid(num);
		server.markShipped(num, "顺丰速运", "shunfeng", "SF2001");
		String id = orderOf(user, num).getId();
		// The server confirm moves the shipped order to 6, so the detail opens with the review
		// button shown.
		assertEquals("1", NET.getConfirmData(id));
		ActivityController<OrderDetialAty> dc = Robolectric.buildActivity(OrderDetialAty.class,
				new Intent().putExtra("id", id)).setup();
		OrderDetialAty d = dc.get();
		waitFor("received order", () -> shown(d, R.id.orderCommit) == View.VISIBLE);
		click(d, R.id.orderCommit);
		Intent in = started(OrderCommit.class);
		OrderCommit oc = open(in);
		click(oc, R.id.order_submit);
		// Submitting with no stars is refused before the text is checked.
		assertEquals("请为宝贝打分！", toast());
		RatingBar stars = oc.findViewById(R.id.order_star);
		long t = SystemClock.uptimeMillis();
		// A point 72% along the bar lands on the fourth of five stars, which gives a rating of 4.
		float x = stars.getWidth() * 0.72f, y = stars.getHeight() / 2f; // on the 4th star
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(4f, stars.getRating(), 0f);
		click(oc, R.id.order_submit);
		assertEquals("请输入评价内容！", toast());
		type(oc, R.id.order_subedit, "杯子很好看");
		// Ticking the box posts the review anonymously, which later shows as the "匿名评论" user.
		click(oc, R.id.order_checkbox);
		click(oc, R.id.order_submit);
		waitForToast("评论成功！");
		assertTrue(oc.isFinishing());
		assertEquals(10, shadowOf(oc).getResultCode());
		assertEquals("7", orderOf(user, num).getStatus());

		dc.pause();
		// The detail is paused and given result 10 from OrderCommit, as on a real return. On
		// resume it reloads and hides the review button.
		shadowOf(d).receiveResult(in, 10, new Intent());
		dc.resume();
		waitFor("reviewed", () -> shown(d, R.id.orderCommit) == View.GONE);
		assertEquals("交易成功", text(d, R.id.orderStatus));

		DisplayActivity p = product("110");
		ListView comments = p.findViewById(R.id.showListView);
		waitFor("comments", () -> comments.getAdapter() != null && rows(comments).getCount() > 0);
		ProductModel first = (ProductModel) rows(comments).getItem(0);
		// The review appears on the product page with the anonymous name, the text and a score of
		// 4.0.
		assertEquals("匿名评论 杯子很好看 4.0", first.getComuser() + " " + first.getContent() + " " + first.getScore());
	}

	/** One level, none, a spec without stock, a product without stock: stock bounds quantity and confirm. */
	@Test
	public void specAndStockLimits() {
		loggedIn("13603120907");
		BuyActivity b = buy("103");
		// Product 103 has one spec level: position 1 is 200g, with stock 12 and price 108.00. The
		// second level stays hidden and paramter2 is absent.
		pick(b.findViewById(R.id.buy_paramter_layoutdetial), 1);
		assertEquals("12", text(b, R.id.buy_stock));
		assertEquals("￥108.00", text(b, R.id.buy_price));
		assertEquals(View.GONE, shown(b, R.id.buy_paramter_layoutdetial2));
		click(b, R.id.buy_confirm);
		assertEquals("paramter1=200g paramter2=null specid=1032 totalPrice=108.00",
				extras(started(ConfirmBuyAty.class), "paramter1", "paramter2", "specid", "totalPrice"));

		BuyActivity none = buy("102");
		assertEquals(View.GONE, shown(none, R.id.buy_paramter_layout));
		// Thirty-nine presses raise the count from 1 to 40. The fortieth is refused, so the stock
		// is 40.
		for (int i = 0; i < 40; i++) {
			click(none, R.id.buy_pluse);
		}
		assertEquals("40", text(none, R.id.buy_count));
		assertEquals("库存不足！", toast());
		click(none, R.id.buy_confirm);
		// 40 x 88.00 = 3520.00; with no spec the specid is an empty string.
		assertEquals("totalPrice=3520.00 specid=", extras(started(ConfirmBuyAty.class), "totalPrice", "specid"));

		BuyActivity empty = buy("106");
		// A spec with no stock sets the count to 0. Both plus and confirm are refused, and nothing
		// is started.
		pick(empty.findViewById(R.id.buy_paramter_layoutdetial), 2); // 奶油, stock 0
		assertEquals("0", text(empty, R.id.buy_stock));
		assertEquals("0", text(empty, R.id.buy_count));
		click(empty, R.id.buy_pluse);
		assertEquals("库存不足！", toast());
		click(empty, R.id.buy_confirm);
		assertEquals("库存不足", toast());
		assertNull(nextStarted());

		BuyActivity sold = buy("111");
		// Product 111 itself has no stock, so confirm is refused without choosing a spec.
		assertEquals("0", text(sold, R.id.buy_stock));
		click(sold, R.id.buy_confirm);
		assertEquals("库存不足", toast());
		assertNull(nextStarted());
	}

	/** Fee = start + step x (n - 1) per carrier, recomputed on change; isfree 2 ships free without a carrier. */
	@Test
	public void deliveryFeeAndTotal() {
		String user = loggedIn("13603120908");
		// This address is added with status "1", so it is the default each checkout below shows.
		NET.addAddress(user, "赵六", "示例路 6 号", "13603120908", "310006", "1");
		// Two presses make the quantity 3. The goods total is 46.4 - 8.0 = 38.4.
		ConfirmBuyAty three = checkout(checkoutIntent("105", 2), "示例路 6 号").get();
		assertEquals("￥46.4", carrier(three, 1, "8.0元")); // 中通 6 + 1 x 2
		click(three, R.id.conforder_detial_confirm);
		waitFor("pay prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The server keeps the total with two decimals, 46.40.
		assertEquals("46.40", NET.getorderDetialData(NET.getorderData(user, 1, 10).get(0).getId(), user).getTotalprice());

		// Quantity 1: the goods total is 96.0 - 8.0 = 88.0, and switching to 顺丰 gives 88.0 + 12.0
		// = 100.0.
		ConfirmBuyAty one = checkout(checkoutIntent("102", 0), "示例路 6 号").get();
		assertEquals("￥96.0", carrier(one, 2, "8.0元")); // 中通 8
		assertEquals("￥100.0", carrier(one, 1, "12.0元")); // 顺丰 12, from the goods total again

		ConfirmBuyAty free = checkout(checkoutIntent("104", 1), "示例路 6 号").get();
		// For a free-shipping product the fee reads "免邮费" and the spinner cannot be clicked.
		// Submitting needs no carrier.
		assertEquals("免邮费", text(free, R.id.conforderKuaiDiPrice));
		assertFalse(free.findViewById(R.id.conforderSpinner).isClickable());
		assertEquals("￥91.00", text(free, R.id.conforderTotalPrice));
		click(free, R.id.conforder_detial_confirm);
		waitFor("free order", () -> NET.getorderData(user, 1, 10).size() == 2);
		ProductModel o = NET.getorderDetialData(NET.getorderData(user, 1, 10).get(0).getId(), user);
		assertEquals("91.00", o.getTotalprice());
		// The stored order keeps the product id in sid.
		assertEquals("104", o.getSid());

		// An itemid that matches no product leaves only the placeholder entry in the spinner.
		ConfirmBuyAty unstored = checkout(new Intent().putExtra("itemid", "999").putExtra("totalPrice", "9.00"), "示例路 6 号").get();
		assertEquals(1, ((Spinner) unstored.findViewById(R.id.conforderSpinner)).getCount()); // no product row: no carriers
	}

	/** Server: cancel only from 1 and once, confirm only from 5, review only from 6. */
	@Test
	public void orderStateRulesOnServer() {
		String user = loggedIn("13603120909");
		// Both orders start at status 1, unpaid.
		String a = newOrder(user, "109", "青石巷青瓷盖碗", "75.00"), b = newOrder(user, "109", "青石巷青瓷盖碗", "75.00");
		String ia = orderOf(user, a).getId(), ib = orderOf(user, b).getId();
		// at 1: confirm 0, review 0, cancel 1, cancel again 0
		assertEquals("0010", NET.getConfirmData(ia) + NET.getCommitData("109", ia, "5.0", "好", user)
				+ NET.getCancelData(ia) + NET.getCancelData(ia));
		assertEquals("2", orderOf(user, a).getStatus());
		server.markPaid(b); // at 4: cancel 0, confirm 0
		assertEquals("00", NET.getCancelData(ib) + NET.getConfirmData(ib));
		server.markShipped(b, "顺丰速运", "shunfeng", "SF3001");
		// at 5: review 0, confirm 1; at 6: confirm 0, cancel 0, review 1; at 7: review 0
		assertEquals("010010", NET.getCommitData("109", ib, "5.0", "好", user) + NET.getConfirmData(ib)
				+ NET.getConfirmData(ib) + NET.getCancelData(ib) + NET.getCommitData("109", ib, "5.0", "好", user)
				+ NET.getCommitData("109", ib, "5.0", "好", user));
		// After the one accepted review the order is at 7.
		assertEquals("7", orderOf(user, b).getStatus());
	}

	/** Orders paging: exactly one page hides load-more at once; no orders gives an empty list. */
	@Test
	public void ordersPagingStopsAtTotal() {
		String user = loggedIn("13603120910");
		// Exactly ten orders fill one page, so the footer is hidden from the start.
		for (int i = 0; i < 10; i++) {
			newOrder(user, "105", "青石巷香酥蚕豆", "12.80");
		}
		OrderActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
		ListView lv = orders.findViewById(R.id.order_listview);
		waitFor("one page", () -> lv.getAdapter() != null && rows(lv).getCount() == 10);
		assertEquals("10", NET.orderTotalCount);
		View footer = lv.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.GONE, footer.getVisibility());
		((View) footer.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the hidden footer's parent loads no second page.
		assertEquals(10, rows(lv).getCount());

		// Logging in a fresh user with no orders gives an empty list and a total of "0".
		loggedIn("13603120911");
		OrderActivity none = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
		ListView empty = none.findViewById(R.id.order_listview);
		waitFor("no orders", () -> empty.getAdapter() != null);
		assertEquals(0, rows(empty).getCount());
		assertEquals("0", NET.orderTotalCount);
	}
}
