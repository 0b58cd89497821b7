/*
 * Builds a six-tab reference screen: a splash that hides after three seconds, a custom top bar
 * with back button, title and info button, and a MultiTabBar that swaps tab content into a shared
 * frame. Five tabs show a logo and a bundled HTML page in a WebView. The follow-up tab shows a
 * decision flow of image pages kept in a stack of views: tagged buttons push new pages, back pops
 * them, and reset returns to the first page. The info button puts an info page in the frame and
 * remembers the replaced view and its tab, so back can restore it. BackButtonVisibilityObject
 * keeps the title and both buttons in step with the selected tab, the stack depth and the info
 * state, and the stack methods call it after each change.
 */
package com.nortabex.albuminuria;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

/**
 * All navigation state lives in fields of the activity, so every inner listener and helper class
 * works on the same frame, stack and buttons.
 */
public class Albuminuria extends Activity {

	/**
	 * Message code the splash handler reacts to; SPLASHTIME is the delay in milliseconds before
	 * that message is delivered.
	 */
	private static final int STOPSPLASH = 0;
	private static final long SPLASHTIME = 3000;
	
	/**
	 * The activity itself as a Context. It is assigned first in onCreate so that every view built
	 * later can take it.
	 */
	Context self;
	FrameLayout contentFrame;
	MultiTabBar multiTabBar;
	/**
	 * Follow-up pages from first to current. Element 0 is the start page and the last element is
	 * what the follow-up tab shows; neither pop nor reset leaves fewer than one element.
	 */
	Vector<View> followUpViewStack;
	ImageButton backButton, infoButton;
	/**
	 * View that was in the content frame when info was opened, or null when no info page is
	 * pending; back uses it to restore the frame.
	 */
	View infoButtonPreviousView;
	/**
	 * Tab index that was selected when info was opened, or -1 when none; back restores the saved
	 * view only if the same tab is still selected.
	 */
	int infoButtonSelectedTabIndex;
	LinearLayout splashScreen;
	TextView titleBar;
	/**
	 * Last follow-up title written to the bar, for example "Follow Up: Step 3" when three pages
	 * are stacked.
	 */
	String followUpTitle;
	
	// Handler for Splash Loading
	private Handler splashHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the activity, so
		// hiding the splash here touches the view on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			// Only STOPSPLASH has an action; every message, handled or not, is still passed to the
			// base class.
			switch (msg.what) {
			case STOPSPLASH:
				//remove SplashScreen from view
				splashScreen.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
   };

   	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before any view is built below, since every view constructor here takes self
		// as its Context.
		self = this;
   		super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls, which look up views from
        // R.layout.main.
        setContentView(R.layout.main);
        
		// recover GUI objects
		splashScreen = (LinearLayout)findViewById(R.id.splashScreen);
		
