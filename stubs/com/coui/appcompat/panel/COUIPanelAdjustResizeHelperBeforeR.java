// Stand-in for the vendor UI widget library: the keyboard resize helper for systems before Android R.
package com.coui.appcompat.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class COUIPanelAdjustResizeHelperBeforeR extends COUIPanelAdjustResizeHelper {
    /** 0: none, 1: resized for a shown keyboard, 2: reset. */
    private int mAdjustResizeType;
    private int mAdjustKeyboardHeight;

    @Override
    public void adjustResize(Context context, ViewGroup decorView, WindowInsets rootInsets, View targetView, boolean addedViewsToResize) {
        if (rootInsets == null) {
            return;
        }
        int keyboardHeight = rootInsets.getSystemWindowInsetBottom();
        if (keyboardHeight > 0) {
            adjustResizeBeforeR(decorView, true, keyboardHeight);
        } else if (mAdjustResizeType != 2) {
            adjustResizeBeforeR(decorView, false, mAdjustKeyboardHeight);
        }
    }

    private void adjustResizeBeforeR(ViewGroup decorView, boolean show, int keyboardHeight) {
        if (decorView == null) {
            return;
        }
        View content = decorView.getChildCount() > 0 ? decorView.getChildAt(0) : decorView;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), show ? keyboardHeight : 0);
        mAdjustResizeType = show ? 1 : 2;
        mAdjustKeyboardHeight = keyboardHeight;
    }

    @Override
    public void releaseData() {
        mAdjustResizeType = 0;
        mAdjustKeyboardHeight = 0;
    }
}
