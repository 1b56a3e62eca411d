// Stand-in for the vendor UI widget library: keeps a tab row and a pager on the same page.
package com.coui.appcompat.tablayout;

import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class c_2 {
    private final COUITabLayout tabLayout;
    private final COUIViewPager2 viewPager;
    private final b tabConfigurationStrategy;
    private boolean attached;

    /** Sets up the tab for a page. */
    public interface b {
        void a(Tab tab, int position);
    }

    /** A tab as the set-up strategy sees it. */
    public static class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        /** Sets the tab's text. */
        public Tab r(CharSequence text) {
            tab.setText(text);
            return this;
        }
    }

    public c_2(COUITabLayout tabLayout, COUIViewPager2 viewPager, b tabConfigurationStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.tabConfigurationStrategy = tabConfigurationStrategy;
    }

    /** Attaches: one tab per page, and selecting either one selects the other. */
    public void a() {
        if (attached) {
            return;
        }
        attached = true;
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        tabLayout.removeAllTabs();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabConfigurationStrategy.a(new Tab(tab), i);
            tabLayout.addTab(tab, i == viewPager.getCurrentItem());
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.k(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScrollPosition(position, positionOffset, false, false);
            }
        });
    }
}
