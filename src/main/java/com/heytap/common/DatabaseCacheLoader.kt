package com.heytap.common

/**
 * desc： 基于 GetLoader，提供从数据库获取文件并校验是否过期功能
 */
interface DatabaseCacheLoader<T> : GetLoader<T> {

    /**
     * 过期策略
     * @param expireAction 过期时闭包
     * @param policy 有数据时的执行策略
     */
    fun dropIfExpire(
        expireAction: () -> Unit,
        policy: (List<T>) -> Boolean
    ): DatabaseCacheLoader<T>

    /**
     * 同时把文件存到内存里面
     * @param key 内存里面的key
     */
    fun saveInMem(key: String): DatabaseCacheLoader<T>
    /**
     * Unlike the builder calls above, this returns Unit, so it ends a call chain.
     */
    fun clearInMem()
}
