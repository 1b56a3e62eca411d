/*
 * Shows one album item, image or video, from the AlbumContentItem passed in its arguments, and
 * fetches missing data through the activity-scoped ImageDetailViewModel it shares with the host.
 * Loading tries the local origin file first, then the thumb file, then the cached thumb. Downloads
 * are requested from the view model, and their LiveData status is observed to swap in the new
 * image or toggle the spinner and play button. A video's play button resolves a local file or
 * downloads one, asking first on mobile data for large files, and hands it to an external player
 * through a FileProvider URI. fetchArgs must run in onCreate before onViewCreated starts loading,
 * and viewBinding is only usable between onCreateView and onDestroyView.
 */
package com.heytap.familyguard.album

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.Target
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.familyguard.album.AlbumConstants.PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT
import com.heytap.familyguard.album.databinding.FragmentImgBrowserBinding
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.isVideo
import com.heytap.familyguard.album.utils.ImageTypeUtils
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel.Failed
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel.Finished
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel.Loading
import com.heytap.familyguard.album.widget.ScaleImageView
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import dagger.hilt.android.AndroidEntryPoint
import com.coui.appcompat.darkmode.DarkModeUtil
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.heytap.familyguard.album.R

@AndroidEntryPoint
class ImgBrowserFragment : Fragment(), ScaleImageView.OnStateChangedListener {

    /**
     * Callbacks to the host activity; they are only delivered when the activity implements this
     * interface at attach time.
     */
    interface MediaTapListener {
        fun onScaleChanged()

        fun onViewTapped()
    }

    companion object {

        const val TAG = "ImgBrowserFragmentLog"
        /**
         * Argument key written by newInstance and read back by fetchArgs.
         */
        const val MEDIA_ENTITY = "img_browser_fragment_media_entity"
        const val DELAY_SHOW_TIME = 500

        /**
         * The item goes into the arguments Bundle rather than a field, so it is restored with the
         * fragment after recreation and read again in onCreate.
         */
        fun newInstance(entity: AlbumContentItem): ImgBrowserFragment {
            val imgBrowserFragment = ImgBrowserFragment()
            imgBrowserFragment.arguments = Bundle().apply {
                putParcelable(MEDIA_ENTITY, entity)
            }
            return imgBrowserFragment
        }
    }

    /**
     * Shared by every fragment of the host activity, which is how ownerId, currentPosition,
     * albumPhotoList and the download status map are seen by all pages.
     */
    val viewModel by activityViewModels<ImageDetailViewModel>()
    private lateinit var viewBinding: FragmentImgBrowserBinding
    /**
     * Lets resetToNormal run before onCreateView has set the lateinit viewBinding; reading
     * viewBinding at that point would throw.
     */
    private var viewBindingShadow: WeakReference<FragmentImgBrowserBinding>? = null
    private var mMediaTapListener: MediaTapListener? = null
    /**
     * Stays null when the arguments lack the item; loading and the video observers then do
     * nothing.
     */
    var mMediaEntity: AlbumContentItem? = null
    /**
     * Returns false for a null, finishing or destroyed activity, so loading never starts on a
     * dying host.
     */
    private fun checkActivityIsAlive(activity: Activity?): Boolean {
        val weakReference = WeakReference(activity)
        val act = weakReference.get()
        return !(act == null || act.isFinishing || act.isDestroyed)
    }

    /**
     * Videos show a cover and play button, and images hide both. The click handler re-checks
     * isVideo and the null entity before playing. Taps on the image and on the cover both reach
     * the host.
     */
    private fun doInitView() {
        if (mMediaEntity?.isVideo == true) {
            viewBinding.vVideoCover.changeVisibility(View.VISIBLE)
            viewBinding.vPlayButton.changeVisibility(View.VISIBLE)
        } else {
            viewBinding.vVideoCover.changeVisibility(View.GONE)
            viewBinding.vPlayButton.changeVisibility(View.GONE)
        }
        viewBinding.vPlayButton.setOnClickListener {
            if (mMediaEntity?.isVideo == true) {
                tryPlayVideo(mMediaEntity ?: return@setOnClickListener)
            }
        }
        viewBinding.scaleView.setOnStateChangedListener(this)
        setTapListener(viewBinding.scaleView)
        setTapListener(viewBinding.vVideoCover)
    }

