/*
 * Builds the dialogs and the bottom-sheet panel used by the fence-editing screen. The panel wraps
 * a MainPanelFragment whose arguments carry the fence data given at construction and a UI-mode
 * flag. The panel is kept in mTimePanel, so each new show first dismisses the previous one.
 * reShowDialog finds a panel already attached under the shared fragment tag and, only if its
 * dialog is showing, rebuilds it with the flag set to true. Both panel methods cast the context to
 * FenceEditActivity, so callers must pass that activity.
 */
package com.heytap.familyguard.map.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.coui.appcompat.dialog.COUIAlertDialogBuilder;
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment;
import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.utils.Utils;
import com.heytap.familyguard.common.widget.OS13COUIStandardViewKt;
import com.heytap.familyguard.common.widget.dialog.AfCOUIBottomSheetDialogFragment;
import com.heytap.familyguard.map.FenceEditActivity;
import com.heytap.familyguard.map.MainPanelFragment;
import com.heytap.familyguard.map.TimeColorBottomSheetDialogFragment;
import com.heytap.familyguard.map.data.FenceSetData;

import com.coui.appcompat.R.style;

public class FenceSetDialogUtil {
    private static final String CHANGE_UI_MODE = "ChangeUIMode";
    private static final String FENCE_ONE_DATE = "FenceOneData";
    /**
     * Fence passed to every panel built here; stays null when the no-argument constructor is used,
     * and the panel then receives a null parcelable.
     */
    private final FenceSetData mFenceOneData;
    private COUIBottomSheetDialogFragment mTimePanel = null;
    private MainPanelFragment mainPanelFragment = null;

    public FenceSetDialogUtil() {
        this.mFenceOneData = null;
    }

    public void reShowDialog(Context context) {
        // Looks the panel up by the same tag that showTimePanelDialog uses in show(), so a panel
        // restored by the fragment manager can be found again.
        this.mTimePanel = (COUIBottomSheetDialogFragment) ((FenceEditActivity) context).getSupportFragmentManager().findFragmentByTag(TimeColorBottomSheetDialogFragment.class.getSimpleName());
        COUIBottomSheetDialogFragment cOUIBottomSheetDialogFragment = this.mTimePanel;
        if (cOUIBottomSheetDialogFragment != null && cOUIBottomSheetDialogFragment.getDialog() != null && this.mTimePanel.getDialog().isShowing()) {
            showTimePanelDialog(context, true);
        }
    }

    public void showTimePanelDialog(Context context, Boolean changeUIMode) {
        COUIBottomSheetDialogFragment cOUIBottomSheetDialogFragment = this.mTimePanel;
        // Dismisses the earlier panel first so two sheets are never stacked; the fragment and
        // panel below are always new instances.
        if (cOUIBottomSheetDialogFragment != null) {
            cOUIBottomSheetDialogFragment.dismiss();
        }
        this.mTimePanel = new AfCOUIBottomSheetDialogFragment();
        this.mainPanelFragment = new MainPanelFragment();
        Bundle args = new Bundle();
        args.putParcelable("FenceOneData", this.mFenceOneData);
        args.putBoolean(CHANGE_UI_MODE, changeUIMode.booleanValue());
        this.mainPanelFragment.setArguments(args);
        this.mTimePanel.setMainPanelFragment(this.mainPanelFragment);
        this.mTimePanel.setIsShowInMaxHeight(true);
        FragmentActivity activity = (FenceEditActivity) context;
        // This tag is the one reShowDialog searches for; changing one without the other breaks the
        // lookup.
        this.mTimePanel.show(activity.getSupportFragmentManager(), TimeColorBottomSheetDialogFragment.class.getSimpleName());
    }

    public AlertDialog getAddReminderDialog(Context context, DialogInterface.OnClickListener onPositiveClickListener) {
        // A null negative listener leaves only the dialog's default dismiss on cancel; the
        // positive listener is whatever the caller supplies.
        return new COUIAlertDialogBuilder(context).setTitle(com.heytap.familyguard.map.R.string.add_guard_range_need_if).setMessage(com.heytap.familyguard.map.R.string.add_guard_range_need).setNegativeButton(com.heytap.familyguard.map.R.string.map_fence_set_btn_cancel, (DialogInterface.OnClickListener) null).setPositiveButton(com.heytap.familyguard.map.R.string.map_fence_set_btn_agree, onPositiveClickListener).create();
    }

    public AlertDialog getProgressBarDialog(Context context, int messageId) {
        // The builder's show() displays the dialog at once; the message text is applied through
        // the window-attach listener, since the dialog's views exist only after the window
        // attaches.
        AlertDialog dialog = new COUIAlertDialogBuilder(context, style.l).show();
        OS13COUIStandardViewKt.addOnWindowAttachListenerForFenceSetDialogUtil(dialog, context.getString(messageId));
        return dialog;
    }

    public static void showNetAlertDialog(Activity activity) {
        if (activity != null) {
            // The dialog is created in every case but shown only while the activity is still
            // running; a null activity does nothing.
            Dialog dialog = new COUIAlertDialogBuilder(activity).setTitle(R.string.common_tip_net_error).setPositiveButton(R.string.common_tip_get_it, (DialogInterface.OnClickListener) null).create();
            if (Utils.isActivityRunning(activity)) {
                dialog.show();
            }
        }
    }

    public FenceSetDialogUtil(FenceSetData fenceData) {
        this.mFenceOneData = fenceData;
    }
}
