// Stand-in for the vendor UI widget library: a popup window.
package com.coui.appcompat.poplist;

import android.content.Context;

import android.widget.PopupWindow;

public class COUIPopupWindow extends PopupWindow {

    public COUIPopupWindow(Context context) {
        super(context);
    }

    /** Whether a touch outside closes the popup. */
    public void setDismissTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }
}
