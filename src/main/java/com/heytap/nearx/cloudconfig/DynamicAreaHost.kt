package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.AreaHost

/**
 * The update URL of the controller's environment and region (the region of its build info). The
 * hosts are the app's placeholders: no server answers there.
 */
class DynamicAreaHost : AreaHost {

    @Volatile
    private var cloudConfig: CloudConfigCtrl? = null

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        this.cloudConfig = cloudConfig
    }

    /** Empty until a controller is attached. */
    override fun getConfigUpdateUrl(): String {
        val ctrl = cloudConfig ?: return ""
        val region = ctrl.buildInfo.region.lowercase()
        val host = when (ctrl.env) {
            Env.RELEASE -> "https://cloudconfig-$region.example"
            Env.TEST -> "http://cloudconfig-$region-test.example"
            Env.DEV -> "http://cloudconfig-$region-dev.example"
        }
        return "$host$UPDATE_PATH"
    }

    companion object {
        private const val UPDATE_PATH = "/v2/checkUpdate"
    }
}
