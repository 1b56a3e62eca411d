package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.areaUrl

/** The update URL of the region that the attached controller's build info names. */
class DynamicAreaHost : AreaHost {

    @Volatile
    private var cloudConfig: CloudConfigCtrl? = null

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        this.cloudConfig = cloudConfig
    }

    /** Empty until a controller is attached, and for a region that has no config host. */
    override fun getConfigUpdateUrl(): String {
        val region = cloudConfig?.buildInfo?.region ?: return ""
        return AreaCode.values().find { it.name.equals(region, ignoreCase = true) }?.areaUrl() ?: ""
    }
}
