package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

/** Gives the URL that a controller asks for config updates. */
interface AreaHost {
    fun onAttach(cloudConfig: CloudConfigCtrl)

    fun getConfigUpdateUrl(): String
}
