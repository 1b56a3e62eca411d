// Stand-in for the vendor UI widget library: a page shown inside a bottom-sheet panel: a toolbar over a content area.
package com.coui.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIPanelFragment extends Fragment {
    private static final String KEY_CONTENT_ID = "coui:panel_content_id";
    private COUIToolbar toolbar;
    private FrameLayout contentView;
    private int contentResId = View.NO_ID;
    private boolean dragViewHidden;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private View.OnTouchListener outSideViewOnTouchListener;
    private PanelDragListener panelDragListener;
    private boolean dragCallbackAdded;

    public COUIPanelFragment() {
    }

    /** A re-created panel keeps its content id, so the pages that the fragment manager restores are shown in it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            contentResId = savedInstanceState.getInt(KEY_CONTENT_ID, View.NO_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT_ID, contentResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolbar == null || toolbar.getParent() != null) {
            toolbar = new COUIToolbar(inflater.getContext());
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(inflater.getContext());
        if (contentResId == View.NO_ID) {
            contentResId = ViewCompat.generateViewId();
        }
        contentView.setId(contentResId);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** The subclasses' onViewCreated has run by now: the panel's content is built on what it set up. */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initView(requireView());
    }

    /** Builds the panel's content; called once the panel's view exists and onViewCreated has run. */
    public void initView(View panelView) {
    }

    /** Called when the panel is shown, with whether it is the sheet's first panel. */
    public void onShow(Boolean isShowOnFirstPanel) {
        applyToDialog();
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(COUIToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** The area that holds the panel's content. */
    public View getContentView() {
        return contentView;
    }

    public int getContentResId() {
        return contentResId;
    }

    public void hideDragView() {
        dragViewHidden = true;
        applyToDialog();
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
        applyToDialog();
    }

    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
        applyToDialog();
    }

    /** Asked when a drag of the sheet starts; returning true holds the sheet in place. */
    public void setPanelDragListener(PanelDragListener listener) {
        panelDragListener = listener;
        applyToDialog();
    }

    /** The frame of the sheet that shows this panel. */
    public DraggableLinearLayout getDraggableLinearLayout() {
        Dialog dialog = findDialog();
        if (dialog instanceof COUIBottomSheetDialog) {
            return ((COUIBottomSheetDialog) dialog).getDragableLinearLayout();
        }
        return new DraggableLinearLayout(requireContext());
    }

    private Dialog findDialog() {
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent instanceof DialogFragment && ((DialogFragment) parent).getDialog() != null) {
                return ((DialogFragment) parent).getDialog();
            }
            parent = parent.getParentFragment();
        }
        return null;
    }

    private void applyToDialog() {
        Dialog dialog = findDialog();
        if (dialog == null) {
            return;
        }
        if (dialogOnKeyListener != null) {
            dialog.setOnKeyListener(dialogOnKeyListener);
        }
        if (dialog instanceof COUIBottomSheetDialog) {
            COUIBottomSheetDialog sheet = (COUIBottomSheetDialog) dialog;
            if (dragViewHidden) {
                sheet.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
            }
            if (panelDragListener != null && !dragCallbackAdded) {
                dragCallbackAdded = true;
                sheet.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING && panelDragListener != null
                                && panelDragListener.onDragWhileEditing()) {
                            sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }
                });
            }
            View outside = sheet.findViewById(com.google.android.material.R.id.touch_outside);
            if (outside != null && outSideViewOnTouchListener != null) {
                outside.setOnTouchListener(outSideViewOnTouchListener);
            }
        }
    }
}
