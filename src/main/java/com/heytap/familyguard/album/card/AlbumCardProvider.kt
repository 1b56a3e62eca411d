/*
 * Serves the album smart card. The provider acts as its own LifecycleOwner so that it can observe
 * LiveData: onCreate sets the lifecycle to STARTED and then observes the family id, and a family
 * id of 0 switches every shown card to the empty layout. The widget codes sent by the host are
 * cached in a shared list. Each card resume rebuilds that card on the IO dispatcher through
 * CardUpdateProcessor. The count of shown cards is reported at most once a day, with the next due
 * time kept in the data store and coroutine delays scheduling the next attempt.
 */
package com.heytap.familyguard.album.card

import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.oplus.cardwidget.compatibility.AssistantScreenSelector
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.cardwidget.serviceLayer.AppCardWidgetProvider

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlbumCardProvider : AppCardWidgetProvider(), LifecycleOwner {
    companion object {
        const val TAG = "AlbumCardProvider"
        const val LAYOUT_NORMAL = "album_card_normal.json"
        const val LAYOUT_NO_NET = "album_card_no_net.json"
        const val LAYOUT_ERROR = "album_card_error.json"
        const val LAYOUT_EMPTY = "album_card_empty.json"
        const val ALBUM_QUERY_LIMIT = 60
        /**
         * 24 * 3600 * 1000 = 86,400,000 ms, and the L suffix makes the constant a Long for delay
         * and for the stored time.
         */
        private const val ONE_DAY_MILLI_SECOND = 24 * 3600 * 1000L
        /**
         * The list is held in the companion, so every instance shares it, and it is copy-on-write,
         * so other threads can iterate it while onCardsObserve replaces its contents.
         */
        val widgetCodesCache = CopyOnWriteArrayList<String>()
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * The job is kept so that a newer resume cancels an update that is still running.
     */
    private var resumeJob: Job? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCreate(): Boolean {
        OppoLog.i(TAG, "onCreate start")
        // The state must be STARTED before observeFamilyStatus, because LiveData only delivers
        // values to owners that are at least STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        val result = super.onCreate()
        context?.let {
            tryReportCardCount(it)
        }
        observeFamilyStatus()
        OppoLog.i(TAG, "onCreate end")
        return result
    }

    private fun observeFamilyStatus() {
        if (!supportSmartCard()) {
            OppoLog.i(TAG, "observeFamilyStatus non support")
            return
        }
        SingletonRepository.instance.familyId.observe(this) { familyId ->
            OppoLog.i(TAG, "family id :$familyId")
            // no familyId: show the empty layout on every card
            if (familyId != null && familyId == 0L) {
                showedCardList.forEach {
                    CardWidgetAction.switchLayoutCommand(it, LAYOUT_EMPTY)
                    CardWidgetAction.postUpdateCommand(context, AlbumCardEmptyData(), it)
                }
            }
        }
    }

    override fun onCardsObserve(context: Context, widgetCodes: MutableList<String>) {
        super.onCardsObserve(context, widgetCodes)
        // The list is cleared and refilled, so the cache mirrors the latest list from the host
        // instead of adding to it.
        widgetCodesCache.clear()
        widgetCodesCache.addAll(widgetCodes)
    }

    override fun onResume(context: Context, widgetCode: String) {
        OppoLog.i(TAG, "onCardResume $widgetCode")
        resumeJob?.cancel()
        resumeJob = GlobalScope.launch(Dispatchers.IO) {
            CardUpdateProcessor(context, widgetCode).process()
            AlbumStatics.reportShowAlbumCard(context)
        }
    }

    override fun unSubscribed(context: Context, widgetCode: String) {
        super.unSubscribed(context, widgetCode)
        AlbumStatics.reportRemoveAlbumCard(context)
    }

    override fun onDestroy(context: Context, widgetCode: String) {
        super.onDestroy(context, widgetCode)
        // Moving to DESTROYED removes the family id observer that was registered in onCreate.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getCardLayoutName(widgetCode: String): String {
        // Every widget code starts with the normal layout, and observeFamilyStatus switches cards
        // to the empty layout.
        return LAYOUT_NORMAL
    }

    private fun supportSmartCard(): Boolean {
        return try {
            AssistantScreenSelector.isSupportCardWidget()
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun tryReportCardCount(context: Context) {
        val currentTime = System.currentTimeMillis()
        // The value is 0 when nothing is stored yet, so the first call reports at once.
        val needReportTime = dataStore.readLongSync(PreferenceKeys.ALBUM_CARD_COUNT_TIME, 0L)
        OppoLog.i(TAG, "tryReportCardCount $currentTime $needReportTime")
        if (!supportSmartCard()) {
            return
        }
        // For example, if the stored due time is 1,000 and now is 500, the code waits 500 ms and
        // then tries again; after a report, the next due time is now plus one day.
        if (currentTime >= needReportTime) {
            // The report waits until statistics initialization has completed.
            StatUtil.registerInitCompleteListener {
                GlobalScope.launch {
                    AlbumStatics.reportAlbumCardCount(showedCardList.size)
                    // The next due time is saved before the delay, so a restart within the day
                    // waits for the stored time instead of reporting again.
                    dataStore.saveData(PreferenceKeys.ALBUM_CARD_COUNT_TIME, currentTime + ONE_DAY_MILLI_SECOND)
                    delay(ONE_DAY_MILLI_SECOND)
                    tryReportCardCount(context)
                }
            }
        } else {
            GlobalScope.launch {
                delay(needReportTime - currentTime)
                tryReportCardCount(context)
            }
        }
    }
}
