/*
 * Gives query access to a module's cloud-config entities stored in a local TapDatabase whose file
 * name is derived from the module id, an integer kept in sp under that id, and md5. The database
 * is opened only once its file already exists on disk: at construction, lazily through
 * ensureDatabase before each queryEntities call, or when onModuleChanged names an existing file
 * for the same module. Queries turn an EntityQueryParams map into an AND-ed equality selection
 * over the data columns and rebuild each row as a CoreEntity, and hasInit reports whether an open
 * database still has its file.
 */
package com.heytap.baselib.cloudctrl.impl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.api.EntityProvider
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.database.databaseName as generateDatabaseName
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam

internal class EntityDBProvider(
    private val context: Context,
    private val module: Long,
    private val mode: Int,
    private var md5: String,
    private val sp: SharedPreferences,
) : EntityProvider<CoreEntity> {

    /**
     * Name of the database file the current db was opened on; hasInit and ensureDatabase check
     * whether this file still exists.
     */
    private var moduleName = ""

    /**
     * Stays null until a matching database file exists, and every query path treats null as no
     * data.
     */
    private var db: TapDatabase? = null

    init {
        moduleName = databaseName()
        // An empty name or a missing file leaves db null, so a newly constructed provider can
        // report hasInit false until the file appears.
        if (db == null && moduleName.isNotEmpty()) {
            val databasePath = context.getDatabasePath(moduleName)
            if (databasePath != null && databasePath.exists()) {
                synchronized(this) {
                    db = db ?: TapDatabase(
                        context,
                        DbConfig(moduleName, 1, arrayOf(CoreEntity::class.java))
                    )
                }
            }
        }
    }

    private fun buildQueryParam(params: EntityQueryParams): QueryParam {
        val param = if (params.queryMap.isNullOrEmpty()) {
            // With no filter, the default QueryParam is used for a null or empty map.
            QueryParam()
        } else {
            // Each key names a data column: keys 1 and 3 give "data1 = ? and data3 = ?", and the
            // values, read from the same map, fill the placeholders in the same order.
            val selection = params.queryMap.keys.joinToString(separator = " = ? and ") { "data$it" } + " = ?"
            val selectionArgs = params.queryMap.values.toTypedArray()
            QueryParam(selection = selection, paramArgs = selectionArgs)
        }
        return param
    }

    private fun ensureDatabase() {
        // Keeps the open database unless its file has disappeared; a null path also counts as
        // nothing to do.
        if (db != null) {
            val databasePath = context.getDatabasePath(moduleName)
            if (databasePath == null || databasePath.exists()) return
        }
        // Recomputes the name because the integer in sp may have changed; if the new file is
        // absent, db and moduleName stay as they were.
        val dbName = databaseName()
        if (context.getDatabasePath(dbName).exists()) {
            moduleName = dbName
            synchronized(dbName) {
                db = TapDatabase(
                    context,
                    DbConfig(dbName, 1, arrayOf(CoreEntity::class.java))
                )
            }
        }
    }

    private fun queryByEntity(params: EntityQueryParams): List<CoreEntity> {
        // A null db and a null result both end in an empty list.
        val res = db?.query(buildQueryParam(params), CoreEntity::class.java)
            ?: return emptyList()
        return if (res.isNullOrEmpty()) {
            emptyList()
        } else {
            res
        }
    }

    /**
     * Other modules and names whose file is missing are ignored; otherwise db is replaced by one
     * opened on the given name.
     */
    override fun onModuleChanged(module: Long, mode: Int, moduleName: String) {
        if (this.module == module) {
            val databasePath = context.getDatabasePath(moduleName)
            if (databasePath != null && databasePath.exists()) {
                this.moduleName = moduleName
                synchronized(this) {
                    db = TapDatabase(
                        context,
                        DbConfig(moduleName, 1, arrayOf(CoreEntity::class.java))
                    )
                }
            }
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        // Opens or reopens the database first, so a file created after construction is picked up.
        ensureDatabase()
        val map = db?.queryContent(buildQueryParam(queryParams), CoreEntity::class.java)
        if (map.isNullOrEmpty()) return emptyList()
        return map.map {
            // Rebuilt entities always get configId 0, and columns data1 to data20 are copied as
            // strings.
            CoreEntity(
                configId = 0,
                data1 = it.getAsString("data1"),
                data2 = it.getAsString("data2"),
                data3 = it.getAsString("data3"),
                data4 = it.getAsString("data4"),
                data5 = it.getAsString("data5"),
                data6 = it.getAsString("data6"),
                data7 = it.getAsString("data7"),
                data8 = it.getAsString("data8"),
                data9 = it.getAsString("data9"),
                data10 = it.getAsString("data10"),
                data11 = it.getAsString("data11"),
                data12 = it.getAsString("data12"),
                data13 = it.getAsString("data13"),
                data14 = it.getAsString("data14"),
                data15 = it.getAsString("data15"),
                data16 = it.getAsString("data16"),
                data17 = it.getAsString("data17"),
                data18 = it.getAsString("data18"),
                data19 = it.getAsString("data19"),
                data20 = it.getAsString("data20"),
            )
        }
    }

    private fun databaseName(): String {
        // The middle argument is read from sp under the module id as a decimal string and is 0
        // when unset.
        return generateDatabaseName(
            module,
            sp.getInt(module.toString(), 0),
            this.md5
        )
    }

    override fun configId(): Long {
        return module
    }

    override fun hasInit(): Boolean {
        // False when db was never opened or its file has been deleted since.
        return db != null && context.getDatabasePath(moduleName)?.exists() == true
    }
}
