// Stand-in for the vendor UI widget library: keeps a tab row and a pager on the same page.
package com.coui.appcompat.tablayout;

import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class COUITabLayoutMediator {
    private final COUITabLayout tabLayout;
    private final COUIViewPager2 viewPager;
    private final TabConfigurationStrategy tabConfigurationStrategy;
    private boolean attached;

    /** Sets up the tab for a page. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(COUITabLayout.TabHandle tab, int position);
    }

    public COUITabLayoutMediator(COUITabLayout tabLayout, COUIViewPager2 viewPager, TabConfigurationStrategy tabConfigurationStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.tabConfigurationStrategy = tabConfigurationStrategy;
    }

    /** Attaches: one tab per page, and selecting either one selects the other. */
    public void attach() {
        if (attached) {
            return;
        }
        attached = true;
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        tabLayout.removeAllTabs();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            tabLayout.addTab(tabLayout.newTab(), i == viewPager.getCurrentItem());
            tabConfigurationStrategy.onConfigureTab(tabLayout.getTabHandleAt(i), i);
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
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
