// Stand-in for the vendor UI widget library: the card-list background helper under its short name.
package com.coui.appcompat.cardlist;

import android.view.View;

public class a_2 {

    public static int a(int count, int position) {
        return COUICardListHelper.getPositionInGroup(count, position);
    }

    public static void d(View view, int positionInGroup) {
        COUICardListHelper.setItemCardBackground(view, positionInGroup);
    }
}
