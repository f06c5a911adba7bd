/*
 * Robolectric tests driving the shop's member screens: the My tab inside MainActivity, login and
 * registration, password change, the address list and form, and favourites. They also check the
 * address calls on NetWorkUtil and the StoryDao table directly. The UI tests start from the My
 * tab, tap views by id, and follow each screen change by asserting the class of the next started
 * intent before opening it. Server data is seeded and read back through the shared NetWorkUtil
 * instance, and login state is read from the "login_info" shared preferences. A load counts as
 * finished once the static DialogUtil.dialog is null again.
 */
package com.dormevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevio.activity.AddAddressAty;
import com.dormevio.activity.AddressActivity;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.ChangePwdAty;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.MainActivity;
import com.dormevio.activity.OrderActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.StoryActivity;
import com.dormevio.activity.ZhuCeActivity;
import com.dormevio.dao.StoryDao;
import com.dormevio.model.AddressModel;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

/** Login, register, change password, the My tab, addresses and favourites. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberTest extends ShopTest {
	/**
	 * One NetWorkUtil instance serves every test here, both to seed server data (registrations,
	 * addresses) and to read back what the screens changed.
	 */
	private static final NetWorkUtil NET = NetWorkUtil.getInstance();
	/**
	 * Set by myTab. Tests pause and resume it before rereading the tab's user name, so the tab
	 * redraws after a login or logout made elsewhere.
	 */
	private ActivityController<MainActivity> mainController;

	/**
	 * The same preferences file the app writes on login; the tests read its "success", "userName"
	 * and "userPass" keys.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}

	/** The launcher switched to the My tab; returns that tab's activity. */
	private Activity myTab() {
		// A fresh MainActivity is built and fully set up on every call, so mainController always
		// refers to the latest one.
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		((RadioButton) main.findViewById(R.id.mainmy)).performClick();
		// Runs whatever the radio click left queued on the main looper before the current tab's
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Searches from the decor view, so any view in the window is found by id.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Intent started(Class<?> type) {
		// Peeking only waits for an intent to be queued; nextStarted then takes it. A test that
		// expects several screens in turn must call this once per start, in the order they happen.
		waitFor("start of " + type.getSimpleName(),
				() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent i = nextStarted();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	private static void waitIdle() {
		// Loading is treated as over once the static DialogUtil.dialog is back to null.
		waitFor("the loading dialog", () -> DialogUtil.dialog == null);
	}

	/** Once a list has loaded, no loading dialog is left over it. */
	private static void assertNoDialogShowing() {
		waitIdle();
		// Every dialog shown so far is checked, not only the latest, so a loading dialog left open
		// from any earlier step fails here.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	/** The list's rows once laid out. */
	private static List<View> rows(ListView list, int count) {
		// Waits until the adapter reports count items and the ListView has laid out as many
		// children. getChildAt then returns each real row, which needs all count rows to fit in
		// the list's height.
		waitFor(count + " rows",
				() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	@Test
	public void loginFromMyTab() {
		// Registers the account straight on the server, so only the login screen is under test.
		String phone = "13800150001";
		NET.getRegisterData(phone, "secret1");
		Activity my = myTab();
		// While logged out, the user name field shows the login label, and tapping it opens
		// CenterLogin.
		assertEquals("登录", text(my, R.id.user_name));
		click(my, R.id.user_name);
		CenterLogin login = open(started(CenterLogin.class));
		waitIdle();
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginzhuce).getVisibility());
		// field checks, then a wrong password
		click(login, R.id.login_btn);
		// Checks come in this order: empty name, then name format (a number starting with 2 is
		// refused), then password format (five characters is refused), and only then the server.
		waitForToast("用户名不能为空！");
		type(login, R.id.login_username, "23800150001");
		click(login, R.id.login_btn);
		waitForToast("用户名格式不正确！");
		type(login, R.id.login_username, phone);
		type(login, R.id.login_password, "12345");
		click(login, R.id.login_btn);
		waitForToast("密码格式不正确！");
		type(login, R.id.login_password, "secret2");
		click(login, R.id.login_btn);
		waitForToast("用户名或密码错误");
		// A failed login keeps the screen open and leaves the success flag unset.
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("success", false));
		type(login, R.id.login_password, "secret1");
		click(login, R.id.login_btn);
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		assertTrue(prefs().getBoolean("success", false));
		assertEquals(phone, prefs().getString("userName", ""));
		assertFalse(prefs().contains("userPass")); // the password is not kept on the device
		// Pausing and resuming MainActivity stands in for coming back from the login screen, so
		// the My tab redraws with the stored phone.
		mainController.pause().resume();
		assertEquals(phone, text(my, R.id.user_name));
	}

	@Test
	public void registerChecksAndDuplicate() {
		String phone = "13800160001";
		Activity my = myTab();
		click(my, R.id.user_name);
		CenterLogin login = open(started(CenterLogin.class));
		waitIdle();
		click(login, R.id.loginzhuce);
		ZhuCeActivity reg = open(started(ZhuCeActivity.class));
		click(reg, R.id.zhuce_btn);
		waitForToast("用户名不能为空！");
		// Ten digits are refused as a name. A password with a space is refused, while one with an
		// underscore passes.
		type(reg, R.id.zhuce_username, "1380016000");
		click(reg, R.id.zhuce_btn);
		waitForToast("用户名格式不正确！");
		type(reg, R.id.zhuce_username, phone);
		type(reg, R.id.zhuce_password, "abc 123");
		click(reg, R.id.zhuce_btn);
		waitForToast("密码格式不正确！");
		type(reg, R.id.zhuce_password, "abc_123");
		type(reg, R.id.zhuce_conpassword, "abc_124");
		click(reg, R.id.zhuce_btn);
		waitForToast("两次密码输入不一致！");
		type(reg, R.id.zhuce_conpassword, "abc_123");
		click(reg, R.id.zhuce_btn);
		waitForToast("注册成功");
		assertTrue(reg.isFinishing());
		// The registration is checked on the server by logging in with the new password.
		assertEquals("登录成功", NET.getLoginData(phone, "abc_123"));
		// the same phone again is refused by the server and the screen stays
		click(login, R.id.loginzhuce);
		ZhuCeActivity again = open(started(ZhuCeActivity.class));
		type(again, R.id.zhuce_username, phone);
		type(again, R.id.zhuce_password, "other_1");
		type(again, R.id.zhuce_conpassword, "other_1");
		click(again, R.id.zhuce_btn);
		waitForToast("该手机号已注册");
		assertFalse(again.isFinishing());
		// The refused second registration left the stored password unchanged, so the second
		// password does not log in.
		assertEquals("用户名或密码错误", NET.getLoginData(phone, "other_1"));
	}

	@Test
	public void changePassword() {
		// The account made by loggedIn has the password secret1, as the successful change below
		// shows.
		String phone = loggedIn("13800170001");
		Activity my = myTab();
		click(my, R.id.myChangePw);
		ChangePwdAty pw = open(started(ChangePwdAty.class));
		// Checks come in this order: old empty, new empty, confirm empty, new and confirm
		// differing, then format (five characters refused). Only after those does the server see
		// the old password.
		click(pw, R.id.change_btn);
		waitForToast("请输入原密码！");
		type(pw, R.id.change_oldpassword, "secret9");
		click(pw, R.id.change_btn);
		waitForToast("请输入新密码！");
		type(pw, R.id.change_newpassword, "fresh1");
		click(pw, R.id.change_btn);
		waitForToast("请确认新密码！");
		type(pw, R.id.change_conpassword, "fresh2");
		click(pw, R.id.change_btn);
		waitForToast("两次密码输入不一致！");
		type(pw, R.id.change_newpassword, "fresh");
		type(pw, R.id.change_conpassword, "fresh");
		click(pw, R.id.change_btn);
		waitForToast("密码格式不正确！");
		type(pw, R.id.change_newpassword, "fresh1");
		type(pw, R.id.change_conpassword, "fresh1");
		click(pw, R.id.change_btn);
		waitForToast("原密码错误");
		assertFalse(pw.isFinishing());
		// A wrong old password leaves the user logged in.
		assertTrue(prefs().getBoolean("success", false));
		type(pw, R.id.change_oldpassword, "secret1");
		click(pw, R.id.change_btn);
		waitForToast("密码修改成功");
		assertTrue(pw.isFinishing());
		// After a successful change the app sends the user to CenterLogin and logs them out.
		started(CenterLogin.class);
		assertFalse(prefs().getBoolean("success", false));
		// The default "x" shows that userName is kept as an empty string rather than removed.
		assertEquals("", prefs().getString("userName", "x"));
		assertEquals("登录成功", NET.getLoginData(phone, "fresh1"));
		assertEquals("用户名或密码错误", NET.getLoginData(phone, "secret1"));
	}

	@Test
	public void myTabGatesAndLogout() {
		Activity my = myTab();
		// While logged out, each of the five entries starts only CenterLogin.
		for (int id : new int[] { R.id.myOrder, R.id.myAddress, R.id.myStory, R.id.myChangePw, R.id.myExit }) {
			click(my, id);
			started(CenterLogin.class);
		}
		String phone = loggedIn("13800180001");
		// The login happened behind the tab's back, so MainActivity is paused and resumed before
		// the tab shows the phone.
		mainController.pause().resume();
		assertEquals(phone, text(my, R.id.user_name));
		click(my, R.id.myOrder);
		started(OrderActivity.class);
		click(my, R.id.myStory);
		started(StoryActivity.class);
		click(my, R.id.myChangePw);
		started(ChangePwdAty.class);
		// no address yet: straight to adding one
		click(my, R.id.myAddress);
		// From the My tab the form gets id "1". After a save on this path AddressActivity is
		// started (see addAndEditAddress), while checkout passes "2".
		assertEquals("1", started(AddAddressAty.class).getStringExtra("id"));
		// Exit takes effect at once: the login label returns, the success flag is cleared and the
		// entries are gated again.
		click(my, R.id.myExit);
		assertEquals("登录", text(my, R.id.user_name));
		assertFalse(prefs().getBoolean("success", false));
		click(my, R.id.myOrder);
		started(CenterLogin.class);
	}

	@Test
	public void addressList() throws InterruptedException {
		String phone = loggedIn("13800190001");
		// All four are sent with status "0"; the first still becomes the default (see
		// addressRulesOnServer).
		NET.addAddress(phone, "林一", "青石巷 1 号", "13900190001", "310000", "0");
		NET.addAddress(phone, "林二", "青石巷 2 号", "13900190002", "310001", "0");
		NET.addAddress(phone, "林三", "青石巷 3 号", "13900190003", "310002", "0");
		NET.addAddress(phone, "林四", "青石巷 4 号", "13900190004", "310003", "0");
		Activity my = myTab();
		click(my, R.id.myAddress);
		Intent toList = started(AddressActivity.class);
		assertEquals("地址管理", toList.getStringExtra("title"));
		AddressActivity list = open(toList);
		waitIdle();
		ListView lv = list.findViewById(R.id.address_listview);
		List<View> r = rows(lv, 4);
		// The default row shows the default label in its address field and hides its delete
		// button. Other rows show "地址" plus their 1-based position, so row index 1 reads "地址2".
		assertEquals("默认地址", text(r.get(0), R.id.addressAddress));
		assertEquals(View.INVISIBLE, r.get(0).findViewById(R.id.addressDelete).getVisibility());
		assertEquals("地址2", text(r.get(1), R.id.addressAddress));
		assertEquals("收货人：林二", text(r.get(1), R.id.address_people));
		// set the second as default, asking the server off the UI thread
		boolean[] onUiThread = new boolean[1];
		// Java's URL connections ask the default ProxySelector when they connect. This temporary
		// selector records whether any connection made during the click ran on the main looper's
		// thread, and the real selector is restored right after.
		ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// OR-ing means a single call on the main thread is enough to fail the assertion.
				onUiThread[0] |= Looper.getMainLooper().isCurrentThread();
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		r.get(1).findViewById(R.id.addressContentLayout).performClick();
		ProxySelector.setDefault(proxies);
		assertFalse(onUiThread[0]);
		// Rows are fetched again on each poll, because the list lays out new row views when it
		// reloads.
		waitFor("new default", () -> "默认地址".equals(text(rows(lv, 4).get(1), R.id.addressAddress)));
		r = rows(lv, 4);
		assertEquals("地址1", text(r.get(0), R.id.addressAddress));
		assertEquals("林二", NET.getDefaultAddr(phone).getName());
		// delete the first (no longer default), then the last before the first is applied
		r.get(0).findViewById(R.id.addressDelete).performClick();
		// The pause lets the first delete begin before the second is tapped. The second tap uses
		// the row views taken before the list refreshed: row 3 is 林四, so both 林一 and 林四 go,
		// leaving 林二 and 林三.
		Thread.sleep(500);
		r.get(3).findViewById(R.id.addressDelete).performClick();
		r = rows(lv, 2);
		assertEquals("收货人：林二", text(r.get(0), R.id.address_people));
		assertEquals("收货人：林三", text(r.get(1), R.id.address_people));
		assertEquals(2, NET.getAddressData(phone).size());
		// edit the second row
		r.get(1).findViewById(R.id.addressChange).performClick();
		Intent edit = started(AddAddressAty.class);
		// Tapping edit finishes the list and hands the row's title, name and itemid to the form.
		assertTrue(list.isFinishing());
		assertEquals("修改地址", edit.getStringExtra("title"));
		assertEquals("林三", edit.getStringExtra("name"));
		assertNotNull(edit.getStringExtra("itemid"));
		// add, from the list the My tab opens again
		AddressActivity list2 = open(toList);
		waitIdle();
		click(list2, R.id.addressAdd);
		// Adding from the list also passes id "1" and finishes the list.
		assertEquals("1", started(AddAddressAty.class).getStringExtra("id"));
		assertTrue(list2.isFinishing());
	}

	@Test
	public void addAndEditAddress() {
		String phone = loggedIn("13800200001");
		Activity my = myTab();
		click(my, R.id.myAddress);
		AddAddressAty add = open(started(AddAddressAty.class));
		CheckBox box = add.findViewById(R.id.add_address_checkbox);
		// For the first address the default box starts ticked.
		assertTrue(box.isChecked());
		click(add, R.id.add_address_btn);
		// Checks come in this order: name, mobile empty, mobile format (a number starting with 2
		// is refused), postcode, then the detailed address.
		waitForToast("姓名不能为空！");
		type(add, R.id.add_address_name, "林小满");
		click(add, R.id.add_address_btn);
		waitForToast("手机号码不能为空！");
		type(add, R.id.add_address_mobile, "2390020000");
		click(add, R.id.add_address_btn);
		waitForToast("手机号码格式不正确！");
		type(add, R.id.add_address_mobile, "13900200001");
		click(add, R.id.add_address_btn);
		waitForToast("邮政编码不能为空！");
		type(add, R.id.add_address_code, "310000");
		click(add, R.id.add_address_btn);
		waitForToast("详细地址不能为空！");
		type(add, R.id.add_address_address, "青石巷 18 号");
		click(add, R.id.add_address_btn);
		waitForToast("添加成功！");
		Intent back = started(AddressActivity.class);
		// The list is started with status "1" after a save from the My tab path.
		assertEquals("1", back.getStringExtra("status"));
		// from the list, a second address with the default box unticked stays a plain one
		AddressActivity list = open(back);
		waitIdle();
		rows(list.findViewById(R.id.address_listview), 1);
		assertNoDialogShowing();
		click(list, R.id.addressAdd);
		AddAddressAty add2 = open(started(AddAddressAty.class));
		((CheckBox) add2.findViewById(R.id.add_address_checkbox)).performClick();
		type(add2, R.id.add_address_name, "林二");
		type(add2, R.id.add_address_mobile, "13900200002");
		type(add2, R.id.add_address_code, "310001");
		type(add2, R.id.add_address_address, "青石巷 2 号");
		click(add2, R.id.add_address_btn);
		// This save is followed on the server rather than by toast.
		waitFor("second address", () -> NET.getAddressData(phone).size() == 2);
		assertEquals("林小满", NET.getDefaultAddr(phone).getName());
		// the list again, then edit its second row
		AddressActivity list2 = open(started(AddressActivity.class));
		waitIdle();
		rows(list2.findViewById(R.id.address_listview), 2).get(1).findViewById(R.id.addressChange).performClick();
		AddAddressAty edit = open(started(AddAddressAty.class));
		// In edit mode the checkbox is hidden, the title and button are relabelled, and the fields
		// are filled from the row.
		assertEquals(View.GONE, edit.findViewById(R.id.add_address_checkbox).getVisibility());
		assertEquals("修改地址", text(edit, R.id.addAddressTitle));
		assertEquals("确认修改", text(edit, R.id.add_address_btn));
		assertEquals("青石巷 2 号", text(edit, R.id.add_address_address));
		type(edit, R.id.add_address_name, "林二改");
		click(edit, R.id.add_address_btn);
		waitForToast("修改成功！");
		started(AddressActivity.class);
		ArrayList<AddressModel> all = NET.getAddressData(phone);
		assertEquals("林二改", all.get(1).getName());
		// Editing the name leaves the row's status at "0", so it is still not the default.
		assertEquals("0", all.get(1).getStatus());
	}

	@Test
	public void favourites() {
		loggedIn("13800210001");
		// Tapping the favourite area on each product page saves that product for the logged-in
		// user.
		for (String itemid : new String[] { "101", "102", "103" }) {
			DisplayActivity show = Robolectric.buildActivity(DisplayActivity.class,
					new Intent().putExtra("itemid", itemid)).setup().get();
			waitIdle();
			click(show, R.id.displayStoryLayout);
			waitForToast("收藏成功！");
		}
		Activity my = myTab();
		click(my, R.id.myStory);
		// StoryActivity gets its own controller from the started intent, so it can be paused and
		// resumed around the product page.
		ActivityController<StoryActivity> storyController = Robolectric.buildActivity(StoryActivity.class,
				started(StoryActivity.class)).setup();
		StoryActivity story = storyController.get();
		ListView lv = story.findViewById(R.id.story_listview);
		List<View> r = rows(lv, 3);
		assertNoDialogShowing();
		assertEquals("青石巷明前绿茶 250g", text(r.get(0), R.id.story_itemtitle));
		// Prices in the favourites list carry the "元" suffix.
		assertEquals("108.00元", text(r.get(0), R.id.story_price));
		// open the third; dropping it on the product page drops the row on return
		lv.performItemClick(r.get(2), 2, lv.getItemIdAtPosition(2));
		Intent toShow = started(DisplayActivity.class);
		assertEquals("103", toShow.getStringExtra("itemid"));
		ActivityController<DisplayActivity> showController = Robolectric.buildActivity(DisplayActivity.class, toShow);
		// The list is paused before the product page is set up, as it would be when a page opens
		// over it.
		storyController.pause();
		DisplayActivity shown = showController.setup().get();
		waitIdle();
		click(shown, R.id.displayStoryLayout);
		waitForToast("收藏取消！");
		click(shown, R.id.showBack);
		// Going back after unfavouriting sets result code 220. On resume the list reloads with two
		// rows.
		assertEquals(220, shadowOf(shown).getResultCode());
		storyController.resume();
		r = rows(lv, 2);
		// long-press the first row and confirm
		lv.getOnItemLongClickListener().onItemLongClick(lv, r.get(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功！");
		r = rows(lv, 1);
		assertTrue(text(r.get(0), R.id.story_itemtitle).startsWith("青石巷高山红茶"));
		// the product page shows it as not a favourite: a tap adds it again
		DisplayActivity show = Robolectric.buildActivity(DisplayActivity.class,
				new Intent().putExtra("itemid", "101")).setup().get();
		waitIdle();
		// The favourite icon's drawable comes from shoucangan, the state of a product that is not
		// a favourite.
		assertEquals(R.drawable.shoucangan,
				shadowOf(((ImageView) show.findViewById(R.id.displayStoryImage)).getDrawable()).getCreatedFromResId());
		click(show, R.id.displayStoryLayout);
		waitForToast("收藏成功！");
	}

	/** Server address rules through NetWorkUtil: the first address is default, exactly one default. */
	@Test
	public void addressRulesOnServer() {
		String phone = "13800220001";
		NET.getRegisterData(phone, "secret1");
		// A user with no addresses gets null from both calls, not an empty list.
		assertNull(NET.getAddressData(phone));
		assertNull(NET.getDefaultAddr(phone));
		// addAddress returns "1" on success. The first address becomes the default even though it
		// is sent with status "0".
		assertEquals("1", NET.addAddress(phone, "甲", "一号", "13900220001", "310000", "0"));
		assertEquals("甲", NET.getDefaultAddr(phone).getName());
		NET.addAddress(phone, "乙", "二号", "13900220002", "310000", "0");
		assertEquals("甲", NET.getDefaultAddr(phone).getName());
		// Sending status "1" moves the default to the new address, so 甲 drops back to "0".
		NET.addAddress(phone, "丙", "三号", "13900220003", "310000", "1");
		assertEquals("丙", NET.getDefaultAddr(phone).getName());
		ArrayList<AddressModel> all = NET.getAddressData(phone);
		assertEquals("0,0,1", all.get(0).getStatus() + "," + all.get(1).getStatus() + "," + all.get(2).getStatus());
		// setDefautAddr moves the single default to 乙, so 丙 drops back to "0".
		assertEquals("1", NET.setDefautAddr(phone, all.get(1).getItemid()));
		all = NET.getAddressData(phone);
		assertEquals("0,1,0", all.get(0).getStatus() + "," + all.get(1).getStatus() + "," + all.get(2).getStatus());
		// deleting the default makes the first left the default
		assertEquals("1", NET.delettAddress(phone, all.get(1).getItemid()));
		all = NET.getAddressData(phone);
		assertEquals(2, all.size());
		assertEquals("甲", NET.getDefaultAddr(phone).getName());
		// Changing a plain address's details leaves the default where it was.
		assertEquals("1", NET.changeAddress(phone, all.get(1).getItemid(), "丁", "四号", "13900220004", "310004"));
		assertEquals("丁", NET.getAddressData(phone).get(1).getName());
		assertEquals("甲", NET.getDefaultAddr(phone).getName());
		// another buyer sees none of them
		assertNull(NET.getAddressData("13800220002"));
	}

	/** The favourites DAO: rows per user, removal by itemid. */
	@Test
	public void favouritesDao() {
		StoryDao dao = new StoryDao(RuntimeEnvironment.getApplication());
		// The DAO is opened before any query and closed at the end.
		dao.open();
		dao.insert(product("101", "13800230001"));
		dao.insert(product("102", "13800230001"));
		dao.insert(product("103", "13800230002"));
		ArrayList<ProductModel> mine = dao.queryByUserName("13800230001");
		assertEquals(2, mine.size());
		// Rows come back in insert order with every field as stored, for example title "标题101" and
		// the thumbnail URL.
		assertEquals("101", mine.get(0).getItemid());
		assertEquals("标题101", mine.get(0).getTitle());
		assertEquals("12.00", mine.get(0).getPrice());
		assertEquals("5", mine.get(0).getCount());
		assertEquals("http://x/101.jpg.thumb.jpg", mine.get(0).getImageUrl());
		assertEquals(1, dao.queryByUserName("13800230002").size());
		// An unknown user gets an empty list here, while the server's address calls return null.
		assertTrue(dao.queryByUserName("13800230003").isEmpty());
		// Removing itemid 101 leaves that user only 102.
		dao.deleteById("101");
		mine = dao.queryByUserName("13800230001");
		assertEquals(1, mine.size());
		assertEquals("102", mine.get(0).getItemid());
		dao.close();
	}

	private static ProductModel product(String itemid, String user) {
		ProductModel p = new ProductModel();
		p.setItemid(itemid);
		p.setTitle("标题" + itemid);
		p.setPrice("12.00");
		p.setCount("5");
		p.setImageUrl("http://x/" + itemid + ".jpg.thumb.jpg");
		p.setUsername(user);
		return p;
	}
}
