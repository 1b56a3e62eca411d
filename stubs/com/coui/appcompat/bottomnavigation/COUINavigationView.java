// Stand-in for the vendor UI widget library: a bottom navigation bar.
package com.coui.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import com.coui.appcompat.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class COUINavigationView extends NavigationBarView {

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.bottomNavigationStyle);
    }

    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, com.google.android.material.R.style.Widget_Design_BottomNavigationView);
    }

    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Whether item labels animate when an item is selected. */
    public void setNeedTextAnim(boolean needTextAnim) {
        setLabelVisibilityMode(needTextAnim ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new COUINavigationMenuView(context);
    }
}
