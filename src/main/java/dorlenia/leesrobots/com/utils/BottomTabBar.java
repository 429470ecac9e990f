/*
 * Builds a vertical layout: a weighted FrameLayout for pages, an optional one-pixel divider, and a
 * row of tab items below. Each added tab appends to parallel lists indexed by tab position. A tap
 * calls TabBarHost.setCurrentTab, which records the new index and calls select to hide the old
 * fragment and show or create the new one; updateTabs then recolours every tab. init must come
 * before the first addTabItem, because the first tab is selected as soon as it is added, and
 * without a FragmentManager its page is never made.
 */
package dorlenia.leesrobots.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tabs with the page area above them. Each tab names a fragment class;
 * the fragment is made the first time its tab is chosen, and after that the tabs show and hide
 * the fragments (so they get onHiddenChanged). getTabHost() gives the tab row as a TabHost whose
 * setCurrentTab switches pages as a tap does; the row itself is built here rather than through
 * TabHost's TabWidget. Built with init(), then addTabItem() per tab.
 */
public class BottomTabBar extends LinearLayout {
    private FragmentManager fragmentManager;
    private FrameLayout content;
    private View divider;
    private TabBarHost tabHost;
    private LinearLayout tabRow;
    /**
     * Parallel lists: entry i of each belongs to tab i, in the order the tabs were added.
     */
    private List<Class<?>> classes = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    /**
     * Each entry stays null until its tab is first chosen.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> texts = new ArrayList<>();
    private List<ImageView> icons = new ArrayList<>();
    /**
     * Per tab its selected and unselected picture, or null for a tab with a drawable resource (a
     * selector follows the tab's selected state by itself).
     */
    private List<Bitmap[]> bitmaps = new ArrayList<>();
    private int selectedColor = Color.parseColor("#ff4444");
    private int unselectedColor = Color.parseColor("#999999");
    private OnTabChangeListener listener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        // A generated id lets fragment transactions target this container.
        content.setId(View.generateViewId());
        // Height 0 with weight 1 makes the pages take all the height the divider and tabs leave.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        tabHost = new TabBarHost(context);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabHost.addView(tabRow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tabHost, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public BottomTabBar addTabItem(String name, int drawableRes, Class<?> fragmentClass) {
        ImageView icon = addTab(name, fragmentClass, null);
        icon.setImageResource(drawableRes);
        return this;
    }

    public BottomTabBar addTabItem(String name, Bitmap selected, Bitmap unselected, Class<?> fragmentClass) {
        addTab(name, fragmentClass, new Bitmap[]{selected, unselected});
        return this;
    }

    /**
     * Text colours of the chosen tab and of the others.
     */
    public BottomTabBar setChangeColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        updateTabs();
        return this;
    }

    public BottomTabBar setTabBarBackgroundColor(int color) {
        tabRow.setBackgroundColor(color);
        return this;
    }

    /**
     * Shows a line between the pages and the tabs.
     */
    public BottomTabBar isShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    private ImageView addTab(String name, Class<?> fragmentClass, Bitmap[] pictures) {
        // The tab's position is the count before adding, e.g. 0 for the first tab, and the click
        // listener keeps it.
        final int index = names.size();
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        // At density 2.0, dp(4) gives 8 pixels of padding above and below.
        int pad = dp(4);
        item.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(getContext());
        item.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(getContext());
        text.setText(name);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        classes.add(fragmentClass);
        names.add(name);
        fragments.add(null);
        texts.add(text);
        icons.add(icon);
        bitmaps.add(pictures);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTab(index);
            }
        });
        // Width 0 with weight 1 splits the row evenly, e.g. four tabs take a quarter each.
        tabRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The first tab added becomes the current one, which shows its page.
        if (tabHost.getCurrentTab() == -1) {
            tabHost.setCurrentTab(0);
        }
        updateTabs();
        return icon;
    }

    /**
     * Shows the page of tab index, hiding the page of tab previous (-1 for none).
     */
    private void select(int previous, int index) {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // When previous is -1 or its page was never created, there is nothing to hide.
        if (previous >= 0 && fragments.get(previous) != null) {
            ft.hide(fragments.get(previous));
        }
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            // Made by class name, so each fragment class needs a public no-argument constructor;
            // the tab name becomes its tag.
            fragment = Fragment.instantiate(getContext(), classes.get(index).getName());
            fragments.set(index, fragment);
            ft.add(content.getId(), fragment, names.get(index));
        } else {
            ft.show(fragment);
        }
        // Allows the commit after state was saved, where commit() would throw; such a change can
        // be lost on restore.
        ft.commitAllowingStateLoss();
        updateTabs();
        // A listener set after the first tab was added misses that first selection.
        if (listener != null) {
            listener.onTabChange(index, names.get(index));
        }
    }

    private void updateTabs() {
        for (int i = 0; i < texts.size(); i++) {
            boolean selected = i == tabHost.getCurrentTab();
            // A selector drawable given to addTabItem follows this state.
            tabRow.getChildAt(i).setSelected(selected);
            texts.get(i).setTextColor(selected ? selectedColor : unselectedColor);
            if (bitmaps.get(i) != null) {
                // Index 0 is the selected picture and 1 the unselected one.
                icons.get(i).setImageBitmap(bitmaps.get(i)[selected ? 0 : 1]);
            }
        }
    }

    private int dp(int value) {
        // The int cast rounds down, e.g. 24 dp at density 1.5 gives 36 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The TabHost handed out by getTabHost(): it keeps the current tab itself and switches pages.
     */
    private class TabBarHost extends TabHost {
        private int currentTab = -1;

        TabBarHost(Context context) {
            super(context);
        }

        @Override
        public void setCurrentTab(int index) {
            // Indexes out of range and the current tab are ignored, so tapping the shown tab does
            // nothing.
            if (index < 0 || index >= names.size() || index == currentTab) {
                return;
            }
            int previous = currentTab;
            // Set before select so that updateTabs, called inside select, reads the new tab.
            currentTab = index;
            select(previous, index);
        }

        @Override
        public int getCurrentTab() {
            return currentTab;
        }
    }

    public interface OnTabChangeListener {
        void onTabChange(int position, String name);
    }
}
