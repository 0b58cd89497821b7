/*
 * Builds a bottom tab strip whose tabs are split across two horizontal bars, only one of which is
 * shown at a time. setTabs turns each TabSpec into an image button and files its button and
 * content view by tag, while orderedTags keeps the array order so a tag maps back to its TabSpec
 * index. Clicks go through TabOnClickListener, either to selectTab, which swaps icons and puts the
 * tab's content into the shared content frame, or to toggleTabBar for the "more" tag.
 * setContentView and setBackButtonVisibilityObject must be called before setTabs, because setTabs
 * selects the first tab.
 */
package com.nortabex.albuminuria;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiTabBar extends LinearLayout {
	protected Context self;
	protected FrameLayout contentView;
	protected LinearLayout[] tabBar;
	protected HashMap<String, ImageButton> buttons;
	protected HashMap<String, View> views;
	protected ArrayList<String> orderedTags;
	protected Albuminuria.BackButtonVisibilityObject backButtonVisibilityObject;

	protected TabSpec[] tabSpec;
	protected int selectedTabBar;
	protected int selectedTabIndex;
	
	public MultiTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		self = context;
		buttons = new HashMap<String, ImageButton>();
		views = new HashMap<String, View>();
		orderedTags = new ArrayList<String>();
		selectedTabIndex = 0;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public MultiTabBar(Context context) {
		super(context);
		self = context;
		buttons = new HashMap<String, ImageButton>();
		views = new HashMap<String, View>();
		orderedTags = new ArrayList<String>();
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public int getSelectedTabIndex() {
		return selectedTabIndex;
	}
	
	public void setBackButtonVisibilityObject(Albuminuria.BackButtonVisibilityObject bbvo) {
		backButtonVisibilityObject = bbvo;
	}
	
	public void setTabs(TabSpec[] ts){

		// Sizes scale by screen density; at density 2, barHeight is ceil(98) = 98 px and
		// buttonTopMargin is floor(1.0) = 1 px.
		float scale = self.getResources().getDisplayMetrics().density;
		float width = self.getResources().getDisplayMetrics().widthPixels;
		float tabMargin = 0*scale;
		float buttonTopMargin = (int) Math.floor(0.5*scale);
		float barHeight = (int) Math.ceil(49*scale); 
		
		LayoutParams lp = new LayoutParams((int)width, (int)barHeight, 1);  
		// A negative top margin equal to the bar height pulls the bar up over the space above it.
		lp.setMargins(0, (int)barHeight*-1, 0, 0);
		this.setLayoutParams(lp); 
		this.setGravity(Gravity.CENTER_HORIZONTAL); 

		tabSpec = ts;
		
		tabBar = new LinearLayout[2];
		for(int i = 0; i < tabBar.length; i++){
			tabBar[i] = new LinearLayout(self);
			tabBar[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbarbackground));
			tabBar[i].setLayoutParams(new LayoutParams((int)width, (int)barHeight, 100f));
			tabBar[i].setGravity(Gravity.CENTER_HORIZONTAL);
		}
		
		// the first half of the tabs goes on the first bar, the rest on the second
		int splitmax = (int) Math.ceil((tabSpec.length/2f));
		// splitmax is ceil(n/2), so with 5 tabs, indices 0 to 2 go on bar 0 and indices 3 and 4 go
		// on bar 1.
		for(int i = 0; i < tabSpec.length; i++){
			int tabBarIndex = (i >= splitmax) ? 1 : 0;
			ImageButton b = new ImageButton(self);
			b.setImageDrawable(ts[i].tabIcon);
			b.setTag(ts[i].tabTag);
			b.setOnClickListener(new TabOnClickListener());
			b.setAdjustViewBounds(true);
			b.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			b.setPadding((int)tabMargin, (int)buttonTopMargin, (int)tabMargin, 0);
			b.setBackgroundColor(Color.argb(0, 0, 0, 0));
			buttons.put(ts[i].tabTag, b);
			views.put(ts[i].tabTag, ts[i].tabContent);
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, 
					FrameLayout.LayoutParams.FILL_PARENT, 
					2
				);
			// A bottom margin equal to the bar height keeps the tab content from sitting under the
			// bar.
			lp2.setMargins(
					0, 0, 0, ((int)barHeight)
				);
			ts[i].tabContent.setLayoutParams(lp2);
			// The position in orderedTags must equal the index in tabSpec, because selectTab uses
			// indexOf to find the TabSpec.
			orderedTags.add(ts[i].tabTag);
			
			tabBar[tabBarIndex].addView(b);

		}
		// each bar ends with a "more" button (tag "-1") that switches to the other bar
		for(int i=0; i < tabBar.length; i++){
			ImageButton b = new ImageButton(self);
			b.setImageDrawable(getResources().getDrawable(R.drawable.inactive_icon_more));
			// "-1" is the reserved toggle tag; a TabSpec using that tag would switch bars instead
			// of selecting a tab.
			b.setTag("-1");
			b.setOnClickListener(new TabOnClickListener());
			b.setAdjustViewBounds(true);
			b.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			b.setPadding((int)tabMargin, (int)buttonTopMargin, (int)tabMargin, 0);
			b.setBackgroundColor(Color.argb(0, 0, 0, 0));
			
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, 
					FrameLayout.LayoutParams.FILL_PARENT, 
					2
				);
			lp2.setMargins(
					0, 0, 0, ((int)barHeight)
				);
			// This reuses ts[0] and ts[1] for the two bars, so setTabs needs at least two tabs.
			ts[i].tabContent.setLayoutParams(lp2);

			tabBar[i].addView(b);
		}
		
		selectedTabBar = 0;
		selectedTabIndex = 0;

		// The first tab is selected before any bar is attached, which already needs contentView
		// and backButtonVisibilityObject.
		selectTab(tabSpec[selectedTabIndex].tabTag);
		this.addView(tabBar[selectedTabBar]);
	}
	
	public class TabOnClickListener implements OnClickListener{
		public void onClick(View v){
			String tabTag = (String) v.getTag();
			// compareTo returning 0 means the tag equals "-1".
			if(tabTag.compareTo("-1")==0){
				toggleTabBar();
			} else {
				selectTab(tabTag);
			}

		}
	}
	
	public void selectTab(String tabTag){
		ImageButton b = buttons.get(tabTag);
		View v = views.get(tabTag);
		
		// The frame is cleared before the lookup check, so an unknown tag leaves it empty.
		contentView.removeAllViews();

		if(b == null || v == null) return;
		
		// The previously selected tab gets its normal icon back before the index moves.
		TabSpec ts = tabSpec[selectedTabIndex];
		buttons.get(ts.tabTag).setImageDrawable(ts.tabIcon);
		
		// With duplicate tags, indexOf returns the first match, while the maps hold the last one
		// put.
		selectedTabIndex = orderedTags.indexOf(tabTag);
		ts = tabSpec[selectedTabIndex];
		
		buttons.get(ts.tabTag).setImageDrawable(ts.tabIconSelected);
		// Every successful tab switch hides the back button.
		backButtonVisibilityObject.setBackVisible(false);
			
		contentView.addView(v);
	}
	public void toggleTabBar(){
		// The strip holds only the visible bar, so the old bar is removed before the other is
		// added.
		this.removeAllViews();
		selectedTabBar = ( selectedTabBar == 0 ) ? 1 : 0; 
		this.addView( tabBar[selectedTabBar] );
	}
	public void setContentView(FrameLayout thisContentView){
		contentView = thisContentView;
	}
	/**
	 * Fields are package-private; callers fill them through the setters before passing the array
	 * to setTabs.
	 */
	public static class TabSpec {
		String tabTag;
		Drawable tabIcon;
		Drawable tabIconSelected;
		String tabCopy;
		View tabContent;
		public void setTag(String tag){
			tabTag = tag;
		}
		public void setTabIcon(Drawable tabIcon){
			this.tabIcon = tabIcon;
		}
		public void setTabIconSelected(Drawable tabIconSelected){
			this.tabIconSelected = tabIconSelected;
		}
		public void setTabCopy(String tabCopy){
			this.tabCopy = tabCopy;
		}
		public void setContent(View content){
			this.tabContent = content;
		}
	}
}
