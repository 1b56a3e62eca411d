package com.heytap.common.iinterface

import com.heytap.okhttp.extension.speed.DetectSpeed

/** Told, once per sampling interval, of the last measured download and upload speeds. */
interface SpeedListener {
    fun onSpeedChanged(speed: DetectSpeed)
}
