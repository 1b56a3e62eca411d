// Stand-in for the vendor UI widget library: an about-page preference that shows the app's version.
package com.coui.appcompat.aboutpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class COUIAppInfoPreference extends Preference {

    public COUIAppInfoPreference(Context context) {
        this(context, null);
    }

    public COUIAppInfoPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIAppInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
