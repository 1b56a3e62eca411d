/*
 * Relays status updates from this app to a separate service package over a Messenger binding, and
 * queues them while no connection exists. Each public update method first checks the other
 * package's metadata flag, packs its values into a Bundle and hands it to sendMessage. sendMessage
 * either sends the bundle as a Message with a numeric what code or, when serverMessenger is null,
 * stores a Task and calls init to bind. Once onServiceConnected sets serverMessenger,
 * processLeftTask replays the queued tasks through processTask and empties the queue. Replies
 * arrive at clientMessenger, whose handler runs on a dedicated HandlerThread and only logs.
 */
package com.heytap.familyguard.remoteguardservice

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.annotation.VisibleForTesting
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ApkInfoHelper
import java.util.Collections

object RemoteGuardServiceBridge {
    const val REMOTE_GUARD_SERVICE_PACKAGE = "com.coloros.remoteguardservice"
    const val TAG = "RemoteGuardServiceBridge"

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect or binding death.
     * Whether it is null decides, in sendMessage, between queuing and sending.
     */
    @VisibleForTesting
    @Volatile
    var serverMessenger: Messenger? = null

    /**
     * Attached as replyTo on every outgoing message; it is created once and reused.
     */
    @VisibleForTesting
    @Volatile
    var clientMessenger: Messenger? = null

    /**
     * Started lazily by createSingleThread; its looper runs clientMessenger's handler.
     */
    @VisibleForTesting
    var handlerThread: HandlerThread? = null

    /**
     * Non-null while a binding is held or pending. Cleared when the binding dies or fails.
     */
    @Volatile
    private var serviceConnection: ServiceConnection? = null

    /**
     * The what codes for outgoing messages, one per update type. Each pairs with a TASK_ name
     * below that is used when the update is queued.
     */
    const val CLIENT_UPDATE_BIND_STATUS = 1000
    const val CLIENT_UPDATE_INSTRUCTION = 1001
    const val CLIENT_UPDATE_INSTRUCTION_SINGLE = 1002
    const val CLIENT_UPLOAD_APP_STATUS_SINGLE = 1003

    /**
     * The other package's manifest metadata must hold true under this key, or every update method
     * returns without binding or sending.
     */
    const val SUPPORT_BIND_KEY = "FamilyAbnormalScene"
    const val ACTION_BIND_SERVER = "oplus.intent.action.FamilyGuardBind"

    const val TASK_UPDATE_BIND_STATUS = "task_update_bind"
    const val TASK_UPDATE_INSTRUCTION_STATUS = "task_update_instruction"
    const val TASK_UPDATE_INSTRUCTION_STATUS_SINGLE = "task_update_instruction_single"
    const val TASK_UPLOAD_APP_STATUS_STATUS_SINGLE = "task_upload_app_status_single"

    /**
     * Bundle keys written by the update methods and read back by processTask when it replays
     * queued bundles.
     */
    const val BIND_STATUS_KEY = "bind_status"
    const val INSTRUCTION_KEY = "instruction_id"
    const val FAMILY_APP_STATUS_KEY = "family_app_status"
    const val INSTRUCTION_STATUS_KEY = "instruction_status"
    const val DEVICE_ID_KEY = "device_id"

    /**
     * The synchronized wrapper only guards single calls, so processLeftTask still locks the list
     * explicitly while iterating.
     */
    private val taskList = Collections.synchronizedList(mutableListOf<Task>())

    /**
     * Reads the installed package's application metadata. A missing package, missing metadata or
     * absent key all give false.
     */
    @JvmStatic
    fun checkRemoteGuardServiceSupportBind(context: Context): Boolean {
        val metaData = ApkInfoHelper.getApplicationInfo(
            context,
            REMOTE_GUARD_SERVICE_PACKAGE
        )?.metaData
        val hasEnable = metaData?.getBoolean(SUPPORT_BIND_KEY) ?: false
        OppoLog.i(TAG, "checkRemoteGuardServiceSupportBind $hasEnable")
        return hasEnable
    }

