// Stand-in for the vendor UI widget library: the panel's frame: a drag handle, the content and a button bar.
package com.coui.appcompat.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.coui.appcompat.buttonBar.COUIButtonBarLayout;

public class DraggableLinearLayout extends LinearLayout {
    private final View dragView;
    private final FrameLayout contentContainer;
    private final View divider;
    private final COUIButtonBarLayout btnBarLayout;

    public DraggableLinearLayout(Context context) {
        this(context, null);
    }

    public DraggableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        dragView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(0x33000000);
        handle.setCornerRadius(2 * density);
        dragView.setBackground(handle);
        LayoutParams dragParams = new LayoutParams(Math.round(32 * density), Math.round(4 * density));
        dragParams.gravity = Gravity.CENTER_HORIZONTAL;
        dragParams.topMargin = Math.round(8 * density);
        dragParams.bottomMargin = Math.round(8 * density);
        addView(dragView, dragParams);
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Math.round(0.33f * density))));
        btnBarLayout = new COUIButtonBarLayout(context);
        btnBarLayout.setGravity(Gravity.END);
        int[] ids = {android.R.id.button3, android.R.id.button2, android.R.id.button1};
        for (int id : ids) {
            Button button = new Button(context);
            button.setId(id);
            button.setVisibility(GONE);
            btnBarLayout.addView(button);
        }
        btnBarLayout.setVisibility(GONE);
        addView(btnBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getDragView() {
        return dragView;
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public COUIButtonBarLayout getBtnBarLayout() {
        return btnBarLayout;
    }

    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDragViewDrawable(Drawable drawable) {
        dragView.setBackground(drawable);
    }
}
