/*
 * Maps a product's cloud configs to storage on disk and keeps that storage consistent with the
 * current conditions. Each config is stored as a file, a directory or a database named
 * "{id}@{version}", under a directory chosen by product, process and the md5 of the conditions. A
 * DirConfigSp store named from the same keys records the product version, dimen, per-config
 * versions and which asset versions were handled. At startup validateLocalConfigs scans the stored
 * configs, deletes older versions and returns one entry per config id. clearOtherConditionsConfig
 * removes files, databases and preference files left by other condition strings under the same
 * config dir name.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.IFilePath
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.cloudconfig.util.ProcessProperties
import com.heytap.nearx.cloudconfig.util.md5
import java.io.File
import java.io.FileFilter
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class DirConfig(private val context: Context,
                env: Env = Env.TEST,
                productId: String,
                configRootDir: String,
                conditions: String,
                private val logger: Logger? = null,
                private val networkChangeUpdateSwitch: Boolean,
                processName: String = "") : IFilePath {

    var netWorkChangeState = -1

    val netWorkChangeSettingState: Boolean
        get() = networkChangeUpdateSwitch

    companion object {

        // Directories in '/data/data/package'.
        const val SHARED_PREF = "shared_prefs"
        const val MMKV_PREF = "mmkv"

        // Config dirs
        private const val NEARX = "Nearx"
        private const val CONFIG_DEFAULT = "CloudConfig@${NEARX}"
        private const val DIR_FILE = "files"
        private const val DIR_TEMP = "temp"
        private const val DIR_DATABASE = "database"
        private const val PRODUCT_KEY = "ProductVersion"
        private const val DIMEN_KEY = "ConditionsDimen"

        private val REGEX = Regex("^${NEARX}_[A-Za-z0-9_-]+@\\d+$")
    }

    /**
     * Every condition string maps to one sibling directory "Nearx{md5}", so a change of conditions
     * moves all config files to a new directory.
     */
    private val conditionDirName: String = "${NEARX}${conditions.md5()}"

    private var mProcessName: String = processName

    /**
     * Property initializers and init blocks run in declaration order, so the process name is
     * resolved here before configDirName below reads it.
     */
    init {
        if (mProcessName.isNullOrEmpty() || mProcessName.length <= 0) {
            mProcessName = ProcessProperties.getProcessName(context)
        }
        LogUtils.d("DirConfig", "mProcessName :   $mProcessName")
    }

    /** Config root dir name. */
    private val configDirName: String = "${productId}_$mProcessName${if (env.isDebug()) "_test" else ""}"

    /** Database file prefix. */
    private val databasePrefix = "${NEARX}_${configDirName}_${conditionDirName}_"

    /** SharedPreference, record config version. */
    private val sharePreferenceKey: String = "${CONFIG_DEFAULT}_${configDirName.md5()}_$conditionDirName"

    private val dirSp: DirConfigSp = DirConfigSp(context, sharePreferenceKey)

    /** Config root dir, under [configRootDir] or the app's private dir named by [configDirName]. */
    private val configDir: File by lazy {
        // If the custom root can't be found or created, the dir falls back to context.getDir,
        // which creates "app_{configDirName}" in the app's private data dir.
        val dir = if (configRootDir.isNotEmpty()) {
            File("$configRootDir/$configDirName").let {
                if (it.exists() || it.mkdirs()) {
                    it
                } else {
                    //print warn
                    print("create Dir[$it] failed.., use Default Dir")
                    context.getDir(configDirName, Context.MODE_PRIVATE)
                }
            }
        } else {
            context.getDir(configDirName, Context.MODE_PRIVATE)
        }
        return@lazy dir
    }

    /** Config dir in '{configDir}/Nearx{md5(conditions)}'. */
    private val conditionDir: File by lazy {
        // Uses mkdir, not mkdirs, which relies on configDir having been created by its own lazy
        // block first.
        File(configDir.toString() + File.separator + conditionDirName).apply { if (!exists()) mkdir() }
    }

    /** Config dir in '{conditionDir}/files'. */
    private val fileConfigDir: File by lazy {
        File(conditionDir.toString() + File.separator + DIR_FILE).apply { if (!exists()) mkdir() }
    }

    /** Config dir in '{conditionDir}/temp'. */
    private val tempConfigDir: File by lazy {
        File(conditionDir.toString() + File.separator + DIR_TEMP).apply { if (!exists()) mkdirs() }
    }

    /** Shared_prefs dir in '/data/data/package/shared_prefs'. */
    private val sharedPreferenceDir: File by lazy {
        File(context.dataDir, SHARED_PREF)
    }

    /**
     * Clear cache of sharedPreferences which record configs versions,
     * e.g.
     * file in 'shared_dir/CloudConfig@Nearx_{md5(configDirName)}_{conditionDirName}.xml'
     */
    private fun clearSharePreferenceCache(path: String) {
        // commit() writes synchronously, so the cleared preferences are on disk when this returns.
        with(context.getSharedPreferences(path, Context.MODE_PRIVATE).edit()) {
            clear()
            commit()
        }
    }

    /** Parse config id and version from the name of a stored config. */
    private fun configInfo(type: Int, source: File): Pair<String, Int> {
        // The prefix is removed by length, so for type 2 "Nearx_abc@5" becomes "abc@5", which
        // splits into id "abc" and version 5.
        val sb = StringBuilder()
        // types 2 and 3 are files, others are databases
        val typeName =
            if ((type == 2) || (type == 3)) {
                sb.append("${NEARX}_")
            } else {
                sb.append(databasePrefix)
            }
        val name = source.name
        val info =
            name.substring(typeName.length).split("@")
        // A name without '@' gives a one-element list, so the id is also passed to toIntOrNull,
        // and a non-number falls back to version 0.
        val (id, dimen) = info.first() to (info.last().toIntOrNull() ?: 0)
        return id to dimen
    }

    /** Create config dir in '{conditionDir}/temp'. */
    private fun createTempConfigDir(): File {
        // Builds the same path as tempConfigDir, creating it again if it has been deleted since.
        return File(conditionDir.toString() + File.separator + DIR_TEMP).apply { if (!exists()) mkdirs() }
    }

    /** Delete a stored config database (type 1) or file. */
    private fun deleteConfig(type: Int, source: File) {
        when (type) {
            1 -> context.deleteDatabase(source.name)
            else -> source.delete()
        }
    }

    /**
     * Children are deleted first because File.delete() fails on a directory that is not empty.
     */
    private fun deleteFile(f: File) {
        if (f.isDirectory) {
            f.listFiles()?.forEach {
                deleteFile(it)
            }
        }
        f.delete()
    }

    private fun validateConfig(
        type: Int,
        collection: MutableList<ConfigData>,
        source: File
    ) {
        // Keeps the collection to the newest version per id. With "abc@3" seen first and "abc@5"
        // next, the @3 copy is deleted and (abc, 5) is inserted at index 0. Seen in the reverse
        // order, @3 falls to the else branch and is deleted.
        val (id, dimen) = configInfo(type, source)
        val config = collection.find { it.configId == id }
        when {
            config == null -> {
                // add to cache list.
                collection.add(ConfigData(id, type, dimen))
            }
            // The older entry stays in the list, but because the newer one goes to the front, the
            // dedup in validateLocalConfigs keeps the newer one.
            config.configVersion < dimen -> {
                // delete old dimen
                val old = File(filePath(id, config.configVersion, type))
                deleteConfig(type, old)
                print("delete old data source($type): $old")
                // newer dimen exist, use and add to cache list.
                collection.add(0, ConfigData(id, type, dimen))
            }
            else -> {
                // ignore older dimen.
                print("delete old data source($type): $config")
                deleteConfig(type, source)
            }
        }
    }

    /** Delete old dimen of config. */
    internal fun clearConfig(configId: String, type: Int, configFile: File) {
        when (type) {
            1 -> {
                // Matches every stored version of this id, e.g. "{databasePrefix}abc@1" and "@2",
                // and deletes them all.
                val dbPrefix = "${databasePrefix}$configId"
                context.databaseList().filter {
                    it.matches("$dbPrefix@\\d+".toRegex())
                }.forEach {
                    context.deleteDatabase(it)
                    print("delete old data source($type): $it")
                }
            }
            else -> {
                // Only siblings of configFile named "Nearx_{id}@{number}" are removed, with
                // directories deleted recursively.
                configFile.parentFile?.listFiles { _, name ->
                    name.matches("${NEARX}_${configId}@\\d+".toRegex())
                }?.forEach {
                    deleteFile(it)
                    print("delete old data source($type): $it")
                }
            }
        }
        // The recorded version is dropped too, so configVersion(configId) falls back to its
        // default afterwards.
        dirSp.remove(configId)
    }

    fun clearOtherConditionsConfig() {
        //1. find other conditions file.
        configDir.listFiles().let {
            val deleteFiles = mutableListOf<File>()
            // filter other conditions file.
            it.forEach { file ->
                val name = file.name
                // Every directory or file in configDir starting with "Nearx" other than the
                // current condition dir is treated as stale.
                if (name.startsWith(NEARX) && (name != conditionDirName)) {
                    deleteFiles.add(file)
                }
            }
            //delete other conditions file.
            deleteFiles.forEach { file ->
                print("delete other conditions file source: $file")
                deleteFile(file)
            }
        }
        // 2.find other conditions database
        context.databaseList().let {
            val deleteFiles = mutableListOf<String>()
            //filter other conditions database.
            it.forEach { database ->
                if (database.matches("$NEARX${'_'}${configDirName}${'_'}\\S+@\\d+".toRegex())
                    && !database.matches("${databasePrefix}\\S+@\\d+".toRegex())
                ) {
                    deleteFiles.add(database)
                }
            }
            //delete other conditions database.
            deleteFiles.forEach { database ->
                print("delete other conditions data source: $database")
                context.deleteDatabase(database)
            }
        }
        // 3.find other conditions sharedPreferences
        dirSp.getSpDir()?.listFiles { _, fileName ->
            fileName.startsWith("${CONFIG_DEFAULT}_${configDirName.md5()}_") && (fileName != "${sharePreferenceKey}.xml")
        }?.forEach {
            print("delete other conditions sharedPreference: $it")
            dirSp.clearSharePreferenceCache(context, it.nameWithoutExtension)
            // delete other conditions sharedPreference
            it.delete()
        }
    }

    /**
     * Type 1 maps to a database path, type 2 to a file and type 3 to a directory entry under
     * files. Any other type gets a fresh temp path, made unique on each call by a random UUID and
     * ended by endfix.
     */
    override fun filePath(configId: String, dimen: Int, type: Int, endfix: String): String {
        val realName = "$configId@$dimen"
        return when (type) {
            1 -> context.getDatabasePath("$databasePrefix$realName").absolutePath
            2 -> "$fileConfigDir/${NEARX}_$realName"
            3 -> "$fileConfigDir${File.separator}${File.separator}${NEARX}_$realName"
            else ->
                "${createTempConfigDir()}/${NEARX}_${realName}_${UUID.randomUUID()}_$endfix"
        }
    }

    /**
     * Accepts only a directory named "shared_prefs", and rejects a null path.
     */
    private object SharedPrefsDirFilter : FileFilter {

        override fun accept(pathname: File?): Boolean = pathname?.let {
            it.isDirectory && (it.name == SHARED_PREF)
        } ?: false
    }

    internal fun productVersion(): Int {
        // Reads 0 when no product version has been stored yet.
        return dirSp.getInt(PRODUCT_KEY, 0)
    }

    internal fun dimen(): Int {
        return dirSp.getInt(DIMEN_KEY, 0)
    }

    /**
     * The config id itself is the preference key, and the same store also holds the PRODUCT_KEY
     * and DIMEN_KEY entries.
     */
    internal fun configVersion(configId: String, default: Int = 0): Int {
        return dirSp.getInt(configId, default)
    }

    internal fun updateProductVersion(dimen: Int) {
        dirSp.putInt(PRODUCT_KEY, dimen)
        print("update product version. {$PRODUCT_KEY -> $dimen}", "DataSource")
    }

    internal fun updateDimen(dimen: Int) {
        dirSp.putInt(DIMEN_KEY, dimen)
    }

    internal fun updateConfigVersion(configId: String, dimen: Int) {
        dirSp.putInt(configId, dimen)
    }

    internal fun isAssetsHandled(configId: String, version: Int): Boolean {
        // The key joins id and version, so marking "abc" version 2 doesn't mark version 3.
        return dirSp.getBoolean("${configId}_$version", false)
    }

    internal fun markAssetsHandled(configId: String, version: Int) {
        dirSp.putBoolean("${configId}_$version", true)
    }

    /** Validate local configs and return valid configs when local startup. */
    fun validateLocalConfigs(): List<ConfigData> {
        val configCollection = CopyOnWriteArrayList<ConfigData>()
        // Handle configs under files.
        fileConfigDir.listFiles(FileFilter { REGEX.matches(it.name) })?.run {
            forEach { f ->
                print(">> local cached fileConfig is $f")
                // A plain file is type 2 and anything else, such as a directory, is type 3.
                if (f.isFile) {
                    validateConfig(2, configCollection, f)
                }else{
                    validateConfig(3, configCollection, f)
                }
            }
        }
        // Databases are checked after files, so for an id already found as a file the versions of
        // both kinds are compared in validateConfig.
        context.databaseList().filter {
            it.matches("${databasePrefix}\\S+@\\d+".toRegex())
        }.forEach {
            print(">> find local config database is [$it]")
            validateConfig(1, configCollection, File(it))
        }

        // Avoid file and database with the same configId
        val multiSet = HashSet<String>()
        val finalCollection = mutableListOf<ConfigData>()
        // HashSet.add returns false for an id already seen, so only the first entry per configId
        // in the collection is kept.
        configCollection.forEach {
            if (multiSet.add(it.configId)) {
                finalCollection.add(it)
            }
        }
        return finalCollection
    }


    private fun print(prefix: String, tag: String = "DirData") {
        // Every log message goes through the optional logger, so nothing is logged when it is
        // null.
        logger?.d(tag, "$prefix")
    }
}
