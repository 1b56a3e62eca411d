// Stand-in for the vendor UI widget library: an edit text that can show an error state.
package com.coui.appcompat.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class COUIEditText extends AppCompatEditText {
    private final List<OnErrorStateChangedListener> errorListeners = new ArrayList<>();
    private OnTextDeletedListener onTextDeletedListener;
    private boolean errorState;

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

    public void removeOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        errorListeners.remove(listener);
    }

    public void setOnTextDeletedListener(OnTextDeletedListener listener) {
        onTextDeletedListener = listener;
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
