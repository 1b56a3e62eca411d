// Stand-in for the vendor UI widget library: an input row: a title, an edit text and an error line.
package com.coui.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIInputView extends LinearLayout {
    private final TextView titleView;
    private final COUIEditText editText;
    private final TextView errorView;
    private boolean enableError;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        editText = new COUIEditText(context);
        errorView = new TextView(context);
        errorView.setTextColor(0xFFFF4D4F);
        errorView.setVisibility(GONE);
        addView(titleView);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView);
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setEnableError(boolean enable) {
        enableError = enable;
        if (!enable) {
            showError(null);
        }
    }

    /** Shows the given error under the input, or hides it when null. */
    public void showError(CharSequence error) {
        boolean show = enableError && error != null;
        errorView.setText(error);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        editText.setErrorState(show);
    }
}
