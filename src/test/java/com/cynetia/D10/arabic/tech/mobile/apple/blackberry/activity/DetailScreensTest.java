/*
 * Robolectric tests that drive the article screen and the full-size picture screen against the
 * stub servers, which are started before each test. The article helper builds the article activity
 * from an intent with an id, a fixed title and the DATE, then waits for its asynchronous loading
 * to finish. The tests check four areas: the rendered article, the buttons, the failure states and
 * comment paging on the article screen, and then the sizing, saving and error views of the picture
 * screen. Net supplies the offline switch and the text of the last toast, and Settle polls until a
 * condition holds, which each test asserts.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Net;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Settle;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ContentStore;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.DeviceUtils;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ImageDownloader;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.WaterFallImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

/** The article screen and the picture screen against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	/**
	 * The article's date extra; the date view must show exactly what DeviceUtils.toShortDateTime
	 * makes of it.
	 */
	static final String DATE = "2026-12-16 09:05:00";

	@Before
	public void servers() {
		// Runs before every test, so each screen built in a test gets its requests answered.
		StubServers.start();
	}

	/**
	 * Builds and fully sets up an article screen, then waits for the progress bar to be hidden.
	 * Pass loaded=false for loads that fail, because only a successful load sets the item's cid
	 * and brings pendingCount to zero, so the second wait would never come true.
	 */
	static CynetiaDetailActivity article(String id, boolean loaded) {
		Intent intent = new Intent().putExtra(ExtraKeys.ID, id).putExtra(ExtraKeys.TITLE, "عنوان")
				.putExtra(ExtraKeys.DATE, DATE);
		CynetiaDetailActivity a = Robolectric.buildActivity(CynetiaDetailActivity.class, intent).setup().get();
		// The bar is hidden after a failed load as well as after a successful one, so this wait
		// alone does not mean the article arrived.
		assertTrue(Settle.until(() -> a.progressBar.getVisibility() == View.GONE));
		if (loaded) {
			assertTrue(Settle.until(() -> a.pendingCount == 0 && a.newsItem.getCid() != null));
		}
		return a;
	}

	@Test
	public void articleShowsItsTextPictureAndCommentsAndItsPictureOpensFullSize() throws Exception {
		CynetiaDetailActivity a = article("101", true);
		assertEquals(DeviceUtils.toShortDateTime(DATE), ((TextView) a.findViewById(R.id.detail_date)).getText().toString());
		assertEquals("101", a.newsItem.getCid());
		assertEquals(1, a.webViews.size());
		WebView web = a.webViews.get(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("ببطارية كبيرة"));
		assertEquals(2, a.commentList.getChildCount());

		View picture = a.contentLayout.findViewById(R.id.detail_imageview);
		assertEquals("http://c.newsfeed.example/img/a101/640.jpg", picture.getTag());
		picture.performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(CynetiaDetailImage.class.getName(), open.getComponent().getClassName());
		assertEquals(picture.getTag(), open.getStringExtra(ExtraKeys.IMAGE_URL));

		// The picture screen is built from the very intent the click produced, so it gets the same
		// URL extra.
		CynetiaDetailImage image = Robolectric.buildActivity(CynetiaDetailImage.class, open).setup().get();
		WaterFallImageView imageView = (WaterFallImageView) image.findViewById(R.id.detail_imageview);
		// The view is expected to be the display width less 20 wide, with the height scaled by
		// 480/640 in integer arithmetic; for a width of 300 that gives 300*480/640 = 225.
		int width = image.getWindowManager().getDefaultDisplay().getWidth() - 20;
		assertTrue(Settle.until(() -> imageView.getLayoutParams().width == width));
		assertEquals(width * 480 / 640, imageView.getLayoutParams().height);
	}

	@Test
	public void buttonsShareFavourWriteAndGoBack() throws Exception {
		CynetiaDetailActivity a = article("102", true);
		a.findViewById(R.id.detail_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// The share button starts a chooser; the actual share intent travels inside it as
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Net.shape("عنوان") + " http://c.newsfeed.example/share/102", share.getStringExtra(Intent.EXTRA_TEXT));

		a.findViewById(R.id.detail_favor).performClick();
		// The favour click must store the item, swap the icon to the cancel drawable and show the
		// success toast.
		assertTrue(new ContentStore(a).exists("102", 4, true));
		assertEquals(R.drawable.button_favor_cancel, shadowOf(a.favorButton.getDrawable()).getCreatedFromResId());
		assertEquals(Net.shown(R.string.detail_favor_success), Net.lastToast());
		// A second screen for the same article must read the stored favourite on load and start
		// with the cancel icon; clicking it there removes the favourite and restores the plain
		// icon.
		CynetiaDetailActivity again = article("102", true);
		assertEquals(R.drawable.button_favor_cancel, shadowOf(again.favorButton.getDrawable()).getCreatedFromResId());
		again.findViewById(R.id.detail_favor).performClick();
		assertFalse(new ContentStore(a).exists("102", 4, true));
		assertEquals(R.drawable.button_favor, shadowOf(again.favorButton.getDrawable()).getCreatedFromResId());
		assertEquals(Net.shown(R.string.detail_favor_cancel), Net.lastToast());

		a.findViewById(R.id.detail_comment_write).performClick();
		// Writing a comment is started for a result with request code 1, the same code the
		// comment-paging test feeds back through onActivityResult.
		org.robolectric.shadows.ShadowActivity.IntentForResult comment = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, comment.requestCode);
		assertEquals("102", comment.intent.getStringExtra(ExtraKeys.ID));
		assertEquals("http://c.newsfeed.example/share/102", comment.intent.getStringExtra(ExtraKeys.SHARE_URL));

		a.findViewById(R.id.detail_btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aFailedOrOfflineLoadShowsTheFailureText() {
		CynetiaDetailActivity missing = article("999", false);
		assertEquals(View.VISIBLE, missing.loadFailView.getVisibility());

		Net.offline();
		// Offline, the share, favour and write buttons must also be disabled, since there is no
		// loaded item for them to act on.
		CynetiaDetailActivity offline = article("101", false);
		assertEquals(View.VISIBLE, offline.loadFailView.getVisibility());
		assertFalse(offline.findViewById(R.id.detail_share).isEnabled());
		assertFalse(offline.findViewById(R.id.detail_favor).isEnabled());
		assertFalse(offline.findViewById(R.id.detail_comment_write).isEnabled());
	}

	@Test
	public void commentsPageAtTheEndOfTheScrollAndReloadAfterAPostedComment() {
		CynetiaDetailActivity a = article("103", true);
		assertEquals(15, a.commentList.getChildCount());
		ScrollView scroll = (ScrollView) a.findViewById(R.id.detail_scroll);
		// A y far beyond the content height is clamped by ScrollView to the bottom, so the
		// following touch down and up happens at the end of the scroll.
		scroll.scrollTo(0, 100000);
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		// The footer shows while the next comment page loads and is hidden again once the list has
		// grown.
		assertEquals(View.VISIBLE, a.footerLayout.getVisibility());
		assertTrue(Settle.until(() -> a.commentList.getChildCount() == 16));
		assertEquals(View.GONE, a.footerLayout.getVisibility());

		// A RESULT_OK for request code 1 reloads the comments from the first page, bringing the
		// list back to 15.
		shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(Settle.until(() -> a.commentList.getChildCount() == 15));
		assertTrue(((TextView) a.findViewById(R.id.detail_comment_num)).getText().toString().contains("1"));
	}

	@Test
	public void savingThePictureWritesAJpegNamedFromItsUrl() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = "http://c.newsfeed.example/img/a104/640.jpg";
		CynetiaDetailImage image = Robolectric.buildActivity(CynetiaDetailImage.class,
				new Intent().putExtra(ExtraKeys.IMAGE_URL, url)).setup().get();
		File saved = new File(Environment.getExternalStorageDirectory(), image.getString(R.string.app_name) + "/imga104640.jpg");
		image.findViewById(R.id.detail_image_btn_save).performClick();
		assertTrue(Settle.until(() -> saved.length() > 0));
		String done = Net.shape(image.getString(R.string.detail_image_download_suc)
				.replace("{param1}", image.getString(R.string.app_name)));
		assertTrue(Settle.until(() -> done.equals(Net.lastToast())));

		// Clearing the toasts first makes sure the toast checked next comes from the second click.
		ShadowToast.reset();
		long before = saved.lastModified();
		image.findViewById(R.id.detail_image_btn_save).performClick();
		assertEquals("a file already there only gives the toast", done, Net.lastToast());
		// An unchanged modification time shows the existing file was not written again.
		assertEquals(before, saved.lastModified());

		// With storage unmounted the save must stop at the storage-failure toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		image.findViewById(R.id.detail_image_btn_save).performClick();
		assertEquals(Net.shown(R.string.detail_image_sd_fail), Net.lastToast());
	}

	@Test
	public void pictureScreenShowsItsErrorTexts() {
		CynetiaDetailImage noUrl = Robolectric.buildActivity(CynetiaDetailImage.class, new Intent()).setup().get();
		assertEquals(View.VISIBLE, noUrl.findViewById(R.id.detail_image_loading_fail).getVisibility());
		assertEquals(View.GONE, noUrl.findViewById(R.id.detail_imageview).getVisibility());
		Net.offline();
		CynetiaDetailImage offline = Robolectric.buildActivity(CynetiaDetailImage.class,
				new Intent().putExtra(ExtraKeys.IMAGE_URL, "http://c.newsfeed.example/img/a1/640.jpg")).setup().get();
		assertEquals(View.VISIBLE, offline.findViewById(R.id.detail_image_network_error).getVisibility());
	}
}
