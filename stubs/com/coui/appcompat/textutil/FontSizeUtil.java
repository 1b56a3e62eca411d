// Stand-in for the vendor UI widget library: caps how far the system font scale enlarges text.
package com.coui.appcompat.textutil;

import android.util.TypedValue;
import android.widget.TextView;

public class FontSizeUtil {
    /** Largest font scale allowed for each level 1..5 (level 5 and above: no cap). */
    private static final float[] MAX_SCALE = {1.0f, 1.0f, 1.15f, 1.3f, 1.5f};

    /**
     * Text size for a view whose size is textSize at the current fontScale, with the scale capped
     * for the given level.
     */
    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        if (level < 1 || level > MAX_SCALE.length || fontScale <= 0f) {
            return textSize;
        }
        float cap = MAX_SCALE[level - 1];
        if (fontScale <= cap) {
            return textSize;
        }
        return textSize / fontScale * cap;
    }

    /** Applies getSuitableFontSize to the view's current text size. */
    public static void setSuitableFontSize(TextView view, int level) {
        if (view == null) {
            return;
        }
        float fontScale = view.getResources().getConfiguration().fontScale;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSuitableFontSize(view.getTextSize(), fontScale, level));
    }
}