		// Start timer to remove Splash Screen
		Message msg = new Message();
		msg.what = STOPSPLASH;
		// The splash stays up for 3000 ms while the rest of onCreate builds the bar and the tabs
		// underneath it.
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);
        
        contentFrame = (FrameLayout)findViewById(R.id.tabcontent);
        
		// get scaling factor for this device
		final float scale = self.getResources().getDisplayMetrics().density;
		final float width = self.getResources().getDisplayMetrics().widthPixels;
		
		// Each top-bar button is capped at a fifth of the screen width; for example, a 480 px wide
		// screen gives 96 px.
		final float navButtonWidth = width/5;
		// Sizes are converted from dp to pixels by rounding density times value up; at density 1.5
		// the bar is ceil(108) = 108 px high.
		final float barHeight = (int)Math.ceil(72* scale);
		final float enterTextMargin = (int)Math.ceil(5* scale);
		final float logoTopMargin = (int)Math.ceil(10* scale); 
		// The button height cap includes the top padding: at density 1.5 that is ceil(43.5) = 44
		// plus ceil(15) = 15, so 59 px.
		final float logoHeight = (int)Math.ceil(29* scale) +logoTopMargin;
		final float navBarPadding = (int)Math.ceil(13* scale);
		
		final FrameLayout navigationBar = (FrameLayout)findViewById(R.id.navigationBar);

		LinearLayout navBar = new LinearLayout(self);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				(int)width, (int)barHeight, 1);
		navBar.setLayoutParams(lp1);
		navBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.topbarbackground));
		navBar.setOrientation(LinearLayout.HORIZONTAL);
		
		backButton = new ImageButton(self);
		backButton.setOnClickListener(new BackButtonOnClickListener());
		backButton.setImageDrawable( getResources().getDrawable(R.drawable.icon_back));
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setAdjustViewBounds(true);
		// A transparent background means only the icon shows over the bar drawable.
		backButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backButton.setPadding((int)enterTextMargin, (int)logoTopMargin, (int)enterTextMargin, 0);
		backButton.setMaxHeight((int)logoHeight);
		backButton.setMaxWidth((int)navButtonWidth);
		// Children go left to right: back button, title, info button.
		navBar.addView(backButton);
		
		titleBar = new TextView(self);
		// Placeholder text only; setBackVisible overwrites it at the end of onCreate.
		titleBar.setText("Title");
		titleBar.setTextSize(18);
		titleBar.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		titleBar.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
		
		// had to do this to make it center the text
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
		titleBar.setLayoutParams(lp);
		titleBar.setPadding(0, (int)navBarPadding, 0, 0);
		titleBar.setGravity(Gravity.CENTER);
		
		navBar.addView(titleBar);
		
		infoButton = new ImageButton(self);
        // Info starts closed, with no saved view and no saved tab.
        infoButtonPreviousView = null;
        infoButtonSelectedTabIndex = -1;
		infoButton.setOnClickListener(new InfoButtonOnClickListener());
		infoButton.setImageDrawable( getResources().getDrawable(R.drawable.icon_info));
		infoButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		infoButton.setAdjustViewBounds(true);
		infoButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
		infoButton.setPadding((int)enterTextMargin, (int)logoTopMargin, (int)enterTextMargin, 0);
		infoButton.setMaxHeight((int)logoHeight);
		infoButton.setMaxWidth((int)navButtonWidth);
		navBar.addView(infoButton);

		navigationBar.addView(navBar);
		
        
        followUpViewStack = new Vector<View>();
        // The start page must be on the stack before the tab specs are built, because
        // createTabContent("2") wraps the stack's last element.
        followUpViewStack.add(createFollowUpContent(0));

        multiTabBar = (MultiTabBar)findViewById(R.id.multiTabBar);
        
        // Tab switching and the follow-up and info helpers all work on this one frame, whose first
        // child is the content currently shown.
        multiTabBar.setContentView((FrameLayout)findViewById(R.id.tabcontent));
        
        multiTabBar.setBackButtonVisibilityObject(new BackButtonVisibilityObject());
        
        // Array position is the display order, while each tag is the index into createTabContent's
        // page tables. Position 0 therefore carries tag "1" and position 1 carries tag "0".
        // Position 2 is the follow-up tab, which matches the selected index 2 that setBackVisible
        // checks.
        MultiTabBar.TabSpec[] multiTabBarSpecs = new MultiTabBar.TabSpec[6];
        
        // Order is why, what, follow-up, when, how, about
        // Why
        multiTabBarSpecs[0] = new MultiTabBar.TabSpec();
        multiTabBarSpecs[0].setTag("1");
        multiTabBarSpecs[0].setTabIcon(
        		getResources().getDrawable(R.drawable.inactive_icon_why));
        multiTabBarSpecs[0].setTabIconSelected(
        		getResources().getDrawable(R.drawable.active_icon_why));
        // Tag "1" maps to the "why" page in createTabContent.
        multiTabBarSpecs[0].setContent(createTabContent("1"));

        //	What
        multiTabBarSpecs[1] = new MultiTabBar.TabSpec();
        multiTabBarSpecs[1].setTag("0");
        multiTabBarSpecs[1].setTabIcon(
        		getResources().getDrawable(R.drawable.inactive_icon_what));
        multiTabBarSpecs[1].setTabIconSelected(
        		getResources().getDrawable(R.drawable.active_icon_what));
        // Tag "0" maps to the "what" page.
        multiTabBarSpecs[1].setContent(createTabContent("0"));
        
        //	Follow Up
        multiTabBarSpecs[2] = new MultiTabBar.TabSpec();
        multiTabBarSpecs[2].setTag("2");
        multiTabBarSpecs[2].setTabIcon(
        		getResources().getDrawable(R.drawable.inactive_icon_followup));
        multiTabBarSpecs[2].setTabIconSelected(
        		getResources().getDrawable(R.drawable.active_icon_followup));
        // Tag "2" has table value -1, so this content wraps the current top of the follow-up stack
        // instead of a web page.
        multiTabBarSpecs[2].setContent(createTabContent("2"));

        //	When
        multiTabBarSpecs[3] = new MultiTabBar.TabSpec();
        multiTabBarSpecs[3].setTag("3");
        multiTabBarSpecs[3].setTabIcon(
        		getResources().getDrawable(R.drawable.inactive_icon_when));
        multiTabBarSpecs[3].setTabIconSelected(
        		getResources().getDrawable(R.drawable.active_icon_when));
        multiTabBarSpecs[3].setContent(createTabContent("3"));
        
        //	How
        multiTabBarSpecs[4] = new MultiTabBar.TabSpec();
        multiTabBarSpecs[4].setTag("4");
        multiTabBarSpecs[4].setTabIcon(
        		getResources().getDrawable(R.drawable.inactive_icon_how));
        multiTabBarSpecs[4].setTabIconSelected(
        		getResources().getDrawable(R.drawable.active_icon_how));
        multiTabBarSpecs[4].setContent(createTabContent("4"));

        //	About
        multiTabBarSpecs[5] = new MultiTabBar.TabSpec();
        multiTabBarSpecs[5].setTag("5");
        multiTabBarSpecs[5].setTabIcon(
        		getResources().getDrawable(R.drawable.inactive_icon_about));
        multiTabBarSpecs[5].setTabIconSelected(
        		getResources().getDrawable(R.drawable.active_icon_about));
        multiTabBarSpecs[5].setContent(createTabContent("5"));

        // add tabs to tab bar
        multiTabBar.setTabs(multiTabBarSpecs);
        
        // Sets the first title and button state for whichever tab setTabs left selected.
        BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
		bbvo.setBackVisible(false);
    }
	
	/**
	 * Derives the top-bar state from the selected tab. On the follow-up tab the argument is
	 * ignored and the stack depth decides. On other tabs the argument says whether an info page is
	 * open.
	 */
	public class BackButtonVisibilityObject {
		
		public void setBackVisible(boolean v) {
        	if (multiTabBar.getSelectedTabIndex() == 2){
        		InfoButtonVisibilityObject ibvo = new InfoButtonVisibilityObject();
        		ibvo.setInfoVisible(false);
        		// Back is offered only when there is a page to return to. INVISIBLE, not GONE,
        		// keeps the button's space, so the title does not shift.
        		if (followUpViewStack.size() == 1)
            		backButton.setVisibility(View.INVISIBLE);
        		else 
        			backButton.setVisibility(View.VISIBLE);
        			
        		// The title counts the pages on the stack; for example, the start page plus two
        		// pushed pages gives "Follow Up: Step 3".
        		followUpTitle = "Follow Up: Step "+followUpViewStack.size();
            	titleBar.setText(followUpTitle);
        	} else {
        		InfoButtonVisibilityObject ibvo = new InfoButtonVisibilityObject();
        		ibvo.setInfoVisible(true);
        		// Outside follow-up, true means an info page is showing, so back is offered to
        		// close it and the title reads "Info".
        		if (v){
	        		titleBar.setText("Info");
	        		backButton.setVisibility(View.VISIBLE);
        		} else {
        			titleBar.setText("");
        			backButton.setVisibility(View.INVISIBLE);
        		}
        	}
		}
	}

	/**
	 * Shows or hides the info button, keeping its space in the bar when hidden.
	 */
	public class InfoButtonVisibilityObject {
		
		public void setInfoVisible(boolean v) {
        	if (v){
        		infoButton.setVisibility(View.VISIBLE);
        	} else {
        		infoButton.setVisibility(View.INVISIBLE);
        	}
		}
	}
	
	/**
	 * Back first closes a pending info page; only when none is pending does it step back in the
	 * follow-up flow.
	 */
	public class BackButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (infoButtonPreviousView != null){
		        // If the tab changed since info was opened, the saved view belongs to another tab,
		        // so it is dropped instead of shown.
		        if (infoButtonSelectedTabIndex == multiTabBar.getSelectedTabIndex()){
		        	contentFrame.removeAllViews();
		        	contentFrame.addView(infoButtonPreviousView);
		        	infoButtonSelectedTabIndex = -1;
		        	BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
					bbvo.setBackVisible(false);
		        }
		        // Cleared in both cases, so the next info click saves a fresh view.
		        infoButtonPreviousView = null;
			} else if (multiTabBar.getSelectedTabIndex() == 2){
				// Pop itself refuses to go below the start page.
				popFollowUpStack();
			}
				
		}
		
	}
	/**
	 * Handles every button inside follow-up pages by its tag: either "RESET", or "page|button"
	 * with buttons numbered from 1.
	 */
	public class FollowUpButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// retrieve tag
			String tag = (String)v.getTag();
			
			if (tag.compareTo("RESET") == 0){
				resetFollowUpStack();
			} else {
				// Tags other than RESET must hold a '|' followed by an integer; otherwise indexing
				// tokens[1] or parseInt throws.
				String tokens[] = tag.split("\\|");
				
				String page = tokens[0];
				int button = Integer.parseInt(tokens[1]);
				
				// Each decision page maps its buttons to consecutive page indexes from a fixed
				// offset: "0" to 1 and 2, "1b" to 3 and 4, "2b" to 5 and 6, and "3b" to 7, 8 and
				// 9. For example, "2b|2" gives 2-1+5 = 6. A page name not listed does nothing.
				if (page.compareTo("0") == 0){
					// A new view is built for every push, so going forward again after back shows
					// a fresh copy of the page.
					pushFollowUpStack(createFollowUpContent(button-1+1));
				} else if (page.compareTo("1b") == 0){
					pushFollowUpStack(createFollowUpContent(button-1+3));
				} else if (page.compareTo("2b") == 0){
					pushFollowUpStack(createFollowUpContent(button-1+5));
				} else if (page.compareTo("3b") == 0){
					pushFollowUpStack(createFollowUpContent(button-1+7));
				}
						
			}
		}
	}
	
	/**
	 * Opening info puts the info page in the frame; the saved view and tab index let back undo
	 * this.
	 */
	public class InfoButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// save current view, unless info is already open on this tab and holds the tab's page
			if (infoButtonPreviousView == null || infoButtonSelectedTabIndex != multiTabBar.getSelectedTabIndex())
				infoButtonPreviousView = contentFrame.getChildAt(0);
			// save tab index
			infoButtonSelectedTabIndex = multiTabBar.getSelectedTabIndex();
			
			// enable back button
			BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
			// With true, a non-follow-up tab gets the title "Info" and a visible back button; on
			// the follow-up tab the stack depth decides instead.
			bbvo.setBackVisible(true);
			
			// replace current view with info view
			contentFrame.removeAllViews();
			// The info page is built anew on each click; the replaced view survives only through
			// infoButtonPreviousView.
			contentFrame.addView(createInfoContent());
		}
		
	}
	
	/**
	 * Builds the info page: the logo above a WebView that loads info.htm from the raw-en assets
	 * folder, laid out vertically and centered.
	 */
	public View createInfoContent(){
		// create linear layout to hold content
		LinearLayout linearLayout = new LinearLayout(self);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		final float scale = self.getResources().getDisplayMetrics().density;
		// 49 dp of bottom padding in pixels; for example, ceil(49 × 1.5) = 74 at density 1.5.
		linearLayout.setPadding(0, 0, 0, (int)Math.ceil(49* scale));
		
		// create Scrollview
		ScrollView scrollView = new ScrollView(self);

		// configure padding
		scrollView.setPadding(0, 0, 0, 0);
		
		// add logo
		ImageView imageView = new ImageView(self);
		imageView.setImageDrawable(
				getResources().getDrawable(R.drawable.logo_at_top));
		imageView.setPadding(0, 0, 0, 0);
		imageView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		linearLayout.addView(imageView);
		
		// English is forced
		String languageToLoad = "en";
		
		// display page text
		WebView webView = new WebView(self);
		webView.loadUrl("file:///android_asset/raw-"+languageToLoad+"/info"+".htm");
		linearLayout.addView(webView);
		
		// add it
		linearLayout.addView(scrollView);

		return linearLayout;
	}

	/**
	 * The tag is parsed as an index into both tables below, so it must be "0" to "5"; a table
	 * value of -1 marks the follow-up tab.
	 */
	public View createTabContent(String tag) {
		System.out.println("AlbuminuriaTabContentFactory->createTabContent("+tag+")");
		
		// Index 2 has no page name because the follow-up tab is built from views, not from an HTML
		// file.
		String resourceNames[] = {"what", "why", "", "when", "how", "about"};
		int resourceValues[] = {0, 0, -1, 0, 0, 0};

		// create linear layout to hold content
		LinearLayout linearLayout = new LinearLayout(self);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// create Scrollview
		ScrollView scrollView = new ScrollView(self);
		
		// configure padding
		scrollView.setPadding(0, 0, 0, 0);
		
		// fill in scrollview and content base on name
		
		// check for non follow-up tab
		if (resourceValues[Integer.parseInt(tag)] != -1){
			// is not follow up tab. assume data has to be pulled from raw data directory
	
			// add logo
			ImageView imageView = new ImageView(self);
			imageView.setImageDrawable(
					getResources().getDrawable(R.drawable.logo_at_top));
			imageView.setPadding(0, 0, 0, 0);
			imageView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			linearLayout.addView(imageView);
			
			// English is forced
			String languageToLoad = "en";
			
			// display page text
			WebView webView = new WebView(self);
			// For example, tag "3" loads raw-en/when.htm.
			webView.loadUrl("file:///android_asset/raw-"+languageToLoad+"/"+resourceNames[Integer.parseInt(tag)]+".htm");
			linearLayout.addView(webView);
		} else {
			// is follow up tab. follow-up tab has to have content 
			scrollView.addView(followUpViewStack.lastElement());
		}
		
		// add it
		linearLayout.addView(scrollView);

		// In the follow-up layout the ScrollView is the first child, which push, pop and reset
		// rely on; in web pages it comes after the logo and the WebView.
		return linearLayout;
	}
	
	/**
	 * Drops the top page unless only the start page is left, then shows the new top in the
	 * follow-up ScrollView and refreshes the bar. It must run while the follow-up layout is the
	 * frame's first child, since it casts that child and that child's first child.
	 */
	public void popFollowUpStack() {
		if (followUpViewStack.size() > 1){
			// remove last element
			followUpViewStack.removeElementAt(followUpViewStack.size()-1);
			
			// retrieve current view
			View v = followUpViewStack.lastElement();
			
			// retrieve LinearLayout from child zero of content frame
			LinearLayout linearLayout = (LinearLayout)contentFrame.getChildAt(0);
			
			// retrieve ScrollView from linearlayout
			ScrollView scrollView = (ScrollView)linearLayout.getChildAt(0);
		
			// empty ScrollView
			scrollView.removeAllViews();
			
			// add current view to scrollView
			scrollView.addView(v);
			
			BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
			// On the follow-up tab the argument is ignored, so both calls set the back button by
			// depth; popping from 2 pages leaves 1, which hides back and gives the title "Follow
			// Up: Step 1".
			bbvo.setBackVisible(true);
		}
		
		if (followUpViewStack.size() == 1){
			BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
			bbvo.setBackVisible(false);
		}
	}
	
	/**
	 * Keeps only the start page and shows it, with the same layout precondition as pop. This also
	 * works when the start page is already the only page.
	 */
	public void resetFollowUpStack() {
		// retrieve first view
		View v = followUpViewStack.firstElement();

		// clear stack
		followUpViewStack.removeAllElements();

		// add first view to stack
		followUpViewStack.add(v);
		
		// Refreshing the bar before the view swap is fine, because on the follow-up tab
		// setBackVisible reads only the stack size.
		BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
		bbvo.setBackVisible(false);

		// retrieve LinearLayout from child zero of content frame
		LinearLayout linearLayout = (LinearLayout)contentFrame.getChildAt(0);
		
		// retrieve ScrollView from linearlayout
		ScrollView scrollView = (ScrollView)linearLayout.getChildAt(0);

		// empty ScrollView
		scrollView.removeAllViews();
		
		// add first view to scrollView
		scrollView.addView(v);

	}
	
	/**
	 * Puts a page on top and shows it, and the title becomes the new depth. It has the same layout
	 * precondition as pop.
	 */
	public void pushFollowUpStack(View v) {
		// add view to stack
		followUpViewStack.add(v);
		BackButtonVisibilityObject bbvo = new BackButtonVisibilityObject();
		bbvo.setBackVisible(true);

		// retrieve LinearLayout from child zero of content frame
		LinearLayout linearLayout = (LinearLayout)contentFrame.getChildAt(0);
		
		// retrieve ScrollView from linearlayout
		ScrollView scrollView = (ScrollView)linearLayout.getChildAt(0);

		// empty ScrollView
		scrollView.removeAllViews();
		
		// add new view to scrollView
		scrollView.addView(v);
	}
	
	/**
	 * Builds one follow-up page for an index from 0 to 9. Pages with choices carry buttons whose
	 * tags name the page and the button number for FollowUpButtonOnClickListener. An index outside
	 * 0 to 9 gives a layout holding only the reset button.
	 */
	public View createFollowUpContent(int index) {
		// create linear layout to hold content
		LinearLayout linearLayout = new LinearLayout(self);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		switch (index) {
		case 0:
			{
				// add start image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page00_start));
				linearLayout.addView(imageView);
				
				// add 1st button
				ImageButton button1 = new ImageButton(self);
				button1.setImageDrawable(
						getResources().getDrawable(R.drawable.page00_button_1));
				button1.setTag("0|1"); // reference page 0
				button1.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button1.setOnClickListener(new FollowUpButtonOnClickListener());
				linearLayout.addView(button1);
				
				// add 2nd button
				ImageButton button2 = new ImageButton(self);
				button2.setImageDrawable(
						getResources().getDrawable(R.drawable.page00_button_2));
				button2.setTag("0|2"); // reference page 0
				button2.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button2.setOnClickListener(new FollowUpButtonOnClickListener());
				linearLayout.addView(button2);
			}
			break;
		case 1:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page1a));
				linearLayout.addView(imageView);
			}
			break;
		case 2:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page1b));
				linearLayout.addView(imageView);
				
				// create row placeholder
				LinearLayout rowlayout = new LinearLayout(self);
				// The yes and no buttons sit side by side in one horizontal row, unlike pages 0
				// and 3b, whose buttons stack vertically.
				rowlayout.setOrientation(LinearLayout.HORIZONTAL);
				rowlayout.setGravity(Gravity.CENTER_HORIZONTAL);

				// add 1st button (yes)
				ImageButton button1 = new ImageButton(self);
				button1.setImageDrawable(
						getResources().getDrawable(R.drawable.page1b_button_1_yes));
				button1.setTag("1b|1"); // reference page 1b
				button1.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button1.setOnClickListener(new FollowUpButtonOnClickListener());
				rowlayout.addView(button1);
				
				// add 2nd button (no)
				ImageButton button2 = new ImageButton(self);
				button2.setImageDrawable(
						getResources().getDrawable(R.drawable.page1b_button_2_no));
				button2.setTag("1b|2"); // reference page 1b
				button2.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button2.setOnClickListener(new FollowUpButtonOnClickListener());
				rowlayout.addView(button2);

				// add row of buttons to vbox
				linearLayout.addView(rowlayout);
			}
			break;
		case 3:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page2a));
				linearLayout.addView(imageView);
			}
			break;
		case 4:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page2b));
				linearLayout.addView(imageView);
				
				// create row placeholder
				LinearLayout rowlayout = new LinearLayout(self);
				rowlayout.setOrientation(LinearLayout.HORIZONTAL);
				rowlayout.setGravity(Gravity.CENTER_HORIZONTAL);

				// add 1st button (no)
				ImageButton button1 = new ImageButton(self);
				button1.setImageDrawable(
						getResources().getDrawable(R.drawable.page2b_button_1_no));
				// Here the first button is the "no" choice, so "2b|1" leads to page 5 and "2b|2"
				// to page 6.
				button1.setTag("2b|1"); // reference page 2b
				button1.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button1.setOnClickListener(new FollowUpButtonOnClickListener());
				rowlayout.addView(button1);

				// add 2nd button (yes)
				ImageButton button2 = new ImageButton(self);
				button2.setImageDrawable(
						getResources().getDrawable(R.drawable.page2b_button_2_yes));
				button2.setTag("2b|2"); // reference page 2b
				button2.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button2.setOnClickListener(new FollowUpButtonOnClickListener());
				rowlayout.addView(button2);
				
				// add row of buttons to vbox
				linearLayout.addView(rowlayout);
			}
			break;
		case 5:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page3a));
				linearLayout.addView(imageView);
			}
			break;
		case 6:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page3b));
				linearLayout.addView(imageView);
				
				// add 1st button
				ImageButton button1 = new ImageButton(self);
				button1.setImageDrawable(
						getResources().getDrawable(R.drawable.page3b_button_1));
				button1.setTag("3b|1"); // reference page 3b
				button1.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button1.setOnClickListener(new FollowUpButtonOnClickListener());
				linearLayout.addView(button1);

				// add 2nd button
				ImageButton button2 = new ImageButton(self);
				button2.setImageDrawable(
						getResources().getDrawable(R.drawable.page3b_button_2));
				button2.setTag("3b|2"); // reference page 3b
				button2.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button2.setOnClickListener(new FollowUpButtonOnClickListener());
				linearLayout.addView(button2);
				
				// add 3rd button
				ImageButton button3 = new ImageButton(self);
				button3.setImageDrawable(
						getResources().getDrawable(R.drawable.page3b_button_3));
				button3.setTag("3b|3"); // reference page 3b
				button3.setBackgroundColor(Color.argb(0, 0, 0, 0));
				button3.setOnClickListener(new FollowUpButtonOnClickListener());
				linearLayout.addView(button3);
			}
			break;
		// Pages 1, 3, 5, 7, 8 and 9 carry no choice buttons, so only reset or back leaves them.
		case 7:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page4a));
				linearLayout.addView(imageView);
			}
			break;
		case 8:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page4b));
				linearLayout.addView(imageView);
			}
			break;
		case 9:
			{
				// add page image
				ImageView imageView = new ImageView(self);
				imageView.setImageDrawable(
						getResources().getDrawable(R.drawable.page4c));
				linearLayout.addView(imageView);
			}
			break;
		}
		
		// Every page except the start page gets a reset button at the bottom, tagged "RESET".
		if (index != 0){
			// add button that resets follow-up content to starting location
			ImageButton resetbutton = new ImageButton(self);
			resetbutton.setImageDrawable(
					getResources().getDrawable(R.drawable.reset_button));
			resetbutton.setTag("RESET");
			resetbutton.setBackgroundColor(Color.argb(0, 0, 0, 0));
			resetbutton.setOnClickListener(new FollowUpButtonOnClickListener());
			linearLayout.addView(resetbutton);
		}
		
		return linearLayout;
	}

}
