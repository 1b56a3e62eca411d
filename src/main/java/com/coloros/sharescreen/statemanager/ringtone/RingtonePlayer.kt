/*
 * Plays ringtone resources through one shared MediaPlayer, running every operation (play, stop,
 * release, error cleanup, deferred release) as a task in a FIFO queue. enqueue links a pooled task
 * under the object's lock and launches a coroutine; the tasksHandling flag lets only one coroutine
 * drain the queue, so tasks run one at a time in submission order. The player is built lazily by
 * the first play task and dropped by release or an error. Because callbacks suspend, an
 * unstoppable play holds back later stop or release tasks until its clip ends.
 */
package com.coloros.sharescreen.statemanager.ringtone

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.annotation.WorkerThread
import com.coloros.sharescreen.common.utils.LogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *
 * 铃声音频播放器
 *
 */
object RingtonePlayer {
    private const val TAG = "RingtonePlayer"

    /**
     * player and initialized are read and changed by queued tasks, error cleanup and isPlaying; a
     * null player together with false marks "needs building".
     */
    private var player : MediaPlayer? = null
    private var initialized : Boolean = false
    private var tasksHandling = false
    /**
     * head and tail form a singly linked queue through PlaybackTask.next, guarded by
     * synchronized(RingtonePlayer).
     */
    private var head: PlaybackTask? = null
    private var tail: PlaybackTask? = null

    /**
     * Queued unit of work; instances are pooled and reused.
     */
    class PlaybackTask {
        var name: String? = null
        var next: PlaybackTask? = null
        var callback: (suspend () -> Unit)? = null

        companion object {
            /**
             * Free list linked through next, guarded by the companion's own lock rather than the
             * queue's.
             */
            private var pool: PlaybackTask? = null

            fun obtain(taskName: String, callback: suspend () -> Unit): PlaybackTask = synchronized(this) {
                val task = pool ?: PlaybackTask()
                pool?.let {
                    pool = it.next
                }
                // Resets a stale link from the free list so the task cannot drag other pooled
                // tasks into the queue.
                task.next = null
                task.name = taskName
                task.callback = callback
                task
            }
            /**
             * Clearing name and callback means a pooled task no longer references the lambda or
             * anything it captured.
             */
            fun recycle(task: PlaybackTask) = synchronized(this) {
                task.name = null
                task.callback = null
                task.next = pool
                pool = task
            }
            fun clear() = synchronized(this) {
                pool = null
            }
        }
    }

