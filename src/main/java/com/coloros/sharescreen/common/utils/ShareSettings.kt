/*
 * Gathers fixed permission lists and share-screen settings behind static accessors on the
 * companion. The permission arrays never change, while the microphone and notification values are
 * PreferenceDelegate properties, each given a key and a default, so every read and write here goes
 * through that delegate.
 */
package com.coloros.sharescreen.common.utils

import android.Manifest

/**
 * Share screen setting
 */
class ShareSettings {

    companion object {
        private val allPermissions: Array<String> = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_CONNECT,
        )

        /**
         * Same as allPermissions without READ_CONTACTS, so the receiver side is never asked for
         * contact access.
         */
        private val receiverPermissions: Array<String> = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_CONNECT,
        )

        /**
         * Returns the shared array itself, so a caller that writes into it changes the list for
         * every later caller.
         */
        fun getAllPermissions(): Array<String> {
            return allPermissions
        }

        fun getReceiverPermissions(): Array<String> {
            return receiverPermissions
        }

        private var isShareScreenInitiatorMicroPhoneEnable by PreferenceDelegate(
            "share_screen_initiator_microphone_enable",
            true
        )
        private var isShareScreenReceiverMicroPhoneEnable by PreferenceDelegate(
            "share_screen_receiver_microphone_enable",
            false
        )
        /**
         * Unlike the two boolean microphone settings, this is an Int whose default -1 is returned
         * until setMicPreference stores another value.
         */
        private var isMicroPhoneEnable by PreferenceDelegate("sp_microphone_enable", -1)
        private var spReceiveWho by PreferenceDelegate("sp_setting_receive_who", 0)
        private var spLastGoSettingForOpenContact by PreferenceDelegate(
            "sp_last_go_setting_for_open_contact",
            false
        )
        private var spIsHideNotification by PreferenceDelegate(
            "sp_is_hide_notification",
            false
        )
        fun isHideNotification(): Boolean {
            return spIsHideNotification
        }

        fun getMicPreference(): Int {
            return isMicroPhoneEnable
        }

        fun isInitiatorMicEnabled(): Boolean {
            return isShareScreenInitiatorMicroPhoneEnable
        }

        fun isReceiverMicEnabled(): Boolean {
            return isShareScreenReceiverMicroPhoneEnable
        }

        fun setMicPreference(enable: Int) {
            isMicroPhoneEnable = enable
        }

        fun setInitiatorMicEnabled(enable: Boolean) {
            isShareScreenInitiatorMicroPhoneEnable = enable
        }

        fun setReceiverMicEnabled(enable: Boolean) {
            isShareScreenReceiverMicroPhoneEnable = enable
        }
    }
}
