/*
 * Drives the Navigate tab's content screens under Robolectric. Each test reaches a screen either
 * by tapping its Navigate grid entry or by building the activity directly, waits until background
 * loads fill the views, then checks displayed text, started intents, toasts and dialogs. The
 * recurring pattern is a tap, then nextStarted to take the intent the tap queued, then open to
 * launch it; waitFor polls because data arrives on worker threads. Push messages are seeded
 * through PushDao, and failure cases swap UrlManager's static URLs, restoring them in finally so
 * later tests see the normal endpoints.
 */
package com.dormevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.dormevio.activity.CommentActivity;
import com.dormevio.activity.HomePicDeAty;
import com.dormevio.activity.IntroActivity;
import com.dormevio.activity.LinkActivity;
import com.dormevio.activity.MainActivity;
import com.dormevio.activity.MapActivity;
import com.dormevio.activity.MassageActivity;
import com.dormevio.activity.MessageDetialAty;
import com.dormevio.activity.NewsActivity;
import com.dormevio.activity.NewsDetialAty;
import com.dormevio.activity.OpenPushActivity;
import com.dormevio.activity.PhotoActivity;
import com.dormevio.activity.PhotoShowBigAty;
import com.dormevio.activity.PhotosDetailAty;
import com.dormevio.activity.R;
import com.dormevio.adapter.LinkAdapter;
import com.dormevio.custom.view.CustomImageView;
import com.dormevio.custom.view.PicGallery;
import com.dormevio.dao.PushDao;
import com.dormevio.holder.PhotosGridHolder;
import com.dormevio.model.CommentModel;
import com.dormevio.model.LinkModel;
import com.dormevio.model.PhotosModel;
import com.dormevio.model.PushModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.UrlManager;

