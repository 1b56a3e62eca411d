// Stand-in for the vendor UI widget library: an edit text that can show an error state.
package com.coui.appcompat.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class COUIEditText extends AppCompatEditText {
    private final List<OnErrorStateChangedListener> errorListeners = new ArrayList<>();
    private OnTextDeletedListener onTextDeletedListener;
    private boolean errorState;
    private boolean fastDeletable;
    private boolean showDeleteIcon;

    public COUIEditText(Context context) {
        this(context, null);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnErrorStateChangedListener {
        void onErrorStateChanged(boolean isErrorState);

        void onErrorStateChangeAnimationEnd(boolean isAnimationEnd);
    }

    /** Returns true when it has handled the deletion itself. */
    public interface OnTextDeletedListener {
        boolean onTextDeleted();
    }

    public void addOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        if (listener != null && !errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    public void setOnTextDeletedListener(OnTextDeletedListener listener) {
        onTextDeletedListener = listener;
    }

    /** Whether a clear button shows while there is text. */
    public void setFastDeletable(boolean deletable) {
        fastDeletable = deletable;
        setShowDeleteIcon(deletable && getText() != null && getText().length() > 0);
    }

    /** Shows or hides the clear button at the end of the field. */
    public void setShowDeleteIcon(boolean show) {
        showDeleteIcon = show && fastDeletable;
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                showDeleteIcon ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null, null);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (fastDeletable) {
            setShowDeleteIcon(text != null && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showDeleteIcon && event.getAction() == MotionEvent.ACTION_UP) {
            int iconStart = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? getPaddingLeft() + getCompoundPaddingLeft() : getWidth() - getCompoundPaddingRight();
            boolean onIcon = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? event.getX() <= iconStart : event.getX() >= iconStart;
            if (onIcon) {
                if (onTextDeletedListener == null || !onTextDeletedListener.onTextDeleted()) {
                    setText("");
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean isErrorState() {
        return errorState;
    }

    /** Shows (tints the line red) or clears the error state and tells the listeners. */
    public void setErrorState(boolean error) {
        if (errorState == error) {
            return;
        }
        errorState = error;
        ViewCompat.setBackgroundTintList(this, error ? ColorStateList.valueOf(0xFFFF4D4F) : null);
        for (OnErrorStateChangedListener listener : new ArrayList<>(errorListeners)) {
            listener.onErrorStateChanged(error);
            listener.onErrorStateChangeAnimationEnd(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && onTextDeletedListener != null && onTextDeletedListener.onTextDeleted()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
