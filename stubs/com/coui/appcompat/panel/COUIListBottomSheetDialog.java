// Stand-in for the vendor UI widget library: a bottom-sheet dialog that shows a list.
package com.coui.appcompat.panel;

import android.content.Context;

public class COUIListBottomSheetDialog extends COUIBottomSheetDialog {

    public COUIListBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIListBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
