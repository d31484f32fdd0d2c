/*
 * Robolectric tests for the favourites tab. Favourites get in either through the article screen's
 * favour button or straight through ContentStore.toggleFavorite. The tab then lists them newest
 * first, 15 to a page with a footer row, and opens an article on a tap. A long press asks through
 * a dialog whether to cancel the favourite, and an empty store shows the empty text instead of the
 * list. The helper shown waits for a load to settle, and cancel long-presses a row and confirms in
 * the dialog. Only the tests that open article screens start the stub servers themselves.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Net;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Settle;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

/** The favourites tab, filled through the article screen's favourite button. */
@RunWith(RobolectricTestRunner.class)
public class FavorTabTest {

	/**
	 * Waits until loading has ended with either outcome: an adapter for a filled list, or the
	 * empty text for none.
	 */
	static CynetiaMenuFavorActivity shown(ActivityController<CynetiaMenuFavorActivity> controller) {
		CynetiaMenuFavorActivity f = controller.get();
		assertTrue(Settle.until(() -> f.progressBar.getVisibility() == View.GONE
				&& (f.listAdapter != null || f.emptyText.getVisibility() == View.VISIBLE)));
		return f;
	}

	/**
	 * Calls the long-click listener directly with no row view and the position as id. It then
	 * confirms in the newest dialog; a cancel that succeeds must close the dialog.
	 */
	static void cancel(CynetiaMenuFavorActivity f, int position) {
		f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, position, position);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.favor_cancel_text).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void articlesFavouredOnTheirScreensShowOpenAndCancel() throws Exception {
		StubServers.start();
		for (String id : new String[] { "101", "103" }) {
			CynetiaDetailActivity article = DetailScreensTest.article(id, true);
			article.findViewById(R.id.detail_favor).performClick();
			Thread.sleep(1100); // favourites are ordered by the second they were stored in
		}
		ActivityController<CynetiaMenuFavorActivity> controller = Robolectric.buildActivity(CynetiaMenuFavorActivity.class).setup();
		CynetiaMenuFavorActivity f = shown(controller);
		assertEquals(2, f.listAdapter.getCount());
		ContentItem newest = (ContentItem) f.listAdapter.getItem(0);
		assertEquals("103", newest.getCid());
		View row = f.listView.getChildAt(0);
		assertEquals(Net.shape(newest.getTitle()), ((TextView) row.findViewById(R.id.list_favor_item_title)).getText().toString());
		TextView date = (TextView) row.findViewById(R.id.list_favor_item_date);
		// The row's date text carries icon_list_video as its left compound drawable for this item.
		assertEquals(R.drawable.icon_list_video, shadowOf(date.getCompoundDrawables()[0]).getCreatedFromResId());

		// A tap opens the article screen with the item's id and its online time as the date.
		shadowOf(f.listView).performItemClick(0);
		Intent open = shadowOf(f).getNextStartedActivity();
		assertEquals(CynetiaDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("103", open.getStringExtra(ExtraKeys.ID));
		assertEquals(newest.getOnlineTime(), open.getStringExtra(ExtraKeys.DATE));

		View first = f.listView.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// A real long press: the touch goes down, the main looper is idled past the long-press
		// timeout plus 200 ms, and then the touch goes up. The dialog must show and the closing up
		// must not also count as a tap.
		f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, first.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		f.listView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, first.getTop() + 5, 0));
		assertTrue("a long press asks to cancel", ShadowAlertDialog.getLatestDialog().isShowing());
		assertNull("and opens no article", shadowOf(f).getNextStartedActivity());
		ShadowAlertDialog.getLatestDialog().dismiss();

		// Cancelling the top row removes 103 from the store and from the adapter, leaving 101.
		cancel(f, 0);
		assertEquals(Net.shown(R.string.detail_favor_cancel), Net.lastToast());
		assertFalse(new ContentStore(f).exists("103", 4, true));
		assertEquals(1, f.listAdapter.getCount());
		assertEquals("101", ((ContentItem) f.listAdapter.getItem(0)).getCid());

		// Cancelling the last favourite swaps the list for the empty text.
		cancel(f, 0);
		assertEquals(View.VISIBLE, f.emptyText.getVisibility());
		assertEquals(View.GONE, f.listView.getVisibility());
	}

	@Test
	public void noFavouritesShowTheEmptyTextAndManyArePaged() {
		ActivityController<CynetiaMenuFavorActivity> controller = Robolectric.buildActivity(CynetiaMenuFavorActivity.class).setup();
		CynetiaMenuFavorActivity f = shown(controller);
		assertEquals(View.VISIBLE, f.emptyText.getVisibility());
		assertEquals(View.GONE, f.listView.getVisibility());

		ContentStore store = new ContentStore(f);
		for (int i = 1; i <= 17; i++) {
			ContentItem item = new ContentItem();
			item.setCid(String.valueOf(i));
			item.setTitle("خبر " + i);
			item.setIcon("http://c.newsfeed.example/img/a" + i);
			item.setOnlineTime("2026-12-01 10:00:00");
			item.setType("1");
			store.toggleFavorite(item);
		}
		// Pausing and resuming makes the tab load again, now finding the stored items: a first
		// page of 15 plus one footer row.
		controller.pause().resume();
		assertTrue(Settle.until(() -> f.listAdapter != null && f.listAdapter.getCount() == 15));
		assertEquals(View.VISIBLE, f.listView.getVisibility());
		assertEquals(View.GONE, f.emptyText.getVisibility());
		assertEquals(1, f.listView.getFooterViewsCount());
		// The footer is the list's last position; neither a tap nor a long press on it may act.
		int footer = f.listView.getCount() - 1;
		shadowOf(f.listView).performItemClick(footer);
		assertNull("the footer opens nothing", shadowOf(f).getNextStartedActivity());
		f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, footer, f.listView.getItemIdAtPosition(footer));
		assertNull("nor asks to cancel", ShadowAlertDialog.getLatestDialog());
		ListTabsTest.scrollToEnd(f.listView);
		// The remaining 2 items arrive as the second page, giving 17.
		assertTrue(Settle.until(() -> f.listAdapter.getCount() == 17));
		ListTabsTest.scrollToEnd(f.listView);
		// A further scroll asks for a page that has no items; after half a second the list must
		// still be shown rather than the empty text.
		Settle.idle(500);
		assertEquals("an empty next page keeps the list", View.VISIBLE, f.listView.getVisibility());
		assertEquals(View.GONE, f.emptyText.getVisibility());

		// A new resume starts again from the first page, and paging must again reach 17, so the
		// page counter is reset.
		controller.pause().resume();
		assertTrue(Settle.until(() -> f.listAdapter.getCount() == 15));
		ListTabsTest.scrollToEnd(f.listView);
		assertTrue("the second page again after a return", Settle.until(() -> f.listAdapter.getCount() == 17));
	}

	@Test
	public void aStoreThatCannotOpenChangesNoFavourite() {
		StubServers.start();
		CynetiaDetailActivity article = DetailScreensTest.article("101", true);
		article.findViewById(R.id.detail_favor).performClick();
		CynetiaMenuFavorActivity f = shown(Robolectric.buildActivity(CynetiaMenuFavorActivity.class).setup());
		File db = f.getDatabasePath("data_cache.db");
		assertTrue(db.delete() && db.mkdir());

		ShadowToast.reset();
		// The second favour click would cancel the favourite; no toast may follow since nothing
		// could be stored.
		article.findViewById(R.id.detail_favor).performClick();
		assertNull("no toast when the favourite is not stored", Net.lastToast());
		f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.favor_cancel_text).performClick();
		// The failed cancel leaves the dialog open and the row in the list.
		assertTrue("the cancel failed, so the dialog stays", dialog.isShowing());
		assertEquals(1, f.listAdapter.getCount());
	}
}