    @VisibleForTesting
    @JvmStatic
    fun createSingleThread() {
        // Only the first call creates and starts the thread; later calls keep the existing one.
        if (null == handlerThread) {
            handlerThread = HandlerThread("bind_remote_guard").also {
                it.start()
            }
        }
    }

    /**
     * Synchronized on the object so overlapping sendMessage calls do not pass through the bind
     * checks at the same time. Repeat calls do no harm because createClientMessenger and
     * bindRemoteGuardService both return early when their state already exists.
     */
    @Synchronized
    @JvmStatic
    fun init() {
        OppoLog.i(TAG, "init")
        val appContext = getContext()
        if (checkRemoteGuardServiceSupportBind(appContext)) {
            createClientMessenger()
            bindRemoteGuardService(appContext)
        } else {
            OppoLog.e(TAG, "non support remote guard service bind")
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun processLeftTask() {
        // Holding the list's lock while replaying makes a concurrent addTask wait until clear has
        // run, so a task added mid-replay is kept rather than wiped unsent.
        synchronized(taskList) {
            // processTask replays each task with addTaskWhenServiceDisconnected false. A send that
            // finds no server therefore does not add to the list being iterated; that task is
            // dropped instead.
            taskList.forEach { task ->
                processTask(getContext(), task)
            }
            taskList.clear()
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun processTask(context: Context, task: Task) {
        // Reads back the keys that each update method wrote and calls that method again. Unknown
        // task names are skipped.
        when (task.taskName) {
            TASK_UPDATE_BIND_STATUS -> {
                val status = task.taskParams.getInt(BIND_STATUS_KEY, 0)
                // A queued bind status with no device id is dropped, since the call is made only
                // when DEVICE_ID_KEY holds a string.
                task.taskParams.getString(DEVICE_ID_KEY)?.let {
                    writeBindStatus(context, status, it, false)
                }
            }
            TASK_UPDATE_INSTRUCTION_STATUS -> {
                val instructionId = task.taskParams.getString(INSTRUCTION_KEY)
                val familyAppStatus = task.taskParams.getInt(FAMILY_APP_STATUS_KEY)
                val instructionStatus = task.taskParams.getInt(INSTRUCTION_STATUS_KEY)
                // A missing or empty instruction id skips the replay.
                instructionId?.let {
                    if (it.isNotEmpty())
                        updateInstructionAndUploadStatus(
                            context,
                            instructionId,
                            familyAppStatus,
                            instructionStatus,
                            false
                        )
                }
            }
            TASK_UPDATE_INSTRUCTION_STATUS_SINGLE -> {
                val instructionId = task.taskParams.getString(INSTRUCTION_KEY)
                val instructionStatus = task.taskParams.getInt(INSTRUCTION_STATUS_KEY)
                instructionId?.let {
                    if (it.isNotEmpty()) updateInstructionStatusSingle(
                        context,
                        instructionId,
                        instructionStatus,
                        false
                    )
                }
            }
            TASK_UPLOAD_APP_STATUS_STATUS_SINGLE -> {
                val familyAppStatus = task.taskParams.getInt(FAMILY_APP_STATUS_KEY)
                // Bundle.getInt returns 0, not -1, for a missing key. So only an explicit -1 is
                // skipped, and a bundle without the key is sent with status 0.
                if (familyAppStatus != -1) uploadAppStatusSingle(
                    context,
                    familyAppStatus,
                    false
                )
            }
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun createClientMessenger() {
        createSingleThread()
        // Falls back to the main looper if no thread exists, so the reply handler always gets a
        // looper.
        val handlerLooper: Looper = handlerThread?.looper ?: Looper.getMainLooper()
        if (null == clientMessenger) {
            // Incoming replies are only logged; their contents are never read.
            clientMessenger = Messenger(object : Handler(handlerLooper) {
                override fun handleMessage(msg: Message) {
                    OppoLog.i(TAG, "clientMessenger handleMessage")
                }
            })
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun bindRemoteGuardService(context: Context) {
        OppoLog.i(TAG, "bindRemoteGuardService")
        // An existing connection or a binding that is still pending means no new bind.
        if (null != serverMessenger) {
            OppoLog.i(TAG, "bindRemoteGuardService serverMessenger not null return")
            return
        }
        if (null != serviceConnection) {
            OppoLog.i(TAG, "bindRemoteGuardService binding held return")
            return
        }
        // Binding through the application context ties the connection to the process rather than
        // to the component that passed the context.
        val appContext = context.applicationContext
        val bindServiceIntent = Intent(ACTION_BIND_SERVER).also {
            it.setPackage(REMOTE_GUARD_SERVICE_PACKAGE)
        }

        try {
            // serviceConnection is assigned inside also, before bindService runs, so a caller
            // arriving while the bind is pending sees it non-null and returns.
            val bound = appContext.bindService(bindServiceIntent, object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    OppoLog.i(TAG, "bindRemoteGuardService onServiceConnected")
                    // Queued tasks are replayed only after serverMessenger is set, because the
                    // sends in processTask depend on it.
                    serverMessenger = Messenger(service)
                    processLeftTask()
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    OppoLog.i(TAG, "bindRemoteGuardService onServiceDisconnected")
                    // Clearing it makes the next send queue its task until the service reconnects.
                    serverMessenger = null
                }

                // A dead binding does not reconnect by itself. It is unbound and serviceConnection
                // is cleared so the next init can bind again.
                override fun onBindingDied(name: ComponentName?) {
                    OppoLog.i(TAG, "bindRemoteGuardService onBindingDied")
                    serverMessenger = null
                    appContext.unbindService(this)
                    serviceConnection = null
                }
            }.also { serviceConnection = it }, Context.BIND_AUTO_CREATE)
            // When bindService returns false, the pending marker is cleared so a later call can
            // retry.
            if (!bound) {
                serviceConnection = null
            }
        } catch (e: SecurityException) {
            serviceConnection = null
            OppoLog.e(TAG, "bind exception")
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun sendMessageToService(message: Message, str: String) {
        // Asynchronous messages are not held back by sync barriers on the receiving looper.
        message.isAsynchronous = true
        if (null == clientMessenger) {
            createClientMessenger()
        }
        // replyTo lets the service answer on clientMessenger's handler thread.
        message.replyTo = clientMessenger
        OppoLog.d(TAG, "sendMessageToService str:$str mClientMessenger:$clientMessenger")
        try {
            // With a null serverMessenger at this point, nothing is sent and nothing is queued.
            serverMessenger?.send(message)
        } catch (e: RemoteException) {
            OppoLog.e(TAG, "sendMessageToService $str error:$e")
        }
    }

    /**
     * The defaults let callers omit the context and have the update queued when disconnected;
     * processTask passes false so a replay does not queue again.
     */
    @JvmStatic
    fun updateInstructionAndUploadStatus(
        context: Context = getContext(),
        instructionId: String,
        familyAppStatus: Int,
        instructionStatus: Int,
        addTaskWhenServiceDisconnected: Boolean = true
    ) {
        OppoLog.i(
            TAG,
            "updateInstructionAndUploadStatus $instructionId $familyAppStatus $instructionStatus"
        )
        if (!checkRemoteGuardServiceSupportBind(context)) {
            OppoLog.i(
                TAG,
                "updateInstructionAndUploadStatus non support return"
            )
            return
        }

        Bundle().also {
            it.putString(INSTRUCTION_KEY, instructionId)
            it.putInt(FAMILY_APP_STATUS_KEY, familyAppStatus)
            it.putInt(INSTRUCTION_STATUS_KEY, instructionStatus)
        }.let { bundle ->
            sendMessage(
                bundle,
                CLIENT_UPDATE_INSTRUCTION,
                TASK_UPDATE_INSTRUCTION_STATUS,
                addTaskWhenServiceDisconnected
            )
        }
    }

    /**
     * Like updateInstructionAndUploadStatus but without the family app status, and sent under
     * CLIENT_UPDATE_INSTRUCTION_SINGLE.
     */
    @JvmStatic
    fun updateInstructionStatusSingle(
        context: Context = getContext(),
        instructionId: String,
        instructionStatus: Int,
        addTaskWhenServiceDisconnected: Boolean = true
    ) {
        OppoLog.i(TAG, "updateInstructionStatusSingle $instructionId $instructionStatus")
        if (!checkRemoteGuardServiceSupportBind(context)) {
            OppoLog.i(
                TAG,
                "updateInstructionStatusSingle non support return"
            )
            return
        }

        Bundle().also {
            it.putString(INSTRUCTION_KEY, instructionId)
            it.putInt(INSTRUCTION_STATUS_KEY, instructionStatus)
        }.let { bundle ->
            sendMessage(
                bundle,
                CLIENT_UPDATE_INSTRUCTION_SINGLE,
                TASK_UPDATE_INSTRUCTION_STATUS_SINGLE,
                addTaskWhenServiceDisconnected
            )
        }
    }

    /**
     * Sends only the family app status. When replayed, processTask skips it if the stored value is
     * -1.
     */
    @JvmStatic
    fun uploadAppStatusSingle(
        context: Context = getContext(),
        familyAppStatus: Int,
        addTaskWhenServiceDisconnected: Boolean = true
    ) {
        OppoLog.i(
            TAG,
            "UploadAppStatusSingle $familyAppStatus $addTaskWhenServiceDisconnected"
        )
        if (!checkRemoteGuardServiceSupportBind(context)) {
            OppoLog.i(
                TAG,
                "UploadAppStatusSingle non support return"
            )
            return
        }

        Bundle().also {
            it.putInt(FAMILY_APP_STATUS_KEY, familyAppStatus)
        }.let { bundle ->
            sendMessage(
                bundle,
                CLIENT_UPLOAD_APP_STATUS_SINGLE,
                TASK_UPLOAD_APP_STATUS_STATUS_SINGLE,
                addTaskWhenServiceDisconnected
            )
        }
    }

    /**
     * vaid may be null and is stored as is; if such a task is queued, processTask drops it on
     * replay.
     */
    @JvmStatic
    fun writeBindStatus(
        context: Context = getContext(),
        status: Int,
        vaid: String?,
        addTaskWhenServiceDisconnected: Boolean = true
    ) {
        OppoLog.i(TAG, "writeBindStatus $status $addTaskWhenServiceDisconnected")
        if (!checkRemoteGuardServiceSupportBind(context)) {
            OppoLog.i(
                TAG,
                "writeBindStatus non support return"
            )
            return
        }

        Bundle().also {
            it.putInt(BIND_STATUS_KEY, status)
            it.putString(DEVICE_ID_KEY, vaid)
        }.let { bundle ->
            sendMessage(
                bundle,
                CLIENT_UPDATE_BIND_STATUS,
                TASK_UPDATE_BIND_STATUS,
                addTaskWhenServiceDisconnected
            )
        }
    }

    // Without a server connection the task is queued (if requested) and a bind is started
    fun sendMessage(
        bundle: Bundle,
        what: Int,
        taskName: String,
        addTaskWhenServiceDisconnected: Boolean
    ) {
        // Example: writeBindStatus while unbound stores Task(TASK_UPDATE_BIND_STATUS, bundle) and
        // calls init. When onServiceConnected fires, processLeftTask turns that task into a
        // CLIENT_UPDATE_BIND_STATUS message.
        if (null == serverMessenger) {
            if (addTaskWhenServiceDisconnected) {
                addTask(Task(taskName, bundle))
            }
            init()
        } else {
            // Message.obtain takes a message from the pool; the bundle goes in data and the what
            // code names the update type.
            Message.obtain().also { message ->
                message.data = bundle
                message.what = what
            }.let { message ->
                sendMessageToService(message, taskName)
            }
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun addTask(task: Task) {
        // There is no duplicate check, so an update queued twice is sent twice on reconnect.
        taskList.add(task)
    }

    @VisibleForTesting
    @JvmStatic
    fun getContext(): Context {
        // Supplies the context for the default parameters and for replayed tasks.
        return BaseApplication.context
    }

    /**
     * Holds a queued update's task name and Bundle until replay.
     */
    data class Task(val taskName: String, val taskParams: Bundle)
}
