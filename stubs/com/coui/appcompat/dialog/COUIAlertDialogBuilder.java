// Stand-in for the vendor UI widget library: an alert dialog builder (title, message, items, view, buttons) that can also place the dialog's window; its single-edit style holds an input row.
package com.coui.appcompat.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.coui.appcompat.R;
import com.coui.appcompat.edittext.COUIInputView;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private static final String SINGLE_EDIT_STYLE = "COUIAlertDialog.SingleEdit";
    private int windowGravity = -1;
    private int windowAnimStyle;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // The single-edit style's dialog holds one input row, found by its id input_first.
        if (SINGLE_EDIT_STYLE.equals(styleName(context, themeResId))) {
            COUIInputView input = new COUIInputView(getContext());
            input.setId(context.getResources().getIdentifier("input_first", "id", context.getPackageName()));
            setView(input);
        }
        // a rotating wait dialog's theme asks for the wait mark (id t) and its text (id u) as content
        TypedValue rotating = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.couiRotatingDialog, rotating, true) && rotating.data != 0) {
            setView(R.layout.coui_rotating_dialog);
        }
    }

    private static String styleName(Context context, int themeResId) {
        try {
            return themeResId == 0 ? null : context.getResources().getResourceEntryName(themeResId);
        } catch (Resources.NotFoundException e) {
            return null;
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
