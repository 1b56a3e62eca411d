/*
 * Stores track events in a local database, one table per event class, with every public call
 * serialized on one lock. insertEvents checks the database file size against the app's configured
 * maximum and, once that is reached, frees room with deleteOldestEvents before saveEvents groups
 * the list by runtime class and inserts each group. Eviction queries the oldest rows by event_time
 * and deletes them through removeEvents, so the lock is entered again while already held; JVM
 * monitors are reentrant, so this does not block. Queries and status updates build SQL selection
 * strings from the numbers they are given.
 */
package data.event

import android.content.ContentValues
import android.os.SystemClock
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.TrackLogProvider
import entity.ITrackEvent
import java.io.File

class TrackEventDaoImpl(
        private val appId: Long,
        private val database: TapDatabase,
        private val databaseFile: File
) : TrackEventDao {

    companion object {
        /**
         * default delete event count when database is full
         */
        private val DELETE_LIMIT = 100

        /**
         * bytes per MB
         */
        private val MOLECULAR = 1024 * 1024
    }

    /**
     * guards all database access
     */
    private val lock = Any()

    /**
     * Full means the file length in bytes has reached the per-app maximum from TrackApi for appId,
     * and a missing file counts as not full. The log shows megabytes, so 5,242,880 bytes prints as
     * 5.0M.
     */
    private fun isDatabaseFull(): Boolean {
        @Suppress("LiftReturnOrAssignment")
        if (databaseFile.exists()) {
            TrackLogProvider.getLogger().debug(
                "Track.TrackEventDaoImpl",
                "database size is:" + databaseFile.length() / (1f * MOLECULAR) + "M"
            )
            return databaseFile.length() >= TrackApi.Companion.getInstance(appId).getMaxDatabaseSize()
        }
        return false
    }

    /**
     * Buckets events by runtime class so each bucket goes to its own table; mutableMapOf keeps
     * first-seen order, so [A1, B1, A2] gives {A: [A1, A2], B: [B1]}.
     */
    private fun groupByClass(list: List<ITrackEvent>)
            : Map<Class<out ITrackEvent>, MutableList<ITrackEvent>> {
        val classMap = mutableMapOf<Class<out ITrackEvent>, MutableList<ITrackEvent>>()
        list.forEach {
            val clazz: Class<out ITrackEvent> = it.javaClass
            if (classMap.containsKey(clazz)) {
                classMap[clazz]!!.add(it)
            } else {
                val list: MutableList<ITrackEvent> = ArrayList()
                list.add(it)
                classMap[clazz] = list
            }
        }
        return classMap
    }

    /**
     * Only delete "DELETE_LIMIT" events. It could be one table events, or the sum of others.
     */
    private fun deleteOldestEvents(data: List<ITrackEvent>): Int {
        // Order in which the other tables are drained after the table of data[0]'s class. That
        // class is skipped in the loops so it is not queried twice. data must be non-empty, which
        // insertEvents ensures.
        val deleteClassList = listOf(
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventAllNet::class.java,
            TrackEventRealTime::class.java
        )
        var deleteCount = 0
        val sTime = SystemClock.elapsedRealtime()
        //Query [DELETE_LIMIT] TECH-oldest events in one table.
        var selection =
            "data_type = " + DataType.TECH.value()
        // Example: if this table yields 30 TECH rows, the loop asks the next table for 70 and
        // stops once the total reaches 100.
        deleteCount += deleteEventsMatching(DELETE_LIMIT, data[0].javaClass, selection)
        //If there aren't enough events in one table, delete the oldest events of other tables.
        for (i in deleteClassList.indices) {
            if (deleteCount >= DELETE_LIMIT) break
            if (deleteClassList[i] != data[0].javaClass)
                deleteCount +=
                    deleteEventsMatching(
                        DELETE_LIMIT - deleteCount,
                        deleteClassList[i],
                        selection
                    )
        }

        TrackLogProvider.getLogger().debug(
            "TrackRecord",
            "appId=[" + appId + "], deleted [" + deleteCount + "] TECH oldest events. " +
                    "耗时:" + (SystemClock.elapsedRealtime() - sTime) + " ms"
        )

        // BIZ rows are touched only when all tables together gave fewer than DELETE_LIMIT TECH
        // rows; the same table order is used with the remaining quota.
        if (deleteCount < DELETE_LIMIT) {
            val sTime1 = SystemClock.elapsedRealtime()
            // Query DELETE_LIMIT oldest events
            selection = "data_type = " + DataType.BIZ.value()
            deleteCount += deleteEventsMatching(DELETE_LIMIT - deleteCount, data[0].javaClass, selection)
            // Delete all matched
            for (i in deleteClassList.indices) {
                if (deleteCount >= DELETE_LIMIT) break
                if (deleteClassList[i] != data[0].javaClass) deleteCount += deleteEventsMatching(
                    DELETE_LIMIT - deleteCount,
                    deleteClassList[i],
                    selection
                )
            }
            TrackLogProvider.getLogger().debug(
                "TrackRecord",
                "appId=[" + appId + "], deleted [" + deleteCount + "] BIZ oldest events. " +
                        "耗时:" + (SystemClock.elapsedRealtime() - sTime1) + " ms"
            )
        }
        return deleteCount
    }

    /**
     * Delete the top rows of one class event
     * @return Returns the number of deleted rows.
     */
    private fun deleteEventsMatching(
            limit: Int,
            clazz: Class<out ITrackEvent>,
            selection: String
    ): Int {
        // Picks at most limit rows, oldest event_time first, then deletes them by _id through
        // removeEvents, re-entering the lock held by insertEvents. A null query result or any
        // thrown error counts as 0 deleted.
        return try {
            val result = database.query(
                QueryParam(
                    false, null, selection, null, null, null, "event_time ASC",
                    limit.toString()
                ), clazz
            )
            return result?.run { removeEvents(this) } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Each class group is inserted on its own, ignoring conflicting rows. After the loop rowIds
     * holds the ids of the last group inserted: if its first id is not -1 the whole input size is
     * returned, otherwise -1. Any exception also gives -1.
     */
    private fun saveEvents(data: List<ITrackEvent>): Int {
        try {
            val groupData = groupByClass(data)
            var rowIds: Array<Long>? = null
            for ((_, trackEvents) in groupData) {
                rowIds = database.insert(
                    trackEvents,
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
                TrackLogProvider.getLogger().debug(
                    "Track.TrackEventDaoImpl",
                    "appId[" + appId + "] insertTrackMetaBean array=" + (rowIds?.get(0))
                )
            }
            return if ((rowIds != null) && (rowIds[0] != -1L)) {
                data.size
            } else {
                -1
            }
        } catch (th: Throwable) {
            return -1
        }
    }

    override fun queryEventsByStatus(
            startIndex: Long,
            limit: Int,
            dataType: Int,
            eventCacheStatus: Int,
            clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        TrackLogProvider.getLogger().debug(
            "Track.TrackEventDaoImpl",
            "appId[" + appId + "]  queryTrackMetaBeanList start, clazz=" + clazz
                .simpleName + ", " +
                    "eventCacheStatus:" + eventCacheStatus + " , dataType:" + dataType
        )
        synchronized(lock) {
            // Example: startIndex 10, status 0, dataType 2 gives "_id >= 10 AND
            // event_cache_status=0 AND data_type=2", and dataType -1 drops the data_type clause.
            // startIndex is inclusive, and at most limit rows come back in ascending _id order.
            val builder = StringBuilder()
            builder.append("_id >= " + startIndex)
            builder.append(" AND ")
            builder.append("event_cache_status=" + eventCacheStatus)
            if (dataType != -1) {
                builder.append(" AND ")
                builder.append("data_type=" + dataType)
            }
            return database.query(
                QueryParam(
                    false, null, builder.toString(), null, null, null, "_id" +
                            " ASC", limit.toString()
                ), clazz
            )
        }
    }


    override fun insertEvents(data: List<ITrackEvent>): Int {
        TrackLogProvider.getLogger().info(
            "Track.TrackEventDaoImpl",
            "insert ITrackEventList:" + data.size
        )
        // An empty list returns -1 before the lock is taken or the size is checked.
        if (data.isEmpty()) {
            return -1
        }
        synchronized(lock) {
            // if the database is full, delete the oldest events to make room for the new data
            return if (isDatabaseFull()) {
                TrackLogProvider.getLogger().info(
                    "Track.TrackEventDaoImpl",
                    "There is not enough space left on the device to store events, so will delete " +
                            "$DELETE_LIMIT oldest events"
                )
                val deleteCount = deleteOldestEvents(data)
                // If eviction freed nothing, the new events are not written and -1 is returned.
                if (deleteCount > 0) saveEvents(data) else -1
            } else {
                saveEvents(data)
            }
        }
    }

    override fun updateEventCacheStatus(
            ids: List<Long>,
            eventCacheStatus: Int,
            dataType: Int,
            clazz: Class<out ITrackEvent>
    ): Int {

        synchronized(lock) {
            try {
                // ids [3, 7] become "3,7" once the trailing comma is cut, giving "_id in (3,7)".
                // For an empty list substring(0, -1) throws, and the catch turns that into 0.
                val builder = StringBuilder()
                ids.forEach {
                    builder.append(it).append(",")
                }
                val substring = builder.substring(0, builder.length - 1)
                val contentValue = ContentValues()
                contentValue.put("event_cache_status", eventCacheStatus)
                return database.update(
                    contentValue,
                    "_id in (" + substring + ")",
                    clazz
                )
            } catch (e: Throwable) {
                return 0
            }
        }
    }

    override fun queryDataCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {

        synchronized(lock) {
            // Counts rows in clazz's table with this data_type; here -1 is matched literally
            // rather than meaning any type.
            return database.queryDataCount(
                clazz,
                "data_type=" + dataType
            )
        }
    }

    override fun removeEvents(data: List<ITrackEvent>): Int {
        // An empty list returns 0 before the lock is taken.
        if (data.isEmpty()) {
            TrackLogProvider.getLogger().debug(
                "TrackRecord",
                "appId=[" + appId + "], delete event data is null or empty."
            )
            return 0
        }
        synchronized(lock) {
            try {
                val builder = StringBuilder()

                data.forEach {
                    builder.append(it.`get_id`()).append(",")
                }
                val substring = builder.substring(0, builder.length - 1)

                // Every row is deleted from the table of the first event's class, so the list
                // should hold one class only. The count returned is data.size, not a figure
                // reported by the database, and a thrown error gives 0.
                database.delete("_id in (" + substring + ")", data[0].javaClass)
                return data.size
            } catch (e: Throwable) {
                return 0
            }
        }

    }

    override fun queryEvents(
            startIndex: Long,
            limit: Int,
            eventCacheStatus: Int,
            clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        // dataType -1 leaves out the data_type filter, so every type with this status is returned.
        return queryEventsByStatus(startIndex, limit, -1, eventCacheStatus, clazz)
    }
}
