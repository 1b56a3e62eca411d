// Stand-in for the vendor UI widget library: a bottom-sheet behaviour that can refuse drags while the panel is being edited.
package com.coui.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private PanelDragListener panelDragListener;

    public COUIBottomSheetBehavior() {
        super();
    }

    public COUIBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener asked before a drag starts. */
    public void setPanelDragListener(PanelDragListener listener) {
        panelDragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (panelDragListener != null && panelDragListener.onDragWhileEditing()) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
