/*
 * Exercises the main screen under Robolectric at a fixed screen size and density. startMain builds
 * MainActivity and waits for the Home tab's grid, tab reaches whichever child activity the tab
 * host shows, and the tests click tab buttons, sort tabs, the banner, search dialogs and Navigate
 * entries, checking the intents each one starts. Update checks run on a worker thread, so
 * updateCheckDone inspects live thread stacks, and the download test installs a notification
 * shadow that records every post. Tests that change the server's version or UrlManager's static
 * URLs restore them in finally.
 */
package com.dormevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.dormevio.activity.DisplayActivity;
import com.dormevio.activity.HomeActivity;
import com.dormevio.activity.HomePicDeAty;
import com.dormevio.activity.IntroActivity;
import com.dormevio.activity.LinkActivity;
import com.dormevio.activity.MainActivity;
import com.dormevio.activity.MapActivity;
import com.dormevio.activity.MassageActivity;
import com.dormevio.activity.MyActivity;
import com.dormevio.activity.NavigateActivity;
import com.dormevio.activity.NewsActivity;
import com.dormevio.activity.PhotoActivity;
import com.dormevio.activity.R;
import com.dormevio.activity.SearchActivity;
import com.dormevio.activity.SearchCatAty;
import com.dormevio.activity.SearchDialog;
import com.dormevio.custom.view.ViewFlow;
import com.dormevio.holder.HomeHolder;
import com.dormevio.model.HomeModel;
import com.dormevio.util.UrlManager;

