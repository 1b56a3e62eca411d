/*
 * Immutable snapshot of measured download and upload speeds, each with the whole seconds elapsed
 * since its last measurement.
 */
package com.heytap.okhttp.extension.speed

data class DetectSpeed(
        val downSpeed: Long,
        val upSpeed: Long,
        val downTimeInterval: Long,    //单位：s  距离上次测速的时间间隔
        val upTimeInterval: Long    //单位：s   距离上次测速的时间间隔

)
