/*
 * Room DAO for the search_map table. Inserts replace any row with the same longitude and latitude
 * key, and reads return either the whole table or one page.
 */
package com.heytap.familyguard.map.guarded.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SearchMapDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(data: SearchMapData)

    /**
     * Paging by offset: limit 10 with index 20 skips 20 rows and returns up to 10. There is no
     * order by clause, so SQLite fixes no row order between pages.
     */
    @Query("select * from " + SearchMapData.SEARCH_MAP_TAB + " limit (:limit) offset (:index)")
    fun queryData(limit: Int, index: Int): List<SearchMapData>

    @Delete
    fun deleteData(dataList: List<SearchMapData>)

    @Query("select * from " + SearchMapData.SEARCH_MAP_TAB)
    fun queryAllData(): List<SearchMapData>

    @Query("delete from " + SearchMapData.SEARCH_MAP_TAB)
    fun deleteAll()

    @Update
    fun update(data: SearchMapData)
}
