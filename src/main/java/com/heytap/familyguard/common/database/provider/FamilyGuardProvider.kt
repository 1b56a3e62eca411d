/*
 * Exposes a content provider over a Room-backed SQLite database, used to record security events
 * and to relay event-handling results. Outside callers reach it through call(), which first
 * requires either of two component-safe permissions and then dispatches by method name. The insert
 * and update methods build a row from the Bundle and send it back through the ContentResolver to
 * insert(), which writes to the security_event table with replace-on-conflict and notifies
 * observers of the new row's URI. Results go back to callers as an integer status in a Bundle. The
 * database handle is opened once in onCreate and shared by insert and applyBatch, which treat a
 * null handle as nothing done.
 */
package com.heytap.familyguard.common.database.provider

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.OperationApplicationException
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.sqlite.db.SupportSQLiteDatabase

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.database.entity.SecurityVO
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager

class FamilyGuardProvider : ContentProvider() {
    /**
     * Maps incoming URIs to the integer codes in the companion; it is filled in init before any
     * provider callback runs.
     */
    private val uriMatcher: UriMatcher
    /**
     * Writable handle opened in onCreate; it stays null until then, and insert, query and
     * applyBatch check it before use.
     */
    private var database: SupportSQLiteDatabase? = null

    init {
        // -1 is the code match() returns for the root and for any URI not registered below, which
        // insert treats as a mismatch.
        uriMatcher = UriMatcher(-1)
        uriMatcher.addURI(AUTHORITY, "permission", PERMISSION)
        uriMatcher.addURI(
            AUTHORITY,
            "security_event",
            SECURITY_EVENT
        )
        // The # wildcard matches only a numeric final segment, so security_event/12 yields
        // SECURITY_EVENT_ID while security_event/abc yields -1.
        uriMatcher.addURI(
            AUTHORITY,
            "security_event/#",
            SECURITY_EVENT_ID
        )
    }

