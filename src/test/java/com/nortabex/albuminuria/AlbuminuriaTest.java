package com.nortabex.albuminuria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbuminuriaTest {
	private Albuminuria activity;

	@Before
	public void launch() {
		// start the activity the way the launcher does: through the manifest's MAIN/LAUNCHER entry
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nortabex.albuminuria");
		assertNotNull(launch);
		assertEquals(Albuminuria.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(Albuminuria.class, launch).setup().get();
	}

	/** The URL of the WebView on the page shown in tabcontent, or null when it has none. */
	private String pageUrl() {
		return findWebView(((FrameLayout) activity.findViewById(R.id.tabcontent)).getChildAt(0));
	}

	private static String findWebView(View v) {
		if (v instanceof WebView) return ((WebView) v).getUrl();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				String url = findWebView(g.getChildAt(i));
				if (url != null) return url;
			}
		}
		return null;
	}

	private String title() {
		return ((TextView) activity.titleBar).getText().toString();
	}

	@Test
	public void startShowsSplashThenWhyPage() {
		View splash = activity.findViewById(R.id.splashScreen);
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, splash.getVisibility());

		assertEquals("file:///android_asset/raw-en/why.htm", pageUrl());
		assertEquals("", title());
		assertEquals(View.INVISIBLE, activity.backButton.getVisibility());
		assertEquals(View.VISIBLE, activity.infoButton.getVisibility());
	}
}