/** Navigate-tab content: news, comments, story, phone list, photos, map, messages, pushes. */
public class ContentTest extends ShopTest {
	/**
	 * Application context for building intents and DAO instances outside any activity.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Main screen > Navigate tab > taps entry pos. */
	private static void tapNavigate(int pos) {
		// Builds a fresh MainActivity on each call; setup drives it through create, start and
		// resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.mainnavigate)).performClick();
		// The tabs are child activities run by the LocalActivityManager, so the grid is looked up
		// in the Navigate child, not in main.
		GridView grid = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.navigateGridView);
		// Running queued main-looper work lets the grid create its child views before getChildAt
		// is used.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes every intent already queued, so whatever nextStarted returns after the tap was
		// started by it.
		while (nextStarted() != null) {
		}
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
	}

	/** The intent that Navigate entry pos starts. */
	private static Intent fromNavigate(int pos) {
		tapNavigate(pos);
		// Polled with peek, which leaves the intent queued for nextStarted; some entries, such as
		// the map at position 4, start only after a background fetch.
		waitFor("navigate entry " + pos, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search for the first TextView whose text matches exactly; a ViewGroup's children
	 * are searched only after the group itself, and null comes back when nothing matches.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Two down/up pairs at the view centre: the second press starts 100 ms after the first
	 * release, all within 200 ms; callers shift t for each call so successive double taps are not
	 * merged.
	 */
	private static void doubleTap(View v, long t) {
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * The id is appended to a fixed prefix to form the time, so ids here are single characters and
	 * each row gets a distinct time.
	 */
	private static PushModel push(String id, String title, String content) {
		PushModel m = new PushModel();
		m.setItemid(id);
		m.setTitle(title);
		m.setContent(content);
		m.setTime("2024-05-0" + id + " 10:00:00");
		return m;
	}

	@Test
	public void newsListDetailCommentAndShare() {
		// Entry 0 of the Navigate grid is the news list.
		NewsActivity news = open(fromNavigate(0));
		ListView list = news.findViewById(R.id.newsListview);
		waitFor("news rows", () -> list.getAdapter() != null && list.getChildCount() == 3);
		assertEquals("布鞋的保养方法", text(list.getChildAt(1), R.id.newstitle));
		// Row 1 is the news item with id 2, which the detail screen receives as the itemid extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = nextStarted();
		assertEquals("2", open.getStringExtra("itemid"));
		NewsDetialAty detail = open(open);
		ListView comments = detail.findViewById(R.id.newsDetialListView);
		waitFor("comments", () -> comments.getAdapter() != null);
		assertEquals("布鞋的保养方法", text(detail.getWindow().getDecorView(), R.id.newsDetialTitle));
		assertEquals("2024-03-10 14:30:00", text(detail.getWindow().getDecorView(), R.id.newsDetialTime));
		assertEquals("布鞋宜放在通风处，避免暴晒；沾水后请阴干。", text(comments, R.id.newsHeadContent));
		assertEquals(View.VISIBLE, comments.findViewById(R.id.newsHeadImage).getVisibility());
		// Only the difference is compared, so comments already stored for item 2 do not affect the
		// test.
		int before = comments.getAdapter().getCount();
		// an empty comment is refused without asking the server
		detail.findViewById(R.id.newsSubmit).performClick();
		assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
		EditText edit = detail.findViewById(R.id.newsEdit);
		edit.setText("写得很好");
		detail.findViewById(R.id.newsSubmit).performClick();
		waitForToast("评论成功！");
		// After a successful post the same list reloads and grows by exactly one row, and the
		// input box is cleared.
		waitFor("reloaded comments", () -> comments.getAdapter().getCount() == before + 1);
		assertEquals("", edit.getText().toString());
		// Position 0 holds the header that shows newsHeadContent, so position 1 is the first
		// comment, the one just posted.
		assertEquals("写得很好", ((CommentModel) comments.getAdapter().getItem(1)).getContent());
		detail.findViewById(R.id.newsDetailShare).performClick();
		// The share button starts a chooser; the ACTION_SEND intent it wraps is read from
		// EXTRA_INTENT.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("分享给你个新闻:布鞋的保养方法\n链接地址:http://"));
	}

	@Test
	public void commentScreenListsAndRefreshes() {
		// Posting through NetWorkUtil first guarantees that item 3 has at least one comment before
		// the screen opens.
		NetWorkUtil.getInstance().submitComment("3", "第一条");
		// The expected count is read from the server instead of being fixed, so comments already
		// there do not break the check.
		int onServer = NetWorkUtil.getInstance().getCommentData(app(), "3").size();
		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class,
				new Intent(app(), CommentActivity.class).putExtra("itemid", "3")).setup().get();
		ListView list = screen.findViewById(R.id.comment_listview);
		waitFor("comments", () -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(onServer, list.getAdapter().getCount());
		// The newest comment comes first, at child 0.
		assertEquals("第一条", text(list.getChildAt(0), R.id.comment_content));
		NetWorkUtil.getInstance().submitComment("3", "第二条");
		// Refresh must fetch again: the comment posted after opening appears at position 0.
		screen.findViewById(R.id.commentRefresh).performClick();
		waitFor("refreshed", () -> list.getAdapter().getCount() == onServer + 1);
		assertEquals("第二条", ((CommentModel) list.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void storyShowsPresentFieldsAndPhoneOpensPhoneList() {
		IntroActivity intro = open(fromNavigate(1));
		// The intro text arrives from a background load, so the test waits until the company field
		// is filled.
		waitFor("intro", () -> text(intro.getWindow().getDecorView(), R.id.intro_linkcompany).length() > 0);
		assertEquals("公司名称：青石巷示例土产小铺", text(intro.getWindow().getDecorView(), R.id.intro_linkcompany));
		assertEquals("手机号码：13900001111", text(intro.getWindow().getDecorView(), R.id.intro_linkphone));
		assertEquals(View.VISIBLE, intro.findViewById(R.id.intro_linkEmial).getVisibility());
		// the shop has no QQ number
		assertEquals(View.GONE, intro.findViewById(R.id.intro_linkqq).getVisibility());
		// Tapping the number opens the phone list and also finishes the intro.
		intro.findViewById(R.id.intro_linknumber).performClick();
		assertEquals(LinkActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void phoneListTapDials() {
		LinkActivity link = open(fromNavigate(3));
		ListView list = link.findViewById(R.id.link_listview);
		waitFor("phones", () -> list.getAdapter() != null && list.getChildCount() == 3);
		assertEquals("物流查询", text(list.getChildAt(2), R.id.link_itemtitle));
		list.performItemClick(list.getChildAt(2), 2, 2);
		// ACTION_DIAL only fills in the dialer with the row's number; it does not place the call.
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900006666", dial.getData().toString());
		// a row reused for an entry without department or phone keeps neither of the last
		View row = new LinkAdapter(link, Arrays.asList(new LinkModel())).getView(0, list.getChildAt(2), list);
		assertEquals("", text(row, R.id.link_itemtitle) + text(row, R.id.link_itemphone));
	}

	@Test
	public void photosAlbumBigPictureZoomAndSave() {
		PhotoActivity albums = open(fromNavigate(2));
		GridView grid = albums.findViewById(R.id.photoGrid);
		waitFor("albums", () -> grid.getAdapter() != null && grid.getChildCount() == 2);
		// a cell reused for an album with a title after one without shows the title again
		PhotosGridHolder cell = (PhotosGridHolder) grid.getChildAt(0).getTag();
		// An empty model first, then the real album, reproduces a recycled cell; the title must
		// become visible again.
		cell.updateView(new PhotosModel());
		cell.updateView((PhotosModel) grid.getAdapter().getItem(0));
		assertEquals(View.VISIBLE, cell.getPhotoTitle().getVisibility());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		PhotosDetailAty album = open(nextStarted());
		assertEquals("茶园一角", text(album.getWindow().getDecorView(), R.id.photo_detial_titletext));
		GridView photos = album.findViewById(R.id.photosDetailGrid);
		waitFor("photos", () -> photos.getAdapter() != null && photos.getChildCount() == 4);
		// Tapping photo 2 opens the big view with the gallery positioned on the same index.
		photos.performItemClick(photos.getChildAt(2), 2, 2);
		PhotoShowBigAty big = open(nextStarted());
		PicGallery gallery = big.findViewById(R.id.picGallery);
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals("炒青的铁锅", text(big.getWindow().getDecorView(), R.id.showBigTitle));
		CustomImageView image = (CustomImageView) gallery.getSelectedView();
		long t = SystemClock.uptimeMillis();
		// The first double tap zooms the selected image to scale 3; the second, 1000 ms later,
		// returns it to 1.
		doubleTap(gallery, t);
		assertEquals(3f, image.getScale(), 0.01f);
		doubleTap(gallery, t + 1000);
		assertEquals(1f, image.getScale(), 0.01f);
		// save without a name asks for one
		big.findViewById(R.id.showBigSave).performClick();
		// Confirming with an empty name only shows a toast; idling runs the posted work so the
		// toast exists.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入图片名称", ShadowToast.getTextOfLatestToast());
		big.findViewById(R.id.showBigSave).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("tea");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("图片已保存至\"sdcard/DCIM/Download\"下面");
		// Only the name tea was typed, yet the file on disk is tea.png, so the screen adds the
		// extension, which also makes SaveBitmap write PNG.
		File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Download/tea.png");
		assertTrue(saved.length() > 0);
	}

	@Test
	public void mapMarkerRoutesFromDeviceAndPanelToggle() {
		// The route start checked below equals this value read as longitude,latitude, so 30.20
		// becomes 30200000 in E6 units; the property is cleared in finally so other tests see no
		// location.
		System.setProperty("device.location", "120.10,30.20");
		try {
			Intent intent = fromNavigate(4);
			// The Navigate entry passes the shop's point as a one-element list of
			// longitude,latitude strings.
			assertEquals(Arrays.asList("120.155100,30.274100"), intent.getExtras().getStringArrayList("map"));
			MapActivity map = open(intent);
			MapView mapView = map.findViewById(R.id.bmapsView);
			// One overlay holding exactly one marker item.
			assertEquals(1, mapView.getOverlays().size());
			assertEquals(1, ((MapActivity.OverItemT) mapView.getOverlays().get(0)).size());
			// E6 means degrees times 1,000,000: 30.274100 gives 30274100, so the map is centred on
			// the shop point.
			assertEquals(30274100, mapView.getMapCenter().getLatitudeE6());
			assertEquals(120155100, mapView.getMapCenter().getLongitudeE6());
			View panel = map.findViewById(R.id.mapFunctionLayout);
			// The toggle is found by its label rather than by an id.
			View toggle = withText(map.getWindow().getDecorView(), "路线");
			assertEquals(View.GONE, panel.getVisibility());
			toggle.performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			toggle.performClick();
			assertEquals(View.GONE, panel.getVisibility());
			// Reopened so the next check shows that choosing a route closes the panel.
			toggle.performClick();
			map.findViewById(R.id.map_drive).performClick();
			assertEquals(View.GONE, panel.getVisibility());
			waitFor("driving route", () -> mapView.getOverlays().get(0) instanceof RouteOverlay);
			// The route overlay replaces the marker rather than being added beside it.
			assertEquals(1, mapView.getOverlays().size());
			MKRoute route = ((RouteOverlay) mapView.getOverlays().get(0)).getRoute();
			assertEquals(30200000, route.getStart().getLatitudeE6());
			assertEquals(120100000, route.getStart().getLongitudeE6());
			assertEquals(30274100, route.getEnd().getLatitudeE6());
			map.findViewById(R.id.map_transit).performClick();
			waitFor("transit route", () -> mapView.getOverlays().get(0) instanceof TransitOverlay);
			map.findViewById(R.id.map_walk).performClick();
			waitFor("walking route", () -> mapView.getOverlays().get(0) instanceof RouteOverlay);
			// Drive then transit with no wait between them: the final overlay must be the transit
			// one, so the later request wins.
			map.findViewById(R.id.map_drive).performClick();
			map.findViewById(R.id.map_transit).performClick();
			waitFor("the second of two quick taps", () -> mapView.getOverlays().get(0) instanceof TransitOverlay);
		} finally {
			System.clearProperty("device.location");
		}
	}

	@Test
	public void messagesOpenTextOrLinkAndDelete() {
		// A plain http URL on the local test server, so this message counts as a link.
		String link = "http://127.0.0.1:" + server.getPort() + "/page.php?type=push&id=1";
		PushDao dao = new PushDao(app());
		dao.open();
		dao.insert(push("1", "新品到货", "高山红茶新批次已到货"));
		dao.insert(push("2", "链接消息", link));
		dao.insert(push("3", "安全链接", "https://example.com/a"));
		dao.close();
		// Entry 5 is the message list.
		MassageActivity screen = open(fromNavigate(5));
		ListView list = screen.findViewById(R.id.message_listview);
		waitFor("messages", () -> list.getAdapter() != null && list.getChildCount() == 3);
		// the second line shows the time
		assertEquals("2024-05-01 10:00:00", text(list.getChildAt(0), R.id.message_content));
		list.performItemClick(list.getChildAt(0), 0, 0);
		MessageDetialAty detail = open(nextStarted());
		assertEquals("新品到货", text(detail.getWindow().getDecorView(), R.id.messageItemTitle));
		assertEquals("高山红茶新批次已到货", text(detail.getWindow().getDecorView(), R.id.messageItemMessage));
		// The http message opens a web page instead of the detail screen, with a username
		// parameter appended to the stored URL.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent web = nextStarted();
		assertEquals(link + "&username=shopdemo", web.getStringExtra("url"));
		HomePicDeAty page = open(web);
		assertEquals(link + "&username=shopdemo",
				shadowOf((WebView) page.findViewById(R.id.homepicdetial)).getLastLoadedUrl());
		// only http:// counts as a link
		list.performItemClick(list.getChildAt(2), 2, 2);
		// The https message opens the detail screen by its id, like plain text.
		assertEquals("3", nextStarted().getStringExtra("id"));
		list.getChildAt(0).performLongClick();
		// Cancelling the delete dialog leaves all three rows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(3, list.getAdapter().getCount());
		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the deletion's main-thread work run before the toast and the count are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
		// The first row is gone, so the link message moves to position 0.
		assertEquals("链接消息", ((PushModel) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void pushOpenedShowsAndStoresMessage() {
		OpenPushActivity opened = Robolectric.buildActivity(OpenPushActivity.class,
				new Intent(app(), OpenPushActivity.class).putExtra("notification_title", "新品到货")
						.putExtra("notification_content", "高山红茶<b>新批次</b>已到货")).setup().get();
		assertEquals("新品到货", text(opened.getWindow().getDecorView(), R.id.title));
		// The message holds HTML: the screen shows it without tags, while the stored copy keeps
		// them.
		assertEquals("高山红茶新批次已到货", text(opened.getWindow().getDecorView(), R.id.message));
		String link = "http://127.0.0.1:" + server.getPort() + "/page.php?type=push&id=1";
		// Link content opens the web screen, which loads it with the username parameter appended.
		HomePicDeAty page = Robolectric.buildActivity(HomePicDeAty.class,
				new Intent(app(), HomePicDeAty.class).putExtra("notification_title", "链接消息")
						.putExtra("notification_content", link)).setup().get();
		assertEquals(link + "&username=shopdemo",
				shadowOf((WebView) page.findViewById(R.id.homepicdetial)).getLastLoadedUrl());
		PushDao dao = new PushDao(app());
		dao.open();
		ArrayList<PushModel> stored = dao.queryAll();
		dao.close();
		// Both screens stored their message, in the order they were opened.
		assertEquals(2, stored.size());
		assertEquals("高山红茶<b>新批次</b>已到货", stored.get(0).getContent());
		// The stored time is the same string the screen shows.
		assertEquals(text(opened.getWindow().getDecorView(), R.id.time), stored.get(0).getTime());
		// The stored item id is generated with exactly 18 characters.
		assertEquals(18, stored.get(0).getItemid().length());
		assertEquals("链接消息", stored.get(1).getTitle());
		assertEquals(link, stored.get(1).getContent());
	}

	@Test
	public void pushDaoQueriesBehindMessageScreen() {
		PushDao dao = new PushDao(app());
		dao.open();
		dao.insert(push("1", "一", "甲"));
		dao.insert(push("2", "二", "乙"));
		assertEquals("二", dao.queryById("2").getTitle());
		// Deleting 1 leaves only item 2 for queryAll.
		dao.deleteById("1");
		ArrayList<PushModel> all = dao.queryAll();
		// a miss gives an empty model, not null
		PushModel missing = dao.queryById("1");
		dao.close();
		assertEquals(1, all.size());
		assertEquals("乙", all.get(0).getContent());
		assertNull(missing.getItemid());
		MessageDetialAty detail = Robolectric.buildActivity(MessageDetialAty.class,
				new Intent(app(), MessageDetialAty.class).putExtra("id", "1")).setup().get();
		// The detail screen for a missing id shows an empty title instead of failing on a null
		// item.
		assertEquals("", text(detail.getWindow().getDecorView(), R.id.messageItemTitle));
	}

	@Test
	public void failedRequestsBecomeNullAndShowFailure() throws Exception {
		// The original URLs are kept so finally can restore them.
		String news = UrlManager.newsUrl, links = UrlManager.linkUrl, map = UrlManager.mapUrl;
		int closed;
		// Binding port 0 takes a free port; closing the socket leaves a port with nothing
		// listening.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		try {
			// unknown action: the server answers 404
			UrlManager.newsUrl = news.replace("action=news", "action=nonews");
			// A 404 makes the request return null, and the list screen shows the failure toast
			// without ever setting an adapter.
			assertNull(NetWorkUtil.getInstance().requestNewsData(app()));
			NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
			waitForToast("数据获取失败！");
			assertNull(((ListView) list.findViewById(R.id.newsListview)).getAdapter());
			// nothing listening
			UrlManager.linkUrl = "http://127.0.0.1:" + closed + "/api/app/index.php";
			// Cleared so the toast awaited next must come from the link screen.
			ShadowToast.reset();
			Robolectric.buildActivity(LinkActivity.class).setup();
			waitForToast("数据获取失败！");
			// an HTML page where JSON is expected
			UrlManager.mapUrl = "http://127.0.0.1:" + server.getPort() + "/page.php?type=news&id=1";
			// An HTML body where JSON is expected also yields null; the map entry then shows its
			// own network failure toast.
			assertNull(NetWorkUtil.getInstance().getMapData());
			tapNavigate(4);
			waitForToast("网络数据获取失败！");
		} finally {
			UrlManager.newsUrl = news;
			UrlManager.linkUrl = links;
			UrlManager.mapUrl = map;
		}
		// the server refuses a comment on a news item it does not have
		NewsDetialAty detail = Robolectric.buildActivity(NewsDetialAty.class, new Intent(app(), NewsDetialAty.class)
				.putExtra("itemid", "99").putExtra("title", "旧闻").putExtra("time", "2024-01-01 00:00:00")).setup().get();
		waitFor("comments", () -> ((ListView) detail.findViewById(R.id.newsDetialListView)).getAdapter() != null);
		((EditText) detail.findViewById(R.id.newsEdit)).setText("还在吗");
		detail.findViewById(R.id.newsSubmit).performClick();
		waitForToast("评论失败！");
	}
}
