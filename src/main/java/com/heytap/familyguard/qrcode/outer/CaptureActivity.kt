/*
 * Runs a QR scanner screen: camera frames or an album picture go to CaptureViewModel for decoding,
 * and an accepted code ends the screen with the invited family's id, name and avatar as its
 * result. A lifecycle observer creates CameraManager on resume and releases it on pause and
 * destroy. The texture callback starts the preview once CameraPreview has a view size. Rejected
 * results ask the camera for the next frame and may show a throttled toast. Passing results go to
 * checkValidateQrCode, whose outcome arrives through three LiveData. The screen finishes when the
 * display turns off.
 */
package com.heytap.familyguard.qrcode.outer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.ActivityQrCodeCaptureBinding
import com.heytap.familyguard.common.extension.getCameraPermissionArray
import com.heytap.familyguard.common.extension.cameraPermissionGranted
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.AnimUtil
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.qrcode.AnimView
import com.heytap.familyguard.qrcode.CameraPreview
import com.heytap.familyguard.qrcode.album.AlbumBitmapHelper
import com.heytap.familyguard.qrcode.camera.CameraManager
import com.heytap.familyguard.qrcode.config.ZvParams
import com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt entry point; the activity also serves as the click listener for the album and flash
 * buttons.
 */
@AndroidEntryPoint
class CaptureActivity : Hilt_CaptureActivity(), View.OnClickListener {
    companion object {
        private const val TAG = "CaptureActivityLog"

        private const val RELEASE_CAMERA_TIME_OUT = 50000L

        /**
         * 60000 ms after a preview starts, the align hint appears unless the latest scan code is
         * 778.
         */
        private const val SCAN_CAMERA_TIME_OUT = 60000L

        /**
         * For 2000 ms after an invalid-code toast, further invalid-code toasts are dropped.
         */
        private const val TOAST_SHORT_DELAY = 2000L

        const val REQUEST_CODE_CAMERA_PERM = 1000

        const val REQUEST_CODE_STORAGE_PERM = 10001

        /**
         * onActivityResult handles only results carrying this request code.
         */
        private const val REQUEST_ALBUM_PHOTO = 144

        /**
         * Scanned text must contain at least one of these substrings. "abc" is rejected, while
         * "x-familyguard-1" passes.
         */
        private const val QRCODE_RULE_ONE = "family-guard"
        private const val QRCODE_RULE_TWO = "familyguard"

        /**
         * Compared with the lowercased Build.BRAND. The compatibility tip is hidden only on an
         * exact match.
         */
        private const val OS_BAND = "realme"
    }

    private val viewModel by viewModels<CaptureViewModel>()

    private lateinit var binding: ActivityQrCodeCaptureBinding

    private var rationaleDialog: AlertDialog? = null
    /**
     * Both launchers are lateinit and assigned in onCreate, because androidx requires
     * registerForActivityResult to run before the activity is started.
     */
    private lateinit var cameraPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var mediasPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Null means no camera is held. startCameraPreview creates it lazily and stopCameraPreview
     * clears it, so ON_RESUME uses null to choose between a fresh start and onResume.
     */
    private var mCameraManager: CameraManager? = null

    /** 当前二维码扫描器的动画 */
    private var mAnimView: AnimView? = null

    /** 相机预览 */
    private var mCameraPreview: CameraPreview? = null

    /**
     * Holds the single pending align-hint job, which each new preview start replaces.
     */
    private var alignJob: Job? = null

    /**
     * Last value passed to toggleFlash. onDestroy turns the flash off when this is true.
     */
    private var flashState = false

    private var permissionCheck = false

    /**
     * The user's flash choice, reapplied on every preview start so a newly created CameraManager
     * keeps it.
     */
    private var ledEnable = false

    /**
     * Guard read by showInvalidDeCodeToast and cleared by a coroutine after TOAST_SHORT_DELAY.
     */
    private var invalidToastShowing = false

    private var albumOpened = false

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private var screenBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Kept so releaseAllViewAndJobs can remove the posted work if it has not run yet.
     */
    private var mRunnable: Runnable? = null

    /**
     * Posting to scanView defers the work until after layout, when scanView has a measured width
     * and height for ZvParams. The AnimView is then built on zxingView.
     */
    private fun initAnimView() {
        binding.scanView.run {
            mRunnable = Runnable {
                ZvParams.initPxInWidthHeight(this)
                mAnimView = AnimView(this@CaptureActivity, binding.zxingView)
            }
            post(mRunnable)

        }

    }

