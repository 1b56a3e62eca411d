// Stand-in for the vendor UI widget library: a dialog fragment that shows the panel fragment it is given in a bottom sheet.
package com.coui.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

public class COUIBottomSheetDialogFragment extends AppCompatDialogFragment {
    private static final String KEY_PANEL_CONTAINER_ID = "coui:panel_container_id";
    private COUIPanelFragment mainPanelFragment;
    private boolean canPullUp = true;
    private boolean isShowInMaxHeight;
    private boolean draggable = true;
    private int height;
    private int panelContainerId = View.NO_ID;
    private DialogInterface.OnDismissListener onDismissListener;

    public COUIBottomSheetDialogFragment() {
    }

    public COUIPanelFragment getMainPanelFragment() {
        return mainPanelFragment;
    }

    /** The panel shown when the sheet opens. */
    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    public void setIsShowInMaxHeight(boolean maxHeight) {
        isShowInMaxHeight = maxHeight;
        if (getDialog() instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) getDialog()).setIsShowInMaxHeight(maxHeight);
        }
    }

    public boolean isShowInMaxHeight() {
        return isShowInMaxHeight;
    }

    public void setHeight(int height) {
        this.height = height;
        View view = getView();
        if (view != null && height > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    public int getHeight() {
        return height;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (getDialog() instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) getDialog()).getBehavior().setDraggable(draggable);
        }
    }

    /** Whether the sheet may be pulled up above its first height; if not, it opens at full height. */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
        if (!canPullUp && getDialog() instanceof COUIBottomSheetDialog) {
            openFully((COUIBottomSheetDialog) getDialog());
        }
    }

    private static void openFully(COUIBottomSheetDialog dialog) {
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Told when the sheet is dismissed. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /** A sheet that was never shown has nothing to close. */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /** Goes back to the sheet's first panel; the sheet holds only that one, so it closes. */
    public void backToFirstPanel() {
        dismiss();
    }

    /** A re-created sheet keeps its container id, so the panel that the fragment manager restores is shown in it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            panelContainerId = savedInstanceState.getInt(KEY_PANEL_CONTAINER_ID, View.NO_ID);
            Fragment panel = getChildFragmentManager().findFragmentById(panelContainerId);
            if (panel instanceof COUIPanelFragment) {
                mainPanelFragment = (COUIPanelFragment) panel;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PANEL_CONTAINER_ID, panelContainerId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.getBehavior().setDraggable(draggable);
        if (isShowInMaxHeight) {
            dialog.setIsShowInMaxHeight(true);
        }
        if (!canPullUp) {
            openFully(dialog);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(inflater.getContext());
        if (panelContainerId == View.NO_ID) {
            panelContainerId = ViewCompat.generateViewId();
        }
        panelContainer.setId(panelContainerId);
        panelContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return panelContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanelFragment != null && !mainPanelFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), mainPanelFragment).commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mainPanelFragment != null && mainPanelFragment.isAdded()) {
            mainPanelFragment.onShow(Boolean.TRUE);
        }
    }
}
