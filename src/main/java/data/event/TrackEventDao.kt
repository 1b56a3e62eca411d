package data.event

import entity.ITrackEvent

/**
 * Event storage split by ITrackEvent class, with clazz choosing the table or event kind. In both
 * implementations, queryEvents is queryEventsByStatus with dataType -1, which means no data type
 * filter.
 */
interface TrackEventDao {

    /**
     * @param startIndex, the start of _id
     * @param limit, the max query count
     */
    fun queryEventsByStatus(
            startIndex: Long,
            limit: Int,
            dataType: Int,
            eventCacheStatus: Int,
            clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>?

    fun queryEvents(
            startIndex: Long,
            limit: Int,
            eventCacheStatus: Int,
            clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>?

    /**
     * 插入数据
     *
     * @param data, 插入的数据集合
     * @return 插入的数据条数
     */
    fun insertEvents(data: List<ITrackEvent>): Int

    /**
     * 更新数据
     *
     * @param ids, 要更新数据的_id列表
     * @param eventCacheStatus, 数据状态
     * @return 返回更新数据条数
     */
    fun updateEventCacheStatus(
            ids: List<Long>,
            eventCacheStatus: Int,
            dataType: Int,
            clazz: Class<out ITrackEvent>
    ): Int

    /**
     * 获取数据量
     */
    fun queryDataCount(dataType: Int, clazz: Class<out ITrackEvent>): Int


    /**
     * 删除对应的数据
     * @param data, 要删除的数据列表
     * @return 返回删除数据条数
     */
    fun removeEvents(data: List<ITrackEvent>): Int
}
