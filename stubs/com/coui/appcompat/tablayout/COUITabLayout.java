// Stand-in for the vendor UI widget library: a tab row whose tabs can carry a red dot.
package com.coui.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class COUITabLayout extends TabLayout {

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public COUITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A tab seen through its text and its red dot. */
    public static class TabHandle {
        private final TabLayout.Tab tab;

        TabHandle(TabLayout.Tab tab) {
            this.tab = tab;
        }

        /** Sets the tab's text. */
        public TabHandle setText(CharSequence text) {
            tab.setText(text);
            return this;
        }

        /** Red dot mode: 0 none, otherwise a dot. */
        public TabHandle setPointMode(int pointMode) {
            if (pointMode == 0) {
                tab.removeBadge();
            } else {
                tab.getOrCreateBadge().setVisible(true);
            }
            return this;
        }
    }

    /** The tab at index, or null. */
    public TabHandle getTabHandleAt(int index) {
        TabLayout.Tab tab = getTabAt(index);
        return tab == null ? null : new TabHandle(tab);
    }
}
