/*
 * Keeps each member card widget, keyed by its card code, in step with the family member it shows.
 * It stores the card-to-member link in a local table and pushes display packets through
 * CardWidgetAction. Widget calls (subscribe, resume, delete) and changes to the current family id,
 * the family member list and the repository's card code all lead to refreshes, and most card reads
 * and writes run on one single-thread dispatcher, one at a time. A refresh either posts a blank
 * packet when the card's member is missing or stale, or writes the member into the table, caches a
 * resized avatar and posts a packet with a content URI granted to three outside packages. Shared
 * state lives in the companion: the singleton, the DAOs, the family id LiveData and the member
 * list LiveData being observed.
 */
package com.heytap.familyguard.member.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.groupmanager.card.dao.CardMemberInfoDao
import com.heytap.familyguard.common.groupmanager.card.entity.CardMemberInfo
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.utils.Md5Utils
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.oplus.cardwidget.domain.action.CardWidgetAction
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used through the companion's lazy INSTANCE; its init block registers forever-observers and an
 * instruction listener, so each extra instance would add another set of them.
 */
class MemberCardManager : InstructionListener() {

    private val context: Context = BaseApplication.context

    /**
     * Instance code resolves cardMemberInfoDao to this property, which shadows the companion's
     * lazily built DAO of the same name; both come from AppDatabase.getInstance with the same
     * context.
     */
    private val cardMemberInfoDao = AppDatabase.getInstance(context).cardMemberInfoDao()

