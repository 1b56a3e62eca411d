/*
 * Supplies a config update URL fixed at construction, ignoring the controller, so the endpoint
 * never depends on region.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost

/**
 * Description : 固定区域信息的域名信息获取
 *
 */
class FixedAreaCodeHost(private val configUrl: String) : AreaHost {

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        // Nothing to do.
    }

    override fun getConfigUpdateUrl(): String {
        return configUrl
    }

}
