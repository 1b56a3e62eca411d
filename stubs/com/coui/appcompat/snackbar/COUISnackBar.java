// Stand-in for the vendor UI widget library: a short message bar with an optional action, shown at the bottom of the page.
package com.coui.appcompat.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUISnackBar extends LinearLayout {
    private final TextView textView;
    private final Button actionView;
    private ViewGroup parentView;
    private int duration;
    private OnStatusChangeListener onStatusChangeListener;
    private final Runnable dismissRunnable = this::dismiss;

    public COUISnackBar(Context context) {
        this(context, null);
    }

    public COUISnackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISnackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xF2333333);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        actionView.setVisibility(GONE);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Told when the bar is shown and when it goes away. */
    public interface OnStatusChangeListener {
        void onShown(COUISnackBar snackBar);

        void onDismissed(COUISnackBar snackBar);
    }

    /** Makes a bar with the given text for the page that holds view; duration in ms (0: stays). */
    public static COUISnackBar make(View view, String text, int duration) {
        COUISnackBar bar = new COUISnackBar(view.getContext());
        bar.parentView = findParent(view);
        bar.textView.setText(text);
        bar.duration = duration;
        return bar;
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (fallback == null && view instanceof ViewGroup) {
            fallback = (ViewGroup) view;
        }
        return fallback;
    }

    public String getContentText() {
        return textView.getText().toString();
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        onStatusChangeListener = listener;
    }

    /** Sets the action button from a string resource. */
    public void setAction(int textId, View.OnClickListener listener) {
        setAction(getContext().getString(textId), listener);
    }

    /** Sets the action button; pressing it runs listener and closes the bar. */
    public void setAction(String text, View.OnClickListener listener) {
        actionView.setText(text);
        actionView.setVisibility(text == null ? GONE : VISIBLE);
        actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }

    /** Shows the bar. */
    public void show() {
        if (parentView == null || getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parentView.addView(this, lp);
        if (onStatusChangeListener != null) {
            onStatusChangeListener.onShown(this);
        }
        if (duration > 0) {
            postDelayed(dismissRunnable, duration);
        }
    }

    /** Closes the bar. */
    public void dismiss() {
        removeCallbacks(dismissRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (onStatusChangeListener != null) {
                onStatusChangeListener.onDismissed(this);
            }
        }
    }
}
