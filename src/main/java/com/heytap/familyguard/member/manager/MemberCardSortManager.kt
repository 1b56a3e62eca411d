/*
 * Keeps each userId's order of detail cards and its list of hidden card types in maps, and
 * persists them to the data store as Gson JSON. Entries in both lists are card type numbers, not
 * indexes. initCardActualPosition merges a saved order with the types now shown, and
 * swapSortPosition edits an order in memory. The update methods replace one user's entry, then
 * rewrite the whole map on GlobalScope. Only the sync times are loaded in init, so the sort and
 * hide maps start empty.
 */
package com.heytap.familyguard.member.manager

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.constant.MemberDetailConstant
import com.heytap.familyguard.member.utils.MemberGsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MemberCardSortManager {
    private const val TAG = "MemberCardSortManager"

    /**
     * These four flags are set only by getHideDataAndHideStatus, from the hide list of the user
     * last queried.
     */
    var isLocationDataHide = false
    var isHealthDataHide = false
    var isAppUsageDataHide = false
    var isSecureEventDataHide = false

    /** 设置页展现的卡片排序，key：userId，value：卡片类型，例如：定位为1 上一次修改上传后服务端的排序 卡片默认顺序按照 MemberCardType里面的来 */
    @VisibleForTesting
    var cardSortedPosition = mutableMapOf<String, MutableList<Int>>()

    /** 需要隐藏显示的卡片数据，key：userId，value：卡片隐藏 */
    @VisibleForTesting
    var cardHideDataMap = mutableMapOf<String, MutableList<Int>>()

    /** 上传后服务端后返回的服务端修改卡片排序和隐藏的服务端时间 */
    var uploadTime: Long = -1L

    //获取全部用户的服务端卡片排序和隐藏的服务端时间
    var uploadTimeMap = mutableMapOf<String, Long>()

    /**
     * This runs once, on first access to the object. A blank stored value leaves uploadTimeMap
     * empty.
     */
    init {
        val saveUploadTime = dataStore.readStringSync(PreferenceKeys.MEMBER_CARD_SORT_AND_HIDE_SYNC_TIME)
        if (saveUploadTime.isNotEmpty()) {
            uploadTimeMap = MemberGsonUtils.formatMemberCardSortedHideSyncTime(saveUploadTime)
        }
    }

    @JvmStatic
    fun clearSortAndHideDataList() {
        // Only the sort and hide maps are cleared in memory, while all three stored keys are
        // overwritten with empty strings in the background.
        cardHideDataMap.clear()
        cardSortedPosition.clear()
        GlobalScope.launch {
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_SORT_AND_HIDE_SYNC_TIME, "")
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_HIDE_LIST, "")
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_SORT_POSITION, "")
        }
    }

    @JvmStatic
    fun getCardActualPositionSortFromDataStore(userId: String): List<Int> {
        // This parses the stored JSON on every call and ignores the cached map. It returns an
        // empty list when nothing is stored for this user.
        val saveSort = dataStore.readStringSync(PreferenceKeys.MEMBER_CARD_SORT_POSITION)
        val list = if (saveSort.isNotEmpty()) MemberGsonUtils.formatMemberCardSortedPosition(saveSort) else mutableMapOf()
        return list[userId] ?: mutableListOf()
    }

    /** 例如：5 8 3 1 2 9 7
     * 有可能出现的情况：
     * 1。新增数据如上面的9或者7，这个时候需要放到对应的地方 9是心电就不用根据排序来放，7是跌倒就根据排序7，9 就需要安全事件在下，否则安全事件在上健康在下；
     * 2。有时候顺序没有安全事件没有健康数据，定位数据顺序在介于新增数据中间，这时候就需要定位，安全事件，健康，新增数据的顺序。
     * 3。新增数据默认按照CardType的排序走。
     * 4。如果老版本没有数据，需要放到 CARD_DEFAULT_POSITION 需要的顺序放进去。
     * */
    @JvmStatic
    @SuppressLint("SuspiciousIndentation")
    fun initCardActualPosition(userId: String, viewTypeList: MutableList<Int>) {
        val list = cardSortedPosition[userId]
        val newSortList = mutableListOf<Int>()
        var healthIndex = 0
        var secureDataIndex = 0
        if (!list.isNullOrEmpty()) {
            // Saved types that are still shown keep their saved order, and each is removed from
            // viewTypeList, so the caller's list ends up holding only the unsaved types. For type
            // 0, secureDataIndex is its slot in the new list and healthIndex is its slot in the
            // saved list.
            list.forEachIndexed { index, type ->
                if (viewTypeList.contains(type)) {
                    if (type == 0) {
                        secureDataIndex = newSortList.size
                        healthIndex = index
                    }
                    newSortList.add(type).run {
                        viewTypeList.remove(type)
                    }
                }
            }
            if (viewTypeList.size > 0) {
                val positionALLNeedAddList = mutableListOf<Int>()
                val positionUnNeedAddList = mutableListOf<Int>()
                // Leftover types follow CARD_DEFAULT_POSITION order. Types 7 and 9 go last, and
                // the rest go right after type 0's slot. Example: saved [1,0,2] and shown
                // [1,0,2,4], with 4 in the default list, keep [1,0,2] with secureDataIndex 1, so
                // inserting at index 2 gives [1,0,4,2]. Leftovers missing from the default list
                // are dropped.
                MemberDetailConstant.CARD_DEFAULT_POSITION.forEach {
                    if (viewTypeList.contains(it)) {
                        if (it == 7 || it == 9) {
                            positionUnNeedAddList.add(it)
                        } else {
                            positionALLNeedAddList.add(it)
                        }
                    }
                }
                //默认排序插入定位下面去
                newSortList.addAll(minOf(secureDataIndex + 1, newSortList.size), positionALLNeedAddList)
                newSortList.addAll(positionUnNeedAddList)
            }
            //如果没有安全事件  放到最后
            if (secureDataIndex == (newSortList.size - 1)) {
                val needAddList = mutableListOf<Int>()
                list.forEachIndexed { index, i ->
                    if (index > healthIndex) {
                        needAddList.add(i)
                    }
                }
                newSortList.addAll(secureDataIndex + 1, needAddList)
            }
            updateSortedPosition(userId, newSortList)
        } else {
            // With no saved order, shown types are listed in default order. For example, a default
            // of [1,0,2] with shown [2,1] gives [1,2].
            MemberDetailConstant.CARD_DEFAULT_POSITION.forEach {
                if (viewTypeList.contains(it)) {
                    newSortList.add(it)
                }
            }
            updateSortedPosition(userId, newSortList)
        }

    }

    /** 交换位置   如5 8 3 1 2 9 7  拖位置8 2， 8的位置为1，2的位置是4，交换*/
    @JvmStatic
    fun swapSortPosition(userId: String, position: Int, targetPosition: Int) {
        val list = cardSortedPosition[userId]
        // Each element equal to one argument is set to the other. The checks use the value from
        // before the write, so nothing is swapped back: [5,8,3,1,2] with (8,2) becomes
        // [5,2,3,1,8]. The result is not persisted, and a user with no list is untouched.
        list?.forEachIndexed { index, i ->
            if (i == position) {
                list[index] = targetPosition
            }
            if (i == targetPosition) {
                list[index] = position
            }
        }
        list?.let {
            cardSortedPosition[userId] = it
        }
    }

    /** 修改排序更新隐藏*/
    @JvmStatic
    fun updateHideList(userId: String, newSortedPosition: MutableList<Int>) {
        OppoLog.d(TAG, "updateHide------newSortedPosition=====$newSortedPosition")
        // The given list is stored as is, and then every user's hide list is serialized in the
        // background.
        cardHideDataMap[userId] = newSortedPosition
        GlobalScope.launch {
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_HIDE_LIST, MemberGsonUtils.gson.toJson(cardHideDataMap))
        }
    }

    /** 修改排序更新位置*/
    @JvmStatic
    fun updateSortedPosition(userId: String, newSortedPosition: MutableList<Int>) {
        // The save runs later on GlobalScope, so an immediate read from the data store may still
        // return the old order.
        cardSortedPosition[userId] = newSortedPosition
        GlobalScope.launch {
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_SORT_POSITION, MemberGsonUtils.gson.toJson(cardSortedPosition))
        }
    }

    fun getHideDataAndHideStatus(userId: String): MutableList<Int> {
        val list = cardHideDataMap[userId]
        OppoLog.d(TAG, "getHideDataAndHideStatus------cardHideList=====$list")
        // As a side effect, the flags report types 1, 6, 2 and 3 in this list. A missing or empty
        // list resets all four to false, and the empty list returned is not stored.
        if (list != null && list.isNotEmpty()) {
            isLocationDataHide = list.contains(1)
            isHealthDataHide = list.contains(6)
            isAppUsageDataHide = list.contains(2)
            isSecureEventDataHide = list.contains(3)
        } else {
            isLocationDataHide = false
            isHealthDataHide = false
            isAppUsageDataHide = false
            isSecureEventDataHide = false
        }
        OppoLog.d(TAG, "getHideData size=${list?.size}")
        return list ?: mutableListOf()
    }

    fun updateUploadTime(userId: String, uploadTime: Long) {
        uploadTimeMap[userId] = uploadTime
        GlobalScope.launch {
            dataStore.saveData(PreferenceKeys.MEMBER_CARD_SORT_AND_HIDE_SYNC_TIME, MemberGsonUtils.gson.toJson(uploadTimeMap))
        }
    }

    /**
     * A result of -1 means no sync time is known for this user.
     */
    fun getUploadTime(userId: String) = uploadTimeMap[userId] ?: -1L

    /**
     * This reads only the cached map, so it returns an empty list until initCardActualPosition or
     * updateSortedPosition has set this user's order.
     */
    @JvmStatic
    fun getCardActualPositionSort(userId: String): List<Int> = cardSortedPosition[userId] ?: mutableListOf()

}
