/*
 * Room entity storing a searched place's name, district, time, coordinates and area code in the
 * search_map table. Column names are companion constants, so the entity annotations and
 * SearchMapDao's queries use the same strings.
 */
package com.heytap.familyguard.map.guarded.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog

@Entity(
    tableName = SearchMapData.SEARCH_MAP_TAB,
    primaryKeys = [SearchMapData.COLUMN_LONGITUDE, SearchMapData.COLUMN_LATITUDE]
)
data class SearchMapData(
    @ColumnInfo(name = COLUMN_ID)
    var id: Long? = null,
    @ColumnInfo(name = COLUMN_SEARCH_NAME)
    var searchName: String? = null,
    @ColumnInfo(name = COLUMN_SEARCH_DISTRICT)
    var searchDistrict: String? = null,
    @ColumnInfo(name = COLUMN_SEARCH_TIME)
    var searchTime: String? = null,
    @ColumnInfo(name = COLUMN_LONGITUDE)
    var longitude: Double = 0.0, //经度
    @ColumnInfo(name = COLUMN_LATITUDE)
    var latitude: Double = 0.0, //纬度
    @ColumnInfo(name = COLUMN_ADCODE)
    var adCode: String? = "", // 区域编码
) {

    /**
     * Name, district and coordinates go through toSensitiveLog, while id and searchTime are
     * appended as they are. adCode is left out of the string.
     */
    override fun toString(): String {
        return ("SearchMapData(id=" + this.id + ", searchName="
                + this.searchName.toSensitiveLog() + ", searchDistrict="
                + this.searchDistrict.toSensitiveLog() + ", searchTime=" + this.searchTime
                + ", longitude=" + this.longitude.toString().toSensitiveLog() + ", latitude="
                + this.latitude.toString().toSensitiveLog() + ")")
    }

    companion object {
        const val SEARCH_MAP_TAB = "search_map"
        const val COLUMN_ID = "id"
        const val COLUMN_SEARCH_NAME = "searchName"
        const val COLUMN_SEARCH_DISTRICT = "searchDistrict"
        const val COLUMN_SEARCH_TIME = "searchTime"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_ADCODE = "adCode"
    }
}
