/*
 * Opens the first back-facing camera, shows its preview in the CameraPreview's surface texture and
 * decodes one frame at a time. startPreview asks for a frame, and the one-shot callback wraps it
 * in SourceData with the rotation and view size and passes it to CaptureViewModel.startDecode.
 * Another frame comes only when shotNextFrame is called again. onPause stops the preview and
 * clears the callback, onResume restarts it with the last view model, and releaseCamera frees the
 * device; camera and previewing are the state these calls share.
 */
package com.heytap.familyguard.qrcode.camera

import android.app.Activity
import android.graphics.Rect
import android.hardware.Camera
import android.view.Surface
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.qrcode.CameraPreview
import com.heytap.familyguard.qrcode.config.ZvParams
import com.heytap.familyguard.qrcode.decode.SourceData
import com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel

/**
 * Drives the back camera for the scanner: shows its preview in [preview] and hands one frame at a
 * time to the view model to decode; the next frame is asked for with [shotNextFrame].
 */
@Suppress("DEPRECATION")
class CameraManager(
    private val activity: Activity,
    private val viewSize: ViewSize,
    private val preview: CameraPreview?
) {
    companion object {
        private const val TAG = "CameraManager"
        private const val SCAN_TYPE_CAMERA = 2
    }

    private var camera: Camera? = null
    private var viewModel: CaptureViewModel? = null
    private var previewing = false
    /**
     * Clockwise degrees from the sensor to the screen. It is set when the camera opens and used
     * both for the preview and for each frame's SourceData.
     */
    private var displayRotation = 0

    fun startPreview(viewModel: CaptureViewModel) {
        // Stored before the texture check, so onResume can retry later with the same model even if
        // the texture was not ready yet.
        this.viewModel = viewModel
        val texture = preview?.surfaceTexture ?: return
        try {
            // Reuses the camera held from an earlier start, for example after onPause, and opens
            // one only when none is held. With no back camera, nothing starts.
            val cam = camera ?: openBackCamera() ?: return
            camera = cam
            cam.setPreviewTexture(texture)
            cam.setDisplayOrientation(displayRotation)
            cam.startPreview()
            previewing = true
            shotNextFrame()
        } catch (e: Exception) {
            OppoLog.e(TAG, "startPreview ${e.message}")
        }
    }

    fun onResume() {
        if (!previewing) {
            viewModel?.let { startPreview(it) }
        }
    }

    fun onPause() {
        if (previewing) {
            camera?.setOneShotPreviewCallback(null)
            camera?.stopPreview()
            previewing = false
        }
    }

    /**
     * The next preview frame goes to the decoder.
     */
    fun shotNextFrame() {
        val cam = camera ?: return
        if (!previewing) return
        // A one-shot callback delivers a single frame and then unregisters, so no new frame
        // arrives while one is being decoded until this is called again.
        cam.setOneShotPreviewCallback { data, c ->
            val model = viewModel
            if (data == null || model == null) return@setOneShotPreviewCallback
            val size = c.parameters.previewSize
            val source = SourceData(data, size.width, size.height, displayRotation, viewSize.width, viewSize.height)
            // Without a configured scan rectangle, the whole view is searched.
            val rect = ZvParams.RECOGNIZE_RECT_OF_SCREEN ?: Rect(0, 0, viewSize.width, viewSize.height)
            model.startDecode(SCAN_TYPE_CAMERA, source, rect)
        }
    }

    fun toggleFlash(enable: Boolean) {
        val cam = camera ?: return
        try {
            val params = cam.parameters
            val mode = if (enable) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            // The mode is applied only when the camera lists it, so a device without a torch keeps
            // its current flash mode.
            if (params.supportedFlashModes?.contains(mode) == true) {
                params.flashMode = mode
                cam.parameters = params
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "toggleFlash ${e.message}")
        }
    }

    fun releaseCamera() {
        // Stops the preview and clears the frame callback before the camera is released.
        onPause()
        camera?.release()
        camera = null
    }

    private fun openBackCamera(): Camera? {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Example: a sensor at 90 with the screen at 90 gives (90 - 90 + 360) % 360 = 0,
                // and an upright screen gives 90. The +360 keeps the value non-negative before the
                // modulo.
                displayRotation = (info.orientation - screenDegrees() + 360) % 360
                return Camera.open(id)
            }
        }
        OppoLog.w(TAG, "no back camera")
        return null
    }

    private fun screenDegrees(): Int = when (activity.windowManager.defaultDisplay.rotation) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }
}
