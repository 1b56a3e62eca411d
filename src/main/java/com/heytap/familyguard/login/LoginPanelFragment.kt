/*
 * A panel with no drag view and dragging turned off. It hosts LoginBottomSheetDialogFragment in
 * its content container and hands it this fragment's arguments. Releasing the back key finishes
 * the host activity.
 */
package com.heytap.familyguard.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.coui.appcompat.panel.COUIPanelFragment

class LoginPanelFragment : COUIPanelFragment() {

    private var childFragment: LoginBottomSheetDialogFragment? = null

    override fun initView(view: View) {
        super.initView(view)
        hideDragView()
        initOnBackKeyListener()
        // The panel must not be dragged
        setPanelDragListener { false }
        childFragment = LoginBottomSheetDialogFragment().apply {
            arguments = this@LoginPanelFragment.arguments
        }
        // replace is used rather than add, so running initView again still leaves a single child
        // in the container.
        childFragmentManager.beginTransaction()
            .replace(contentResId, childFragment!!)
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getDraggableLinearLayout().setDividerVisibility(false)
    }

    private fun initOnBackKeyListener() {
        // Matching only ACTION_UP finishes the activity once per press rather than on both down
        // and up. Returning false leaves the key unconsumed, so the dialog's own back handling
        // still runs.
        setDialogOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event!!.action == KeyEvent.ACTION_UP)
            ) {
                activity?.finish()
            }

            false
        })
    }
}
