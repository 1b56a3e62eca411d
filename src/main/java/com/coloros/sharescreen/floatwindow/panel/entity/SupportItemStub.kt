/*
 * An Entrance that always reports unsupported and does nothing when entered. It keeps a listener
 * slot like RoleSwitchEntrance but never invokes it.
 */
package com.coloros.sharescreen.floatwindow.panel.entity

import com.coloros.sharescreen.floatwindow.panel.Entrance
import com.coloros.sharescreen.R.string as StringRes

/**
 * <p> description: placeholder [Entrance] which is never supported.</p>
 */
internal class SupportItemStub : Entrance {

    private var listener: Entrance.EntranceChangeListener? = null

    /**
     * Constant false whatever the version or state.
     */
    override fun isSupported(): Boolean {
        return false
    }

    override fun getName(): Int {
        return StringRes.stub_entrance_name
    }

    override fun getListener(): Entrance.EntranceChangeListener? {
        return listener
    }

    override fun setOnSupportChangeListener(changeListener: Entrance.EntranceChangeListener?) {
        // Stored and returned by getListener but never invoked in this class.
        this.listener = changeListener
    }

    override fun removeSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
        super.removeSupportChangeListener(listener)
    }

    override fun setSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
        super.setSupportChangeListener(listener)
    }

    /**
     * Entering this entrance has no effect.
     */
    override fun refresh() {
        // do nothing
    }
}
