/*
 * Binds the home card shown when there are no albums: a title whose "more" action opens the album
 * list, a looping Lottie animation, and a create button and cover that start album creation. The
 * animation plays on window attach and is cancelled on detach. When the context is a
 * LifecycleOwner, the animation is also resumed on ON_START and paused on ON_STOP. Navigation and
 * creation both go through the hosting context as IHomeAlbumSupport, which supplies the activity
 * and permission launchers.
 */
package com.heytap.familyguard.album.home

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieDrawable
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.databinding.ItemHomeEmptyAlbumBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.title.bind as bindHomeTitle
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.widget.TouchScaleListener

class HomeEmptyAlbumViewHolder(val binding: ItemHomeEmptyAlbumBinding) :
    BindableViewHolder<List<Album>>(binding.root) {
    @SuppressLint("WrongConstant")
    override fun bind(item: List<Album>) {
        binding.title.bindHomeTitle(R.string.my_family_album, com.heytap.familyguard.common.R.string.more, true) {
            (context as IHomeAlbumSupport?)?.run {
                // Opens the album list through the host's activityLauncher, so the host must
                // implement IHomeAlbumSupport to handle the "more" action.
                activityLauncher.goAlbumList(binding.root.context)
            }
        }
        binding.eav.setAnimation("home_empty_album_anim.json")
        // Loops forever and restarts from the first frame on each loop instead of reversing.
        binding.eav.repeatCount = LottieDrawable.INFINITE
        binding.eav.repeatMode = LottieDrawable.RESTART
        // Mirror the animation for right-to-left layouts
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Flipping around the Y axis mirrors the animation horizontally.
            binding.eav.rotationY = 180f
        } else {
            // Reset explicitly so a reused view does not keep a flip from an earlier binding.
            binding.eav.rotationY = 0f
        }
        // Only LifecycleOwner hosts get the start/stop pause handling and the create and cover
        // click listeners.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun whenStart() {
                    OppoLog.d("home empty album:resume anim for start")
                    binding.eav.resumeAnimation()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun whenStop() {
                    binding.eav.pauseAnimation()
                    OppoLog.d("home empty album:pause anim for stop")
                }
            })
            binding.btnCreate.setOnClickListener(onclick)
            binding.vCover.setOnClickListener(onclick)
        }
        // Press-scale feedback is set on the create button for every host.
        binding.btnCreate.setOnTouchListener(TouchScaleListener())
    }

    override fun onAttachedToWindow() {
        OppoLog.d("home empty album:start anim for attach")
        binding.eav.playAnimation()
    }

    override fun onDetachFromWindow() {
        OppoLog.d("home empty album:stop anim for detach")
        binding.eav.cancelAnimation()
    }

    /**
     * Reports the create statistic on every click. It launches the host's permission request
     * directly or after PermissionDialogUtil's pre-permission dialog. Nothing is launched if the
     * host is not IHomeAlbumSupport or its createPermissionLauncher is null.
     */
    private val onclick = View.OnClickListener {
        AlbumStatics.reportCreate(context)
        if (context.mediaPermissionGranted()) {
            (context as? IHomeAlbumSupport)?.run {
                createPermissionLauncher?.launch(getReadWriteMediasPermissionArray())
            }
        } else {
            PermissionDialogUtil.checkPermissionMediaBefore(
                context,
                {
                    (context as? IHomeAlbumSupport)?.run {
                        createPermissionLauncher?.launch(getReadWriteMediasPermissionArray())
                    }
                }
            )
        }
    }
}
