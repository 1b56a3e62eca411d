// Stand-in for the vendor UI widget library: the navigation bar base and its item-selected listeners.
package com.coui.appcompat.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationBarView extends BottomNavigationView {

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Item-selected listener (onNavigationItemSelected). */
    public interface OnItemSelectedListener extends com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener {
    }
}
