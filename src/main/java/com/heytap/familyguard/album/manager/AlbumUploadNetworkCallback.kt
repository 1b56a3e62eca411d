/*
 * Watches connectivity for album uploads and passes the relevant network's capabilities to
 * AlbumUploadManager.checkNetworkCapabilities. onAvailable records the new network and sets
 * AlbumUploadManager.netChanged. onLost ignores the lost network and re-checks the one the system
 * now reports as active. Both callbacks use the ConnectivityManager obtained from
 * AlbumUploadManager.
 */
package com.heytap.familyguard.album.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.heytap.familyguard.common.log.OppoLog

class AlbumUploadNetworkCallback(private val context: Context) : ConnectivityManager.NetworkCallback() {
    var network: Network? = null
    override fun onAvailable(network: Network) {
        OppoLog.d(TAG, "onAvailable: $network")
        // The first onAvailable after registration only records the network. Later calls check the
        // new network's capabilities before replacing the recorded one.
        if (this.network != null) {
            AlbumUploadManager.getConnectivityManager(context).getNetworkCapabilities(network)?.let {
                AlbumUploadManager.checkNetworkCapabilities(context, it)
            }
        }
        this.network = network
        AlbumUploadManager.netChanged = true
    }

    override fun onLost(network: Network) {
        OppoLog.d(TAG, "onLost $network")
        // Reading the active network requires ACCESS_NETWORK_STATE, so without that permission the
        // loss is only logged.
        if (context.checkSelfPermission(
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            OppoLog.e(TAG, "onLost permission error return")
            return
        }
        val connectivityManager = AlbumUploadManager.getConnectivityManager(context)
        val activeNetwork = connectivityManager.activeNetwork
        OppoLog.d(TAG, "activeNetwork $activeNetwork")
        // If no network is active after the loss, nothing is checked.
        if (activeNetwork != null) {
            connectivityManager.getNetworkCapabilities(activeNetwork)?.let {
                AlbumUploadManager.checkNetworkCapabilities(context, it)
            }
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {

    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {

    }

    companion object {
        private const val TAG = "AlbumUploadManager"
    }

}
