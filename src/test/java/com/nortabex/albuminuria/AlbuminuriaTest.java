/*
 * Robolectric tests that launch the Albuminuria activity through the package's launch intent and
 * drive it by clicking tagged views. They then check which asset page the content frame shows, the
 * title text, the visibility of the back and info buttons, and the tags on the tab bar. A fresh
 * activity is built before each test, so no state carries between tests. Helpers walk the view
 * tree for the shown WebView's URL, read the drawable resource an ImageView was created from, and
 * list the bar's button tags.
 */
package com.nortabex.albuminuria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbuminuriaTest {
	/**
	 * Rebuilt by launch before every test; the tests read its contentFrame, multiTabBar, titleBar,
	 * backButton, infoButton and infoButtonPreviousView fields directly.
	 */
	private Albuminuria activity;

	@Before
	public void launch() {
		// start the activity the way the launcher does: through the manifest's MAIN/LAUNCHER entry
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nortabex.albuminuria");
		assertNotNull(launch);
		// Checks that the launcher entry resolves to this activity class and not to some other
		// component.
		assertEquals(Albuminuria.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// before any test taps them.
		activity = Robolectric.buildActivity(Albuminuria.class, launch).setup().get();
	}

	/** The URL of the WebView on the page shown in tabcontent, or null when it has none. */
	private String pageUrl() {
		// Searches only the first child of contentFrame, which these tests treat as the page being
		// shown.
		return findWebView(activity.contentFrame.getChildAt(0));
	}

	/**
	 * Depth-first search in child order; a WebView with no URL yields null, so the search goes on
	 * to its later siblings.
	 */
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

	/** Taps the view with this tag under parent. */
	private void tap(View parent, String tag) {
		// The match is on tag equality, and parent itself is also checked, not just its
		// descendants.
		View v = parent.findViewWithTag(tag);
		assertNotNull("no view tagged " + tag, v);
		v.performClick();
	}

	private int resIdOf(ImageView v) {
		// Compares by the resource id the drawable was loaded from, so the assertions can use
		// R.drawable constants.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The tags of the buttons on the tab bar that is shown. */
	private String barTags() {
		// Assumes the bar's first child is the row of buttons currently shown.
		ViewGroup bar = (ViewGroup) activity.multiTabBar.getChildAt(0);
		StringBuilder tags = new StringBuilder();
		// Tags "1", "0", "2" and "-1" give "1 0 2 -1 ", and trim drops the trailing space.
		for (int i = 0; i < bar.getChildCount(); i++) tags.append(bar.getChildAt(i).getTag()).append(' ');
		return tags.toString().trim();
	}

	/** Asserts the Follow Up step in the title and the picture of the page that is shown. */
	private void assertFollowUpPage(int step, int picture) {
		assertEquals("Follow Up: Step " + step, title());
		// Path to the picture: page container, then scroll view, then step page, whose first child
		// is the ImageView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.contentFrame.getChildAt(0)).getChildAt(0);
		ViewGroup page = (ViewGroup) scroll.getChildAt(0);
		assertEquals(picture, resIdOf((ImageView) page.getChildAt(0)));
	}

	private String title() {
		return activity.titleBar.getText().toString();
	}

	@Test
	public void startShowsSplashThenWhyPage() {
		View splash = activity.findViewById(R.id.splashScreen);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// At 2900 ms the splash is still up and 100 ms later it is gone, so it hides at the 3000
		// ms mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, splash.getVisibility());

		assertEquals("file:///android_asset/raw-en/why.htm", pageUrl());
		assertEquals("", title());
		assertEquals(View.INVISIBLE, activity.backButton.getVisibility());
		assertEquals(View.VISIBLE, activity.infoButton.getVisibility());
	}

	@Test
	public void tabShowsItsPageAndSwapsIcons() {
		tap(activity.multiTabBar, "0");
		assertEquals("file:///android_asset/raw-en/what.htm", pageUrl());
		assertEquals(R.drawable.active_icon_what, resIdOf((ImageView) activity.multiTabBar.findViewWithTag("0")));
		assertEquals(R.drawable.inactive_icon_why, resIdOf((ImageView) activity.multiTabBar.findViewWithTag("1")));
	}

	@Test
	public void moreSwapsTheBarAndKeepsThePage() {
		// "-1" is present on both bars, so it toggles between the two sets of tabs while the page
		// stays.
		assertEquals("1 0 2 -1", barTags());
		tap(activity.multiTabBar, "-1");
		assertEquals("3 4 5 -1", barTags());
		assertEquals("file:///android_asset/raw-en/why.htm", pageUrl());
		tap(activity.multiTabBar, "-1");
		assertEquals("1 0 2 -1", barTags());
	}

	@Test
	public void infoShowsInfoPageAndBackRestoresThePage() {
		activity.infoButton.performClick();
		assertEquals("file:///android_asset/raw-en/info.htm", pageUrl());
		assertEquals("Info", title());
		assertEquals(View.VISIBLE, activity.backButton.getVisibility());

		activity.backButton.performClick();
		assertEquals("file:///android_asset/raw-en/why.htm", pageUrl());
		assertEquals("", title());
		assertEquals(View.INVISIBLE, activity.backButton.getVisibility());

		// info tapped again while its page is shown: back still returns to the tab's page
		activity.infoButton.performClick();
		// The second tap comes while the info page is already shown; back must still return to
		// Why, not to Info.
		activity.infoButton.performClick();
		activity.backButton.performClick();
		assertEquals("file:///android_asset/raw-en/why.htm", pageUrl());
	}

	@Test
	public void followUpWalksBacksAndResets() {
		tap(activity.multiTabBar, "2");
		assertFollowUpPage(1, R.drawable.page00_start);
		tap(activity.contentFrame, "0|2");
		assertFollowUpPage(2, R.drawable.page1b);
		assertEquals(View.VISIBLE, activity.backButton.getVisibility());
		tap(activity.contentFrame, "1b|2");
		assertFollowUpPage(3, R.drawable.page2b);
		tap(activity.contentFrame, "2b|2");
		assertFollowUpPage(4, R.drawable.page3b);
		tap(activity.contentFrame, "3b|3");
		assertFollowUpPage(5, R.drawable.page4c);

		// Back from step 5 goes to step 4 with the same picture as before.
		activity.backButton.performClick();
		assertFollowUpPage(4, R.drawable.page3b);

		// leaving the tab and coming back keeps the page
		tap(activity.multiTabBar, "1");
		tap(activity.multiTabBar, "2");
		assertFollowUpPage(4, R.drawable.page3b);

		tap(activity.contentFrame, "RESET");
		assertFollowUpPage(1, R.drawable.page00_start);
		assertEquals(View.INVISIBLE, activity.backButton.getVisibility());
	}

	@Test
	public void followUpHidesInfoAndBackAtStepOneStays() {
		tap(activity.multiTabBar, "2");
		assertEquals(View.INVISIBLE, activity.infoButton.getVisibility());
		// At step one back leaves the first page in place, and its "0|1" option is still there.
		activity.backButton.performClick();
		assertFollowUpPage(1, R.drawable.page00_start);
		assertNotNull(activity.contentFrame.findViewWithTag("0|1"));
		tap(activity.multiTabBar, "0");
		assertEquals(View.VISIBLE, activity.infoButton.getVisibility());
	}

	@Test
	public void backAfterInfoAndTabChangeDropsSavedPageAndKeepsTab() {
		activity.infoButton.performClick();
		tap(activity.multiTabBar, "2");
		tap(activity.contentFrame, "0|1");
		// back drops the page saved on Why and leaves Follow Up as it is
		activity.backButton.performClick();
		// Back clears the page that was saved when info was tapped on Why.
		assertNull(activity.infoButtonPreviousView);
		assertFollowUpPage(2, R.drawable.page1a);
		// the next back pops as usual
		activity.backButton.performClick();
		assertFollowUpPage(1, R.drawable.page00_start);
	}

	@Test
	public void everyLoadedPageIsAnAsset() throws Exception {
		String[] tags = {"1", "0", "3", "4", "5"};
		for (String tag : tags) {
			// selectTab is called directly rather than through a tap.
			activity.multiTabBar.selectTab(tag);
			assertAsset(pageUrl());
		}
		activity.infoButton.performClick();
		assertAsset(pageUrl());
	}

	private void assertAsset(String url) throws Exception {
		String prefix = "file:///android_asset/";
		// Fails if the URL does not start with the asset prefix.
		assertEquals(prefix, url.substring(0, prefix.length()));
		// open throws when no such asset exists, which fails the test; close releases the stream.
		activity.getAssets().open(url.substring(prefix.length())).close();
	}
}
