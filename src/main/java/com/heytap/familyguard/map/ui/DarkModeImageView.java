/*
 * An image view that tints its drawable with the colour from IconColorUtils, once at construction
 * and again after every configuration change.
 */
package com.heytap.familyguard.map.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.IconColorUtils;

public class DarkModeImageView extends AppCompatImageView {
    private Context mContext;

    public DarkModeImageView(Context context) {
        this(context, null);
    }

    public DarkModeImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor chains to this one, so the tint is always applied once the view is built.
     */
    public DarkModeImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        tintIconColor();
    }

    /**
     * Wraps the colour in a single-state ColorStateList, so the same tint applies in every view
     * state.
     */
    private void tintIconColor() {
        try {
            setImageTintList(ColorStateList.valueOf(IconColorUtils.getCurrentIconTintColor(this.mContext)));
        } catch (Exception e) {
            OppoLog.e("DarkModeImageView", "tintIconColor exception: " + e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        tintIconColor();
    }
}
