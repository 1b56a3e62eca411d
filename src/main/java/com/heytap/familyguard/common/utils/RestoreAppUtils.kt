/*
 * Binds to a system removable-app service, asks it to reinstall a removable package, and shows
 * dialogs around that work. binderService must run first: onServiceConnected stores a stub for the
 * matching OS version and sets isConnected, which restoreApp requires. restoreApp saves its
 * context in mContext, shows a loading dialog and passes a client object whose onRestoreFinished
 * sends the result code to dealReturnCode. dealReturnCode closes the loading dialog and, on the
 * main dispatcher, shows either a success dialog that notifies the registered listener or a
 * failure dialog that offers a retry. The other methods show calendar prompts chosen by
 * CommonConstant.INSTALLED_TYPE and keep their state in this singleton, shared by every caller.
 */
package com.heytap.familyguard.common.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.OplusPackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.coui.appcompat.buttonBar.COUIButtonBarLayout
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.widget.COUIMaxHeightNestedScrollView
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.constant.CommonConstant
import com.heytap.familyguard.common.utils.intface.OnInstallSuccessListener
import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp
import com.oplus.safecenter.removableapp.aidl.IRemovableAppClient
import com.platform.usercenter.tools.ui.DisplayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suppresses the lint warning raised because a Context and several dialogs are held in fields of
 * this singleton.
 */
@SuppressLint("StaticFieldLeak")
object RestoreAppUtils {
    private const val TAG = "RestoreAppUtils"
    /**
     * Result code that the service callbacks compare against; any other value, including zero or
     * negative codes, takes the failure path in dealReturnCode.
     */
    const val INSTALL_SUCCEEDED = 1
    private const val ACTION_HOME = "com.oplus.familyguard.ACTION_HOME"
    private const val UNDER_OS12_PKG_NAME = "com.oplus.safecenter"
    private const val UNDER_OS12_CLASS_NAME =
        "com.oplus.safecenter.removableapp.service.RemovableAppService"
    private const val ABOVE_OS13_PKG_NAME = "com.oplus.exsystemservice"
    private const val ABOVE_OS13_CLASS_NAME =
        "com.oplus.exsystemservice.removableapp.service.RemovableAppService"
    /**
     * Minimum gap in milliseconds between two accepted showRestoreDialog calls.
     */
    private const val checkTime = 500
    /**
     * Density-independent sizes for the calendar dialog: 5 for the scroll view top padding, 14 and
     * 17 for the icon padding.
     */
    private const val dp5 = 5
    private const val dp14 = 14
    private const val dp17 = 17

    /**
     * The interface provided by other applications for restore apk.
     * For OS12 and lower,the class name is IRemovableApp,for OS13 and higher,the class name is IRemovableApp.
     * So we need to distinguish OS.
     */
    var mIRemovableAppForOS12: com.oplus.safecenter.removableapp.aidl.IRemovableApp? = null
    /**
     * Set only when onServiceConnected runs with OsUtils.isAboveOS13 true; restoreApp calls it
     * with ?., so a null stub skips the request without an error.
     */
    var mIRemovableAppForOS13: IRemovableApp? = null
    @VisibleForTesting
    var isConnected = false
    /**
     * Created anew by each accepted restoreApp call and dismissed by dealReturnCode or after a
     * RemoteException.
     */
    private var mLoadingDialog: AlertDialog? = null
    private var mGoCalendarDialog: AlertDialog? = null
    /**
     * Assigned by every restoreApp call; dealReturnCode and the retry button read it, so
     * dealReturnCode must not run before the first restoreApp, or the lateinit access throws.
     */
    private lateinit var mContext: Context
    private var mOnInstallSuccessListener: OnInstallSuccessListener? = null
    /**
     * Set true when the user taps the button in the permission dialog; nothing in this object sets
     * it back, so callers read and reset it.
     */
    var jumpToCalendarBack = false
    /**
     * Time of the last accepted showRestoreDialog call, 0 until the first one.
     */
    private var lastTime = 0L

