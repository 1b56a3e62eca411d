// Stand-in for the vendor UI widget library: a list item layout whose background reacts to presses.
package com.coui.appcompat.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUICardListSelectedItemLayout extends LinearLayout {
    private boolean backgroundAnimationEnabled = true;

    public COUICardListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
        backgroundAnimationEnabled = enabled;
    }

    public void setPositionInGroup(int positionInGroup) {
        COUICardListHelper.setItemCardBackground(this, positionInGroup);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(backgroundAnimationEnabled && pressed);
    }
}
