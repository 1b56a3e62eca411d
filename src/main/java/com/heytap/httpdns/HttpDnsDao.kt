/*
 * Keeps HTTP DNS data in SQLite, in three tables: servers per preset host and carrier, white
 * listed hosts, and addresses per host, DNS type and carrier. Every read and write of the tables
 * goes through safely, so a database error is logged and turns into null, an empty list or no
 * change instead of an exception. Writes that replace rows run in a transaction, so the delete and
 * the inserts take effect together. getDataBase hands out one instance per database file name,
 * built on the application context.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo

/**
 * The HTTP DNS store: DNS servers per preset host and carrier, the white list of hosts, and the
 * addresses resolved per host. One database per process and product.
 */
class HttpDnsDao private constructor(
    context: Context,
    private val logger: Logger,
    dbName: String
) : SQLiteOpenHelper(context, dbName, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_SERVER_HOST (preset_host TEXT NOT NULL, carrier TEXT NOT NULL, " +
                    "host TEXT NOT NULL, port INTEGER, scheme TEXT, expired_at INTEGER, weight INTEGER)"
        )
        // host is the primary key, so each host is stored at most once; insertWhite relies on this
        // to skip duplicates.
        db.execSQL("CREATE TABLE $TABLE_WHITE_DOMAIN (host TEXT PRIMARY KEY)")
        // The composite key means updateAddressInfo's replace overwrites the single row for that
        // host, type and carrier.
        db.execSQL(
            "CREATE TABLE $TABLE_ADDRESS (host TEXT NOT NULL, dns_type INTEGER, carrier TEXT NOT NULL, " +
                    "ips TEXT, PRIMARY KEY (host, dns_type, carrier))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops all three tables and recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SERVER_HOST")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_WHITE_DOMAIN")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_ADDRESS")
        onCreate(db)
    }

    /**
     * Catches Throwable, logs it and returns default; writes pass Unit, so a failed write simply
     * stops.
     */
    private fun <T> safely(action: String, default: T, block: () -> T): T =
        try {
            block()
        } catch (t: Throwable) {
            logger.e(TAG, "$action failed", t)
            default
        }

    /**
     * The cursor is closed by use, and a null scheme reads back as https.
     */
    private fun queryServerHosts(selection: String?, args: Array<String>?): List<ServerHostInfo> =
        readableDatabase.query(TABLE_SERVER_HOST, null, selection, args, null, null, null).use { c ->
            val list = ArrayList<ServerHostInfo>()
            while (c.moveToNext()) {
                list += ServerHostInfo(
                    c.getString(c.getColumnIndexOrThrow("preset_host")),
                    c.getString(c.getColumnIndexOrThrow("carrier"))
                ).apply {
                    host = c.getString(c.getColumnIndexOrThrow("host"))
                    port = c.getInt(c.getColumnIndexOrThrow("port"))
                    scheme = c.getString(c.getColumnIndexOrThrow("scheme")) ?: "https"
                    expiredAt = c.getLong(c.getColumnIndexOrThrow("expired_at"))
                    weight = c.getInt(c.getColumnIndexOrThrow("weight"))
                }
            }
            list
        }

    /**
     * Null means the query failed; an empty list means there were no rows.
     */
    fun queryServerHostList(): List<ServerHostInfo>? =
        safely("queryServerHostList", null) { queryServerHosts(null, null) }

    fun queryServerListByHost(presetHost: String): List<ServerHostInfo>? =
        safely("queryServerListByHost", null) { queryServerHosts("preset_host = ?", arrayOf(presetHost)) }

    /** Replaces the servers stored for [presetHost] on [carrier] with [list]. */
    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        safely("updateServerHostList", Unit) {
            val db = writableDatabase
            db.beginTransaction()
            try {
                // A null carrier is stored and matched as the empty string, which fits
                // ServerHostInfo.isMatched.
                db.delete(TABLE_SERVER_HOST, "preset_host = ? AND carrier = ?", arrayOf(presetHost, carrier.orEmpty()))
                list.forEach {
                    db.insert(TABLE_SERVER_HOST, null, ContentValues().apply {
                        put("preset_host", presetHost)
                        put("carrier", carrier.orEmpty())
                        put("host", it.host)
                        put("port", it.port)
                        put("scheme", it.scheme)
                        put("expired_at", it.expiredAt)
                        put("weight", it.weight)
                    })
                }
                // Without this mark, endTransaction rolls back, so a failed insert leaves the old
                // rows in place.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    val whiteDomainList: List<DomainWhiteEntity>
        get() = safely("whiteDomainList", emptyList()) {
            readableDatabase.query(TABLE_WHITE_DOMAIN, arrayOf("host"), null, null, null, null, null).use { c ->
                val list = ArrayList<DomainWhiteEntity>()
                while (c.moveToNext()) list += DomainWhiteEntity(c.getString(0))
                list
            }
        }

    /** Replaces the whole white list. */
    fun updateWhiteDomainList(list: List<DomainWhiteEntity>) {
        safely("updateWhiteDomainList", Unit) {
            val db = writableDatabase
            db.beginTransaction()
            try {
                // Deleting every row first makes this a replacement, unlike addWhiteList, which
                // merges.
                db.delete(TABLE_WHITE_DOMAIN, null, null)
                insertWhite(db, list)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    fun addWhiteList(list: List<DomainWhiteEntity>) {
        safely("addWhiteList", Unit) { insertWhite(writableDatabase, list) }
    }

    private fun insertWhite(db: SQLiteDatabase, list: List<DomainWhiteEntity>) {
        list.forEach {
            // A host that is already stored is skipped instead of failing the rest of the list.
            db.insertWithOnConflict(TABLE_WHITE_DOMAIN, null, ContentValues().apply { put("host", it.host) },
                SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    fun queryAddressInfoList(host: String, dnsType: DnsType, carrier: String): AddressInfo? =
        safely("queryAddressInfoList", null) {
            readableDatabase.query(
                TABLE_ADDRESS, arrayOf("ips"), "host = ? AND dns_type = ? AND carrier = ?",
                arrayOf(host, dnsType.value().toString(), carrier), null, null, null
            ).use { c ->
                if (!c.moveToFirst()) return@use null
                val ips = c.getString(0).orEmpty().split(',').filter { it.isNotBlank() }
                AddressInfo(host, dnsType.value(), carrier, ips.map { IpInfo(host, dnsType.value(), it) })
            }
        }

    /** Stores the addresses resolved for [info]'s host, replacing earlier ones. */
    fun updateAddressInfo(info: AddressInfo) {
        safely("updateAddressInfo", Unit) {
            writableDatabase.insertWithOnConflict(TABLE_ADDRESS, null, ContentValues().apply {
                put("host", info.host)
                put("dns_type", info.dnsType)
                put("carrier", info.carrier)
                // Only each address's ip is joined with commas, so ports are lost on the way to
                // the database.
                put("ips", info.ipList.joinToString(",") { it.ip })
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    companion object {
        private const val TAG = "HttpDnsDao"
        private const val DB_VERSION = 1
        private const val TABLE_SERVER_HOST = "server_host"
        private const val TABLE_WHITE_DOMAIN = "white_domain"
        private const val TABLE_ADDRESS = "address_info"

        /**
         * Guarded by synchronizing on the map itself in getDataBase.
         */
        private val instances = HashMap<String, HttpDnsDao>()

        /** One store per database name: "net_httpdns", then "_flag" for another process, then [suffix]. */
        fun getDataBase(context: Context, logger: Logger, processFlag: String, suffix: String): HttpDnsDao {
            // Example: processFlag "remote" and suffix "_app" give net_httpdns_remote_app.db; an
            // empty flag gives net_httpdns_app.db.
            val name = buildString {
                append("net_httpdns")
                if (processFlag.isNotEmpty()) append('_').append(processFlag)
                append(suffix)
                append(".db")
            }
            return synchronized(instances) {
                // The application context keeps the cached helper from holding the caller's
                // context.
                instances.getOrPut(name) { HttpDnsDao(context.applicationContext, logger, name) }
            }
        }
    }
}
