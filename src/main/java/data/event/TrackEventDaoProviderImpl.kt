/*
 * Implements the same event store contract by forwarding each operation to TrackEventProvider
 * through ContentResolver.call. Each method packs appId and its arguments into a Bundle under
 * fixed keys, names the provider method by a string, and reads back either a count or a list of
 * JSON strings. Events cross this boundary as JSON written and parsed by TrackParseUtil, and an
 * event class travels as the two ints it maps to. Any exception or null reply is logged and
 * becomes null or 0 instead of being thrown.
 */
package data.event

import android.content.Context
import android.os.Bundle
import app.util.getIntSafely
import app.util.getStringArrayListSafely
import com.oplus.nearx.track.internal.utils.TrackLogProvider
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import entity.ITrackEvent
import provider.TrackEventProvider

class TrackEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    TrackEventDao {


    override fun queryEventsByStatus(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        try {
            val contentProvider = context.contentResolver
            val uri = TrackEventProvider.Companion.getUri()
            // These key strings must match what the provider reads. clazz is not sent itself, only
            // its net type and upload type.
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putLong("startIndex", startIndex)
                putInt("limit", limit)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackParseUtil.getEventNetType(clazz))
                putInt("uploadType", TrackParseUtil.getUploadType(clazz))
                putInt("eventCacheStatus", eventCacheStatus)
            }
            val result = contentProvider.call(uri, "queryEvent", null, bundle)
            result?.let {
                val eventsStr = it.getStringArrayListSafely("queryData")
                // A null reply, a missing or empty queryData list and any thrown error all give
                // null, never an empty list.
                if (eventsStr.isNullOrEmpty()) {
                    return null
                }

                val events = mutableListOf<ITrackEvent>()

                // Strings that fromJson cannot turn into an event are skipped, so the result can
                // be shorter than the list received.
                eventsStr.forEach { str ->
                    TrackParseUtil.fromJson(str)?.let { it1 -> events.add(it1) }
                }

                return events
            } ?: return null
        } catch (e: Throwable) {
            TrackLogProvider.getLogger().debug("TrackEventDaoProviderImpl", "queryEvent: error=$e")
            return null
        }
    }

    override fun queryEvents(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        // dataType -1 asks for events of every data type with this status.
        return queryEventsByStatus(startIndex, limit, -1, eventCacheStatus, clazz)
    }

    /**
     * Failure here returns 0, while TrackEventDaoImpl returns -1 for empty input or a failed save.
     */
    override fun insertEvents(data: List<ITrackEvent>): Int {
        try {
            val trackEvents = arrayListOf<String>().apply {
                data.forEach {
                    add(TrackParseUtil.toJson(it).toString())
                }
            }
            val contentProvider = context.contentResolver
            val uri = TrackEventProvider.Companion.getUri()
            val bundle = Bundle().apply {
                putLong("appId", appId)
                // Whole events go as JSON strings, and the reply's count is returned as the number
                // inserted.
                putStringArrayList("eventList", trackEvents)
            }

            val result = contentProvider.call(uri, "insertEvent", null, bundle)
            result?.let {
                return it.getIntSafely("count")
            } ?: return 0
        } catch (e: Throwable) {
            TrackLogProvider.getLogger().debug("TrackEventDaoProviderImpl", "insertEvent: error=$e")
            return 0
        }
    }

    override fun updateEventCacheStatus(
        ids: List<Long>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<out ITrackEvent>
    ): Int {
        try {
            val contentProvider = context.contentResolver
            val uri = TrackEventProvider.Companion.getUri()
            val bundle = Bundle().apply {
                putLong("appId", appId)
                // The ids go as a long array under "_id", with dataType and the class's two ints
                // alongside.
                putLongArray("_id", ids.toLongArray())
                putInt("dataType", dataType)
                putInt("eventCacheStatus", eventCacheStatus)
                putInt("eventNetType", TrackParseUtil.getEventNetType(clazz))
                putInt("uploadType", TrackParseUtil.getUploadType(clazz))
            }

            val result = contentProvider.call(uri, "updateEventCacheStatus", null, bundle)
            result?.let {
                return it.getIntSafely("count")
            } ?: return 0
        } catch (e: Throwable) {
            TrackLogProvider.getLogger().debug(
                "TrackEventDaoProviderImpl",
                "updateEventCacheStatus: error=$e"
            )
            return 0
        }
    }

    override fun queryDataCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        try {
            val contentProvider = context.contentResolver
            val uri = TrackEventProvider.Companion.getUri()
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackParseUtil.getEventNetType(clazz))
                putInt("uploadType", TrackParseUtil.getUploadType(clazz))
            }

            // A null reply or any error gives 0, the same value as an empty table.
            val result = contentProvider.call(uri, "queryEventCount", null, bundle)
            result?.let {
                return it.getIntSafely("count")
            } ?: return 0
        } catch (e: Throwable) {
            TrackLogProvider.getLogger().debug(
                "TrackEventDaoProviderImpl",
                "queryEventCount: error=$e"
            )
            return 0
        }
    }

    override fun removeEvents(data: List<ITrackEvent>): Int {
        try {
            // Removal sends each whole event as JSON, not only its _id. The reply's count is
            // returned, or 0 on a null reply or error.
            val trackEvents = arrayListOf<String>().apply {
                data.forEach {
                    add(TrackParseUtil.toJson(it).toString())
                }
            }
            val contentProvider = context.contentResolver
            val uri = TrackEventProvider.Companion.getUri()
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", trackEvents)
            }

            val result = contentProvider.call(uri, "removeEvent", null, bundle)
            result?.let {
                return it.getIntSafely("count")
            } ?: return 0
        } catch (e: Throwable) {
            TrackLogProvider.getLogger().debug("TrackEventDaoProviderImpl", "removeEvent: error=$e")
            return 0
        }
    }
}
