package com.heytap.familyguard.map.guarded.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the search_map table, keyed on (longitude, latitude). Blocking methods must not
 * run on the main thread.
 */
public final class SearchMapDao_Impl implements SearchMapDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<SearchMapData> insertionAdapterOfSearchMapData;

    private final EntityDeletionOrUpdateAdapter<SearchMapData> deletionAdapterOfSearchMapData;

    private final EntityDeletionOrUpdateAdapter<SearchMapData> updateAdapterOfSearchMapData;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public SearchMapDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfSearchMapData = new EntityInsertionAdapter<SearchMapData>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_map` (`id`,`searchName`,`searchDistrict`,`searchTime`,`longitude`,`latitude`,`adCode`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, SearchMapData value) {
                bindColumns(stmt, value);
            }
        };
        this.deletionAdapterOfSearchMapData = new EntityDeletionOrUpdateAdapter<SearchMapData>(__db) {
            public String createQuery() {
                return "DELETE FROM `search_map` WHERE `longitude` = ? AND `latitude` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SearchMapData value) {
                stmt.bindDouble(1, value.getLongitude());
                stmt.bindDouble(2, value.getLatitude());
            }
        };
        this.updateAdapterOfSearchMapData = new EntityDeletionOrUpdateAdapter<SearchMapData>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `search_map` SET `id` = ?,`searchName` = ?,`searchDistrict` = ?,`searchTime` = ?,`longitude` = ?,`latitude` = ?,`adCode` = ? WHERE `longitude` = ? AND `latitude` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, SearchMapData value) {
                bindColumns(stmt, value);
                stmt.bindDouble(8, value.getLongitude());
                stmt.bindDouble(9, value.getLatitude());
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "delete from search_map";
            }
        };
    }

    private static void bindColumns(SupportSQLiteStatement stmt, SearchMapData value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        if (value.getSearchName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getSearchName());
        }
        if (value.getSearchDistrict() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getSearchDistrict());
        }
        if (value.getSearchTime() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getSearchTime());
        }
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindDouble(6, value.getLatitude());
        if (value.getAdCode() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getAdCode());
        }
    }

    public void insertData(SearchMapData data) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfSearchMapData.insert(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteData(List<SearchMapData> dataList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapterOfSearchMapData.handleMultiple(dataList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void update(SearchMapData data) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapterOfSearchMapData.handle(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteAll.release(stmt);
        }
    }

    public List<SearchMapData> queryData(int limit, int index) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from search_map limit (?) offset (?)", 2);
        roomQuery.bindLong(1, limit);
        roomQuery.bindLong(2, index);
        return read(roomQuery);
    }

    public List<SearchMapData> queryAllData() {
        return read(RoomSQLiteQuery.acquire("select * from search_map", 0));
    }

    private List<SearchMapData> read(RoomSQLiteQuery roomQuery) {
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, roomQuery, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int searchNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchName");
            int searchDistrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchDistrict");
            int searchTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchTime");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int adCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adCode");
            List<SearchMapData> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                String searchName = cursor.isNull(searchNameIndex) ? null : cursor.getString(searchNameIndex);
                String searchDistrict = cursor.isNull(searchDistrictIndex) ? null : cursor.getString(searchDistrictIndex);
                String searchTime = cursor.isNull(searchTimeIndex) ? null : cursor.getString(searchTimeIndex);
                double longitude = cursor.getDouble(longitudeIndex);
                double latitude = cursor.getDouble(latitudeIndex);
                String adCode = cursor.isNull(adCodeIndex) ? null : cursor.getString(adCodeIndex);
                arrayList.add(new SearchMapData(id, searchName, searchDistrict, searchTime, longitude, latitude, adCode));
            }
            return arrayList;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
