// Stand-in for the vendor UI widget library: a group of chips.
package com.coui.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.ChipGroup;

public class COUIChipGroup extends ChipGroup {

    public COUIChipGroup(Context context) {
        this(context, null);
    }

    public COUIChipGroup(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.chipGroupStyle);
    }

    public COUIChipGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
