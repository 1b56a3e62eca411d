/*
 * Callbacks that banner touches use to stop and restart playback.
 */
package com.heytap.familyguard.home.banner

interface BannerOperatorInterface {
    fun onStartPlay()
    fun onStopPlay()
}
