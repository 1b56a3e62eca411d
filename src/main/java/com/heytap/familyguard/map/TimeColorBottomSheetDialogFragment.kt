/*
 * Shows the parent fragment's fenceView inside the bottom sheet's scroll container, and the parent
 * must be a MainPanelFragment or the cast throws. The view is detached from any earlier parent
 * before it is added, since a View can belong to only one ViewGroup at a time.
 */
package com.heytap.familyguard.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.coui.appcompat.panel.COUIBottomSheetDialogFragment

class TimeColorBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {

    private var mContainer: NestedScrollView? = null
    /**
     * Set by setOnSelectTimeBack, and passing null clears it.
     */
    private var mCallBack: OnSelectTimeCallBack? = null
    private var mCustomView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mCustomView = (parentFragment as MainPanelFragment).fenceView
        return inflater.inflate(R.layout.fence_date_set_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContainer = view.findViewById(R.id.container)
        if (mCustomView?.parent != null) {
            (mCustomView!!.parent as ViewGroup).removeView(mCustomView)
        }
        mCustomView?.let { mContainer?.addView(it) }
    }

    interface OnSelectTimeCallBack {
        fun apply()
    }

    fun setOnSelectTimeBack(callBack: OnSelectTimeCallBack?) {
        mCallBack = callBack
    }
}
