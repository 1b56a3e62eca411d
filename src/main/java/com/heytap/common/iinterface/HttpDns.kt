package com.heytap.common.iinterface

/**
 * @ClassName HttpDns
 * @Description Httpdns的能力
 */
interface HttpDns {
    /**
     * 通过域名获取最大重试次数
     */
    fun getMaxRetryTime(hostname: String): Int

    /**
     * 判断最佳线路中是否包含域名
     * @param host the host 域名
     * @return 是否在最佳线路中
     */
    fun inWhiteList(host: String): Boolean

    /**
     * 更新最佳线路
     * @param bodyStr 最佳线路数据
     */
    fun saveWhiteList(bodyStr: String)

    /**
     * 解析域名完成后的回调
     *
     * @param hostname     域名
     * @param code         返回码
     * @param ipAddress    ip地址
     * @param isDnsParse   是否是解析动作
     * @param responseTime 反馈时间
     */
    fun markResponseResult(hostname: String, code: Int? = null, ipAddress: String, isDnsParse: Boolean, responseTime: String)

    /**
     * 域名与IP连接回调
     */
    fun reportConnectResult(hostname: String, ipAddress: String, port: Int, success: Boolean, isDnsParse: Boolean, responseTime: String)

    /**
     * 从远程刷新地域
     * @param host      the host 域名
     * @param useForceRefresh 强制刷新，不判断环境直接使用最新环境信息刷新
     * @return 是否成功,
     */
    fun refreshDnUnitSet(host: String, useForceRefresh: Boolean): Boolean

    /**
     * 保存地域信息
     * @param host           域名
     * @param unitSet        地域信息
     * @param expireDuration 为当前时间 + 过期时间
     * @param ip             当前IP地址
     * @param useForceSave   强制保存，不判断环境直接使用地域信息
     * @return 是否成功
     */
    fun saveDnUnitSet(host: String, unitSet: String, expireDuration: Long, ip: String, useForceSave: Boolean): Boolean

    /**
     * 获取当前的地域信息
     * @param host 域名
     * @return 地域信息
     */
    fun getDnUnitSet(host: String): String

    /**
     * 刷新缓存的最佳线路
     * @param useForceRefresh 是否强制刷新
     * @return 是否成功
     */
    fun refreshWhiteList(useLastRefreshTime: Boolean, useForceRefresh: Boolean): Boolean

    /**
     * 更新Dns解析列表数据
     * @param host       域名
     * @param parseNow   是否需要立刻更新，而不是在队列里
     * @return 是否成功
     */
    fun updateDnsList(host: String, parseNow: Boolean): Boolean
}
