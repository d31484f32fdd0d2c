/*
 * Captures the app's start as PNG screenshots under Robolectric with native graphics. The single
 * test builds the launcher activity from the launch intent, then the activity behind the current
 * tab from that tab's spec. It waits for loads and draws three images: each window on its own, and
 * the main window with the tab's content drawn where the TabHost frame sits.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stubs.StubServers;

/**
 * The app's start in its host here: starts the stand-in servers, launches the manifest's
 * launcher activity and the activity of its current tab, lets the loads finish and saves each
 * window to target/screens/. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume. The class comes from the
		// launch intent's component, so the test follows whatever the manifest marks as launcher.
		Activity main = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		// The cast requires the launcher to be a TabActivity; any other activity throws
		// ClassCastException here.
		ShadowTabHost tabs = Shadow.extract(((TabActivity) main).getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getCurrentTabSpec());
		Intent tabIntent = spec.getContentAsIntent();
		// The tab's activity is built on its own from the spec's intent, so it has its own window
		// apart from main's.
		Activity tab = Robolectric.buildActivity(activityClass(tabIntent), tabIntent).setup().get();
		// Four seconds of looper time let loads finish and post their results before anything is
		// drawn.
		Settle.idle(4000);
		save(main.getWindow().getDecorView(), "main");
		save(tab.getWindow().getDecorView(), tabs.getCurrentTabSpec().getTag());
		// The main screen as a device shows it: the tab's content inside the TabHost's frame.
		View frame = main.findViewById(android.R.id.tabcontent);
		View content = tab.findViewById(android.R.id.content);
		// Laying the content out at exactly the frame's measured size makes it fill the frame as
		// it would inside the TabHost.
		content.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(frame.getHeight(), View.MeasureSpec.EXACTLY));
		content.layout(0, 0, frame.getWidth(), frame.getHeight());
		int[] at = new int[2];
		// The frame's offset in the main window is where the content is drawn in the combined
		// image.
		frame.getLocationInWindow(at);
		save(main.getWindow().getDecorView(), "screen", content, at);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// The unchecked cast requires the intent's explicit component to name an Activity
		// subclass.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static void save(View view, String name) throws Exception {
		save(view, name, null, null);
	}

	private static void save(View view, String name, View inner, int[] at) throws Exception {
		// The bitmap takes the view's laid-out size; a view of zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		if (inner != null) {
			// The outer window is drawn first, then the canvas is shifted to the frame's position
			// so the inner view paints over that area.
			canvas.translate(at[0], at[1]);
			inner.draw(canvas);
		}
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens on first use; PNG is lossless, so the quality of 100 has
		// no effect.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
