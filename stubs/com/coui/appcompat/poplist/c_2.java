// Stand-in for the vendor UI widget library: the popup list window under its short name.
package com.coui.appcompat.poplist;

import android.content.Context;
import android.view.View;

import java.util.List;

public class c_2 extends COUIPopupListWindow {

    public c_2(Context context) {
        super(context);
    }

    /** Sets the anchor and the entries. */
    public void e(View anchor, List<? extends PopupListItem> items) {
        setAnchorView(anchor);
        setItemList(items);
    }

    /** Shows the list under its anchor. */
    public void h(boolean animate) {
        show();
    }

    /** Closes the list. */
    public void c() {
        dismiss();
    }
}