    /**
     * Preview does not start here. It waits for onSurfaceTextureAvailable. Returning false from
     * onSurfaceTextureDestroyed tells TextureView not to release the SurfaceTexture itself.
     */
    private fun initCameraView() {
        mCameraPreview = CameraPreview(baseContext, binding.zxingView)
        OppoLog.i(TAG, "initCameraView mCameraPreview: $mCameraPreview")
        mCameraPreview?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    OppoLog.i(TAG, "initCameraView onSurfaceTextureAvailable")
                    startCameraPreview()
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    OppoLog.i(TAG, "initCameraView onSurfaceTextureDestroyed")
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }
            }
        }

        // The posted runnable in initAnimView may not have run yet. In that case mAnimView is
        // still null and this call does nothing.
        mAnimView?.bringToFront()
    }

    private fun initObserver() {
        lifecycle.addObserver(LifecycleEventObserver { _, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    OppoLog.d(TAG, "ON_RESUME $mCameraManager")

                    // startCameraPreview returns early when the preview has no view size yet, so
                    // the surface-available callback covers a first resume that comes before
                    // layout.
                    if (mCameraManager == null) {
                        startCameraPreview()
                    } else {
                        mCameraManager?.onResume()
                    }
                    mAnimView?.animator?.resume()
                }
                // pauseCameraView releases and nulls the manager, so the next resume builds a new
                // one.
                Lifecycle.Event.ON_PAUSE -> {
                    OppoLog.d(TAG, "ON_PAUSE $permissionCheck")
                    pauseCameraView()
                    mAnimView?.animator?.pause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    OppoLog.d(TAG, "ON_DESTROY")
                    releaseAllViewAndJobs()
                }
                else -> {}
            }
        })

        // type 2: 相机扫描, type 1: 相册图片
        viewModel.scanQrCodeResult.observe(this, { qrScanResult ->

            if ((qrScanResult.code == 777 || qrScanResult.code == 779)
                && qrScanResult.type == 2) {
                // Codes 777 and 779 from a camera frame only request the next frame, with no
                // toast.
                mCameraManager?.shotNextFrame()
                return@observe
            } else if (TextUtils.isEmpty(qrScanResult.result).not()
                && (!qrScanResult.result.contains(QRCODE_RULE_ONE)
                        && !qrScanResult.result.contains(QRCODE_RULE_TWO))) {
                // Non-empty text containing neither rule substring is rejected. The camera keeps
                // scanning only for camera results (type 2), and the toast is throttled.
                if (qrScanResult.type == 2) {
                    mCameraManager?.shotNextFrame()
                }
                showInvalidDeCodeToast(R.string.scan_page_invalid_qr_code)
                return@observe
            } else if (TextUtils.isEmpty(qrScanResult.result)) {
                // An empty result is rejected the same way. Only results that pass every branch
                // reach checkValidateQrCode.
                if (qrScanResult.type == 2) {
                    mCameraManager?.shotNextFrame()
                }
                showInvalidDeCodeToast(R.string.scan_page_invalid_qr_code)
                return@observe
            }

            //如果前一次获取了有效的二维码内容
            viewModel.checkValidateQrCode(qrScanResult.type, qrScanResult.result)
        })

        // A true value resumes camera decoding by asking for the next frame.
        viewModel.inviteResponseThenRefresh.observe(this,{
            if (it) {
                mCameraManager?.shotNextFrame()
            }
        })

        // Each code is mapped to a toast by showValidatedQrCodeToast. Unknown codes, including the
        // -1 posted in onDestroy, show nothing.
        viewModel.inviteResponseCode.observe(this, Observer {
            OppoLog.d(TAG, "inviteResponseCode is $it")
            showValidatedQrCodeToast(it)
        })

        // Only ids above zero finish the screen with RESULT_OK. The log masks the id through
        // SensitiveLog.
        viewModel.inviteFamilyId.observe(this, { inviteFamilyId ->
            OppoLog.d(TAG, "inviteFamily is ${SensitiveLog.encryptDataSynchronized(inviteFamilyId.toString())}")
            if (inviteFamilyId > 0) {
                val dataIntent = Intent().apply {
                    putExtra("invite_family_id", inviteFamilyId)
                    putExtra("invite_family_name", viewModel.inviteFamilyName)
                    putExtra("invite_manager_avatar", viewModel.inviteManagerAvatar)
                }
                setResult(RESULT_OK, dataIntent)
                finish()
            }
        })
    }

    /**
     * Any screen-off broadcast finishes the activity. On TIRAMISU and later, registration passes
     * an explicit export flag.
     */
    private fun initReceiver() {
        screenBroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action == Intent.ACTION_SCREEN_OFF) {
                    finish()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(screenBroadcastReceiver, filter)
        }
    }

    /**
     * The animation is always set up. The camera view is built here only when permission is
     * already held, otherwise the permission callback builds it.
     */
    private fun initZxingSubView() {
        initAnimView()
        if (cameraPermissionGranted()) {
            initCameraView()
        }
    }

    /**
     * albumOpened is cleared on every result. A cancelled pick, missing data or another request
     * code stops here. Otherwise the picked image is compressed and decoded as type 1, but only if
     * the bitmap exists and is not recycled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        OppoLog.d(TAG, "onActivityResult(), $requestCode, $resultCode, $data")
        albumOpened = false
        if (null == data || requestCode != REQUEST_ALBUM_PHOTO || resultCode != RESULT_OK) {
            return
        }

        val uri = data.data
        val bmp = AlbumBitmapHelper.compressPicture(this@CaptureActivity, uri)
        //如果bmp不为空
        if (null != bmp && !bmp.isRecycled) {
            //DO 发送数据
            viewModel.startDecode(1, bmp)
        }

    }

    /**
     * Dispatches the two buttons registered in onCreate by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.open_album -> tryOpenAlbum()
            R.id.led -> tryOpenFlash()
        }
    }

    /**
     * Tears everything down and rebuilds it. zxingView loses its children, so a fresh
     * CameraPreview and AnimView replace the old ones. The camera restarts when the new surface
     * becomes available.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OppoLog.i(TAG, "onConfigurationChanged")
        releaseAllViewAndJobs()
        initZxingSubView()
    }

    /**
     * initObserver must run here so the LiveData observers are bound before onStart first requests
     * permission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeCaptureBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initZxingSubView()
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.openAlbum.setOnClickListener(this)
        binding.led.setOnClickListener(this)
        // Hides the tip when the brand matches OS_BAND.
        binding.tvCompatOsTip.isVisible = !TextUtils.equals(OS_BAND, Build.BRAND.lowercase(Locale.getDefault()))
        binding.tvCompatOsTip.movementMethod = ScrollingMovementMethod.getInstance()

        // Pads innerRoot's bottom by the navigation bar inset and keeps its top padding. The
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            binding.innerRoot.setPadding(0, binding.innerRoot.paddingTop, 0,
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

            windowInsets
        }
        initObserver()
        initReceiver()

        // all on an empty map is true, so an empty permission result also leads to initCameraView.
        // On denial, both dialog callbacks finish the screen.
        cameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

                if (permissions.values.all { it }) {
                    initCameraView()
                } else {
                    PermissionDialogUtil.showCameraPermissionBlockDialog(this, { finish() }) {
                        finish()
                    }
                }
            }

        // A grant continues straight into the album, matching the already-granted path in
        // tryOpenAlbum.
        mediasPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

                if (permissions.values.all { it }) {
                    openAlbum()
                    StatUtil.reportCountOnce(this, "id_qr_from_gallery")
                } else {
                    PermissionDialogUtil.showMediaPermissionBlockDialog(this)
                }

            }
    }

    /**
     * Posting -1 means any later observer of inviteResponseCode receives a value that produces no
     * toast, instead of the last real code.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (flashState) {
            toggleFlash(false)
        }
        screenBroadcastReceiver?.let { unregisterReceiver(it) }
        viewModel.inviteResponseCode.postValue(-1)
        OppoLog.d(TAG, "onDestroy--")
    }

    /**
     * Runs on every start. When permission is already granted, the contract answers at once with
     * all-true results, so initCameraView runs again.
     */
    override fun onStart() {
        super.onStart()
        tryRequestCameraPermission()
    }

    /**
     * Closes a visible rationale dialog so it does not outlive the stopped screen.
     */
    override fun onStop() {
        super.onStop()
        OppoLog.d(TAG, "onStop()")
        rationaleDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Launches the system picker for images. The result comes back under REQUEST_ALBUM_PHOTO.
     */
    private fun openAlbum() {
        val innerIntent = Intent(Intent.ACTION_PICK, null)
        innerIntent.type = "image/*"
        startActivityForResult(innerIntent, REQUEST_ALBUM_PHOTO)
        AnimUtil.finishOutUpDownActivityAnim(this)
        albumOpened = true
    }

    /**
     * Lets the manager pause itself before stopCameraPreview releases it.
     */
    private fun pauseCameraView() {
        mCameraManager?.onPause()
        stopCameraPreview()
    }

    /**
     * Cancels the align and decode jobs, releases the camera, drops any pending AnimView setup,
     * clears zxingView and stops the scan animation.
     */
    private fun releaseAllViewAndJobs() {
        OppoLog.i(TAG, "releaseAllViewAndJobs")
        stopJobs()
        stopCameraPreview()
        binding.scanView.removeCallbacks(mRunnable)
        binding.zxingView.removeAllViews()
        mAnimView?.animator?.run {
            removeAllUpdateListeners()
            cancel()
        }
    }

    /**
     * Replacing the old job means only the latest start counts. Starting at 0 s and restarting at
     * 30 s shows the hint at 90 s, not at 60 s. The hint is skipped if the screen is no longer
     * resumed.
     */
    private fun showDelayAlignToast(delayTime: Long) {
        alignJob?.cancel()
        alignJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(delayTime)
            if (viewModel.scanQrCodeResult.value?.code != 778
                && lifecycle.currentState == Lifecycle.State.RESUMED) {
                Toast.makeText(this@CaptureActivity, R.string.align_the_qr_code, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Three invalid results within 2 s produce one toast. Later results show again once the flag
     * is cleared.
     */
    private fun showInvalidDeCodeToast(@StringRes id: Int) {
        if (invalidToastShowing) {
            return
        }
        invalidToastShowing = true
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
        lifecycleScope.launch(Dispatchers.Main) {
            delay(TOAST_SHORT_DELAY)
            invalidToastShowing = false
        }
    }

    /**
     * The elvis return skips the toast for any code not listed.
     */
    private fun showValidatedQrCodeToast(code: Int) {
        val stringRes = when (code) {
            6001006 -> R.string.qrcode_try_again_later
            6001013 -> R.string.qrcode_exceed_limit
            6001002 -> R.string.qrcode_expired
            6001003 -> R.string.qrcode_repeat
            6001004 -> 
                R.string.qrcode_limited_maximum
            else -> null
        } ?: return

        Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Without a view size nothing starts. An existing manager is reused, the saved flash choice is
     * reapplied, and the align hint is rescheduled.
     */
    private fun startCameraPreview() {
        val viewSize = mCameraPreview?.mViewSize ?: return
        if (mCameraManager == null) {
            mCameraManager = CameraManager(this, viewSize, mCameraPreview)
        }
        mCameraManager?.startPreview(viewModel)
        mCameraManager?.toggleFlash(ledEnable)
        showDelayAlignToast(SCAN_CAMERA_TIME_OUT)
    }

    /**
     * Without camera permission the manager is left untouched and not nulled.
     */
    private fun stopCameraPreview() {
        if (!cameraPermissionGranted()) {
            return
        }
        mCameraManager?.releaseCamera()
        mCameraManager = null
    }

    private fun stopJobs() {
        alignJob?.cancel()
        viewModel.decodeJob?.cancel()
    }

    /**
     * The flag is updated even when no manager exists, so onDestroy still sees the last requested
     * state.
     */
    private fun toggleFlash(enable: Boolean) {
        OppoLog.d(TAG, "toggleFlash : $enable")
        flashState = enable
        mCameraManager?.toggleFlash(enable)
    }

    private fun tryOpenAlbum() {
        if (Utils.isDuplicateClick()){
            return
        }
        if (mediaPermissionGranted()) {
            openAlbum()
            StatUtil.reportCountOnce(this, "id_qr_from_gallery")
        } else {
            mediasPermissionLauncher.launch(getReadWriteMediasPermissionArray())
        }
    }

    /**
     * The icon follows ledEnable, while the flash is set to the opposite of flashState. Both start
     * false, so they change together.
     */
    private fun tryOpenFlash() {
        ledEnable = !ledEnable
        binding.led.setImageResource(if (ledEnable) R.drawable.flashlight_icon_selected else R.drawable.flashlight_icon)
        toggleFlash(flashState.not())
    }

    /**
     * The result is handled by cameraPermissionLauncher, registered in onCreate.
     */
    private fun tryRequestCameraPermission() {
        permissionCheck = true
        cameraPermissionLauncher.launch(getCameraPermissionArray())
    }

}
