/*
 * Shows a permission list inside a COUI bottom-sheet panel and reports the user's choices. It
 * embeds a PermissionItemFragment as a child page, which gets its data from setData and sends
 * check changes back to this panel. The panel then passes those changes on to the
 * OnStatusListener. The toolbar's two buttons report their constant to the same listener and then
 * close the parent dialog. Call setData, setListener and setDefaultPositiveEnabled before the view
 * is created.
 */
package com.heytap.familyguard.member

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.member.adapter.PermissionItemAdapter
import com.heytap.familyguard.member.bean.PermissionItemData

class PermissionPanelFragment: COUIPanelFragment(), PermissionItemAdapter.OnCheckedListener {

    private var permissionItemDataList: MutableList<PermissionItemData> = mutableListOf()

    /**
     * The child page is created with the panel, so setData and setListener can write into it
     * before initPreference attaches it.
     */
    private var mSecondPreference: PermissionItemFragment = PermissionItemFragment()

    private var listener: OnStatusListener? = null


    /**
     * 设置toolbar标题及按钮
     * */
    private fun initToolbar() {
        val toolbar: COUIToolbar = getToolbar()
        toolbar.visibility = View.INVISIBLE
        // 设置标题
        toolbar.title = toolbar.context.getString(R.string.member_detail_permission_guard_request_title)
        // 设置标题居中
        toolbar.setIsTitleCenterStyle(true)

        // Each lambda reports its constant before dismissing, so the listener sees the click even
        // as the dialog closes. With no listener set, the panel only dismisses.
        toolbar.setCOUITopButtonBar(
            toolbar.context.getString(R.string.member_detail_permission_guard_request_title),
            {
                listener?.onButtonClicked(NEGATIVE_BOTTOM)
                dismissPanel()
            },
            {
                listener?.onButtonClicked(POSITIVE_BOTTOM)
                dismissPanel()
            }
        )
        val layoutParams = toolbar.layoutParams as LinearLayout.LayoutParams
        // 负边距使toolbar与下方内容略微重叠
        layoutParams.bottomMargin = -3
        toolbar.layoutParams = layoutParams
        setToolbar(toolbar)
    }

    /**
     * The negative button is looked up as button2 in the draggable layout's button bar. The
     * positive button is the toolbar menu's save item. Any other id changes nothing.
     */
    fun enableButton(buttonId: Int, enable: Boolean) {
        when (buttonId) {
            NEGATIVE_BOTTOM -> {
                getDraggableLinearLayout().btnBarLayout.findViewById<Button>(android.R.id.button2).isEnabled = enable
            }
            POSITIVE_BOTTOM -> {
                getToolbar()?.menu?.findItem(com.heytap.familyguard.common.R.id.save)?.isEnabled = enable
            }
        }
    }

    /**
     * initToolbar runs before enableButton so the save item exists. defaultEnable is read here, so
     * later setDefaultPositiveEnabled calls have no effect on this view.
     */
    override fun initView(view: View) {
        hideDragView()
        initToolbar()
        initOutSideViewClickListener()
        initPreference()
        initOnBackKeyListener()
        enableButton(POSITIVE_BOTTOM, defaultEnable)
    }

    override fun onResume() {
        super.onResume()
        // This is posted so the child list is laid out first. The divider shows only when
        // canScroll reports that the content overflows.
        getDraggableLinearLayout().post {
            getDraggableLinearLayout().setDividerVisibility(mSecondPreference.canScroll())
        }
    }

    fun setData(data: MutableList<PermissionItemData>){
        permissionItemDataList = data
        mSecondPreference.permissionItemDataList = permissionItemDataList
    }

    fun setListener(listener: OnStatusListener){
        this.listener = listener
        // Without this link, the child's check changes never reach the outer listener.
        mSecondPreference.listener = this
    }

    /**
     * 返回键抬起时允许父弹窗被取消
     * */
    private fun initOnBackKeyListener() {
        setDialogOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                (parentFragment as? COUIBottomSheetDialogFragment)?.setCancelable(true)
            }
            // Returning false leaves the back key unconsumed, so normal handling still follows.
            false
        }
    }

    /**
     * 设置任意位置点击事件
     * */
    private fun initOutSideViewClickListener() {
        setOutSideViewOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                dismissPanel()
            }
            // Every outside touch is consumed, and only ACTION_UP dismisses, so a
            // press-and-release closes the panel once.
            true
        }
    }

    /**
     * 加载权限列表子页面
     * */
    private fun initPreference() {
        childFragmentManager.beginTransaction().replace(getContentResId(), mSecondPreference).commit()
    }

    fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * 按钮点击及选项勾选回调
     * */
    interface OnStatusListener {
        fun onButtonClicked(buttonId: Int)
        fun onChecked(pos: Int, isChecked: Boolean)
    }

    override fun onChecked(pos: Int, isChecked: Boolean) {
        listener?.onChecked(pos, isChecked)
    }

    companion object {

        const val NEGATIVE_BOTTOM = -1

        const val POSITIVE_BOTTOM = 0

        const val DOUBLE_ACTION_INTERVAL = 2000
    }

    /**
     * Defaults to true, which leaves the positive button enabled.
     */
    private var defaultEnable = true

    fun setDefaultPositiveEnabled(e : Boolean) {
        defaultEnable = e
    }
}