    @WorkerThread
    private fun initPlayer() {
        // Repeated plays reuse one player; release and error tasks clear the flag so the next play
        // builds a new one.
        if (isInitialized()) {
            return
        }
        val audioPlayer = MediaPlayer()
        player = audioPlayer
        audioPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
        )
        audioPlayer.setOnErrorListener(PlayerErrorListener)
        initialized = true
        LogUtils.debug(TAG, "checkInit: initialized")
    }

    @WorkerThread
    private fun playInWorkThread(context: Context, resId: Int, isLooping: Boolean): Long {
        var afd: AssetFileDescriptor? = null
        try {
            // Blocks the draining coroutine for a second before each play, which also delays every
            // task queued behind it.
            Thread.sleep(1000)
            // initPlayer ran just before in the same task; a null here is caught below and yields
            // 0.
            val audioPlayer = player!!
            if (audioPlayer.isPlaying) {
                audioPlayer.stop()
            }
            afd = context.resources.openRawResourceFd(resId)
            // reset returns the player to idle so setDataSource is accepted after earlier
            // playback.
            audioPlayer.reset()
            audioPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            audioPlayer.prepare()
            audioPlayer.isLooping = isLooping
            audioPlayer.start()
            LogUtils.debug(TAG, "playAudioInWorkThread success: resId=" + resId + ", isLooping=" + isLooping)
            // Duration in milliseconds; failure yields 0, so an unstoppable play then waits
            // nothing.
            return audioPlayer.duration.toLong()
        } catch (e: Exception) {
            LogUtils.error(TAG, "playAudioInWorkThread failed:", e)
        } finally {
            afd?.close()
        }
        return 0L
    }

    @WorkerThread
    private fun releaseInWorkThread() {
        if (!isInitialized()) {
            return
        }
        val localAudioPlayer: MediaPlayer? = player
        // State is cleared first, so a later play builds a fresh player even while this one
        // finishes its clip.
        initialized = false
        player = null
        if (localAudioPlayer == null) {
            return
        }
        try {
            if (!localAudioPlayer.isPlaying) {
                localAudioPlayer.release()
                PlaybackTask.clear()
                LogUtils.info(TAG, "releaseInWorkThread success")
            } else {
                // A player still playing is released only when it completes, and that release goes
                // back through the queue. Looping is turned off so that completion happens.
                localAudioPlayer.isLooping = false
                localAudioPlayer.setOnCompletionListener(CompletionListener(localAudioPlayer))
            }
        } catch (e: Exception) {
            LogUtils.warn(TAG, "releaseInWorkThread Exception=" + e)
        }
    }

    @WorkerThread
    private fun stopInWorkThread() {
        if (!isInitialized()) {
            return
        }
        try {
            // The player stays initialized after stopping; the next play resets and reuses it.
            player!!.run {
                if (this@run.isPlaying) {
                    LogUtils.debug(TAG, "stopAudioInWorkThread audioPlayer.stop()")
                    stop()
                }
            }
        } catch (e: Exception) {
            LogUtils.warn(TAG, "stopAudioInWorkThread Exception=" + e)
        }
    }

    /**
     * Reads state directly, not through the queue, so plays or stops still queued are not
     * reflected.
     */
    fun isPlaying(): Boolean {
        if (!isInitialized()) {
            return false
        }
        try {
            return player?.isPlaying ?: false
        } catch (e: Exception) {
            LogUtils.warn(TAG, "isPlaying Exception=" + e.message)
        }
        return false
    }

    private fun isInitialized(): Boolean {
        return initialized
    }

    private fun popTask(): PlaybackTask? = head?.run {
        head = next
        next = null
        // Emptying the queue also clears tail so enqueue starts again from head.
        if (head == null) {
            tail = null
        }
        this
    }

    private fun scheduleRunPlayTask() {
        // Every enqueue launches a coroutine; if one is already draining, the new one exits and
        // the running loop picks up the task, which was linked before launch.
        GlobalScope.launch {
            synchronized(RingtonePlayer) {
                if (tasksHandling) {
                    LogUtils.debug(TAG, "scheduleRunPlayTask: tasks is handling")
                    return@launch
                }
                tasksHandling = true
            }
            while (true) {
                val task = synchronized(RingtonePlayer) {
                    // The empty check and resetting the flag share the lock enqueue uses, so a
                    // task added meanwhile is either popped here or drained by the coroutine its
                    // enqueue launches.
                    popTask() ?: run {
                        tasksHandling = false
                        // no more tasks
                        return@launch
                    }
                }
                LogUtils.debug(TAG, "scheduleRunPlayTask: run task ${task.name}")
                val callback = task.callback!!
                // The callback is taken before the task returns to the pool, where obtain may
                // refill it.
                PlaybackTask.recycle(task)
                callback()
            }
        }
    }

    private fun enqueue(name: String, callback: suspend () -> Unit) {
        val task = PlaybackTask.obtain(name, callback)
        synchronized(RingtonePlayer) {
            tail?.run {
                next = task
            } ?: run {
                head = task
            }
            tail = task
        }
        scheduleRunPlayTask()
    }

    /**
     * Example: with isStoppable false and a 3000 ms clip, the queue is held about 1 s of sleep
     * plus 3000 ms, so a stopAudio issued meanwhile runs only after the clip.
     */
    fun playAudio(ctx: Context, redId: Int, isLooping: Boolean, isStoppable: Boolean = true) {
        enqueue("playAudio") {
            initPlayer()
            val duration = playInWorkThread(ctx.applicationContext, redId, isLooping)
            if (!isStoppable) {
                LogUtils.debug(TAG, "playAudio: unstoppable, delay=$duration")
                delay(duration)
            }
        }
    }

    fun release() {
        enqueue("release") {
            releaseInWorkThread()
        }
    }

    fun stopAudio() {
        enqueue("stopAudio") {
            stopInWorkThread()
        }
    }

    private object PlayerErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
            LogUtils.warn(TAG, "onError() " + player + ", " + what + ", " + extra)
            // Released at once in the callback; the reference is dropped later through the queue,
            // and only if no newer player has replaced this one.
            player.release()
            enqueue("onError") {
                if (RingtonePlayer.player === player) {
                    initialized = false
                    RingtonePlayer.player = null
                }
            }
            return true
        }
    }

    private class CompletionListener(private val mediaPlayer: MediaPlayer) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(player: MediaPlayer) {
            // Detaches itself before queueing the release of the player it was created for.
            mediaPlayer.setOnCompletionListener(null)
            enqueue("releaseInWorkThread") {
                mediaPlayer.release()
                PlaybackTask.clear()
                LogUtils.info(TAG, "releaseInWorkThread success OnCompletion")
            }
        }
    }
}