    /**
     * Attached to the current family's member list by the family-id observer, and each emission is
     * checked on the card thread against every stored card record. A record is stale when its user
     * id is not in the list or its family id differs from the current one. A stale card always
     * gets a blank refresh, and its record is blanked too only when both ids differ and neither is
     * "0". Example: stored "12" with current "34" blanks and refreshes; stored "0" with current
     * "34" only refreshes.
     */
    private val familyMemberObserver: Observer<List<FamilyMemberOV>> = Observer { familyMemberList ->
        GlobalScope.launch(getCardDealDispatcher()) {
            val memberIdList = mutableListOf<String?>()
            familyMemberList.forEach {
                memberIdList.add(it.userId)
            }
            // 检查本地微件成员数据是否仍然有效
            val list = cardMemberInfoDao.getAllCardMemberInfo()
            list.forEach {
                // If familyIdLiveData has no value yet, the template yields the text "null", so
                // the comparison is against that text.
                if (!memberIdList.contains(it.userId) || it.familyId != "${familyIdLiveData.value}") {
                    val currentFamilyId = "${familyIdLiveData.value}"
                    //家庭id不一致且都不为0时，认为成员已被删除，清空微件对应的成员信息
                    if (it.familyId != currentFamilyId && it.familyId != "0" && currentFamilyId != "0") {
                        OppoLog.i(
                            TAG,
                            "user delete! it.familyId = ${it.familyId.toSensitiveLog()}, current familyId = ${familyIdLiveData.value.toSensitiveLog()}",
                        )
                        // Launched as a child coroutine on Dispatchers.IO; the refresh posted by
                        // the next statement does not wait for this write.
                        updateMemberCardCodeEmpty(this, it.cardCode)
                    }
                    //成员已不在家庭中或家庭已变化，更新卡片
                    CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, it.cardCode), it.cardCode)
                }
            }
        }
    }

    /**
     * Lazy, so the executor is built once; every caller of getCardDealDispatcher shares this
     * single thread, which runs card work in submission order.
     */
    private val cardDispatcher: CoroutineContext by lazy { getSingleThreadExecutor().asCoroutineDispatcher() }

    //在事件分发线程去更新卡片
    private fun getCardDealDispatcher(): CoroutineContext {
        return cardDispatcher
    }

    /**
     * Returns a new one-thread pool on each call; only the lazy cardDispatcher calls it, so one
     * thread backs all dispatcher-based card work.
     */
    private fun getSingleThreadExecutor(): Executor {
        return Executors.newFixedThreadPool(1)
    }

    //微件没有对应的成员信息，刷新微件
    private fun cardInfoEmptyByCode(cardCode: String) {
        OppoLog.i(TAG, "cardInfoEmptyByCode MemberCardInfo = null, cardCode = $cardCode")
        CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, cardCode), cardCode)
    }

    //插入新的微件成员信息
    private fun addMemberCard(
        code: String,
        userId: String = "",
        userName: String = "",
        avatarUrl: String = "",
        familyId: String = "0",
        shareScreenClick: Int = 1,
        videoClick: Int = 1,
    ) {
        GlobalScope.launch(getCardDealDispatcher()) {
            OppoLog.i(TAG, "addMemberCardWhenSub() code = $code, memberInfo null. need insert")
            cardMemberInfoDao.insertCardMemberInfo(
                CardMemberInfo(
                    code,
                    userId,
                    userName,
                    avatarUrl,
                    familyId,
                    shareScreenClick,
                    videoClick,
                ),
            )
        }
    }

    /**
     * Logs the stored and current family ids, then posts a blank refresh; the stored record is
     * left unchanged.
     */
    private fun familyIdNotEq(it: CardMemberInfo, cardCode: String) {
        OppoLog.i(
            TAG,
            "card member  familyId = ${it.familyId.toSensitiveLog()}, really familyId = ${familyIdLiveData.value.toSensitiveLog()} cardCode = $cardCode",
        )
        CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, cardCode), cardCode)
    }

    /**
     * Called when the stored record already matches the member, so no database write is made.
     */
    private fun printMemberInfoLog(it: CardMemberInfo, familyMemberOV: FamilyMemberOV) {
        OppoLog.i(
            TAG,
            "card info not update. MemberCardInfo[userId = ${it.userId.toSensitiveLog()}, userName = ${it.userName.toSensitiveLog()}, avatarUrl = ${it.avatarUrl.toSensitiveLog()}, familyId = ${it.familyId.toSensitiveLog()}, shareScreenClick = ${it.shareScreenClick}, videoClick = ${it.videoClick}]\n" +
                    " FamilyMemberInfo[userId = ${familyMemberOV.userId.toSensitiveLog()}, userName = ${familyMemberOV.userName.toSensitiveLog()}, avatarUrl = ${familyMemberOV.avatarUrl.toSensitiveLog()}, familyId = ${familyMemberOV.familyId.toSensitiveLog()}]",
        )
    }

    /**
     * Reached from onResumeRefreshMemberCardInfo when the current family id is 0; the card gets a
     * blank refresh.
     */
    private fun reallyFamilyIdZero(cardCode: String) {
        OppoLog.i(TAG, "really familyId = 0L, cardCode = $cardCode")
        CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, cardCode), cardCode)
    }

    private fun userIdEmptyInCardInfo(cardCode: String) {
        OppoLog.i(TAG, "userIdEmptyInCardInfo MemberCardInfo userId = null, cardCode = $cardCode")
        CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, cardCode), cardCode)
    }

    /**
     * Also used by onResumeRefreshMemberCardInfo when its when-expression yields null.
     */
    private fun userIdNotExistInFamily(cardCode: String) {
        OppoLog.i(TAG, "familyMemberOV = null, cardCode = $cardCode")
        CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, cardCode), cardCode)
    }

    /**
     * Wires three triggers: the repository's card code LiveData, the instruction type below and
     * the current family id. observeForever observers are never removed here.
     */
    init {
        SingletonRepository.getInstance().cardCode.observeForever {
            OppoLog.d(TAG, "exit group $it")
            // An empty code is skipped, so only a non-empty card code gets a blank refresh.
            if (it.isNotEmpty()) {
                CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, it), it)
            }
        }
        // Registered from init with this, so instructions can arrive once this line has run; the
        // fields declared above are already set by then.
        registerInstructionListener(INSTRUCTION_TYPE_GUARD_JONE, this)

        // On each family id change, cards whose stored family id differs get a blank refresh on
        // the card thread, and the member-list observer moves to the new family's list. The swap
        // runs on Dispatchers.Main because LiveData requires observeForever and removeObserver on
        // the main thread.
        familyIdLiveData.observeForever { familyId ->
            //家庭id变化的时候要刷一下所有卡片，不然前面显示的会是错的

            GlobalScope.launch(Dispatchers.Main) {
                // A child of the Main coroutine, so this scan runs on the card thread while the
                // observer swap below goes on.
                launch(getCardDealDispatcher()) {
                    val list = cardMemberInfoDao.getAllCardMemberInfo()
                    list.forEach {
                        OppoLog.i(TAG, "faimlyIdLiveData.observeForever() cardMemberInfo.familyId = ${it.familyId} really familyId = $familyId")
                        if (it.familyId != "$familyId") {
                            CardWidgetAction.postUpdateCommand(context, createMemberCardPacker(true, it.cardCode), it.cardCode)
                        }
                    }
                }

                // The previous family's list stops feeding familyMemberObserver before any new one
                // is attached; for id 0 nothing is reattached, so member changes are no longer
                // watched.
                familyMemberLiveData?.removeObserver(familyMemberObserver)
                if (familyId == 0L) return@launch
                // The DAO call runs on Dispatchers.IO; awaiting it brings the LiveData back to the
                // main thread for observeForever.
                val familyMemberDeferred = async(Dispatchers.IO) {
                    familyMemberDao.getAllFamilyMemberLiveData("$familyId")
                }
                familyMemberLiveData = familyMemberDeferred.await()
                familyMemberLiveData?.observeForever(familyMemberObserver)
            }
        }
    }

    /**
     * 创建fd形式的uri
     *
     * @param path 文件路径，null时返回null
     */
    private fun createFileProviderUri(path: String?): String? {
        if (OppoLog.isDevelopMode()) {
            OppoLog.d(TAG, "createFileProviderUri: ${path.toSensitiveLog()}")
        }
        if (path == null) {
            return null
        }
        // 将文件路径转换为 Uri
        val uri = FileProvider.getUriForFile(context, AUTHORITY, File(path))
        context.grantUriPermission(ANDROID_LAUNCHER_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission(OPPO_LAUNCHER_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission(ASSISTANT_SCREEN_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri.toString()
    }

    /**
     * 删除头像文件
     *
     * @param avatarPath 文件路径
     *
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun deleteOldAvatar(avatarPath: String) {
        // A missing file is a no-op and the delete result is ignored; downloadAvatarImage uses
        // this to drop the file stored under the older name without the underscore prefix.
        File(avatarPath).run {
            if (exists()) {
                delete()
            }
        }
    }

    /**
     * 回收uri权限
     *
     * @param path 文件路径
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun revokeUriPermission(path: String?) {
        // Mirrors createFileProviderUri: rebuilds the same content URI from the path and revokes
        // read access from the same three packages; a null path does nothing.
        if (OppoLog.isDevelopMode()) {
            OppoLog.d(TAG, "revokeUriPermission: ${path.toSensitiveLog()}")
        }
        if (path == null) {
            return
        }
        // 将文件路径转换为 Uri
        val uri = FileProvider.getUriForFile(context, AUTHORITY, File(path))
        context.revokeUriPermission(ANDROID_LAUNCHER_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.revokeUriPermission(OPPO_LAUNCHER_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.revokeUriPermission(ASSISTANT_SCREEN_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * Always returns prevResult unchanged, so this listener never alters the instruction result;
     * its work runs in a detached IO coroutine. While the flag is false it fetches the sender's
     * basic info and, once KEY_WIDGET_CODE holds a code, sets the flag back to true before filling
     * that card, so instructions arriving after that return at once.
     */
    override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
        OppoLog.d(TAG, "onInstructionProcess instruction : $instruction, prevResult : $prevResult")
        if (ADDED_FIRST_MEMBER_TO_CARD) {
            return prevResult
        }
        //加家庭时第一个成员的加入指令会触发微件更新
        GlobalScope.launch(Dispatchers.IO) {
            // A missing sender id becomes an empty string in both the request and the member built
            // below.
            val senderUserId = instruction.senderUserId ?: ""
            val familyId = instruction.familyId
            val request = MemberOriginInfoRequest(familyId, senderUserId)
            val response = MemberRepository.getInstance().getMemberBasicInfo(request)
            OppoLog.d(TAG, "onInstructionProcess : ${response.isSuccessful}")
            if (response.isSuccessful) {
                response.body()?.let {
                    val familyMemberOV = FamilyMemberOV(senderUserId)
                    // The cast to MemberBasicInfoResponse also smart-casts data, which lets the
                    // userPhoto read below compile.
                    familyMemberOV.userName = (it.data as MemberBasicInfoResponse).userName
                    familyMemberOV.familyId = familyId.toString()
                    familyMemberOV.avatarUrl = it.data.userPhoto
                    KEY_WIDGET_CODE?.let { code ->
                        ADDED_FIRST_MEMBER_TO_CARD = true
                        onAddRefreshMemberCardInfo(code, familyMemberOV)
                    }
                }
            }
        }
        return prevResult
    }

    /**
     * 创建一个数据包装类用于更新微件
     *
     * @param refresh 是否需要刷新
     * @param cardCode 卡片号
     * @param userId 用户id
     * @param userName 用户名
     * @param avatarPath 头像路径
     * @param familyId 家庭id
     * @param shareScreenClick 是否在共享时显示
     * @param videoClick 是否在视频时显示
     */
    private fun createMemberCardPacker(
        refresh: Boolean,
        cardCode: String,
        userId: String? = null,
        userName: String? = null,
        avatarPath: String? = null,
        familyId: String? = "0",
        shareScreenClick: Int = 1,
        videoClick: Int = 1,
    ): MemberCardDataPacker {
        // The constructor takes cardCode before refresh, the reverse of this method's order.
        // Called with refresh true and only a code, it yields the blank packet every stale-card
        // path posts: null user fields, familyId "0" and both click flags 1.
        return MemberCardDataPacker(cardCode, refresh, userId, userName, avatarPath, familyId, shareScreenClick, videoClick)
    }

    /**
     * 下载指定成员的头像并返回存储路径
     *
     * 旧头像path：cache/avatar/ + md5(avatarUrl)
     * 头像path：cache/avatar/ + _ + md5(avatarUrl)
     *
     * @param familyMemberOV 封装数据
     * @param skipDownload 为true时不下载，直接返回头像path
     */
    private suspend fun downloadAvatarImage(familyMemberOV: FamilyMemberOV, skipDownload: Boolean = false): String? {
        // Runs on Dispatchers.IO because it touches files and blocks on the image load; returns
        // the avatar path, or null when the URL is null or loading or writing fails.
        return withContext(Dispatchers.IO) {
            val avatarDir = context.cacheDir.absolutePath + File.separator + "avatar"
            val avatarFile = File(avatarDir)
            if (!avatarFile.exists()) {
                avatarFile.mkdir()
            }
            // The file name is the MD5 of the URL, so one URL maps to one file and a new URL gets
            // a new file. Example: for a URL hashing to K, the file is cache/avatar/_K, and the
            // older-style cache/avatar/K is deleted before the download.
            val md5Key = Md5Utils.md5(familyMemberOV.avatarUrl ?: return@withContext null)
            val oldFilePath = avatarDir + File.separator + md5Key
            val newFilePath = avatarDir + File.separator + "_" + md5Key
            val newFile = File(newFilePath)
            // With skipDownload the path is returned even if no file exists, so callers can
            // rebuild an earlier granted URI without fetching.
            if (newFile.exists() || skipDownload) {
                return@withContext newFilePath
            }
            return@withContext runCatching {
                deleteOldAvatar(oldFilePath)
                // get() blocks until the loader delivers a HEAD_IMAGE_SIZE square bitmap or
                // throws; any exception from loading to writing is caught by runCatching and
                // yields null.
                val bitmap: Bitmap = CommonImageLoader.loadImageAsBitmap(familyMemberOV.avatarUrl).submit(HEAD_IMAGE_SIZE, HEAD_IMAGE_SIZE).get()
                newFile.createNewFile()
                FileOutputStream(newFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, HEAD_IMAGE_QUALITY, outputStream)
                }
            }.onFailure {
                OppoLog.e(TAG, "downloadAvatarImage: error ${it.message}")
            }.map { newFilePath }.getOrNull()
        }
    }

    /**
     * 将微件对应的成员信息置空并写入数据库
     *
     * @param cardCode 微件code
     */
    private fun updateMemberCardCodeEmpty(scope: CoroutineScope, cardCode: String) =
        scope.launch(Dispatchers.IO) {
            // The record holds only the card code, leaving member fields at CardMemberInfo's
            // defaults; launching in the caller's scope makes it a child of that coroutine.
            cardMemberInfoDao.insertCardMemberInfo(CardMemberInfo(cardCode))
        }

    /**
     * 微件刚被订阅时执行
     *
     * @param code 微件code
     * @param userId 用户id
     * @param userName 用户名称
     * @param avatarUrl 用户头像地址
     * @param familyId 用户所在家庭id
     * @param shareScreenClick 是否在共享时显示
     * @param videoClick 是否在视频时显示
     */
    fun addMemberCardWhenSub(
        code: String,
        userId: String = "",
        userName: String = "",
        avatarUrl: String = "",
        familyId: String = "0",
        shareScreenClick: Int = 1,
        videoClick: Int = 1,
    ) {
        // On the card thread, an existing record for the code is kept unchanged and only logged; a
        // missing one is inserted with the given values through addMemberCard.
        GlobalScope.launch(getCardDealDispatcher()) {
            val memberInfo = cardMemberInfoDao.getCardMemberInfoByCardCode(code)
            if (memberInfo != null) {
                OppoLog.i(TAG, "addMemberCardWhenSub() code = $code, memberInfo exist. update")
            } else {
                addMemberCard(code, userId, userName, avatarUrl, familyId, shareScreenClick, videoClick)
            }
        }
    }

    /**
     * 删除所有微件成员信息
     */
    fun deleteAllCardInfo() {
        // Runs on the caller's thread, not the card dispatcher, so it is not queued behind pending
        // card work.
        cardMemberInfoDao.deleteAllCardMemberInfo()
    }

    /**
     * 微件删除时执行
     *
     * @param widgetCode widget code
     */
    fun deleteMemberCard(widgetCode: String) {
        GlobalScope.launch(getCardDealDispatcher()) {
            OppoLog.i(TAG, "deleteMemberCard: widgetCode $widgetCode")
            // Read before the delete so the user id and family id are still known afterwards.
            val find = cardMemberInfoDao.getCardMemberInfoByCardCode(widgetCode)
            cardMemberInfoDao.deleteCardMemberInfoByCardCode(widgetCode)
            val userId = find?.userId ?: return@launch
            val familyMemberOV = familyMemberDao.getMember(userId) ?: return@launch
            // Revokes only when the current id is not 0 and the card belonged to that family.
            // skipDownload makes downloadAvatarImage compute the path without fetching.
            if (familyIdLiveData.value != 0L && find.familyId == familyIdLiveData.value.toString()) {
                //微件删除后，回收该成员头像文件的uri权限
                val newFilePath = downloadAvatarImage(familyMemberOV, skipDownload = true)
                revokeUriPermission(newFilePath)
            }
        }
    }

    /**
     * 将成员信息写入数据库，并刷新指定微件
     *
     * @param code widget code
     * @param familyMemberOV 创建头像需要
     */
    suspend fun onAddRefreshMemberCardInfo(code: String, familyMemberOV: FamilyMemberOV) {
        // Suspends the caller until the work on the card thread ends. The record is written first,
        // then the avatar is cached and granted, and the packet posts with refresh false; a null
        // avatar path gives a null URI in the packet.
        withContext(getCardDealDispatcher()) {
            val cardMemberInfo = CardMemberInfo(code)
            cardMemberInfo.userId = familyMemberOV.userId
            cardMemberInfo.userName = familyMemberOV.userName
            cardMemberInfo.avatarUrl = familyMemberOV.avatarUrl
            cardMemberInfo.familyId = familyMemberOV.familyId
            cardMemberInfo.shareScreenClick = 1
            cardMemberInfo.videoClick = 1
            cardMemberInfoDao.insertCardMemberInfo(cardMemberInfo)
            OppoLog.i(TAG, "start refresh card, cardCode = $code")
            val avatarPath: String? = downloadAvatarImage(familyMemberOV)
            val createFdUri = createFileProviderUri(avatarPath)
            CardWidgetAction.postUpdateCommand(
                context,
                (
                        createMemberCardPacker(
                            false,
                            code,
                            familyMemberOV.userId,
                            familyMemberOV.userName,
                            createFdUri,
                            familyMemberOV.familyId,
                            1,
                            1,
                        )
                        ),
                code,
            )
        }
    }

    /**
     * 微件resume时执行
     *
     * @param code widget code
     */
    fun onResumeRefreshMemberCardInfo(code: String) {
        // Checks run in order and stop at the first failure, each posting a blank refresh: no
        // record, no user id, user not in the family member table, current family id 0, stored
        // family id not equal to the current one. Example: stored "12" while the current id is 34
        // reaches familyIdNotEq.
        GlobalScope.launch(getCardDealDispatcher()) {
            val cardMemberInfo = cardMemberInfoDao.getCardMemberInfoByCardCode(code)
            if (cardMemberInfo == null) {
                cardInfoEmptyByCode(code)
                return@launch
            }
            val userId = cardMemberInfo.userId ?: run {
                userIdEmptyInCardInfo(code)
                return@launch
            }
            val familyMemberOV = familyMemberDao.getMember(userId) ?: run {
                userIdNotExistInFamily(code)
                return@launch
            }
            val updateResult = when {
                familyIdLiveData.value == 0L -> reallyFamilyIdZero(code)
                // toString of a null value gives "null", so with no family id loaded this branch
                // matches any stored id other than that text.
                cardMemberInfo.familyId != familyIdLiveData.value.toString() -> {
                    //家庭id不相等，说明currentfamilyid已经更换，此时库里的是老的
                    familyIdNotEq(cardMemberInfo, code)
                }
                else -> {
                    // On a mismatch the table update runs in a child IO coroutine, and the refresh
                    // below goes ahead with the member's current data either way.
                    if (!cardMemberInfo.sameCardInfo(familyMemberOV, 1, 1)) {
                        //如果库里存的数据跟最新数据不一样，往库里更新
                        launch(Dispatchers.IO) {
                            val cardMemberInfo1 = CardMemberInfo(code)
                            cardMemberInfo1.userId = familyMemberOV.userId
                            cardMemberInfo1.userName = familyMemberOV.userName
                            cardMemberInfo1.avatarUrl = familyMemberOV.avatarUrl
                            cardMemberInfo1.familyId = familyMemberOV.familyId
                            cardMemberInfo1.shareScreenClick = 1
                            cardMemberInfo1.videoClick = 1
                            cardMemberInfoDao.updateCardMemberInfo(cardMemberInfo1)
                        }
                    } else {
                        printMemberInfoLog(cardMemberInfo, familyMemberOV)
                    }
                    OppoLog.i(TAG, "start refresh card, cardCode = $code")
                    val file: String? = downloadAvatarImage(familyMemberOV)
                    val fileProviderUri = createFileProviderUri(file)
                    CardWidgetAction.postUpdateCommand(
                        context,
                        createMemberCardPacker(
                            false,
                            code,
                            familyMemberOV.userId,
                            familyMemberOV.userName,
                            fileProviderUri,
                            familyMemberOV.familyId,
                            1,
                            1,
                        ),
                        code,
                    )
                }
            }
            // The first two branches yield Unit, so null can come only from the else branch's
            // final call; the card then also gets a blank refresh.
            if (updateResult == null) {
                userIdNotExistInFamily(code)
            }
        }
    }

    /**
     * 注册指令监听
     *
     * @param instructionType instruction type
     * @param instructionListener instruction listener
     */
    fun registerInstructionListener(instructionType: Int, instructionListener: InstructionListener) {
        // Delegates to InstructionManager; init uses it to register this manager for
        // INSTRUCTION_TYPE_GUARD_JONE.
        InstructionManager.registerInstructionListener(instructionType, instructionListener)
    }

    companion object {
        /**
         * Set only by the family-id observer, on the main thread; holds the LiveData
         * familyMemberObserver is attached to.
         */
        var familyMemberLiveData: LiveData<List<FamilyMemberOV>>? = null

        const val TAG = "MemberCardManager"

        /**
         * Width and height in pixels requested from the image loader for avatars.
         */
        private const val HEAD_IMAGE_SIZE = 144

        /**
         * Passed to Bitmap.compress with WEBP_LOSSY; 100 is the top of its 0 to 100 range.
         */
        private const val HEAD_IMAGE_QUALITY = 100

        /**
         * Auth Tag，用于生成 Content Uri 时使用
         */
        private const val AUTHORITY = "com.heytap.familyguard.fileprovider"

        /**
         * 需要授予头像uri读取权限的应用包名
         */
        private const val ANDROID_LAUNCHER_PKG = "com.android.launcher"
        private const val OPPO_LAUNCHER_PKG = "com.oppo.launcher"
        private const val ASSISTANT_SCREEN_PKG = "com.coloros.assistantscreen"

        const val INSTRUCTION_TYPE_GUARD_JONE = 171002

        /**
         * Starts true, so onInstructionProcess returns at once until other code sets it to false.
         */
        var ADDED_FIRST_MEMBER_TO_CARD = true

        /**
         * Card code onInstructionProcess fills; while it is null, the fetched member is dropped.
         */
        var KEY_WIDGET_CODE: String? = null

        var subScribedCount = 0

        val appDatabase: AppDatabase by lazy { AppDatabase.getInstance(BaseApplication.context) }

        val cardMemberInfoDao: CardMemberInfoDao by lazy { appDatabase.cardMemberInfoDao() }

        val familyMemberDao: FamilyMemberDao by lazy { appDatabase.familyMemberDao() }

        /**
         * Value 0 skips attaching a member list and blanks cards on resume; comparisons use its
         * text form against stored family ids.
         */
        val familyIdLiveData: LiveData<Long> by lazy { SingletonRepository.getInstance().familyId }

        /**
         * One manager per process, created on first access; the lint suppression covers the
         * Context field this static instance keeps.
         */
        @delegate:SuppressLint("StaticFieldLeak")
        val INSTANCE: MemberCardManager by lazy {
            MemberCardManager()
        }
    }
}
