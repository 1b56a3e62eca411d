package com.heytap.nearx.taphttp.statitics

/**
 * Whether the network libraries report statistics, where to ([statisticCaller], else the
 * tracking SDK found at run time) and what share of events, in percent.
 */
data class HttpStatConfig(
    val enable: Boolean = false,
    val statisticCaller: StatisticCallback? = null,
    val sampleRatio: Int = 1
)
