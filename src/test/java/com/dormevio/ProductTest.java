/*
 * Robolectric tests that drive the shop's product screens against a test server and a local
 * database, from the Search tab and category or keyword results through the product page and its
 * actions to the rows a product load writes for buying. Each test opens screens with open or
 * Robolectric controllers and polls with waitFor and waitForToast. Started activities are read in
 * order through nextStarted, so tests call drainStarted before a click whose intent they check.
 * Static state such as DialogUtil.dialog and UrlManager.searchCatComUrl is shared across tests, so
 * any change to it is undone or checked within the test that makes it.
 */
package com.dormevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.MainActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.SearchActivity;
import com.dormevio.activity.SearchCatAty;
import com.dormevio.activity.ShowActivity;
import com.dormevio.custom.view.CommitListView;
import com.dormevio.dao.ParamterDao;
import com.dormevio.dao.ProductDao;
import com.dormevio.dao.StoryDao;
import com.dormevio.model.HomeModel;
import com.dormevio.model.ProductModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;
import com.dormevio.util.UrlManager;

/**
 * The Search tab, the results page (paging, sorting), the product page and its
 * actions, the older product screen; and the product/spec rows a product load leaves for buying.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductTest extends ShopTest {

	/**
	 * Explicit intent for a screen of the application under test; callers add the extras the
	 * screen reads, such as itemid or typeid.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * Reads the current text of a TextView by id; a view of another type makes the cast throw.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Casts the adapter item at the row to ProductModel, so it only fits lists whose adapters hold
	 * product models.
	 */
	private static String title(ListView list, int row) {
		return ((ProductModel) list.getAdapter().getItem(row)).getTitle();
	}

	/**
	 * Empties the queue of started intents, so the next nextStarted returns only what the
	 * following click starts; the loop stops once nextStarted yields null.
	 */
	private static void drainStarted() {
		while (nextStarted() != null) {
		}
	}

	/**
	 * Sends only a key-down event straight to onKeyDown, so the activity's own back handling runs
	 * without any dispatch through the window.
	 */
	private static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Resource id of an image view's picture, 0 when hidden. */
	private static int image(Activity a, int id) {
		ImageView v = a.findViewById(id);
		return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : 0;
	}

	/** Shows the last row and lets the list report a finished scroll to its listener. */
	private static void scrollToEnd(ListView list) {
		// Selecting the last row moves it into view; idling the main looper then lets the layout
		// run, so getLastVisiblePosition reflects the new position.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// setSelection alone reports no scroll state, so the list is made to report touch-scroll
		// and then idle. AbsListView passes on only a state that differs from the last one, which
		// is why touch-scroll comes first and lets the idle report through.
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
					ClassParameter.from(int.class, state));
		}
		// Checks that the end was reached; for the empty list in the failed search both sides are
		// -1, because there are no children.
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}

	/**
	 * The product's title text stays empty until its data has loaded, so a non-empty title marks
	 * the end of the load.
	 */
	private static DisplayActivity product(String itemid) {
		DisplayActivity page = open(intent(DisplayActivity.class).putExtra("itemid", itemid));
		waitFor("product " + itemid, () -> text(page, R.id.show_pictext).length() > 0);
		return page;
	}

	/**
	 * Returns the item ids the StoryDao stores as favourites for the user, opening the database
	 * for the query and closing it after.
	 */
	private static List<String> favourites(String user) {
		StoryDao dao = new StoryDao(RuntimeEnvironment.getApplication());
		dao.open();
		List<String> ids = new ArrayList<String>();
		for (ProductModel m : dao.queryByUserName(user)) {
			ids.add(m.getItemid());
		}
		dao.close();
		return ids;
	}

	@Test
	public void searchTabListsCategoriesAndOpensOne() {
		// setup runs the whole create-to-visible sequence, so the tab host and its radio buttons
		// exist before the click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.mainsearch)).performClick();
		// Tabs are hosted through the LocalActivityManager, so the Search tab's activity is read
		// from there and not from the started intents.
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof SearchActivity);
		ListView list = tab.findViewById(R.id.search_listview);
		waitFor("categories", () -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(4, list.getAdapter().getCount());
		// Clears intents started while the tab loaded, so the item click's intent is the next one.
		drainStarted();
		// Clicking row 1 must start the results page with typeid "2"; the title shown there comes
		// from the chosen category.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = nextStarted();
		assertEquals("2", started.getStringExtra("typeid"));
		SearchCatAty results = open(started);
		ListView rows = results.findViewById(R.id.search_catlistview);
		waitFor("category products", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("青石巷手剥山核桃 500g", title(rows, 0));
		assertEquals("干果零食", text(results, R.id.searchCatTitle));
		// the tab's search box: an empty keyword warns, a keyword opens the results by keyword
		tab.findViewById(R.id.searchSearch).performClick();
		// The search button shows a dialog holding the keyword field and its own search button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.searchDialogBtn).performClick();
		waitForToast("请输入关键字！");
		((TextView) dialog.findViewById(R.id.searchDialogEdit)).setText("布鞋");
		dialog.findViewById(R.id.searchDialogBtn).performClick();
		started = nextStarted();
		assertEquals(SearchCatAty.class.getName(), started.getComponent().getClassName());
		assertEquals("布鞋", started.getStringExtra("content"));
	}

	@Test
	public void resultsPageSortsPagesAndOpensProduct() {
		// A category search with typeid 1 returns three products on one page.
		SearchCatAty results = open(intent(SearchCatAty.class).putExtra("typeid", "1").putExtra("title", "茶叶"));
		ListView rows = results.findViewById(R.id.search_catlistview);
		waitFor("category products", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
		assertEquals(3, rows.getAdapter().getCount());
		// the page's own search: empty warns, a keyword switches to keyword results, 10 of 11
		results.findViewById(R.id.search_catbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.searchDialogBtn).performClick();
		waitForToast("请输入关键字！");
		((TextView) dialog.findViewById(R.id.searchDialogEdit)).setText("青石巷");
		dialog.findViewById(R.id.searchDialogBtn).performClick();
		// The keyword search replaces the category rows with its first page of 10; NetWorkUtil's
		// singleton keeps the total of 11 reported by the server.
		waitFor("keyword page 1", () -> rows.getAdapter().getCount() == 10);
		assertEquals("11", NetWorkUtil.getInstance().totalCount);
		scrollToEnd(rows);
		// Reaching the end of a page that is not the last shows the shared loading dialog while
		// page 2 loads, and the one remaining row is appended to make 11.
		assertTrue(DialogUtil.dialog.isShowing());
		waitFor("page 2", () -> rows.getAdapter().getCount() == 11);
		// the last page: scrolling to its end asks for nothing more
		DialogUtil.dialog = null;
		scrollToEnd(rows);
		// Runs any posted work before checking, so a request queued by the scroll would already
		// have shown its dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(DialogUtil.dialog);
		assertEquals(11, rows.getAdapter().getCount());

		// price up restarts at page 1; paging keeps the order
		results.findViewById(R.id.search_price).performClick();
		waitFor("price up", () -> "青石巷香酥蚕豆".equals(title(rows, 0)));
		assertEquals(10, rows.getAdapter().getCount());
		// A price sort shows an up arrow first; a second click on the same button reverses it to
		// down.
		assertEquals(R.drawable.anup1, image(results, R.id.search_priceimage));
		scrollToEnd(rows);
		waitFor("price up page 2", () -> rows.getAdapter().getCount() == 11);
		assertEquals("青石巷便携旅行茶具套装", title(rows, 10));
		drainStarted();
		// Position 10 is the eleventh row, from page 2 of the price-up order, so the intent
		// carries that row's item id, 111.
		rows.performItemClick(rows.getChildAt(rows.getChildCount() - 1), 10, 10);
		Intent started = nextStarted();
		assertEquals(DisplayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("111", started.getStringExtra("itemid"));
		// its loading dialog closed by the back key, the page left: the next sort shows the results page's own
		ActivityController<DisplayActivity> page = Robolectric.buildActivity(DisplayActivity.class, started).create();
		ShadowDialog.getLatestDialog().onBackPressed();
		page.start().postCreate(null).resume().visible();
		waitFor("product 111", () -> text(page.get(), R.id.show_pictext).length() > 0);
		back(page.get());

		results.findViewById(R.id.search_price).performClick();
		// The dialog's context is a wrapper, so its base context is unwrapped to compare it with
		// the results activity.
		assertSame(results, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		waitFor("price down", () -> "青石巷便携旅行茶具套装".equals(title(rows, 0)));
		assertEquals(R.drawable.andown1, image(results, R.id.search_priceimage));
		results.findViewById(R.id.search_count).performClick();
		waitFor("sales up", () -> "青石巷青瓷盖碗".equals(title(rows, 1)));
		assertEquals("青石巷便携旅行茶具套装", title(rows, 0));
		assertEquals(R.drawable.anup1, image(results, R.id.search_countimage));
		// Sorting by sales hides the price arrow, so only one sort column shows an arrow at a
		// time; the default order hides both.
		assertEquals(0, image(results, R.id.search_priceimage));
		results.findViewById(R.id.search_count).performClick();
		waitFor("sales down", () -> "青石巷手剥山核桃 500g".equals(title(rows, 0)));
		assertEquals(R.drawable.andown1, image(results, R.id.search_countimage));
		results.findViewById(R.id.search_default).performClick();
		waitFor("default order", () -> "青石巷明前绿茶 250g".equals(title(rows, 0)));
		assertEquals(0, image(results, R.id.search_countimage));

		// a failed first page: scrolling the empty list to its end asks for nothing
		String byCategory = UrlManager.searchCatComUrl;
		UrlManager.searchCatComUrl = byCategory.replace("catidsell", "nosell");
		try {
			SearchCatAty failed = open(intent(SearchCatAty.class).putExtra("typeid", "1"));
			waitForToast("暂无数据或网络数据获取失败！");
			// With no first page the list stays empty, and the scroll must not request another
			// page.
			scrollToEnd(failed.findViewById(R.id.search_catlistview));
		} finally {
			UrlManager.searchCatComUrl = byCategory;
		}
	}

	@Test
	public void productPageShowsPicturesCommentsAndDetail() {
		DisplayActivity page = product("101");
		CommitListView list = page.findViewById(R.id.showListView);
		waitFor("comments", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() >= 2); // others may add reviews
		assertEquals("青石巷明前绿茶 250g", text(page, R.id.show_pictext));
		assertEquals("原价:￥158.00", text(page, R.id.show_normalprice));
		assertEquals("促销价:￥108.00", text(page, R.id.show_feetprice));
		assertTrue(text(page, R.id.productScore).matches("商品评分：[0-9.]+分"));
		// The pager counter reads "current/total", so "1/2" means the product has two pictures.
		assertEquals("1/2", text(page, R.id.home_pagertext));
		assertEquals(View.GONE, page.findViewById(R.id.showNoCommitText).getVisibility());

		// a picture opens the full screen viewer; save; back hands the position to the pager
		ViewPager pager = page.findViewById(R.id.home_gallery);
		// Tapping the first picture starts the viewer for a result with request code 300, which
		// the page matches when the viewer returns.
		pager.getChildAt(0).performClick();
		IntentForResult pic = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(300, pic.requestCode);
		Activity big = open(pic.intent);
		assertEquals("1/2", text(big, R.id.showPicText));
		((ViewPager) big.findViewById(R.id.bigpic_gallery)).setCurrentItem(1);
		assertEquals("2/2", text(big, R.id.showPicText));
		ShadowAlertDialog.reset();
		big.findViewById(R.id.bigpic_story).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the picture downloads off the UI thread
		waitFor("picture name prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) shadowOf(ask).getView()).setText("tea");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("图片保存路径\"sdcard/DCIM/Download\"");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Download/tea.jpg").length() > 0);
		back(big);
		// The viewer returns code 300 and an intent holding its current picture.
		assertEquals(300, shadowOf(big).getResultCode());
		// The viewer was opened as a separate activity, so its result is handed to the product
		// page by hand with receiveResult; the pager then moves to picture 2.
		shadowOf(page).receiveResult(pic.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
		assertEquals("2/2", text(page, R.id.home_pagertext));
		assertEquals(1, pager.getCurrentItem());

		// 图文详情: the web view loads the product's detail page
		drainStarted();
		page.findViewById(R.id.show_imgdetial).performClick();
		Activity web = open(nextStarted());
		// The web view loads picDetialUrl followed by the item id.
		assertEquals(UrlManager.picDetialUrl + "101",
				shadowOf((WebView) web.findViewById(R.id.picdetial_webview)).getLastLoadedUrl());
		back(page);
		// Here the result stays RESULT_CANCELED, whereas productPageActions expects 220 after its
		// own clicks.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

		// a product nobody can buy has no comments; an unknown product only warns
		DisplayActivity other = product("111");
		// Product 111 has no comments, so the no-comment text is shown; an unknown id such as 999
		// only gives a toast.
		waitFor("no comments", () -> other.findViewById(R.id.showNoCommitText).getVisibility() == View.VISIBLE);
		open(intent(DisplayActivity.class).putExtra("itemid", "999"));
		waitForToast("未能获取到商品信息");
	}

	@Test
	public void productPageActions() {
		// The controller is kept so the page can be paused and resumed after the login later on.
		ActivityController<DisplayActivity> c = Robolectric
				.buildActivity(DisplayActivity.class, intent(DisplayActivity.class).putExtra("itemid", "101")).setup();
		DisplayActivity page = c.get();
		waitFor("product", () -> text(page, R.id.show_pictext).length() > 0);
		// The outlined favourite icon marks a product the user has not saved.
		assertEquals(R.drawable.shoucangan, image(page, R.id.displayStoryImage));
		drainStarted();
		// a guest is sent to login for the favourite and for buying
		page.findViewById(R.id.displayStoryLayout).performClick();
		// As a guest, both the favourite and the buy button start CenterLogin, and the favourite
		// also shows a login toast.
		assertEquals("com.dormevio.activity.CenterLogin", nextStarted().getComponent().getClassName());
		waitForToast("请先登录！");
		page.findViewById(R.id.show_buynow).performClick();
		assertEquals("com.dormevio.activity.CenterLogin", nextStarted().getComponent().getClassName());

		// loggedIn returns the user name the favourites are stored under.
		String user = loggedIn("13800020001");
		c.pause().resume(); // back from the login screen
		page.findViewById(R.id.displayStoryLayout).performClick();
		waitForToast("收藏成功！");
		assertEquals(R.drawable.shoucangana, image(page, R.id.displayStoryImage));
		// Each favourite click toggles one StoryDao row for this user and switches the icon
		// between the filled and outlined picture.
		assertEquals(Arrays.asList("101"), favourites(user));
		page.findViewById(R.id.displayStoryLayout).performClick();
		waitForToast("收藏取消！");
		assertEquals(R.drawable.shoucangan, image(page, R.id.displayStoryImage));
		assertTrue(favourites(user).isEmpty());

		page.findViewById(R.id.displayLinkLayout).performClick();
		// This page dials with ACTION_DIAL; the older screen calls with ACTION_CALL.
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900001111", dial.getDataString());
		page.findViewById(R.id.showShare).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with the URL of the product's first picture.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/img/p101a.jpg"));
		page.findViewById(R.id.show_buynow).performClick();
		Intent buy = nextStarted();
		assertEquals("com.dormevio.activity.BuyActivity", buy.getComponent().getClassName());
		assertEquals("101", buy.getStringExtra("itemid"));
		// The buy screen gets the promotional price, 108.00, not the original 158.00, together
		// with an amount of 55.
		assertEquals("108.00", buy.getStringExtra("price"));
		assertEquals("55", buy.getStringExtra("amount"));
		back(page);
		// Leaving after these actions sets result code 220 and finishes the page.
		assertEquals(220, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}

	@Test
	public void productLoadStoresProductAndSpecRows() {
		product("107");
		// Loading the same product twice must update its stored row, so exactly one ZZBPRODUCT row
		// has itemid 107.
		DisplayActivity page = product("107"); // a second load updates, never duplicates
		ProductDao products = new ProductDao(page);
		products.open();
		assertEquals(1, DatabaseUtils.queryNumEntries(products.getSqliteDB(), "ZZBPRODUCT", "itemid=?",
				new String[] { "107" }));
		HomeModel p = products.queryAll("107");
		products.close();
		assertEquals("颜色", p.getSpec_name1());
		assertEquals("尺码", p.getSpec_name2());
		assertEquals("顺丰速运", p.getExpress_name_1());
		assertEquals("12.00", p.getFee_start_1());
		assertEquals("2.00", p.getFee_step_3());
		assertEquals("1", p.getIsfree());
		ParamterDao specs = new ParamterDao(page);
		specs.open();
		// Six spec rows, three of them black, fit two colours with three sizes each; the two
		// colours match the buy screen's grid.
		assertEquals(6, specs.queryAll("107").size());
		assertEquals(3, specs.queryParamter("107", "黑色").size());
		HomeModel navy41 = specs.queryParamterDe("107", "藏青", "41");
		specs.close();
		// The row for navy in size 41 carries its own id, price and stock of 0, along with the
		// spec names.
		assertEquals("1075", navy41.getId());
		assertEquals("172.00", navy41.getPriceone());
		assertEquals("0", navy41.getStock());
		assertEquals("颜色", navy41.getSpec_name1());
		// BuyActivity reads them back: the first spec row offers the two colours
		loggedIn("13800020002");
		drainStarted();
		page.findViewById(R.id.show_buynow).performClick();
		Activity buy = open(nextStarted());
		// The buy screen labels the first spec row with the first spec name and offers one grid
		// cell per colour.
		assertEquals("颜色", text(buy, R.id.buy_paramter_layout));
		assertEquals(2, ((GridView) buy.findViewById(R.id.buy_paramter_layoutdetial)).getAdapter().getCount());
	}

	@Test
	public void olderProductScreen() {
		// Logging in first lets the favourite button toggle at once, with its label switching
		// between 收藏 and 取消收藏.
		String user = loggedIn("13800020003");
		ShowActivity show = open(intent(ShowActivity.class).putExtra("itemid", "107"));
		waitFor("product", () -> text(show, R.id.show_pictext).length() > 0);
		assertEquals("青石巷千层底手工布鞋 男款", text(show, R.id.show_pictext));
		assertEquals("1/3", text(show, R.id.home_pagertext));
		assertEquals("原价:￥198.00", text(show, R.id.show_normalprice));
		assertEquals("促销价:￥168.00", text(show, R.id.show_feetprice));
		assertEquals("收藏", text(show, R.id.show_story));
		drainStarted();
		show.findViewById(R.id.show_story).performClick();
		assertEquals("取消收藏", text(show, R.id.show_story));
		assertEquals(Arrays.asList("107"), favourites(user));
		show.findViewById(R.id.show_story).performClick();
		assertEquals("收藏", text(show, R.id.show_story));
		assertTrue(favourites(user).isEmpty());
		show.findViewById(R.id.show_link).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900004444", call.getDataString());
		show.findViewById(R.id.show_buynow).performClick();
		// The buy intent carries the promotional price, 168.00.
		assertEquals("168.00", nextStarted().getStringExtra("price"));
		show.findViewById(R.id.show_imgdetial).performClick();
		assertEquals("107", nextStarted().getStringExtra("itemid"));
		show.findViewById(R.id.showShare).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/img/p107a.jpg"));
		ViewPager pager = show.findViewById(R.id.home_gallery);
		pager.getChildAt(0).performClick();
		Intent pic = shadowOf(show).getNextStartedActivityForResult().intent;
		// The viewer receives the URLs of all three pictures under the thumburl extra.
		assertEquals(3, pic.getStringArrayListExtra("thumburl").size());
		pager.setCurrentItem(2);
		assertEquals("3/3", text(show, R.id.home_pagertext));
		// share with no product data: a toast, nothing shared
		ShowActivity unknown = open(intent(ShowActivity.class).putExtra("itemid", "999"));
		drainStarted();
		unknown.findViewById(R.id.showShare).performClick();
		// The toast is read as soon as the click returns, and no share chooser is started.
		assertEquals("未能获取到产品信息", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
