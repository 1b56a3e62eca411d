// Stand-in for the vendor UI widget library: a tool tip bubble shown beside an anchor view.
package com.coui.appcompat.tooltips;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class COUIToolTips extends PopupWindow {
    public static final int ALIGN_TOP = 4;
    public static final int ALIGN_BOTTOM = 128;

    private final TextView contentText;

    public COUIToolTips(Context context) {
        super(context);
        FrameLayout frame = new FrameLayout(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.setBackgroundColor(0xF2333333);
        contentText = new TextView(context);
        contentText.setTextColor(0xFFFFFFFF);
        frame.addView(contentText);
        setContentView(frame);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContent(CharSequence content) {
        contentText.setText(content);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    public void show(View anchor) {
        showWithDirection(anchor, ALIGN_BOTTOM, true);
    }

    public void showWithDirection(View anchor, int direction) {
        showWithDirection(anchor, direction, true);
    }

    /** Shows the tip above (ALIGN_TOP) or below the anchor, kept on screen when adjust is set. */
    public void showWithDirection(View anchor, int direction, boolean adjust) {
        if (anchor == null) {
            return;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        int x = rect.centerX() - content.getMeasuredWidth() / 2;
        int y = direction == ALIGN_TOP ? rect.top - content.getMeasuredHeight() : rect.bottom;
        if (adjust) {
            int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
            x = Math.max(0, Math.min(x, screenWidth - content.getMeasuredWidth()));
        }
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }
}