/** The main screen, its Home tab (grid, banner, search) and the Navigate tab. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest extends ShopTest {

	/**
	 * The tab host shows its tabs as child activities, so views are looked up in the current
	 * child.
	 */
	private static Activity tab(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static <T extends View> T find(MainActivity main, int id) {
		return tab(main).findViewById(id);
	}

	private static GridView grid(MainActivity main) {
		return find(main, R.id.homeGridView);
	}

	private static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The grid is filled from a background fetch, so startMain polls until it has cells.
		waitFor("the home grid", () -> grid(main) != null && grid(main).getAdapter() != null
				&& grid(main).getChildCount() > 0);
		return main;
	}

	private static void switchTab(MainActivity main, int id, Class<?> expected) {
		((RadioButton) main.findViewById(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(expected, tab(main).getClass());
	}

	/** Item ids shown by the home grid. */
	private static List<String> gridIds(MainActivity main) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < grid(main).getAdapter().getCount(); i++) {
			ids.add(((HomeModel) grid(main).getAdapter().getItem(i)).getItemid());
		}
		return ids;
	}

	/** The update check's worker thread has ended. */
	private static boolean updateCheckDone() {
		// Scans every live thread's stack for a frame of UpdateManager or its anonymous Runnable
		// classes, whose names start with the same prefix; any match means the check thread is
		// still running.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith("com.dormevio.util.UpdateManager")) {
					return false;
				}
			}
		}
		return true;
	}

	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started(String what) {
		// A one-slot array, because the lambda can only capture effectively final locals; it keeps
		// the intent that ended the wait.
		Intent[] next = new Intent[1];
		waitFor(what, () -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private static String startedClass(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void startOpensHomeAndSwitchesTabsSilentlyWithoutUpdate() {
		// Resets the push library's started flag so this launch has to enable push again.
		ReflectionHelpers.setStaticField(PushManager.class, "started", false);
		MainActivity main = startMain();
		assertEquals(HomeActivity.class, tab(main).getClass());
		assertTrue(((RadioButton) main.findViewById(R.id.mainhome)).isChecked());
		waitFor("the push stand-in", () -> PushManager.isPushEnabled(main));
		// With no newer version on the server the check ends silently, so once its thread finishes
		// and queued work runs there is still no dialog.
		waitFor("the update check", MainScreenTest::updateCheckDone);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		switchTab(main, R.id.mainsearch, SearchActivity.class);
		// Four categories load into the search tab's list.
		waitFor("categories", () -> ((ListView) find(main, R.id.search_listview)).getCount() == 4);
		switchTab(main, R.id.mainnavigate, NavigateActivity.class);
		switchTab(main, R.id.mainmy, MyActivity.class);
		switchTab(main, R.id.mainhome, HomeActivity.class);
		assertTrue(((RadioButton) main.findViewById(R.id.mainhome)).isChecked());
		// Returning to Home loads the grid again.
		waitFor("the home grid again", () -> grid(main).getAdapter() != null);
		waitFor("the update check", MainScreenTest::updateCheckDone);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Keeps every notification posted, also those the download cancels again at once. */
	@Implements(NotificationManager.class)
	public static class PostedNotifications extends ShadowNotificationManager {
		/**
		 * A thread-safe list, because the download thread posts notifications while the test
		 * thread reads.
		 */
		static final List<Notification> posted = new CopyOnWriteArrayList<Notification>();

		/**
		 * NotificationManager.notify(id, n) passes a null tag on to this method, so every post by
		 * UpdateManager is recorded here before the shadow stores it.
		 */
		@Implementation
		protected void notify(String tag, int id, Notification notification) {
			posted.add(notification);
			super.notify(tag, id, notification);
		}
	}

	@Test
	@Config(shadows = PostedNotifications.class)
	public void newerVersionOffersDownloadWithProgressAndInstalls() throws Exception {
		PostedNotifications.posted.clear();
		// Version 2 is newer than the installed build, so the update dialog appears; it is set
		// back to 1 in finally.
		server.setLatestVersion("2");
		try {
			MainActivity main = startMain();
			waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The title joins a fixed prefix with the server's versionName.
			assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
			assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
			NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// Confirming starts downloadApk; the install intent starts only after the whole file
			// is written.
			click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
			Intent install = started("the install intent");
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertEquals("shopdemo.apk", apk.getName());
			try (InputStream in = getClass().getResourceAsStream("/apk/shopdemo.apk")) {
				// The downloaded file must be the same size as the bundled apk resource.
				assertEquals(in.readAllBytes().length, Files.size(apk.toPath()));
			}
			// progress: posted at 0 %, again at 100 %, then cancelled
			List<Notification> posted = PostedNotifications.posted;
			// At least the initial post and one progress post; how many depends on how the reads
			// fall into percent steps.
			assertTrue(posted.size() >= 2);
			assertEquals(R.layout.notification_version, posted.get(0).contentView.getLayoutId());
			// The shadow's own list is empty because the download cancels the notification before
			// installing.
			assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		} finally {
			server.setLatestVersion("1");
		}
	}

	/** Highlight of one sort tab: chosen = zuixina + orange text, others zuixin + grey. */
	private static void assertHighlight(MainActivity main, int chosen) {
		// All three sort tabs are checked: only the chosen one may carry the highlight drawable
		// and orange text.
		for (int id : new int[] { R.id.home_newtitle, R.id.home_hot, R.id.home_recommend }) {
			TextView t = find(main, id);
			Drawable bg = t.getBackground();
			// getCreatedFromResId tells which drawable resource the background was loaded from.
			assertEquals(id == chosen ? R.drawable.zuixina : R.drawable.zuixin, shadowOf(bg).getCreatedFromResId());
			assertEquals(main.getResources().getColor(id == chosen ? R.color.oragne : R.color.gray),
					t.getCurrentTextColor());
		}
	}

	@Test
	public void homeGridSwitchesSellTypeWithHighlightAndOpensProduct() {
		MainActivity main = startMain();
		click(find(main, R.id.home_hot));
		// Each sort type gives its own ordered id list; waiting on the exact list proves the grid
		// was reloaded.
		waitFor("best-selling", () -> gridIds(main).equals(List.of("102", "104", "106", "110")));
		assertHighlight(main, R.id.home_hot);
		click(find(main, R.id.home_recommend));
		waitFor("recommended", () -> gridIds(main).equals(List.of("101", "104", "107", "108", "110")));
		assertHighlight(main, R.id.home_recommend);
		click(find(main, R.id.home_newtitle));
		waitFor("newest", () -> gridIds(main).equals(List.of("101", "103", "105", "107", "109", "111")));
		assertHighlight(main, R.id.home_newtitle);
		waitFor("rows", () -> grid(main).getChildCount() > 1);
		GridView grid = grid(main);
		// a cell reused for an item with a picture after one without shows it again
		HomeHolder cell = (HomeHolder) grid.getChildAt(0).getTag();
		// Clearing the cell with an empty model, then updating it with item 0, reproduces a
		// recycled cell.
		cell.updateView(new HomeModel());
		cell.updateView((HomeModel) grid.getAdapter().getItem(0));
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.homeFrame).getVisibility());
		// In the newest order the second cell, position 1, is item 103, which the product page
		// receives as itemid.
		grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
		Intent show = started("the product page");
		assertEquals(DisplayActivity.class.getName(), startedClass(show));
		assertEquals("103", show.getStringExtra("itemid"));
	}

	/** Clicks the picture of the banner page now shown and returns the web view screen it opens. */
	private static HomePicDeAty tapBanner(MainActivity main) {
		// getSelectedView is the banner page shown now, so which ad opens depends on how far the
		// banner has advanced.
		ViewFlow flow = find(main, R.id.viewflow);
		click(flow.getSelectedView().findViewById(R.id.home_imgView));
		Intent ad = started("the ad page");
		assertEquals(HomePicDeAty.class.getName(), startedClass(ad));
		return open(ad);
	}

	@Test
	public void bannerShowsAdsAdvancesAndOpensAdPage() {
		MainActivity main = startMain();
		ViewFlow flow = find(main, R.id.viewflow);
		waitFor("the banner", () -> flow.getAdapter() != null);
		assertEquals(View.VISIBLE, ((View) find(main, R.id.framelayout)).getVisibility());
		// Three ad pages; the first one opens ad id 1.
		assertEquals(3, flow.getViewsCount());
		String base = "http://127.0.0.1:" + server.getPort() + "/page.php?type=ad&id=";
		HomePicDeAty page = tapBanner(main);
		WebView web = page.findViewById(R.id.homepicdetial);
		assertEquals(base + "1", shadowOf(web).getLastLoadedUrl());
		// auto-advance after 4.5 s, then the scroll settles
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After the advance, the page shown is ad 2.
		page = tapBanner(main);
		assertEquals(base + "2", shadowOf((WebView) page.findViewById(R.id.homepicdetial)).getLastLoadedUrl());

		// no ads: the server's answer is an empty list (an action that answers [] stands in)
		String adsUrl = UrlManager.homePicUrl;
		// homePicUrl is swapped for a URL whose answer holds no ads, and restored in finally.
		UrlManager.homePicUrl = UrlManager.showComUrl;
		try {
			MainActivity bare = startMain();
			// With no ads the banner frame is hidden and its adapter is never set.
			waitFor("the banner hidden", () -> ((View) find(bare, R.id.framelayout)).getVisibility() == View.GONE);
			assertNull(((ViewFlow) find(bare, R.id.viewflow)).getAdapter());
		} finally {
			UrlManager.homePicUrl = adsUrl;
		}
	}

	private static SearchDialog openDialog(View starter) {
		click(starter);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SearchDialog);
		assertTrue(d.isShowing());
		return (SearchDialog) d;
	}

	/** Empty keyword warns and keeps the dialog; a keyword is accepted and closes it. */
	private static void search(SearchDialog d, String keyword) {
		// Reset so the toast read below belongs to this click.
		ShadowToast.reset();
		click(d.getSearchFunctionBtn());
		assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		d.getSearchFunctionEdit().setText(keyword);
		click(d.getSearchFunctionBtn());
		assertFalse(d.isShowing());
	}

	@Test
	public void searchDialogFromHomeSearchTabAndResults() {
		MainActivity main = startMain();
		SearchDialog d = openDialog(find(main, R.id.homeSearch));
		search(d, "青石巷");
		// Home's search starts the results screen with the keyword in the content extra.
		Intent results = started("results from home");
		assertEquals(SearchCatAty.class.getName(), startedClass(results));
		assertEquals("青石巷", results.getStringExtra("content"));

		switchTab(main, R.id.mainsearch, SearchActivity.class);
		search(openDialog(find(main, R.id.searchSearch)), "布鞋");
		results = started("results from the search tab");
		assertEquals(SearchCatAty.class.getName(), startedClass(results));
		assertEquals("布鞋", results.getStringExtra("content"));

		// the results page searches again in place
		SearchCatAty cat = open(results);
		ListView list = cat.findViewById(R.id.search_catlistview);
		waitFor("two shoes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		search(openDialog(cat.findViewById(R.id.search_catbtn)), "茶");
		// A new keyword refills the same list with five rows and starts no new screen.
		waitFor("tea results", () -> list.getAdapter().getCount() == 5);
		assertNull(nextStarted());
	}

	@Test
	public void navigateEntriesOpenTheirScreensAndMapAfterFetch() {
		MainActivity main = startMain();
		switchTab(main, R.id.mainnavigate, NavigateActivity.class);
		GridView grid = find(main, R.id.navigateGridView);
		// Six entries; index 4, the map, is skipped in the loop because it starts only after its
		// fetch.
		assertEquals(6, grid.getAdapter().getCount());
		Class<?>[] screens = { NewsActivity.class, IntroActivity.class, PhotoActivity.class, LinkActivity.class,
				null, MassageActivity.class };
		for (int i = 0; i < 6; i++) {
			if (screens[i] != null) {
				grid.performItemClick(null, i, i);
				assertEquals(screens[i].getName(), startedClass(nextStarted()));
			}
		}
		assertNull(nextStarted());
		// The map screen starts only after the point list arrives, so the test waits for it.
		grid.performItemClick(null, 4, 4);
		Intent map = started("the map");
		assertEquals(MapActivity.class.getName(), startedClass(map));
		// The point travels as one longitude,latitude string in the map list extra.
		assertEquals(List.of("120.155100,30.274100"), map.getStringArrayListExtra("map"));

		// an answer without a map point, and no answer at all
		String mapUrl = UrlManager.mapUrl;
		try {
			// updateUrl answers with JSON that has no map point, which gives the no-map toast.
			UrlManager.mapUrl = UrlManager.updateUrl;
			grid.performItemClick(null, 4, 4);
			waitForToast("暂无地图信息！");
			// A connection to port 1 fails here, giving the network failure toast; no map screen
			// starts in either case.
			UrlManager.mapUrl = "http://127.0.0.1:1/";
			grid.performItemClick(null, 4, 4);
			waitForToast("网络数据获取失败！");
			assertNull(nextStarted());
		} finally {
			UrlManager.mapUrl = mapUrl;
		}
	}
}