    /**
     * Silently does nothing without an ownerId or a live view; the observer is bound to the view
     * lifecycle, so it is removed when the view is destroyed.
     */
    private fun downLoadImage(item: AlbumContentItem) {
        val owner = viewModel.ownerId.value ?: return
        val liveData = viewModel.downloadItem(requireContext(), owner, item)
        viewLifecycleOwnerLiveData.value?.let { lifecycleOwner ->
            liveData.observe(lifecycleOwner) { loadStatus ->
                if (loadStatus == Finished) {
                    lifecycleScope.launch {
                        // The md5 argument is null here, while startLoadData passes entity.md5.
                        val originFilePath = AlbumFileUtil.getOriginFile(requireContext(), item.fileId, item.albumId, item.fileSize, null)
                        if (originFilePath != null) {
                            // Shown without the error listener, so a failing downloaded file is
                            // not deleted and reloaded from here.
                            showOriginFile(originFilePath, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used only for videos that have neither an origin nor a thumb file; on Finished the new thumb
     * is shown unrotated.
     */
    private fun downloadThumb(item: AlbumContentItem) {

        val owner = viewModel.ownerId.value ?: return
        val liveData = viewModel.downloadThumb(requireContext(), owner, item)
        viewLifecycleOwnerLiveData.value?.let { lifecycleOwner ->
            liveData.observe(lifecycleOwner) { loadStatus ->
                if (loadStatus == Finished) {
                    val faceFile: String? = AlbumFileUtil.getThumbFile(requireContext(), item.fileId)
                    if (faceFile != null) {
                        showImage(faceFile, item.orientation, false)
                    }
                }
            }
        }
    }

    /**
     * Progress, playback and failure toasts are all handled by observeDownloadStatus.
     */
    fun downloadVideo(ownerId: String, item: AlbumContentItem) {
        observeDownloadStatus(viewModel.downloadItem(requireContext(), ownerId, item), item)
    }

    /**
     * True only when currentPosition is set, lies inside the list and that entry has the same
     * fileId; for example, position 3 with a list of size 3 gives false.
     */
    private fun isCurrentItem(item: AlbumContentItem): Boolean {
        return viewModel.currentPosition.value?.let { position ->
            viewModel.albumPhotoList.value.orEmpty().size > position && viewModel.albumPhotoList.value.orEmpty()[position].fileId == item.fileId
        } == true
    }

    /**
     * Loading hides the play button and shows the spinner, and Finished or Failed restore them.
     * Playback or the failure toast only follows when this item is still the current page, so a
     * download finishing after the user swiped away stays silent.
     */
    private fun observeDownloadStatus(data: LiveData<ImageDetailViewModel.LoadStatus>, item: AlbumContentItem) {
        val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return
        data.observe(lifecycleOwner) { loadStatus ->
            if (loadStatus == Loading) {
                viewBinding.vPlayButton.changeVisibility(View.GONE)
                viewBinding.lvLoading.changeVisibility(View.VISIBLE)
            } else if (loadStatus == Finished) {
                viewBinding.vPlayButton.changeVisibility(View.VISIBLE)
                viewBinding.lvLoading.changeVisibility(View.GONE)
                if (isCurrentItem(item)) {
                    lifecycleScope.launch {
                        val filePath = AlbumFileUtil.getOriginFile(requireContext(), item.fileId, item.albumId, item.fileSize, null)
                        if (filePath != null) {
                            playVideo(filePath, item)
                        } else {
                            CancelPrevToast.toast(requireContext(), R.string.album_get_increase_cloud_fail)
                        }
                    }
                }
            } else if (loadStatus == Failed) {
                viewBinding.vPlayButton.changeVisibility(View.VISIBLE)
                viewBinding.lvLoading.changeVisibility(View.GONE)
                if (isCurrentItem(item)) {
                    CancelPrevToast.toast(requireContext(), R.string.album_get_increase_cloud_fail)
                }
            }
        }
    }

    /**
     * Grants read access so the external player can open the content URI. The display name comes
     * from item.filePath, or "video.mp4", and the MIME type is "video/" plus its fileType, or
     * "mp4". Any exception, such as no matching app or a path the provider does not cover, is only
     * logged.
     */
    fun playVideo(filePath: String, item: AlbumContentItem) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val sourceFile = File(filePath)
            val name = item.filePath?.fileName() ?: "video.mp4"
            val contentUri = FileProvider.getUriForFile(requireContext(), "com.heytap.familyguard.fileprovider", sourceFile, name)
            intent.setDataAndType(contentUri, "video/${item.filePath?.fileType() ?: "mp4"}")
            startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e(TAG, "No application to play this video.")
        }
    }

    /**
     * Only the positive button acts. With the box checked, the preference is saved so that
     * tryPlayVideo skips this dialog later. The save runs in GlobalScope, so it can finish after
     * the fragment is gone, and the download starts without waiting for it.
     */
    fun showDownload50MHint(ownerId: String, item: AlbumContentItem) {
        val builder = COUISecurityAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.album_cellular_hint)
        builder.setMessage(R.string.album_cellular_download_hint)
        builder.setChecked(false)
        builder.setHasCheckBox(true)
        builder.setNegativeTextId(R.string.album_cancel)
        builder.setPositiveTextId(R.string.album_continue)
        builder.setOnSelectedListener { which, isChecked ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (isChecked) {
                    GlobalScope.launch {
                        dataStore.saveData(PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT, true)
                    }
                }
                downloadVideo(ownerId, item)
            }
        }
        builder.show()
    }

    /**
     * Attached only when showImage gets addListener = true, which happens for the first origin
     * load started from onViewCreated.
     */
    private val glideRequestListener by lazy {
        object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                OppoLog.e(TAG, "onLoadFailed: ${e?.message}")
                mMediaEntity?.let { entity ->
                    // The local origin file could not be shown: delete it and load again
                    lifecycleScope.launch {
                        AlbumFileUtil.getOriginFile(requireContext(), entity.fileId, entity.albumId, entity.fileSize, entity.md5)?.let { filePath ->
                            val file = File(filePath)
                            if (file.exists()) {
                                file.delete()
                            }
                            // Reloads with false, so the listener is not attached again and a
                            // second failure cannot loop. With the file deleted, the reload falls
                            // through to the thumb and download path.
                            startLoadData(false)
                        }
                    }
                }
                // Returning true marks the failure as handled, so Glide does not put the error
                // drawable on the target.
                return true
            }

            /**
             * Returning false lets Glide set the loaded drawable on the view as usual.
             */
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }
    }

    /**
     * The current drawable is the placeholder, so the view keeps showing the thumb until the
     * origin file replaces it. Rotation applies only when orientation is non-zero and needRotate
     * is true, e.g. a thumb with orientation 90; origin files are always loaded with 0 and false.
     */
    private fun showImage(path: String, orientation: Int = 0, needRotate: Boolean = false, addListener: Boolean = false) {
        val imagePlaceHolder = viewBinding.scaleView.drawable
        OppoLog.d(TAG, "orientation = $orientation      needRotate:$needRotate")
        val request = if (orientation != 0 && needRotate) {
            CommonImageLoader.loadImage(path).placeholder(imagePlaceHolder).fitCenter().error(R.drawable.ic_no_net).apply(
                    bitmapTransform(ThreadSafeImageViewTarget.RotateTransformation(orientation)))
        } else {
            CommonImageLoader.loadImage(path).placeholder(imagePlaceHolder).fitCenter().error(R.drawable.ic_no_net)
        }
        if (addListener) request.addListener(glideRequestListener)
        request.into(ThreadSafeImageViewTarget(viewBinding.scaleView, R.id.scale_view, path))
    }

    /**
     * GIFs switch the view to MATRIX scaling and GIF mode before loading.
     */
    fun showOriginFile(originFilePath: String, needAddListener: Boolean) {
        OppoLog.d(TAG, "current file is originImage")
        if (ImageTypeUtils.isGif(originFilePath)) {
            viewBinding.scaleView.scaleType = ImageView.ScaleType.MATRIX
            viewBinding.scaleView.setCurrentGifImage(true)
        }
        showImage(originFilePath, 0, false, needAddListener)
    }

    /**
     * Order: an origin file is shown at once. Otherwise the thumb is shown, rotated for images,
     * and images also download the origin to replace it. Otherwise the cached thumb is shown,
     * rotated, if present, and the thumb (videos) or the origin (images) is downloaded. Videos
     * that already have a thumb download nothing until play is tapped. It needs viewBinding, so it
     * must run after onCreateView.
     */
    fun startLoadData(needAddListener: Boolean = false) {
        if (!checkActivityIsAlive(activity)) {
            return
        }
        OppoLog.d(TAG, "startLoadData")
        // Keeps system force-dark from altering the displayed picture.
        DarkModeUtil.setForceDarkAllowed(viewBinding.scaleView, false)
        mMediaEntity?.let { entity ->
            lifecycleScope.launch {
                val originFilePath = AlbumFileUtil.getOriginFile(requireContext(), entity.fileId, entity.albumId, entity.fileSize, entity.md5)
                if (originFilePath != null) {
                    showOriginFile(originFilePath, needAddListener)
                } else {
                    val filePath = AlbumFileUtil.getThumbFile(requireContext(), entity.fileId)
                    if (filePath != null) {
                        OppoLog.d(TAG, "current file is thumbImage")
                        showImage(filePath, entity.orientation, !entity.isVideo)
                        if (!entity.isVideo) {
                            downLoadImage(entity)
                        }
                    } else {
                        OppoLog.d(TAG, "current file is not originImage and not thumbImage")
                        val filePath2 = AlbumFileUtil.getItemThumbFileCachePath(requireContext(), entity.fileId)
                        val orientation = entity.orientation
                        if (filePath2 != null) {
                            OppoLog.d(TAG, "show thumb cache image")
                            showImage(filePath2, orientation, true)
                        }
                        if (entity.isVideo) {
                            downloadThumb(entity)
                        } else {
                            downLoadImage(entity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the Activity overload; a host that does not implement MediaTapListener leaves the
     * listener null, so taps and scale changes go nowhere.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is MediaTapListener) {
            mMediaTapListener = activity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchArgs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentImgBrowserBinding.inflate(layoutInflater, container, false)
        viewBindingShadow = WeakReference(viewBinding)
        return viewBinding.root
    }

    /**
     * Resets zoom while the binding is still valid, before the view is torn down.
     */
    override fun onDestroyView() {
        viewBinding.scaleView.reSetState()
        super.onDestroyView()
    }

    /**
     * Cleared so no callback reaches a detached activity.
     */
    override fun onDetach() {
        super.onDetach()
        mMediaTapListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OppoLog.d(TAG, "onViewCreated")
        doInitView()
        // true attaches the error listener, so a broken origin file is deleted and replaced on the
        // first load.
        startLoadData(true)
        mMediaEntity?.let { item ->
            viewModel.getSaveToSdCardStatus(item.fileId).observe(viewLifecycleOwner) { status ->
                if (status == Loading) {
                    viewBinding.lvLoading.changeVisibility(View.VISIBLE)
                    viewBinding.vPlayButton.changeVisibility(View.GONE)
                } else {
                    viewBinding.lvLoading.changeVisibility(View.GONE)
                    if (mMediaEntity?.isVideo == true) {
                        // The play button comes back only for videos, because images never show
                        // it.
                        viewBinding.vPlayButton.changeVisibility(View.VISIBLE)
                    }
                }
            }
            // When the view is recreated during a video download, the observer is reattached so
            // the spinner and auto-play resume; finished or failed entries are not reattached.
            if (item.isVideo) {
                val liveData = viewModel.downLoadItemStatusMap[item.fileId]
                if (liveData != null && liveData.value == Loading) {
                    observeDownloadStatus(liveData, item)
                }
            }
        }
    }

    private fun fetchArgs() {
        mMediaEntity = arguments?.getParcelable(MEDIA_ENTITY)
    }

    private fun onTapped() {
        mMediaTapListener?.onViewTapped()
    }

    private fun setTapListener(view: View) {
        view.setOnClickListener {
            onTapped()
        }
    }

    /**
     * Prefers the origin file. Without one, it uses item.filePath when media permission is granted
     * and that file exists with a length equal to fileSize, which marks it as a complete copy.
     * Otherwise it downloads.
     */
    private fun tryPlayVideo(item: AlbumContentItem) {
        this.lifecycleScope.launch {
            val thumbPath = item.filePath
            val thumbFile = thumbPath?.let { File(it) }
            val originFilePath = AlbumFileUtil.getOriginFile(requireContext(), item.fileId, item.albumId, item.fileSize, item.md5)
            val filePath = if (originFilePath == null && context?.mediaPermissionGranted() == true && thumbFile != null && thumbFile.exists() && thumbFile.length() == mMediaEntity?.fileSize) {
                thumbPath
            } else {
                originFilePath
            }
            if (filePath != null) {
                playVideo(filePath, item)
            } else {
                val owner = viewModel.ownerId.value
                if (owner != null) {
                    // On mobile data with the hint not suppressed, files of at least 52,428,800
                    // bytes ask first: a 60 MB video shows the dialog, while a 10 MB one downloads
                    // at once. The size is read from mMediaEntity, not from item.
                    if (Utils.isMobileDataActive(requireContext()) && !requireContext().dataStore.readBooleanSync(PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT)) {
                        // Ask before downloading videos of 50 MB or more over mobile data
                        if ((mMediaEntity?.fileSize ?: 0L) >= 50 * 1024 * 1024) {
                            showDownload50MHint(owner, item)
                        } else {
                            downloadVideo(owner, item)
                        }
                    } else {
                        downloadVideo(owner, item)
                    }
                } else {
                    // Without an ownerId no download can be requested, so a failure toast is shown
                    // instead.
                    OppoLog.d(TAG, "download fail for empty ownerId")
                    CancelPrevToast.toast(requireContext(), R.string.album_get_increase_cloud_fail)
                }
            }
        }
    }

    /**
     * Forwards zoom changes from the ScaleImageView to the host.
     */
    override fun onScaleChange() {
        mMediaTapListener?.onScaleChanged()
    }

    /**
     * Does nothing if no view was ever created.
     */
    fun resetToNormal() {
        viewBindingShadow?.get()?.scaleView?.reSetState()
    }
}
