/*
 * Base preference fragment that inflates preferences from getPreferencesResId, hides the list's
 * vertical scrollbar, and runs initView, initData and initListeners in that order before
 * super.onViewCreated. Coroutines launched on it use a main-thread scope that is cancelled only in
 * onDestroy, so they outlive onDestroyView.
 */
package com.coloros.sharescreen.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.preference.COUIPreferenceFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** 使用COUI UI的基类 */
abstract class BaseCOUIPreferenceFragment : COUIPreferenceFragment(), CoroutineScope {

    private val scope = MainScope()

    /**
     * Called to initial View
     */
    abstract fun initView()

    /**
     * Called to initial Data
     */
    abstract fun initData()

    /**
     * Called to initial Listeners
     */
    abstract fun initListeners()

    abstract fun getPreferencesResId(): Int
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): RecyclerView {
        val rv = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // Disables the vertical scrollbar on the list built by super before returning it.
        rv?.setVerticalScrollBarEnabled(false)
        return rv
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(getPreferencesResId())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's job, which ends any coroutine still running from this fragment.
        cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subclass hooks run before super.onViewCreated is called, always in this fixed order.
        initView()
        initData()
        initListeners()
        super.onViewCreated(view, savedInstanceState)
    }
}
