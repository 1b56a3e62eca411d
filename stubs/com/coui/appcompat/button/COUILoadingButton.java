// Stand-in for the vendor UI widget library: a button that can show a loading state.
package com.coui.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;

public class COUILoadingButton extends COUIButton {
    /** 0: normal, 1: loading. */
    private int buttonState;

    public COUILoadingButton(Context context) {
        this(context, null);
    }

    public COUILoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public COUILoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getButtonState() {
        return buttonState;
    }

    /** Back to the normal state. */
    public void showNormal() {
        setButtonState(0);
    }

    /** Shows the loading state; the button takes no taps meanwhile. */
    public void showLoading() {
        setButtonState(1);
    }

    public void setButtonState(int state) {
        buttonState = state;
        setEnabled(state == 0);
    }
}