    override fun onCreate(): Boolean {
        OppoLog.w(TAG, "FamilyGuardProvider is created")
        // Opens the database synchronously at provider creation; returning true tells the
        // framework the provider loaded.
        database = AppDatabase.getInstance(BaseApplication.getContext()).openHelper.writableDatabase
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        //读取limit参数，目前不返回Cursor
        uri.getQueryParameter("limit")
        return if (database != null) {
            uriMatcher.match(uri)
            null
        } else null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Only URIs matching SECURITY_EVENT are written; a null values argument, any other URI or a
     * null database leaves the result null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        OppoLog.d(TAG, "insert $uri")
        var returnUri: Uri? = null
        if (values != null) {
            val uriCode = uriMatcher.match(uri)
            if (SECURITY_EVENT == uriCode) {

                //it's a security event record, can save in table security_event
                val eventId =  database?.insert(
                    "security_event",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    values
                )
                if (eventId != null) {
                    // The id is appended to the incoming URI, e.g. .../security_event with 42
                    // gives .../security_event/42; a -1 id still yields a URI ending in -1, which
                    // call() reads as failure.
                    returnUri = ContentUris.withAppendedId(uri, eventId)
                    // Observers of the row URI are notified only after a row id came back.
                    notifyEventChanged(returnUri)

                }
            } else {
                OppoLog.w(TAG, "uriMatcher not match uri")
            }
        }
        return returnUri
    }



    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val uriCode = uriMatcher.match(uri)
        return 0
    }


    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val uriCode = uriMatcher.match(uri)
        return 0
    }

    private fun resetToken() {
    }

    /**
     * Apart from the early null returns, every outcome is a Bundle, carrying
     * METHOD_OPERATION_STATUS in most branches and a boolean for the subscription query.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        //method代表需要call的方法名，arg是调用Call方法的uri，extras代表传入的数据bundle对象
        OppoLog.i(TAG, "call method: $method")
        val bundle = Bundle()
        // Throws if the provider has not been attached to a context.
        val context = context!!

        // Access is denied only when the caller holds neither permission; holding either one
        // passes. A denied caller gets null, not a FAIL status, so callers must handle both.
        if (context.checkCallingOrSelfPermission(COMPONENT_SAFE_PERMISSION) !=
            PackageManager.PERMISSION_GRANTED && context.checkCallingOrSelfPermission(
                COMPONENT_SAFE_PERMISSION_OPLUS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            OppoLog.e(TAG, "call checkCallingOrSelfPermission wrong, direct return")
            return null
        }

        when (method) {
            // Both names share one path, because an update is written as an insert with
            // replace-on-conflict. Events are stored only while the follow permission check
            // passes; otherwise the caller receives null.
            METHOD_UPDATE_SECURITY_EVENT, METHOD_INSERT_SECURITY_EVENT -> try {
                if (FollowPermissionManager.securityPermissionFollowed()) {
                    val existUri = Uri.parse(arg)
                    val uri = insertSecurityEvent(existUri, extras)
                    // When the resolver insert returns null, no status is put and an empty Bundle
                    // is returned.
                    if (uri != null) {
                        // parseId reads the last path segment as a number, so
                        // .../security_event/-1 gives -1 and maps to FAIL, while any id of 0 or
                        // more maps to SUCCESS.
                        val id = ContentUris.parseId(uri)
                        // id < 0 which means not allowed data into db
                        if (id < 0) {
                            bundle.putInt(
                                METHOD_OPERATION_STATUS,
                                METHOD_OPERATION_FAIL
                            )
                        } else {
                            bundle.putInt(
                                METHOD_OPERATION_STATUS,
                                METHOD_OPERATION_SUCCESS
                            )
                        }
                    }
                } else {
                    OppoLog.w(TAG, " no observer follow security event,return")
                    return null
                }
            } catch (e: SQLiteConstraintException) {
                OppoLog.d(TAG, "exception happen, and cause is ${e.message}")
                bundle.putInt(
                    METHOD_OPERATION_STATUS,
                    METHOD_OPERATION_FAIL
                )
            }
            // Without extras no status key is put and the caller gets an empty Bundle; otherwise
            // the status mirrors whether the broadcast step ran.
            METHOD_HANDLE_EVENT_CALLBACK -> {
                if (extras != null) {
                    val handleSuccess = updateEventHandleStatus(extras)
                    if (handleSuccess) {
                        bundle.putInt(
                            METHOD_OPERATION_STATUS,
                            METHOD_OPERATION_SUCCESS
                        )
                    } else {
                        bundle.putInt(
                            METHOD_OPERATION_STATUS,
                            METHOD_OPERATION_FAIL
                        )
                    }
                }
            }
            // These two names are recognised but answered with NOT_SUPPORT (2) instead of null, so
            // callers can tell them apart from unknown methods.
            METHOD_QUERY_SECURITY_EVENT, METHOD_DELETE_SECURITY_EVENT -> {
                bundle.putInt(
                    METHOD_OPERATION_STATUS,
                    METHOD_OPERATION_NOT_SUPPORT
                )
            }
            METHOD_GET_SECURITY_SUBSCRIBE -> {
                val projection = arrayOf(
                    "followContent"
                )
                val selection = "followContent 0x100 = ?"
                val selectionArgs = arrayOf("1")

                // Calls this provider's own query method directly, not through the
                // ContentResolver, so no IPC or permission check is involved.
                val queryEvent: Cursor? = query(
                    FollowPermission.contentUri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )

                var existCount = 0
                // use closes the cursor when it is non-null; a null cursor leaves the count at 0.
                queryEvent.use {
                    existCount = it?.count?:0
                }
                // Any positive row count, e.g. 1, reports true; 0 reports false.
                if (existCount > 0) {
                    // 有订阅
                    bundle.putBoolean(
                        METHOD_GET_SECURITY_SUBSCRIBE_RESULT_KEY,
                        true
                    )
                } else {
                    bundle.putBoolean(
                        METHOD_GET_SECURITY_SUBSCRIBE_RESULT_KEY,
                        false
                    )
                }
            }
            METHOD_TEST_RESET_TOKEN -> {
                resetToken()
            }
            else -> return null
        }
        return bundle
    }

    /**
     * insert security event to database of security_event table
     */
    private fun insertSecurityEvent(uri: Uri, extras: Bundle?): Uri? {
        // Copies fixed keys from extras into a ContentValues row and hands it to the
        // ContentResolver at the caller-given URI; with null extras nothing is inserted and null
        // is returned.
        var returnUri: Uri? = null
        if (extras != null) {
            // Missing keys are not skipped: getString yields null and getInt or getLong yield 0,
            // so an absent eventTime is stored as 0 and an absent source as null.
            val values = ContentValues()
            values.put(
                "localId",
                extras.getString(
                    "localId"
                )
            )
            values.put(
                "srcLocalId",
                extras.getString(
                    "srcLocalId"
                )
            )
            values.put(
                "eventTime",
                extras.getLong(
                    "eventTime"
                )
            )
            values.put(
                "eventType",
                extras.getInt(
                    "eventType"
                )
            )
            values.put(
                "category",
                extras.getInt(
                    "category"
                )
            )
            values.put(
                "source",
                extras.getString(
                    "source"
                )
            )
            values.put(
                "sourceName",
                extras.getString(
                    "sourceName"
                )
            )
            values.put(
                "description",
                extras.getString(
                    "description"
                )
            )
            values.put(
                "operation",
                extras.getInt(
                    "operation"
                )
            )
            values.put(
                "status",
                extras.getInt(
                    "status"
                )
            )
            val operatorIdentity = extras.getInt("operatorIdentity")
            values.put(
                "operatorIdentity",
                operatorIdentity
            )

            // Only when the operator identity is 1 (the guardian side, per the constants) is the
            // current account's user id recorded as handler, and a null id is stored as an empty
            // string. Identity 0 or any other value leaves handlerUserId out of the row.
            if (operatorIdentity == SECURITY_OPERATOR_IDENTITY_OBSERVER) {
                values.put(
                    "handlerUserId",
                    SingletonRepository.getInstance().userId.value.orEmpty()
                )
            }
            // Every row inserted this way starts with upload status 1.
            values.put("uploadStatus", DEFAULT_UPLOAD_STATUS_CODE)
            // A URI pointing at this provider reaches insert() above, with its replace-on-conflict
            // write and change notification; a null context or resolver leaves the result null.
            context?.contentResolver?.let {
               returnUri = it.insert(uri, values)
            }
        }
        return returnUri

    }

    /**
     * 从bundle中解析安全事件
     */
    private fun parseSecurityEventFromBundle(extras: Bundle?): SecurityVO? {
        // Unlike insertSecurityEvent, this uses explicit defaults: empty strings for text, 0 for
        // numbers and -1 for operation, so an absent operation can be told apart from 0; only
        // srcLocalId may stay null.
        if (extras == null) {
            return null
        }
        val localId: String = extras.getString("localId", "")
        val srcLocalId: String? = extras.getString("srcLocalId", null)
        val eventTime = extras.getLong("eventTime", 0)
        val eventType = extras.getInt("eventType", 0)
        val category = extras.getInt("category", 0)
        val source: String = extras.getString("source", "")
        val sourceName: String = extras.getString("sourceName", "")
        val description: String = extras.getString("description", "")
        val operation = extras.getInt("operation", -1)
        val status = extras.getInt("status", 0)
        val operatorIdentity = extras.getInt("operatorIdentity", 0)
        // Arguments are positional; the nulls fill fields not taken from the Bundle, and the final
        // 1 is the same for every parsed event.
        return SecurityVO(
            null,
            null,
            localId,
            srcLocalId,
            eventTime,
            eventType,
            category,
            source,
            sourceName,
            description,
            operation,
            status,
            null,
            operatorIdentity,
            null,
            null,
            1
        )
    }

    /**
     * update security event to database of security_event table
     */
    private fun updateSecurityEvent(uri: Uri, extras: Bundle?): Uri? {
        // Runs the same path as insertSecurityEvent, so an update replaces an existing row only
        // through the replace-on-conflict write, when the URI reaches this provider's insert.
        return insertSecurityEvent(uri, extras)
    }

    /**
     * 发送广播给event service 处理
     */
    private fun updateEventHandleStatus(extras: Bundle): Boolean {
        //1.获取相关字段
        val instructionId =
            extras.getString(METHOD_PARAM_INSTRUCTION_ID, "")
        // Absent string keys default to empty strings and an absent event time to 0, so the
        // broadcast always carries every extra.
        val localId =
            extras.getString(METHOD_PARAM_LOCAL_ID, "")
        val srcLocalId =
            extras.getString(METHOD_PARAM_SRC_LOCAL_ID, "")
        val eventTime = extras.getLong(
            METHOD_PARAM_HANDLED_EVENT_TIME,
            0
        )
        val eventHandleResult = extras.getBoolean(
            METHOD_PARAM_EVENT_RESULT, false
        )
        // An absent or false eventResult stops here and reports false with no broadcast sent, so
        // only successful handlings are forwarded.
        if (!eventHandleResult) {
            OppoLog.w(TAG, "updateEventHandleStatus event result fail false")
            return false
        }
        //2. 发送广播
        val intent = Intent(HANDLE_EVENT_RECEIVER_ACTION)
        // eventTime and the result are sent as strings, not long and boolean, so receivers must
        // read them with getStringExtra; e.g. 1234L becomes "1234" and true becomes "true".
        intent.putExtra(
            METHOD_PARAM_INSTRUCTION_ID,
            instructionId
        )
        intent.putExtra(METHOD_PARAM_LOCAL_ID, localId)
        intent.putExtra(
            METHOD_PARAM_SRC_LOCAL_ID, srcLocalId
        )
        intent.putExtra(
            METHOD_PARAM_HANDLED_EVENT_TIME,
            eventTime.toString()
        )
        intent.putExtra(
            METHOD_PARAM_EVENT_RESULT,
            eventHandleResult.toString()
        )
        // LocalBroadcastManager delivers only to receivers registered with it in this process.
        // True is returned even when context is null and nothing was sent.
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        return true
    }

    @Throws(OperationApplicationException::class)
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        // A null database returns an empty result array without applying any operation.
        return if (database == null) {
            ArrayList<ContentProviderResult>().toTypedArray()
        } else database?.run {
            // This return exits applyBatch itself from inside run.
            return try {
                beginTransaction()
                // The base implementation applies each operation in order by calling this
                // provider's own insert, update or delete, so they all run inside this one
                // transaction.
                val results = super.applyBatch(operations)
                // Reached only if no operation threw; without it, endTransaction rolls back every
                // change in the batch.
                setTransactionSuccessful()
                results
            } finally {
                // Runs on success and failure alike, committing if the transaction was marked
                // successful and rolling back otherwise, while any exception still propagates.
                endTransaction()
            }
        }?: ArrayList<ContentProviderResult>().toTypedArray()
    }

    /**
     * Passing a null observer notifies every observer registered for the URI.
     */
    private fun notifyEventChanged(uri: Uri) {
        context?.contentResolver?.let {
            //数据更改通知单独处理
            it.notifyChange(uri, null)
        }
    }

    companion object {
        private const val TAG = "FamilyGuardProvider"

        const val AUTHORITY = "com.heytap.familyguard.familyprovider"
        /**
         * The authority with the content scheme, for building URIs such as CONTENT_URI_AUTHORITY +
         * "/security_event".
         */
        const val CONTENT_URI_AUTHORITY = "content://com.heytap.familyguard.familyprovider"
        const val HANDLE_EVENT_RECEIVER_ACTION = "oplus.action.security.event"

        /**
         * 方法调用相关
         */
        //方法调用返回结果的key，表示是否订阅了安全事件
        const val METHOD_GET_SECURITY_SUBSCRIBE_RESULT_KEY = "security_subscribe"

        //更新安全事件方法名
        const val METHOD_UPDATE_SECURITY_EVENT = "method_update_security_event"
        const val METHOD_INSERT_SECURITY_EVENT = "method_insert_security_event"
        //处理事件回调方法名
        const val METHOD_HANDLE_EVENT_CALLBACK = "method_handle_event_callback"
        const val METHOD_DELETE_SECURITY_EVENT = "method_delete_security_event"
        const val METHOD_QUERY_SECURITY_EVENT = "method_query_security_event"
        //获取安全事件是否有订阅方法名
        const val METHOD_GET_SECURITY_SUBSCRIBE = "method_get_security_subscribe"
        const val METHOD_TEST_RESET_TOKEN = "test_reset_token"

        //Provider调用结果返回状态存放键值对的key
        const val METHOD_OPERATION_STATUS = "method_operation_status"

        //Provider method调用Result Key对应值，0表示成功，1表示失败,2表示不支持的方法
        const val METHOD_OPERATION_SUCCESS = 0
        const val METHOD_OPERATION_FAIL = 1
        const val METHOD_OPERATION_NOT_SUPPORT = 2

        const val METHOD_PARAM_INSTRUCTION_ID = "instructionId"
        const val METHOD_PARAM_LOCAL_ID = "localId"
        const val METHOD_PARAM_SRC_LOCAL_ID = "srcLocalId"
        const val METHOD_PARAM_HANDLED_EVENT_TIME = "eventTime"
        const val METHOD_PARAM_EVENT_RESULT = "eventResult"

        //uri匹配规则
        private const val URI_CODE_PERMISSION_BASE = 0
        const val PERMISSION = 1
        /**
         * Security event codes sit above 4096, giving SECURITY_EVENT 4097 and SECURITY_EVENT_ID
         * 4098, apart from the permission code 1.
         */
        const val URI_CODE_SECURITY_EVENT_BASE = 4096
        //uri匹配，安全事件表短码对应的值
        const val SECURITY_EVENT = URI_CODE_SECURITY_EVENT_BASE + 1

        //uri匹配，安全事件唯一id对应的值
        const val SECURITY_EVENT_ID = URI_CODE_SECURITY_EVENT_BASE + 2

        //安全事件表默认上传状态
        const val DEFAULT_UPLOAD_STATUS_CODE = 1

        //安全处理者身份，0表示被监护人操作，1表示监护人操作
        const val SECURITY_OPERATOR_IDENTITY_OBSERVABLE = 0
        /**
         * Only this value makes insertSecurityEvent record handlerUserId.
         */
        const val SECURITY_OPERATOR_IDENTITY_OBSERVER = 1

        // 安全权限
        const val COMPONENT_SAFE_PERMISSION = "oppo.permission.OPPO_COMPONENT_SAFE"
        /**
         * call() accepts a caller holding either this permission or the one above it.
         */
        const val COMPONENT_SAFE_PERMISSION_OPLUS = "oplus.permission.OPLUS_COMPONENT_SAFE"
    }
}
