// Stand-in for the vendor UI widget library: a toolbar whose title can be centred.
package com.coui.appcompat.toolbar;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    private boolean titleCenterStyle;
    private final MenuView menuView = new MenuView();

    public COUIToolbar(Context context) {
        this(context, null);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsTitleCenterStyle(boolean center) {
        titleCenterStyle = center;
        requestLayout();
    }

    /** The toolbar's menu as shown. */
    public MenuView getMenuView() {
        return menuView;
    }

    /** Lets one item of the toolbar's menu show its title in its own colour. */
    public class MenuView {
        public void setItemSpecialColor(int itemId, int color) {
            MenuItem item = getMenu().findItem(itemId);
            if (item == null || item.getTitle() == null) {
                return;
            }
            SpannableString title = new SpannableString(item.getTitle().toString());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!titleCenterStyle) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText() == getTitle()) {
                int width = child.getWidth();
                // centred where it fits, but kept in the space the Toolbar gave it (after the
                // navigation button, before the menu)
                int end = getWidth() - getPaddingRight() - getCurrentContentInsetRight();
                for (int j = 0; j < getChildCount(); j++) {
                    View other = getChildAt(j);
                    if (other.getVisibility() != GONE && other.getLeft() >= child.getRight()) {
                        end = Math.min(end, other.getLeft());
                    }
                }
                int left = Math.max(child.getLeft(), Math.min((getWidth() - width) / 2, end - width));
                child.layout(left, child.getTop(), left + width, child.getBottom());
                ((TextView) child).setGravity(Gravity.CENTER);
            }
        }
    }
}
