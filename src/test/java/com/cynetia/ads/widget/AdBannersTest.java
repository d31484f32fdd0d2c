/*
 * Robolectric tests for the banner that the all-news tab places in its ad layout, one case per ad
 * partner. The helper banner sets the partner and track key that the ads server returns for
 * NEWS_AD, then builds the tab and returns the layout. loaded waits until that layout holds a
 * single image with a bitmap. After each test the setting is removed, so later tabs are built with
 * no partner.
 */
package com.cynetia.ads.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Settle;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity.CynetiaMenuAllActivity;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AdsServer;
import stubs.StubServers;
import stubs.TorvozoServer;
import torvozo.android.sdk.mAdsLandingPage;

/** The banner of each ad network on the all-news tab, against the ads stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdBannersTest {

	@Before
	public void servers() {
		StubServers.start();
	}

	@After
	public void noBanner() {
		// A null partner deletes the NEWS_AD setting, so the server answers with an empty object.
		AdsServer.setAdSetting("NEWS_AD", null, null);
	}

	static CynetiaAdLayout banner(String partner, String trackKey) {
		AdsServer.setAdSetting("NEWS_AD", partner, trackKey);
		Activity tab = Robolectric.buildActivity(CynetiaMenuAllActivity.class).setup().get();
		return (CynetiaAdLayout) tab.findViewById(R.id.menu_ad_view);
	}

	/** The banner's image once it has arrived. */
	static ImageView loaded(CynetiaAdLayout layout) {
		assertTrue(Settle.until(() -> layout.getChildCount() == 1 && layout.getChildAt(0) instanceof ImageView
				&& ((ImageView) layout.getChildAt(0)).getDrawable() instanceof BitmapDrawable));
		return (ImageView) layout.getChildAt(0);
	}

	@Test
	public void eachPartnerGivesItsBannerAndAnUnknownOneNone() {
		assertTrue(banner("ADMOB", "unit-1").getChildAt(0) instanceof AdView);
		assertTrue(banner("INMOBI", "app-1").getChildAt(0) instanceof IMAdView);
		assertEquals(0, banner("OTHER", "x").getChildCount());
		assertEquals(0, banner(null, null).getChildCount());
	}

	@Test
	public void theCynetiaBannerOpensItsClickPage() {
		// For this partner the track key is the banner image URL. A click opens the ads server's
		// click page for NEWS_AD with browser=app_android.
		CynetiaAdLayout layout = banner("CYNETIA", "http://ads.example/banner/news.png");
		loaded(layout).performClick();
		Intent open = shadowOf(layout.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://ads.example/clickCynetiaAd?gk=NEWS_AD&browser=app_android", open.getDataString());
	}

	@Test
	public void torvozoAdsOpenTheirUrlOrTheirLandingPage() {
		// Partner 7's plain ad opens its click URL with partnerid 7 and cid 701.
		TorvozoServer.setTorvozoAds(7);
		CynetiaAdLayout plain = banner("TORVOZO", "7");
		loaded(plain).performClick();
		Intent url = shadowOf(plain.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertTrue(url.getDataString(), url.getDataString().startsWith("http://click.adserver.example/click.php?partnerid=7&cid=701"));

		// Partner 8's ad has a call detail line, so a click registers cid 802 with the server and
		// opens the landing page instead of a URL.
		TorvozoServer.setTorvozoAds(8, TorvozoServer.detailLine(8, "call", "عرض خاص", "خصم اليوم", "text",
				"http://c.newsfeed.example/offer", "http://c.newsfeed.example/shop", "+100200300", "+100200301", "نعم"));
		CynetiaAdLayout detailed = banner("TORVOZO", "8");
		loaded(detailed).performClick();
		assertTrue(TorvozoServer.registeredClicks.stream().anyMatch(q -> q.contains("cid=802")));
		Intent landing = shadowOf(detailed.activity).getNextStartedActivity();
		assertEquals(mAdsLandingPage.class.getName(), landing.getComponent().getClassName());
		mAdsLandingPage page = Robolectric.buildActivity(mAdsLandingPage.class, landing).setup().get();
		// The landing page shows the offer title in view 1 and the shop address in view 4, and
		// button 5 dials the first phone number.
		assertEquals("عرض خاص", ((TextView) page.findViewById(1)).getText().toString());
		assertEquals("http://c.newsfeed.example/shop", ((TextView) page.findViewById(4)).getText().toString());
		((Button) page.findViewById(5)).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:+100200300", call.getDataString());
	}
}
