// Stand-in for the vendor UI widget library: a preference category.
package com.coui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

public class COUIPreferenceCategory extends PreferenceCategory {
    private int topPaddingType;

    public COUIPreferenceCategory(Context context) {
        this(context, null);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.preferenceCategoryStyle);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Sets the kind of space above the category (0 default, 1 first on the page). */
    public void setTopPaddingType(int type) {
        topPaddingType = type;
        notifyChanged();
    }

    public int getTopPaddingType() {
        return topPaddingType;
    }
}
