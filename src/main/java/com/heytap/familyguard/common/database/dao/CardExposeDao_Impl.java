/*
 * Stores and reads card exposure records in the card_expose table through Room. saveExpose writes
 * one row as a blocking call wrapped in its own transaction, while queryExposeDateById suspends
 * and reads off the caller's thread. Both share the RoomDatabase in __db, and the insertion
 * adapter is built once in the constructor and reused for every save.
 */
package com.heytap.familyguard.common.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.familyguard.common.database.entity.CardExpose;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CardExposeDao_Impl implements CardExposeDao {
    private final EntityInsertionAdapter<CardExpose> __insertionAdapterOfCardExpose;
    private final RoomDatabase __db;

    public CardExposeDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Binds id at position 1 (SQL NULL when absent) and date at position 2; OR REPLACE makes
        // an insert that collides with an existing row on a unique key overwrite that row instead
        // of failing.
        this.__insertionAdapterOfCardExpose = new EntityInsertionAdapter<CardExpose>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CardExpose cardExpose) {
                if (cardExpose.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, cardExpose.getId());
                }
                supportSQLiteStatement.bindLong(2, cardExpose.getDate());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `card_expose` (`id`,`date`) VALUES (?,?)";
            }
        };
    }

    @Override // com.heytap.familyguard.common.database.dao.CardExposeDao
    public void saveExpose(CardExpose cardExpose) {
        // Room throws here when the caller is inside a suspending transaction, because this
        // blocking call cannot join it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCardExpose.insert(cardExpose);
            // Unless success is marked, endTransaction in the finally block rolls the insert back,
            // so a failed insert leaves the table unchanged.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.heytap.familyguard.common.database.dao.CardExposeDao
    public Object queryExposeDateById(final String str, Continuation<? super CardExpose> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM card_expose where id=?", 1);
        // A null id becomes SQL NULL, and id=NULL is never true in SQL, so that lookup finds no
        // row and yields null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // false means no transaction wraps the read; the callable runs off the caller's thread and
        // the cancellation signal lets a cancelled coroutine abort the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<CardExpose>() {
            @Override // java.util.concurrent.Callable
            public CardExpose call() throws Exception {
                CardExpose cardExpose = null;
                Cursor query = DBUtil.query(CardExposeDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "date");
                    if (query.moveToFirst()) {
                        cardExpose = new CardExpose(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2));
                    }
                    return cardExpose;
                } finally {
                    query.close();
                    // Releasing the query after the cursor closes returns it to Room's shared
                    // pool, so it must not be touched afterwards.
                    acquire.release();
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
