// Stand-in for the vendor UI widget library: an alert dialog with a "remember my choice" check box.
package com.coui.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {
    private boolean checked;
    private boolean hasCheckBox;
    private int negativeTextId;
    private int positiveTextId;
    private OnSelectedListener onSelectedListener;

    public COUISecurityAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUISecurityAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Told which button was pressed and whether the box was ticked. */
    public interface OnSelectedListener {
        void onSelected(int which, boolean isChecked);
    }

    /** Initial state of the check box. */
    public COUISecurityAlertDialogBuilder setChecked(boolean isChecked) {
        checked = isChecked;
        return this;
    }

    /** Whether the check box is shown. */
    public COUISecurityAlertDialogBuilder setHasCheckBox(boolean show) {
        hasCheckBox = show;
        return this;
    }

    /** Text of the negative button. */
    public COUISecurityAlertDialogBuilder setNegativeTextId(int textId) {
        negativeTextId = textId;
        return this;
    }

    public COUISecurityAlertDialogBuilder setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    /** Text of the positive button. */
    public COUISecurityAlertDialogBuilder setPositiveTextId(int textId) {
        positiveTextId = textId;
        return this;
    }

    @Override
    public AlertDialog create() {
        final CheckBox checkBox = new CheckBox(getContext());
        checkBox.setChecked(checked);
        if (hasCheckBox) {
            setView(checkBox);
        }
        DialogInterface.OnClickListener click = (dialog, which) -> {
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(which, hasCheckBox && checkBox.isChecked());
            }
        };
        if (positiveTextId != 0) {
            setPositiveButton(positiveTextId, click);
        }
        if (negativeTextId != 0) {
            setNegativeButton(negativeTextId, click);
        }
        return super.create();
    }
}
