/*
 * Routes a launch from a home-screen card to the screen it should open.
 * startHomeActivityByConditions reads the intent action and card type. The album action goes to
 * processAlbumAction, which refreshes every cached album card and then opens the image browser,
 * the album list or HomeActivity. The edit-member action or card type 97 goes to memberActionJump,
 * which opens HomeActivity with card extras, and anything else is passed to the superclass. Extras
 * are read inside try blocks, so an extra of the wrong type falls back to a default instead of
 * stopping the launch.
 */
package com.heytap.familyguard

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumListActivity
import com.heytap.familyguard.album.ImgBrowserActivity
import com.heytap.familyguard.album.card.AlbumCardProvider
import com.heytap.familyguard.album.card.CardUpdateProcessor
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ScreencaptureDetector")
class CardFakeActivity : Hilt_CardFakeActivity() {

    companion object {
        private const val TAG = "CardFakeActivity"
    }

    //从卡片事件判断跳转首页逻辑入口
    override fun startHomeActivityByConditions() {
        val action = intent.action
        OppoLog.d(TAG, "startHomeActivityByConditions action: $action")
        // The album action is checked first and returns early, so album launches never read
        // card_type.
        if (action == "com.oplus.familyguard.CARD_ALBUM") {
            processAlbumAction()
            return
        }

        //不同卡片类型跳转首页逻辑不同
        var cardType : Int = -1
        // cardType stays -1 if the extra is missing or cannot be read. That matches neither member
        // case, so the launch goes to the superclass path.
        try {
            cardType = intent.getIntExtra("card_type", -1)
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "startHomeActivityByConditions card type error")
        }
        OppoLog.d(TAG, "startHomeActivityByConditions card type: $cardType")
        // The edit-member action takes precedence over the card type and always passes
        // clickFromCard as true with type 97. A plain card type of 97 instead takes the flag from
        // the select_member_from_card extra.
        if (action == "com.oplus.familyguard.EDIT_MEMBER_FROM_CARD") {
            memberActionJump(true, 97)
        } else if (cardType == 97) {
            memberActionJump(false, cardType)
        } else {
            super.startHomeActivityByConditions()
        }
    }

    private fun memberActionJump(clickFromCard: Boolean, cardType: Int) {
        // Shadows the parameter so its value can be replaced from the intent. A true argument is
        // kept without reading the extra.
        var clickFromCard = clickFromCard
        var widgetCode: String? = null
        try {
            if (!clickFromCard) {
                clickFromCard = intent.getBooleanExtra("select_member_from_card", false)
            }
            widgetCode = intent.getStringExtra("widgetCode")
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "startHomeActivityByConditions widget code null")
        }
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.putExtra("select_member_from_card", clickFromCard)
        // A null or empty widget code is sent as an empty string, so HomeActivity always receives
        // a non-null value.
        homeIntent.putExtra("widgetCode", if (widgetCode.isNullOrEmpty()) "" else widgetCode)
        // CLEAR_TOP means that if HomeActivity is already in the task, the activities above it are
        // closed instead of a second copy being stacked.
        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        OppoLog.i(TAG, "startHomeActivityByConditions $clickFromCard $widgetCode")
        StatUtil.reportCountOnce(BaseApplication.getContext(), "event_click_card_add_member")
        startActivityByIntent(homeIntent)
    }

    private fun processAlbumAction() {
        //更新卡片
        GlobalScope.launch {
            // This runs in GlobalScope, so the refresh of every cached widget code continues after
            // this activity finishes. Navigation below does not wait for it.
            AlbumCardProvider.widgetCodesCache.forEach {
                CardUpdateProcessor(BaseApplication.getContext(), it).process()
            }
        }

        var albumAction: String? = ""
        try {
            albumAction = intent.getStringExtra("ACTION_ALBUM_EXTRA_TYPE")
        } catch (e: ClassCastException) {
            OppoLog.e(TAG, "startHomeActivityByConditions album type error")
        }

        // Without a network connection the action is replaced with ACTION_ALBUM_CARD_ERROR. That
        // value matches neither branch below, so the user lands on HomeActivity whatever the card
        // asked for.
        if (!Utils.isNetWorkConnected(this)) {
            albumAction = "ACTION_ALBUM_CARD_ERROR"
        }

        OppoLog.i(TAG, "processAlbumAction $albumAction")
        if (albumAction == "ACTION_ALBUM_CARD_SHOW_ALBUM") {
            OppoLog.i(TAG, "processAlbumAction lifecycleScope:$lifecycleScope")
            // lifecycleScope ties the lookup to this activity, so the coroutine is cancelled if
            // the activity is destroyed before the database query returns.
            lifecycleScope.launch {
                var userId: String? = ""
                var albumId: String? = ""
                runCatching {
                    userId = intent.getStringExtra("userId")
                    // A missing album id becomes an empty string, so albumId is never null after
                    // this block and the query still runs with an empty id when userId matches.
                    albumId = intent.getStringExtra("EXTRA_ALBUM_ID") ?: ""
                }.onFailure {
                    OppoLog.e(TAG, "startHomeActivityByConditions albumID error")
                }
                var albumInfo: Album? = null  //查询影集数据库
                // The album is looked up only for a userId equal to the signed-in UID. Any other
                // user, or a missing extra, leaves albumInfo null and opens HomeActivity.
                if (!userId.isNullOrEmpty() && userId == SingletonRepository.getInstance().myUID && albumId != null) {
                    // The DAO query runs on the IO dispatcher, and the coroutine resumes on the
                    // main dispatcher before any activity is started.
                    albumInfo = withContext(Dispatchers.IO) {
                        AlbumDatabase.instance.albumListDao()
                            .getAlbumInfoById(userId, albumId)
                    }
                }

                OppoLog.i(TAG, "processAlbumAction albumInfo:${albumInfo == null}")
                if (albumInfo != null) {
                    val bundle = Bundle()
                    bundle.putString("extra_click_album_id", albumInfo.albumId)
                    bundle.putString("extra_click_owner_id", albumInfo.ownerId)
                    bundle.putString("extra_click_owner_name", albumInfo.albumName)
                    bundle.putString("extra_click_data_owner", albumInfo.dataOwner)
                    bundle.putBoolean("extra_click_from_card", true)
                    // The bundle carries the album's ids, name and data owner, and it marks the
                    // launch as coming from a card.
                    startActivityByClass(ImgBrowserActivity::class.java, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    AlbumStatics.reportClickAlbumCardJump(applicationContext)  //统计由启动进来的点击总量
                } else {
                    startActivityByClass(HomeActivity::class.java)
                }
            }
        }
        else if (albumAction == "ACTION_ALBUM_CARD_ADD_ALBUM") {
            //跳转影集列表
            startActivityByClass(AlbumListActivity::class.java, intent.extras, Intent.FLAG_ACTIVITY_CLEAR_TOP)

            AlbumStatics.reportClickAlbumCardJump(this)  //统计由启动进来的点击总量
        }
        else {
            startActivityByClass(HomeActivity::class.java)
        }
    }
}
