/*
 * Runs the login and family-joining flow: it signs the user in, creates a family after its name
 * passes an audit, and fetches, accepts or declines family invites. Each network method launches a
 * coroutine in viewModelScope and calls a repository. The `request` extension then routes the
 * outcome to success or failure callbacks, which write LiveData fields. Many of those fields
 * belong to SingletonRepository or InviteRepo, so other observers of those objects see what is
 * posted here. createFamily reads familyId, so that value must be set before it is called.
 */
package com.heytap.familyguard.login.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.lifecycle.AccountLifecycle
import com.heytap.familyguard.account.lifecycle.AccountStatus
import com.heytap.familyguard.account.route.IUsableAbility
import com.heytap.familyguard.account.route.InviteNotificationManager
import com.heytap.familyguard.common.extension.containEmoji
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.invite.data.InviteRepo
import com.heytap.familyguard.login.data.LoginRepo
import com.heytap.familyguard.login.entity.LoginRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The dependencies come in through the constructor; the only state the class holds itself is
 * illegalCode, initListMemberSuc and the three invite strings.
 */
class LoginViewModel(
    application: Application,
    private val memberRepository: IMemberRepository,
    private val managerRepo: ManagerRepo,
    private val loginRepo: LoginRepo,
    private val inviteRepo: InviteRepo,
    private val usableAbility: IUsableAbility,
    private val notificationManager: InviteNotificationManager,
) : AndroidViewModel(application) {

    /**
     * 获取登录失败code
     */
    val loginFailCode get() = SingletonRepository.instance.loginFailCodeLive

    /**
     * 获取token是否失效
     */
    val userTokenValid get() = SingletonRepository.instance.userTokenValid

    /**
     * 单例对象表示家庭ID
     */
    val familyId get() = SingletonRepository.instance.familyId

    /**
     * 创建家庭失败code
     */
    val illegalCode = MutableLiveData(DEFAULT_LEGAL_CODE)

    /**
     * 初始家庭ID
     */
    val inviteFamilyId = inviteRepo.inviteFamilyId

    /**
     * 初始化家庭ID
     */
    init {
        // This block runs in declaration order, after inviteFamilyId above is assigned; above that
        // property it would touch an uninitialized field. Writing 0 with `value` clears any ID the
        // repository held before this view model was built.
        inviteFamilyId.value = 0
    }

    /**
     * 通知不带channel区别于短信传送url
     */
    var inviteChannel: String? = null

    /**
     * 被邀请人在多个家庭中可选取的家庭名称
     */
    val inviteBeanList = inviteRepo.inviteBeanList

    /**
     * 邀请家庭号主的头像URL
     */
    var inviteManagerAvatar = ""

    /**
     * 邀请家庭的名称
     */
    var inviteFamilyName = ""
    /**
     * These are read once at construction, while the getters above re-read
     * SingletonRepository.instance on every access.
     */
    val hasInvite = SingletonRepository.instance.hasInvite
    val hasInvalidInvite = SingletonRepository.instance.hasInvalidInvite

    /**
     * 被邀人是否完成成员列表请求
     */
    val initListMemberSuc = MutableLiveData<Boolean>()

    /**
     * 拒绝邀请请求结果
     */
    val ignoreStatus = inviteRepo.ignoreStatus

    /**
     * 接受邀请请求结果
     */
    val acceptStatus = inviteRepo.acceptStatus

    companion object {
        private const val TAG = "LoginViewModel"
        /**
         * Compared with an invite channel to pick the statistics value in acceptInvite and the
         * endpoint in ignoreInvite.
         */
        private const val SMS = "sms"
        /**
         * Posted to illegalCode when the name is rejected locally or the create call throws;
         * DEFAULT_LEGAL_CODE is the initial value and the success value.
         */
        const val DEFAULT_ILLEGAL_CODE = -1
        const val DEFAULT_LEGAL_CODE = 0
        const val CREATE_FAMILY_EXCEPTION = 2001006
        const val INVITE_INVALID = 2001023
        const val FAMILY_NAME_IRREGULARITY = 6001012
        const val INVITE_METHOD_OTHER = "other"
    }

    /**
     * 调用创建家庭接口
     * @param content 家庭名称
     *
     */
    fun createFamily(content: String) {
        OppoLog.d(TAG, "createFamily content: $content")
        // The emoji check runs before any network call, so a rejected name never reaches the
        // audit.
        if (content.containEmoji().not()) {
            OppoLog.d(TAG, "createFamily legal")
            viewModelScope.launch {
                // 审核家庭名称
                val response = managerRepo.auditFamilyName(familyId.value!!, content)
                response.request({
                    OppoLog.d(TAG, "auditFamily success $it")
                    // 创建家庭
                    val baseResponse = managerRepo.createFamily(content)
                    baseResponse.request({
                        OppoLog.d(TAG, "createFamily success")
                        // Success is posted first; then the member list is built, notifications
                        // are cleared and familyStatus is set to 1.
                        illegalCode.postValue(DEFAULT_LEGAL_CODE)
                        // 创建家庭成员列表
                        initListMember()
                        // 取消被邀请人的接受邀请通知
                        notificationManager.cancelAllNotification()
                        // 创建家庭成功后，更新关联家庭的状态
                        SingletonRepository.instance.familyStatus.postValue(1)
                    }, { code, message, _ ->
                        illegalCode.postValue(code)
                        OppoLog.d(TAG, "createFamily fail code: $code, $message")
                    }, onException = {
                        illegalCode.postValue(DEFAULT_ILLEGAL_CODE)
                        OppoLog.e(TAG, "createFamily Exception ${it.message}")
                    })
                }, { code, message, _ ->
                    illegalCode.postValue(code)
                    OppoLog.d(TAG, "AuditFamily code: $code, $message")
                })
            }
        } else {
            // It is set with `value`, not postValue, so observers see -1 before createFamily
            // returns. LiveData only allows this on the main thread.
            illegalCode.value = DEFAULT_ILLEGAL_CODE
            OppoLog.d(TAG, "createFamily illegal")
        }
    }

    /**
     *  创建家庭成员列表
     */
    fun initListMember() {
        OppoLog.i(TAG, "initListMember")
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher by default, which is what lets the next
            // line assign `value` directly.
            val success = memberRepository.initListMember()
            initListMemberSuc.value = success
        }
    }

    /**
     * 分发登录成功状态
     * @param activity owner
     * @param intent 邀请信息
     */
    fun loginSuccess(activity: Activity, intent: Intent?) {
        // The intent may be null; it is passed along unchanged to every AccountLifecycle listener.
        AccountLifecycle.dispatchStatus(AccountStatus.LoginSuccess(activity, intent))
    }

    /**
     * 登录失败
     */
    fun loginFail() {
        AccountLifecycle.dispatchStatus(AccountStatus.LoginFail)
    }

    /**
     *  登录，失败时记录失败code，网络失败时提示登录超时
     */
    fun login() {
        OppoLog.d(TAG, "login")
        // Runs on the IO dispatcher because both the vaid lookup and the login call block.
        viewModelScope.launch(Dispatchers.IO) {
            val vaid = OpenIdManager.getVaidString(true)
            // An empty vaid stops the login before any request is sent, with failure code 1.
            if (vaid.isEmpty()) {
                OppoLog.e(TAG, "login vaid is empty")
                SingletonRepository.instance.setLoginFailCode(1)
                return@launch
            }
            // The imei is always sent empty, and a missing tokenDeviceId becomes "".
            val request = LoginRequestParams(
                null,
                usableContent = usableAbility.getUsableContent(context),
                vaId = vaid,
                imei = "",
                appSysVersion = Build.VERSION.SDK_INT,
                brand = BrandUtils.getCurrentBrand(),
                deviceId = SingletonRepository.instance.tokenDeviceId ?: ""
            )

            val body = loginRepo.login(request)
            body.request({
                OppoLog.d(TAG, "login onSuccess")
                // 检查关联权限
                FollowPermissionManager.sendCheckFollowPermission(context, 3)
                SingletonRepository.instance.loginStatus.postValue(1)
                // On success, any earlier failure code is overwritten with -200, and the user ID
                // falls back to "" when the body is null.
                SingletonRepository.instance.setLoginFailCode(-200)
                SingletonRepository.instance.setUserId(it?.userId ?: "")
                if (it != null) {
                    loginRepo.saveSecurityInfo(it)
                }
            }, { code, _, _ ->
                OppoLog.d(TAG, "login onBusinessFailure $code")
                // Business codes 2004002 and 6000003 are only logged, so the previous failure code
                // stays. Any other code, for example 500123, is stored.
                if (code != 2004002 && code != 6000003) {
                    SingletonRepository.instance.setLoginFailCode(code)
                }
            }, onHttpFailure = { code, _ ->
                OppoLog.d(TAG, "login onHttpFailure $code")
                SingletonRepository.instance.setLoginFailCode(code)
                context?.let { CancelPrevToast.toast(it, context.getString(R.string.login_time_out), Toast.LENGTH_SHORT) }
            })
        }
    }

    /**
     * 获取被邀请人邀请信息列表，如果只有一条，则默认邀请通知为加入此家庭，如果有多条，则发布邀请列表
     */
    fun getInviteList() {
        viewModelScope.launch(Dispatchers.IO) {
            val body = inviteRepo.getInviteList()
            body.request({
                // A null or empty list posts nothing, so inviteFamilyId keeps its earlier value,
                // which is 0 right after construction.
                if (it.isNullOrEmpty()) {
                    return@request
                }
                // With exactly one invite, its fields are copied into this view model. With two or
                // more, for example three, the whole list goes to inviteBeanList and
                // inviteFamilyId is left untouched.
                if (it.size == 1) {
                    val memberRequest = MemberOriginInfoRequest(
                        familyId = it[0].familyId,
                        userId = it[0].userId
                    )
                    // This suspends until the avatar request finishes, so inviteManagerAvatar and
                    // inviteFamilyName are set before inviteFamilyId is posted.
                    getUserAvatarUrl(memberRequest)
                    inviteFamilyName = it[0].userName
                    inviteFamilyId.postValue(it[0].familyId)
                    inviteChannel = it[0].inviteChannel
                } else {
                    inviteBeanList.postValue(it)
                }
                // The list is logged only after it passes through SensitiveLog encryption.
                OppoLog.d(TAG, "initInviteList ${SensitiveLog.encryptDataSynchronized(it.toString())}")
            }, { code, msg, _ ->
                OppoLog.e(TAG, "initInviteList fail $code $msg")
            })
        }
    }

    /**
     * 获取被邀人邀请家庭号主头像
     * @param request 家庭号主info
     */
    private suspend fun getUserAvatarUrl(request: MemberOriginInfoRequest) {
        val body = loginRepo.getUserAvatarUrl(request)
        // A failed HTTP response clears the avatar to "". A successful response with a null body
        // leaves the previous value in place, and a null userPhoto becomes "".
        if (body.isSuccessful) {
            body.body()?.let {
                inviteManagerAvatar = it.data.userPhoto ?: ""
            }
        } else {
            inviteManagerAvatar = ""
        }
    }

    /**
     * 被邀请人接受邀请
     * @param inviteId 家庭ID
     * @param inviteChannel 采用EventID区分不同邀请方式
     */
    fun acceptInvite(inviteId: Long?, inviteChannel: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The null check happens inside the coroutine, and a null ID posts nothing to
            // acceptStatus.
            if (inviteId == null) {
                OppoLog.d(TAG, "acceptInvite inviteFamilyId is null")
                return@launch
            }
            val response = inviteRepo.acceptInvite(inviteId)
            response.request({
                // The parameter, not the property of the same name, is used here. "sms" reports 1,
                // any other channel reports 0, and a null channel reports no event.
                inviteChannel?.let {
                    if (it == SMS) {
                        StatUtil.reportEventType(context, "event_id_add_group_success", 1)
                    } else {
                        StatUtil.reportEventType(context, "event_id_add_group_success", 0)
                    }
                }
                // The accepted invite's ID becomes the current familyId before notifications are
                // cleared and the status is posted.
                SingletonRepository.instance.setFamilyId(inviteId)
                // 取消被邀请人的所有邀请通知
                notificationManager.cancelAllNotification()
                // 接受邀请成功后，更新关联家庭的状态
                SingletonRepository.instance.familyStatus.postValue(1)
                // Code 0 in InviteResponse marks success; a failure carries the server's code with
                // the same inviteId.
                acceptStatus.postValue(InviteRepo.InviteResponse(inviteId, 0))
                OppoLog.d(TAG, "acceptInvite success")
            }, { code, _, _ ->
                acceptStatus.postValue(InviteRepo.InviteResponse(inviteId, code))
                OppoLog.d(TAG, "acceptInvite code: $code")
            })
        }
    }

    /**
     * 通过家庭ID取消被邀请人的接受邀请的通知
     * @param inviteFamilyId 家庭id
     */
    fun cancelInviteNotificationByFamilyId(inviteFamilyId: Long?) {
        // A null family ID is passed through to the notification manager unchanged.
        notificationManager.cancelInviteNotificationByFamilyId(inviteFamilyId)
    }

    /**
     * 拒绝接受邀请
     * @param inviteId 家庭ID
     * @param inviteChannel 采用EventID区分不同邀请方式
     */
    fun ignoreInvite(inviteId: Long?, inviteChannel: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (inviteId == null) {
                OppoLog.d(TAG, "ignoreInvite inviteFamilyId is null")
                return@launch
            }
            // SMS invites use a separate endpoint with fixed extra arguments; every other channel,
            // null included, uses ignoreInvite.
            val response = if (inviteChannel == SMS) {
                inviteRepo.ignoreSmsInvite(inviteId, 2, null)
            } else {
                inviteRepo.ignoreInvite(inviteId)
            }
            response.request({
                // The result reuses acceptInvite's convention: 0 for success, otherwise the
                // failure code.
                ignoreStatus.postValue(InviteRepo.InviteResponse(inviteId, 0))
                OppoLog.d(TAG, "ignoreInvite success")
            }, { code, _, _ ->
                ignoreStatus.postValue(InviteRepo.InviteResponse(inviteId, code))
                OppoLog.d(TAG, "ignoreInvite code: $code")
            })
        }
    }
}
