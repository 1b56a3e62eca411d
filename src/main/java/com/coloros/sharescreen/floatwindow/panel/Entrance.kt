/*
 * Defines one panel entry: a string-resource name, a support flag, a refresh action and one
 * optional change listener. Implementations store only the name and the listener. The default
 * methods go through EntranceUtils, which reports every entrance as supported, refreshes nothing
 * and offers -1 as a fallback name.
 */
package com.coloros.sharescreen.floatwindow.panel

/*
 * ClassName: Entrance
 * Description: 面板入口
 */
interface Entrance {

    /**
     * String resource id for the title; PanelEntranceView treats -1 as no text.
     */
    fun getName(): Int

    fun isSupported(): Boolean = EntranceUtils.isSupported(this)

    fun refresh() = EntranceUtils.refresh(this)

    /**
     * Read by EntranceUtils.removeListener to decide whether a removal applies.
     */
    fun getListener(): EntranceChangeListener?

    fun setOnSupportChangeListener(listener: EntranceChangeListener?)

    fun setSupportChangeListener(listener: EntranceChangeListener?) = EntranceUtils.setListener(this, listener)

    fun removeSupportChangeListener(listener: EntranceChangeListener?) =
        EntranceUtils.removeListener(this, listener)

    interface EntranceChangeListener {
        fun onChanged()
    }

    object EntranceUtils {
        fun getDefaultName(entrance:  Entrance): Int {
            return -1
        }

        fun isSupported(entrance:  Entrance): Boolean {
            return true
        }

        fun refresh(entrance:  Entrance) {}

        fun removeListener(entrance:  Entrance, listener:  EntranceChangeListener?) {
            // Clears the listener only when the caller passes the one currently held, so removing
            // a stale listener cannot drop a newer one.
            if (listener == entrance.getListener()) {
                entrance.setOnSupportChangeListener(null)
            }
        }

        fun setListener(entrance:  Entrance, listener:  EntranceChangeListener?) {
            entrance.setOnSupportChangeListener(listener)
        }
    }
}
