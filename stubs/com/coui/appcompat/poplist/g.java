// Stand-in for the vendor UI widget library: a popup list window fed by an adapter, under its short name.
package com.coui.appcompat.poplist;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

public class g extends COUIPopupListWindow {

    public g(Context context) {
        super(context);
    }

    /** Width of the list in pixels. */
    public void P(int width) {
        setWidth(width);
    }

    /** The adapter that supplies the rows. */
    public void L(ListAdapter adapter) {
        setAdapter(adapter);
    }

    /** The view the list opens under. */
    public void O(View anchor) {
        setAnchorView(anchor);
    }

    /** Shows the list. */
    public void b0() {
        show();
    }
}
