// Stand-in for the vendor UI widget library: an alert dialog builder (title, message, items, view, buttons) that can also place the dialog's window.
package com.coui.appcompat.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.coui.appcompat.R;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private int windowGravity = -1;
    private int windowAnimStyle;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // a rotating wait dialog's theme asks for the wait mark (id t) and its text (id u) as content
        TypedValue rotating = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.couiRotatingDialog, rotating, true) && rotating.data != 0) {
            setView(R.layout.coui_rotating_dialog);
        }
    }

    /** Gravity of the dialog's window, e.g. Gravity.BOTTOM. */
    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** Animation style of the dialog's window. */
    public COUIAlertDialogBuilder setWindowAnimStyle(int animStyle) {
        windowAnimStyle = animStyle;
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null) {
            if (windowGravity != -1) {
                window.setGravity(windowGravity);
            }
            if (windowAnimStyle != 0) {
                window.setWindowAnimations(windowAnimStyle);
            }
        }
        return dialog;
    }

    /** Creates and shows the dialog; anchorView, when given, is the view it belongs to. */
    public AlertDialog show(View anchorView) {
        return show();
    }
}
