package com.heytap.familyguard.member.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.coui.appcompat.preference.COUISwitchPreference;
import com.heytap.familyguard.member.R;

/**
 * A switch row whose main part and switch answer apart: with a main-layout listener set and the
 * switch enabled, a tap on the text part goes to that listener and only the switch runs the
 * preference click. With the switch disabled the whole row runs the preference click (for the
 * download/update/login actions). An assignment text (rv_assignment) can be shown before the
 * switch.
 */
public class ClickableSwitchPreference extends COUISwitchPreference {

    public interface OnMainLayoutClickListener {
        void onMainLayoutClick();
    }

    public View mRvAssignment;
    private CharSequence mAssignment = "";
    private boolean mSwitchEnabled = true;
    private OnMainLayoutClickListener mMainLayoutListener;

    public ClickableSwitchPreference(Context context) {
        this(context, null);
    }

    public ClickableSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.guard_switch_with_divider_preference);
    }

    public CharSequence getAssignment() {
        return mAssignment;
    }

    public void setAssignment(CharSequence assignment) {
        mAssignment = assignment == null ? "" : assignment;
        notifyChanged();
    }

    public boolean getSwitchEnabled() {
        return mSwitchEnabled;
    }

    public void setSwitchEnabled(boolean enabled) {
        if (mSwitchEnabled != enabled) {
            mSwitchEnabled = enabled;
            notifyChanged();
        }
    }

    public void setOnMainLayoutListener(OnMainLayoutClickListener listener) {
        mMainLayoutListener = listener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mRvAssignment = holder.findViewById(R.id.rv_assignment);
        View assignment = holder.findViewById(R.id.assignment);
        if (assignment instanceof TextView) {
            ((TextView) assignment).setText(mAssignment);
        }
        if (mRvAssignment != null) {
            mRvAssignment.setVisibility(TextUtils.isEmpty(mAssignment) ? View.GONE : View.VISIBLE);
        }
        View switchView = holder.findViewById(android.R.id.switch_widget);
        if (switchView != null) {
            switchView.setEnabled(mSwitchEnabled);
            switchView.setClickable(mSwitchEnabled);
            if (mSwitchEnabled) {
                switchView.setOnClickListener(v -> performClick());
            } else {
                switchView.setOnClickListener(null);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (mSwitchEnabled && mMainLayoutListener != null) {
                mMainLayoutListener.onMainLayoutClick();
            } else {
                performClick();
            }
        });
    }
}
