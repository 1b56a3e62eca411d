/*
 * Supplies a statistics duration and speed-dependent down and up statistics intervals.
 */
package com.heytap.okhttp.extension.speed

import androidx.annotation.Keep

@Keep
interface SpeedStatConfig {

    fun getStatDuration(): Long

    fun getDownStatTimeInterval(downSpeed: Long): Long

    fun getUpStatTimeInterval(upSpeed: Long): Long

}
