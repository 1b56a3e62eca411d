// Stand-in for the vendor UI widget library: the item row of the bottom navigation bar.
package com.coui.appcompat.bottomnavigation;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

public class COUINavigationMenuView extends BottomNavigationMenuView {

    public COUINavigationMenuView(Context context) {
        super(context);
    }
}