    @JvmStatic
    fun binderService(activity: AppCompatActivity) {
        Log.d(TAG, "binderService ")
        val intent = Intent()
        val componentName = if (OsUtils.isAboveOS13()) {
            ComponentName(
                ABOVE_OS13_PKG_NAME,
                ABOVE_OS13_CLASS_NAME
            )
        } else {
            ComponentName(
                UNDER_OS12_PKG_NAME,
                UNDER_OS12_CLASS_NAME
            )
        }
        intent.component = componentName
        // BIND_AUTO_CREATE starts the service if needed. dealReturnCode later unbinds through
        // mContext, the context last given to restoreApp.
        activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * One shared connection instance, so the bind in binderService and the unbind in
     * dealReturnCode refer to the same connection.
     */
    val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.d(TAG, "onServiceConnected")
            // Wraps the binder with the stub interface of whichever service was bound; only one of
            // the two fields is filled per connection.
            if (OsUtils.isAboveOS13()) {
                mIRemovableAppForOS13 = IRemovableApp.Stub.asInterface(
                    service
                )
            } else {
                mIRemovableAppForOS12 = com.oplus.safecenter.removableapp.aidl.IRemovableApp.Stub.asInterface(
                    service
                )
            }
            isConnected = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "onServiceDisconnected")
            // Only the flag is cleared; the stored stub stays in its field.
            isConnected = false
        }
    }

    @VisibleForTesting
    class UnderOS12RemovableAppClientImpl : IRemovableAppClient.Stub() {
        override fun onRestoreFinished(code: Int, packageName: String, extra: Intent) {
            Log.i(
                TAG,
                "UnderOS12RemovableAppClientImpl------package $packageName restore $code"
            )
            dealReturnCode(code)
        }
    }

    @VisibleForTesting
    class AboveOS13RemovableAppClientImpl : com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient.Stub() {
        override fun onRestoreFinished(code: Int, packageName: String, extra: Intent) {
            Log.i(
                TAG,
                "AboveOS13RemovableAppClientImpl------package $packageName restore $code"
            )
            dealReturnCode(code)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun dealReturnCode(code: Int) {
        mLoadingDialog?.dismiss()
        if (code == INSTALL_SUCCEEDED) {
            // With the type at 0, showRestoreDialog falls into its empty else branch and shows
            // nothing afterwards.
            CommonConstant.INSTALLED_TYPE = 0
            mContext.unbindService(mServiceConnection)
            // The dialogs are built on the main thread by switching to Dispatchers.Main inside the
            // coroutine.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val calendar = mContext.resources.getString(R.string.common_calendar)
                    val schedule = mContext.resources.getString(R.string.common_family_schedule)
                    val title =
                        mContext.resources.getString(R.string.common_install_success_tips_title)
                    val content =
                        mContext.resources.getString(
                            R.string.common_install_success_tips_content,
                            calendar,
                            schedule
                        )
                    val dialog: AlertDialog = COUIAlertDialogBuilder(mContext)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(
                            mContext.resources.getString(R.string.common_tip_get_it)
                        ) { dialog, which -> mOnInstallSuccessListener?.installSuccess() }
                        .setCancelable(false)
                        .create()
                    dialog.show()
                }
            }
        } else {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val title =
                        mContext.resources.getString(R.string.common_install_failed_tips_title)
                    val dialog: AlertDialog = COUIAlertDialogBuilder(mContext)
                        .setTitle(title)
                        .setPositiveButton(
                            mContext.resources.getString(R.string.common_re_install_tips_title)
                        ) { _, _ ->
                            restoreApp(
                                mContext,
                                "com.coloros.calendar"
                            )
                        }
                        .setNegativeButton(
                            mContext.resources.getString(R.string.permission_to_exit),
                            null
                        )
                        .setCancelable(false)
                        .create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * Check whether the system can restore the given package as a removable app.
     *
     * @param context Context
     * @param packageName String
     * @return Boolean
     */
    @JvmStatic
    @VisibleForTesting
    fun isRemovableApp(context: Context, packageName: String): Boolean {
        // A non-null info object from the platform package manager means the package is registered
        // as removable; a null one makes restoreApp skip the request.
        return OplusPackageManager.getOplusPackageManager(context).getRemovableAppInfo(packageName) != null
    }

    /**
     * Restore Apk.
     *
     * @param context Context
     * @param packageName String
     */
    @JvmStatic
    fun restoreApp(context: Context, packageName: String) {
        // Stored before the checks so that dealReturnCode and the retry button later use this
        // context.
        mContext = context
        Log.d(TAG, "isConnected = $isConnected")
        // Both conditions must hold; if either fails only a log line is written and the user sees
        // no dialog.
        if (isRemovableApp(context, packageName) && isConnected) {
            mLoadingDialog =
                COUIAlertDialogBuilder(
                    context,
                    R.style.COUIAlertDialogRotatingCancelableStyle
                )
                    .setTitle(R.string.common_installing_tips_title)
                    .setPositiveButton(
                        context.resources.getString(R.string.common_cancel)
                    ) { dialog, which -> dialog.dismiss() }
                    .setCancelable(false)
                    .create()
            mLoadingDialog?.show()
            try {
                val bundle = Bundle()
                // Names the calling app's own package as the installer for the service.
                bundle.putString("installer", context.packageName)
                if (OsUtils.isAboveOS13()) {
                    // A new client object per call receives the result of this request through
                    // onRestoreFinished.
                    mIRemovableAppForOS13?.restoreRemovableApp(
                        packageName,
                        AboveOS13RemovableAppClientImpl(),
                        bundle
                    )
                } else {
                    mIRemovableAppForOS12?.restoreRemovableApp(
                        packageName,
                        UnderOS12RemovableAppClientImpl(),
                        bundle
                    )
                }
            } catch (e: RemoteException) {
                // When the remote call fails the loading dialog closes with no further message,
                // and dealReturnCode is not called.
                mLoadingDialog?.dismiss()
            }

        } else {
            Log.d(TAG, "the app not allow to uninstall,so can not restore or isConnected:$isConnected")
        }
    }

    /**
     * Show the calendar dialog matching the installed calendar type.
     *
     * @param context Context
     */
    @JvmStatic
    fun showRestoreDialog(context: Context?) {
        if (context == null) {
            return
        }
        // Debounce example: accepted call at 1000 ms, a call at 1300 ms is dropped because 300 <
        // 500, a call at 1600 ms passes because 600 ≥ 500.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime < checkTime) {
            return
        }
        lastTime = currentTime
        // Type 1 shows the install prompt for the own calendar, type 2 an information dialog about
        // another calendar; any other value, including 0 after a successful restore, shows
        // nothing.
        when (CommonConstant.INSTALLED_TYPE) {
            1 -> isOplusCalendarNotInstalledDialog(
                context
            )
            2 -> isNotOplusCalendarNotInstalledDialog(
                context
            )
            else -> {
            }
        }
    }

    @JvmStatic
    fun showUninstallDialog(context: Context?, jump: Boolean = false) {
        if (context == null) {
            return
        }
        val calendar = context.resources.getString(R.string.common_calendar)
        val content =
            context.resources.getString(R.string.common_calendar_not_install_third_tips_title, calendar)
        val message =
            context.resources.getString(R.string.common_calendar_not_install_third_tips_content, calendar)
        val dialog: AlertDialog = COUIAlertDialogBuilder(context)
            .setTitle(content)
            .setMessage(message)
            .setPositiveButton(
                context.resources.getString(R.string.common_tip_get_it)
            ) { dialog, which ->
                if (jump) {
                    // The explicit package limits resolution of the home action to that app.
                    val mIntent = Intent(ACTION_HOME)
                    mIntent.setPackage("com.heytap.familyguard")
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(mIntent)
                } else {
                    (context as AppCompatActivity).finish()
                }
            }
            .setCancelable(false)
            .create()
        dialog.show()
    }

    /**
     * The oplus calendar is not installed.
     *
     * @param context Context
     */
    @JvmStatic
    @VisibleForTesting
    fun isOplusCalendarNotInstalledDialog(context: Context) {
        val calendar = context.getString(R.string.common_calendar)
        val s = context.getString(R.string.common_family_schedule)
        val title =
            context.resources
                .getString(R.string.common_calendar_not_install_tips_title, calendar)
        val message = context.resources.getString(
            R.string.common_calendar_not_install_tips_content,
            s,
            calendar
        )
        val imageView by lazy {
            ImageView(context)
        }
        imageView.setImageResource(R.drawable.ic_icon_calendar)
        // Converts 17 and 14 dp to pixels for the space above and below the icon.
        val paddingTop = DisplayUtil.dp2px(context, dp17)
        val paddingBottom = DisplayUtil.dp2px(context, dp14)
        imageView.setPadding(0, paddingTop, 0, paddingBottom)
        val dialog = COUIAlertDialogBuilder(
            context,
            R.style.BottomCOUIAlertDialogStyle
        )
            .setTitle(title)
            .setMessage(message)
            .setView(imageView)
            .setPositiveButton(
                context.resources.getString(R.string.common_install_app)
            ) { dialog, which ->
                restoreApp(
                    context,
                    "com.coloros.calendar"
                )
            }
            .setNegativeButton(context.resources.getString(R.string.permission_to_exit), null)
            .create()
            .apply {
                show()
            }

        // Every lookup is null-safe, so a layout without these appcompat ids skips the styling
        // without an error.
        val parentPanel = dialog.window?.findViewById<View>(androidx.appcompat.R.id.parentPanel)
        val buttonPanel =
            parentPanel?.findViewById<COUIButtonBarLayout>(androidx.appcompat.R.id.buttonPanel)
        val btnPos: Button? = buttonPanel?.findViewById(android.R.id.button1)
        val btnNeg: Button? = buttonPanel?.findViewById(android.R.id.button2)
        val btnNeu: Button? = buttonPanel?.findViewById(android.R.id.button3)
        //设置按钮字体颜色，不设置无法改变字体颜色与主题颜色一致
        btnPos?.setTextColor(context.resources.getColor(R.color.coui_color_secondary, context.theme))
        btnNeg?.setTextColor(context.resources.getColor(R.color.coui_color_secondary, context.theme))
        btnNeu?.setTextColor(context.resources.getColor(R.color.coui_color_secondary, context.theme))
        val scrollView =
            parentPanel?.findViewById<COUIMaxHeightNestedScrollView>(androidx.appcompat.R.id.scrollView)
        // Adds 5 dp of space above the message area.
        scrollView?.setPadding(0, DisplayUtil.dpToPx(context, dp5), 0, 0)
        val tvMessage =
            parentPanel?.findViewById<TextView>(android.R.id.message)
        tvMessage?.includeFontPadding = false
        // Fixes the message at 14 dip with font padding off, which makes the text block tighter.
        tvMessage?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // Redraws the button panel so the new text colours show.
        buttonPanel?.invalidate()
    }

    /**
     * The oplus calendar is not installed and another calendar is in use.
     *
     * @param context Context
     */
    @JvmStatic
    @VisibleForTesting
    fun isNotOplusCalendarNotInstalledDialog(context: Context) {
        val calendar = context.getString(R.string.common_calendar)
        val title =
            context.resources
                .getString(R.string.common_calendar_not_install_third_tips_title, calendar)
        val message = context.resources.getString(
            R.string.common_calendar_not_install_third_tips_content,
            calendar
        )
        COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                context.resources.getString(R.string.common_tip_get_it)
            ) { dialog, which -> }
            .setCancelable(false)
            .create().also {
                it.show()
            }
    }

    @JvmStatic
    fun showGoCalendarApplyPermissionDialog(context: Context?, packageName: String) {
        if (context == null) {
            return
        }
        val title =
            context.resources.getString(R.string.common_calendar_permission_tips_title)
        val message =
            context.resources.getString(R.string.common_calendar_permission_tips_content)
        mGoCalendarDialog = COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                context.resources.getString(R.string.settings_goto_set)
            ) { dialog, which ->
                val packageInfo =
                    context.packageManager.getLaunchIntentForPackage(packageName)
                // getLaunchIntentForPackage returns null when the package has no launch activity;
                // then nothing opens, but jumpToCalendarBack is still set.
                if (packageInfo != null) {
                    context.startActivity(packageInfo)
                }
                jumpToCalendarBack = true
            }
            .setNegativeButton(
                context.resources.getString(R.string.permission_to_exit),
                null
            )
            .setCancelable(false)
            .create().also {
                // Keeps the shown dialog so that dismissGoCalendarDialog can close it; a second
                // call replaces the reference without closing the earlier dialog.
                mGoCalendarDialog = it
                mGoCalendarDialog?.show()
            }
    }

    @JvmStatic
    fun setOnInstallSuccessListener(listener: OnInstallSuccessListener?) {
        mOnInstallSuccessListener = listener
    }

    @JvmStatic
    fun dismissGoCalendarDialog() {
        mGoCalendarDialog?.apply {
            dismiss()
            mGoCalendarDialog = null
        }
    }
}
