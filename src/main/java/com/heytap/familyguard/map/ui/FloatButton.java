/*
 * Vertical pair of icon buttons, locate above refresh, each inflated from the same item layout
 * with its divider hidden. The constructor sets only the images. The icons are tinted with the
 * current icon color whenever the configuration changes.
 */
package com.heytap.familyguard.map.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.IconColorUtils;
import com.heytap.familyguard.map.R;

/**
 * 定位和刷新两个图标按钮
 */

public class FloatButton extends LinearLayout {
    private final static String TAG = "FloatButton";
    private final View mLocate;
    private final View mFresh;
    private ImageView mIvLocate;
    private ImageView mIvFresh;
    private Context mContext;

    /**
     * Fetches one tint color and applies it to both icons. Any exception is logged and swallowed,
     * which leaves the previous tint in place.
     */
    private void tintIconColor() {
        try {
            int color = IconColorUtils.getCurrentIconTintColor(mContext);
            mIvLocate.setImageTintList(ColorStateList.valueOf(color));
            mIvFresh.setImageTintList(ColorStateList.valueOf(color));
        } catch (Exception e) {
            OppoLog.e(TAG, "tintIconColor exception: " + e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the tint again so the icons take the color for the new configuration.
        tintIconColor();
    }

    public FloatButton(Context context) {
        this(context, null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("InflateParams")
    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;

        // Inflating with a null root ignores the item root's layout attributes. addView then gives
        // the item this layout's default params.
        mLocate = LayoutInflater.from(context).inflate(R.layout.float_button_item, null);
        mLocate.findViewById(R.id.divider).setVisibility(GONE);
        mIvLocate = mLocate.findViewById(R.id.image);
        mIvLocate.setImageResource(R.drawable.ic_locate);
        addView(mLocate);

        mFresh = LayoutInflater.from(context).inflate(R.layout.float_button_item, null);
        mFresh.findViewById(R.id.divider).setVisibility(GONE);
        mIvFresh = mFresh.findViewById(R.id.image);
        mIvFresh.setImageResource(R.drawable.refresh);
        addView(mFresh);
    }
}
