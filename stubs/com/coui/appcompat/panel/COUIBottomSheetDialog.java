// Stand-in for the vendor UI widget library: a bottom-sheet dialog that frames its content with a drag handle and a button bar.
package com.coui.appcompat.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {
    private DraggableLinearLayout dragableLinearLayout;
    private View contentView;
    private COUIPanelAdjustResizeHelper adjustResizeHelper;
    private boolean isShowInMaxHeight;
    private LinearLayout buttonBar;

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public COUIBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private DraggableLinearLayout frame() {
        if (dragableLinearLayout == null) {
            dragableLinearLayout = new DraggableLinearLayout(getContext());
        }
        return dragableLinearLayout;
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, frame().getContentContainer(), false));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        DraggableLinearLayout frame = frame();
        frame.getContentContainer().removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.getContentContainer().addView(view, params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (frame.getParent() == null) {
            super.setContentView(frame);
        }
        ViewCompat.setOnApplyWindowInsetsListener(frame, (v, insets) -> {
            WindowInsets platformInsets = insets.toWindowInsets();
            if (getWindow() != null && platformInsets != null) {
                getAdjustResizeHelper().adjustResize(getContext(), (ViewGroup) getWindow().getDecorView(),
                        platformInsets, frame, false);
            }
            return insets;
        });
    }

    /** The view given to setContentView. */
    public View getContentView() {
        return contentView;
    }

    public DraggableLinearLayout getDragableLinearLayout() {
        return frame();
    }

    /** The drag handle's drawable (null: no handle drawn). */
    public void setPanelDragViewDrawable(android.graphics.drawable.Drawable drawable) {
        frame().setDragViewDrawable(drawable);
    }

    /** The left button of the bar under the content (id android.R.id.button2). */
    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        addButton(android.R.id.button2, text, listener);
    }

    /** The centre (main) button of the bar under the content (id android.R.id.button3). */
    public void setCenterButton(CharSequence text, View.OnClickListener listener) {
        addButton(android.R.id.button3, text, listener);
    }

    private void addButton(int id, CharSequence text, View.OnClickListener listener) {
        DraggableLinearLayout frame = frame();
        if (buttonBar == null) {
            buttonBar = new LinearLayout(getContext());
            buttonBar.setOrientation(LinearLayout.HORIZONTAL);
            frame.addView(buttonBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button button = buttonBar.findViewById(id);
        if (button == null) {
            button = new Button(getContext());
            button.setId(id);
            buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /** Touches on the dimmed area around the sheet go to this listener instead of closing it. */
    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null) {
            outside.setOnTouchListener(listener);
        }
    }

    /** Helper that resizes the panel for the soft keyboard; subclasses may supply their own. */
    public COUIPanelAdjustResizeHelper getAdjustResizeHelper() {
        if (adjustResizeHelper == null) {
            adjustResizeHelper = new COUIPanelAdjustResizeHelper();
        }
        return adjustResizeHelper;
    }

    /** Nudges the sheet down and back, to show that it will not close. */
    public void doFeedbackAnimation() {
        DraggableLinearLayout frame = frame();
        float distance = 16 * frame.getResources().getDisplayMetrics().density;
        frame.animate().cancel();
        frame.animate().translationY(distance).setDuration(100L)
                .withEndAction(() -> frame.animate().translationY(0f).setDuration(150L).start())
                .start();
    }

    /** Closes the sheet, sliding it away first when animate is set. */
    public void dismiss(boolean animate) {
        if (animate && getBehavior().getState() != com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN) {
            getBehavior().setHideable(true);
            getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN);
        } else {
            dismiss();
        }
    }

    public void setPanelBackgroundTintColor(int color) {
        ViewCompat.setBackgroundTintList(frame(), ColorStateList.valueOf(color));
        frame().setBackgroundColor(color);
    }

    public void setNavColor(int color) {
        if (getWindow() != null) {
            getWindow().setNavigationBarColor(color);
        }
    }

    /** Whether the sheet re-lays itself out when the window size changes; it always does here. */
    public void setFollowWindowChange(boolean follow) {
    }

    public void setIsShowInMaxHeight(boolean maxHeight) {
        isShowInMaxHeight = maxHeight;
        if (maxHeight) {
            getBehavior().setSkipCollapsed(true);
            getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
