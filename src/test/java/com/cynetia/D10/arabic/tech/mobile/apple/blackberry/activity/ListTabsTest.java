/*
 * Robolectric tests for the all-news, hot and more-apps tabs against the stub servers. allNews
 * waits for the tab's adapter, and scrollToEnd feeds the list's own scroll listener the state of a
 * list resting on its last row. assertOpensArticle checks the intent of the last tap. The tests
 * cover 15-row pages with a footer that a short page removes, caching of the first page, the
 * refresh button and pull-down, falling back to the cache offline, the two hot rankings, and the
 * apps list.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Net;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Settle;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;

import java.time.LocalDate;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/** The all-news, hot and more-apps tabs against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

	@Before
	public void servers() {
		StubServers.start();
	}

	static CynetiaMenuAllActivity allNews() {
		// The adapter only exists once the first page has been delivered, so waiting for it waits
		// for that load.
		CynetiaMenuAllActivity a = Robolectric.buildActivity(CynetiaMenuAllActivity.class).setup().get();
		assertTrue(Settle.until(() -> a.adapter != null));
		return a;
	}

	/** Lets the list stop at its last row, as a user scrolling to the end does. */
	static void scrollToEnd(ListView list) {
		// Reports the rows from rows-5 to the last as visible, then the idle state. With a footer
		// the ListView's adapter is the wrapping one and counts it: 16 rows gives first visible 11
		// and last 15.
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		int rows = list.getAdapter().getCount();
		listener.onScroll(list, rows - 5, 5, rows);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void assertOpensArticle(android.app.Activity list, ContentItem item) {
		// The article screen must receive the tapped item's id, title and online time.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(CynetiaDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(item.getCid(), intent.getStringExtra(ExtraKeys.ID));
		assertEquals(item.getTitle(), intent.getStringExtra(ExtraKeys.TITLE));
		assertEquals(item.getOnlineTime(), intent.getStringExtra(ExtraKeys.DATE));
	}

	@Test
	public void allNewsShowsPagesWithThumbnailsCachesThemAndOpensAnArticle() {
		CynetiaMenuAllActivity a = allNews();
		assertEquals(15, a.adapter.getCount());
		assertEquals(1, a.listView.getFooterViewsCount());
		ContentItem newest = (ContentItem) a.adapter.getItem(0);
		assertEquals("101", newest.getCid());
		assertEquals(15, new ContentStore(a).getList(1, 1).size());

		// Child 1 holds the newest item, and a tap at position 1 opens it, so one row comes before
		// the items.
		View row = a.listView.getChildAt(1);
		// The "new" mark is expected only when the item's online time starts with today's ISO
		// date.
		boolean today = newest.getOnlineTime().startsWith(LocalDate.now().toString());
		assertEquals(today ? View.VISIBLE : View.GONE, row.findViewById(R.id.list_item_new).getVisibility());
		// The thumbnail counts as loaded once the row's image is a bitmap 120 pixels wide.
		assertTrue("thumbnail", Settle.until(() -> ((android.widget.ImageView) row.findViewById(R.id.list_item_image))
				.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.list_item_image)).getDrawable())
						.getBitmap().getWidth() == 120));

		// Scrolling to the end adds a second page of 9 items; a page shorter than 15 ends the
		// paging, so the footer goes.
		scrollToEnd(a.listView);
		assertTrue(Settle.until(() -> a.adapter.getCount() == 24));
		assertEquals("a short page removes the footer", 0, a.listView.getFooterViewsCount());

		shadowOf(a.listView).performItemClick(1);
		assertOpensArticle(a, newest);
	}

	@Test
	public void refreshButtonAndPullingDownReloadTheFirstPage() {
		CynetiaMenuAllActivity a = allNews();
		scrollToEnd(a.listView);
		assertTrue(Settle.until(() -> a.adapter.getCount() == 24));

		// While the refresh runs the button is hidden and the bar shown; when the first page is
		// back, 15 rows, they swap again.
		a.refreshButton.performClick();
		assertEquals(View.GONE, a.refreshButton.getVisibility());
		assertEquals(View.VISIBLE, a.refreshBar.getVisibility());
		assertTrue(Settle.until(() -> a.adapter.getCount() == 15));
		assertEquals(View.VISIBLE, a.refreshButton.getVisibility());
		assertEquals(View.GONE, a.refreshBar.getVisibility());

		scrollToEnd(a.listView);
		assertTrue(Settle.until(() -> a.adapter.getCount() == 24));
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 down to y 300, fed straight to onTouchEvent, pulls the list down and
		// reloads page 1.
		a.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		a.listView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		a.listView.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
		assertTrue(Settle.until(() -> a.adapter.getCount() == 15));
		assertEquals(1, a.pageNumber);
	}

	@Test
	public void offlineTheListsShowTheirCacheAndTheAppsTheirEmptyText() {
		ContentItem older = new ContentItem();
		older.setCid("101");
		older.setTitle("خبر");
		older.setIcon("http://c.newsfeed.example/img/a101");
		new ContentStore(RuntimeEnvironment.getApplication()).replaceData(new LinkedList<>(List.of(older)), 1);
		allNews();
		CynetiaMenuHotActivity hot = Robolectric.buildActivity(CynetiaMenuHotActivity.class).setup().get();
		assertTrue(Settle.until(() -> hot.listAdapter != null));

		Net.offline();
		CynetiaMenuAllActivity a = allNews();
		// Offline, all-news shows the 15 cached rows with no footer, so no further page is
		// offered.
		assertEquals(15, a.adapter.getCount());
		assertEquals(0, a.listView.getFooterViewsCount());
		CynetiaMenuHotActivity h = Robolectric.buildActivity(CynetiaMenuHotActivity.class).setup().get();
		assertTrue(Settle.until(() -> h.listAdapter != null));
		// The hot tab offline must show as many rows as it had online.
		assertEquals(hot.listAdapter.getCount(), h.listAdapter.getCount());

		// The apps tab offline must end with its empty text and no spinner.
		CynetiaMenuAppActivity apps = Robolectric.buildActivity(CynetiaMenuAppActivity.class).setup().get();
		assertTrue(Settle.until(() -> apps.emptyText.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, apps.progressBar.getVisibility());
	}

	@Test
	public void hotTabRanksThisWeekAndThisMonthByClicks() {
		CynetiaMenuHotActivity h = Robolectric.buildActivity(CynetiaMenuHotActivity.class).setup().get();
		assertTrue(Settle.until(() -> h.listAdapter != null));
		assertEquals(13, h.listAdapter.getCount());
		assertRankedByClicks(h);
		assertEquals("900", ((ContentItem) h.listAdapter.getItem(0)).getClicks());
		assertEquals(View.VISIBLE, h.weekLine.getVisibility());

		h.findViewById(R.id.hot_title_text_month).performClick();
		assertEquals(View.VISIBLE, h.monthLine.getVisibility());
		// Switching to month hides the week line with INVISIBLE, not GONE, so it keeps its place.
		assertEquals(View.INVISIBLE, h.weekLine.getVisibility());
		assertTrue(Settle.until(() -> h.listAdapter.getCount() == 15));
		assertRankedByClicks(h);
		assertEquals("1500", ((ContentItem) h.listAdapter.getItem(0)).getClicks());
		assertEquals(1, h.listView.getFooterViewsCount());
		// The month's first page is cached just as the all-news page is.
		assertEquals(15, new ContentStore(h).getList(3, 1).size());
		shadowOf(h.listView).performItemClick(h.listView.getCount() - 1);
		assertNull("the footer opens nothing", shadowOf(h).getNextStartedActivity());

		// The month's second page adds 4 items (19) and, being short, removes the footer.
		scrollToEnd(h.listView);
		assertTrue(Settle.until(() -> h.listAdapter.getCount() == 19));
		assertEquals(0, h.listView.getFooterViewsCount());

		// Switching back and forth must reset paging so the month again starts at 15 and pages to
		// 19.
		h.findViewById(R.id.hot_title_text_week).performClick();
		assertTrue(Settle.until(() -> h.listAdapter.getCount() == 13));
		h.findViewById(R.id.hot_title_text_month).performClick();
		assertTrue(Settle.until(() -> h.listAdapter.getCount() == 15));
		scrollToEnd(h.listView);
		assertTrue("page 2 again after a switch", Settle.until(() -> h.listAdapter.getCount() == 19));

		ContentItem first = (ContentItem) h.listAdapter.getItem(0);
		shadowOf(h.listView).performItemClick(0);
		assertOpensArticle(h, first);
	}

	private static void assertRankedByClicks(CynetiaMenuHotActivity h) {
		// Clicks may repeat but never rise from one item to the next; a clicks value that is not
		// an integer fails the test through parseInt.
		for (int i = 1; i < h.listAdapter.getCount(); i++) {
			assertFalse(Integer.parseInt(((ContentItem) h.listAdapter.getItem(i)).getClicks())
					> Integer.parseInt(((ContentItem) h.listAdapter.getItem(i - 1)).getClicks()));
		}
	}

	@Test
	public void moreAppsListsTheOtherAppsAndOpensTheTappedOne() {
		CynetiaMenuAppActivity apps = Robolectric.buildActivity(CynetiaMenuAppActivity.class).setup().get();
		assertTrue(Settle.until(() -> apps.listAdapter != null));
		assertEquals(3, apps.listAdapter.getCount());
		for (int i = 0; i < 3; i++) {
			assertFalse("10007".equals(((ContentItem) apps.listAdapter.getItem(i)).getCategoryId()));
		}
		View first = apps.listView.getChildAt(0), second = apps.listView.getChildAt(1);
		// Rows alternate between two background colours, starting with app_item_color_0.
		int color0 = apps.getResources().getColor(R.color.app_item_color_0);
		int color1 = apps.getResources().getColor(R.color.app_item_color_1);
		assertEquals(color0, ((android.graphics.drawable.ColorDrawable) first.getBackground()).getColor());
		assertEquals(color1, ((android.graphics.drawable.ColorDrawable) second.getBackground()).getColor());
		for (int i = 0; i < 3; i++) {
			ContentItem app = (ContentItem) apps.listAdapter.getItem(i);
			// The app_item_unline mark shows only for apps whose status is "0".
			assertEquals("0".equals(app.getStatus()) ? View.VISIBLE : View.GONE,
					apps.listView.getChildAt(i).findViewById(R.id.app_item_unline).getVisibility());
		}
		assertEquals(((ContentItem) apps.listAdapter.getItem(0)).getName(),
				((TextView) first.findViewById(R.id.app_list_item_title)).getText().toString().trim());

		// Tapping an app starts ACTION_VIEW with that app's URL as its data.
		shadowOf(apps.listView).performItemClick(1);
		Intent intent = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(((ContentItem) apps.listAdapter.getItem(1)).getAppUrl(), intent.getDataString());
	}
}
