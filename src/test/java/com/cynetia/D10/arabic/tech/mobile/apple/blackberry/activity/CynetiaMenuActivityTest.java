package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class CynetiaMenuActivityTest {

	@Test
	public void launcherShowsItsFourTabsOnAllNews() {
		CynetiaMenuActivity activity = Robolectric.buildActivity(CynetiaMenuActivity.class).setup().get();
		ShadowTabHost tabs = Shadow.extract(activity.getTabHost());
		for (String tag : new String[] { "all", "hot", "favor", "more" }) {
			assertNotNull(tag, tabs.getSpecByTag(tag));
		}
		assertTrue(((RadioButton) activity.findViewById(R.id.tab_all)).isChecked());
		assertEquals("all", activity.getTabHost().getCurrentTabTag());
	}
}
