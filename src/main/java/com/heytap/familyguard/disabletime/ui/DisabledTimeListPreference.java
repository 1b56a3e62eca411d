/*
 * Shows one white-list app as a switch row with its icon, name, switch and an optional divider,
 * and mirrors the checked state into the WhiteListApp. setData stores the app and marks the row
 * non-persistent. Each bind tags the row view with the app, looks up the child views and then
 * fills them. After a bind has happened, setChecked keeps the preference, the switch widget and
 * the WhiteListApp in step.
 */
package com.heytap.familyguard.disabletime.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;


import com.coloros.timemanagement.model.WhiteListApp;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.preference.COUISwitchPreference;
import com.heytap.familyguard.common.loader.CommonImageLoader;

public class DisabledTimeListPreference extends COUISwitchPreference {

    private static final String TAG = "DisabledTimeListPreference";
    private ImageView mAppIcon;
    private TextView mAppName;
    private COUISwitch colorSwitch;
    private WhiteListApp whiteListApp;
    /**
     * Whether the divider below the row is shown; setData sets it and the bind step reads it.
     */
    private boolean drawDriver = false;
    private View driverLine = null;

    public DisabledTimeListPreference(Context context) {
        super(context);
        init(context);
    }

    public DisabledTimeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DisabledTimeListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DisabledTimeListPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setLayoutResource(com.coloros.timemanagement.R.layout.white_list_item);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Stores the WhiteListApp on the row view under the appIcon id, so code that holds only
        // the view can reach its data.
        holder.itemView.setTag(com.coloros.timemanagement.R.id.appIcon, whiteListApp);
        // initView must run first, because initData reads the icon, name and divider fields that
        // initView assigns.
        this.initView(holder.itemView);
        this.initData();
    }

    /**
     * Clicked
     */
    @Override
    protected void onClick() {
        super.onClick();
        // super.onClick has already flipped the state; passing the new value back through
        // setChecked pushes it to the switch widget and the WhiteListApp.
        this.setChecked(this.isChecked());
    }

    /**
     * Set selected
     *
     * @param checked Selected state
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Before the first bind colorSwitch is null, so only the preference's own state changes
        // here.
        if (colorSwitch != null) {
            colorSwitch.setChecked(checked);
            if (whiteListApp != null) {
                whiteListApp.setChecked(this.isChecked());
            }
        }
    }

    /**
     * Set data
     */
    public void setData(@NonNull WhiteListApp whiteListApp, boolean needDrawDriver) {
        this.whiteListApp = whiteListApp;
        // The row is non-persistent, so the toggle is not written to SharedPreferences; the
        // checked state is kept in the WhiteListApp instead.
        setPersistent(false);
        notifyChanged();
        this.drawDriver = needDrawDriver;
    }

    @Nullable
    public WhiteListApp getData() {
        return this.whiteListApp;
    }

    /**
     * Initialize view
     */
    private void initView(View view) {
        mAppIcon = view.findViewById(com.coloros.timemanagement.R.id.appIcon);
        colorSwitch = view.findViewById(com.coloros.timemanagement.R.id.appSwitch);
        mAppName = view.findViewById(com.coloros.timemanagement.R.id.appName);
        driverLine = view.findViewById(com.coloros.timemanagement.R.id.dividerLine);
        if (whiteListApp != null) {
            // A recycled view may carry an old switch state, so the switch is reset from the app's
            // flag on every bind.
            colorSwitch.setChecked(whiteListApp.isChecked());
        }
    }

    /**
     * Initialize data
     */
    private void initData() {
        if (whiteListApp == null) {
            return;
        }
        if (mAppIcon != null) {
            CommonImageLoader.loadImage(whiteListApp.getAppIcon()).into(mAppIcon);
        }
        if (mAppName != null) {
            mAppName.setText(whiteListApp.getAppName());
        }
        if (driverLine != null) {
            // For example, setData(app, false) sets the divider to GONE, which hides it and frees
            // its space.
            driverLine.setVisibility(drawDriver ? View.VISIBLE : View.GONE);
        }
    }
}
