package com.heytap.familyguard.map.guarded.manager

import com.heytap.familyguard.map.guarded.data.LocationFenceDatabase
import com.heytap.familyguard.map.guarded.data.SearchMapData

/**
 * The fence editor's search history, kept in the search_map table of the fence database. Calls
 * block, so they run off the main thread.
 */
object SearchMapDataManager {

    private val dao
        get() = LocationFenceDatabase.getInstance().searchMapDao()

    fun insertData(data: SearchMapData) {
        dao.insertData(data)
    }

    /**
     * Reads limit rows starting at row index.
     */
    fun queryData(index: Int, limit: Int): MutableList<SearchMapData> =
        dao.queryData(limit, index).toMutableList()

    fun queryAllData(): List<SearchMapData> = dao.queryAllData()

    fun deleteData(dataList: List<SearchMapData>) {
        dao.deleteData(dataList)
    }
}
