// Stand-in for the vendor UI widget library: resizes a panel's window when the soft keyboard shows.
package com.coui.appcompat.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class COUIPanelAdjustResizeHelper {
    private int windowType;

    /** Pads targetView (or decorView) by the keyboard height found in rootInsets. */
    public void adjustResize(Context context, ViewGroup decorView, WindowInsets rootInsets, View targetView, boolean addedViewsToResize) {
        View view = targetView != null ? targetView : decorView;
        if (view == null || rootInsets == null) {
            return;
        }
        int bottom = rootInsets.getSystemWindowInsetBottom();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(bottom, 0));
    }

    public int getWindowType() {
        return windowType;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    /** Forgets what the last adjustment stored. */
    public void releaseData() {
    }
}
