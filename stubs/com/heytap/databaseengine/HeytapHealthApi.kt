// Stand-in for the health-data SDK. There is no health app here: the granted scopes and the
// readings come from a setting, the shared preferences file [SETTINGS]:
//   "scopes"                a string set of the granted scopes (absent: nobody is signed in to
//                           the health app, and the permission check fails with [NOT_SIGNED_IN])
//   "<element>"             a float reading of that field (step, pressure, total, heart_rate,
//                           blood_oxygen, type); a data type with no field set has no readings
//   "timestamp"             the time of the readings (absent: the time of the read)
package com.heytap.databaseengine

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.heytap.databaseengine.apiv2.HResponse
import com.heytap.databaseengine.apiv2.auth.AuthResult
import com.heytap.databaseengine.apiv3.DataReadRequest
import com.heytap.databaseengine.apiv3.data.DataPoint
import com.heytap.databaseengine.apiv3.data.DataSet
import com.heytap.databaseengine.apiv3.data.Value

class HeytapHealthApi private constructor(private val context: Context) {

    private fun settings(): SharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)

    private fun scopes(): List<String> = settings().getStringSet(KEY_SCOPES, null)?.toList() ?: emptyList()

    inner class AuthorityApi {
        fun valid(response: HResponse<in List<String>>) {
            log("valid")
            if (settings().contains(KEY_SCOPES)) response.onSuccess(scopes()) else response.onFailure(NOT_SIGNED_IN)
        }

        fun request(activity: Activity, response: HResponse<in AuthResult>) {
            log("request from ${activity.javaClass.simpleName}")
            response.onSuccess(AuthResult(scopes()))
        }
    }

    inner class DataApi {
        fun read(request: DataReadRequest, response: HResponse<in List<DataSet>>) {
            val prefs = settings()
            val values = request.dataType.elements
                .filter { prefs.contains(it.name) }
                .associate { it.name to Value(prefs.getFloat(it.name, 0f)) }
            if (values.isEmpty()) {
                response.onSuccess(emptyList())
                return
            }
            val time = prefs.getLong(KEY_TIMESTAMP, System.currentTimeMillis())
            val point = DataPoint(request.dataType, time, time, values)
            log("read ${request.dataType} -> $point")
            response.onSuccess(listOf(DataSet(request.dataType, listOf(point))))
        }
    }

    private val authorityApi = AuthorityApi()
    private val dataApi = DataApi()

    fun authorityApi(): AuthorityApi = authorityApi

    fun dataApi(): DataApi = dataApi

    companion object {
        const val SETTINGS = "health_data_settings"
        const val KEY_SCOPES = "scopes"
        const val KEY_TIMESTAMP = "timestamp"
        const val NOT_SIGNED_IN = 100004
        private const val TAG = "HealthApi"

        @Volatile
        private var instance: HeytapHealthApi? = null
        private var loggable = false

        private fun log(msg: String) {
            if (loggable) Log.d(TAG, msg)
        }

        @JvmStatic
        fun setLoggable(loggable: Boolean) {
            this.loggable = loggable
        }

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            // a new application (a test's) takes the SDK over with its own settings
            if (instance?.context !== context.applicationContext) instance = HeytapHealthApi(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): HeytapHealthApi =
            instance ?: throw IllegalStateException("HeytapHealthApi.init was not called")
    }
}
