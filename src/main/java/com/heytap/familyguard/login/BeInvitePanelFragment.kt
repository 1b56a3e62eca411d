/*
 * Shows a bottom-sheet panel where the user accepts or ignores a family invitation carried in the
 * launching intent's URI. The outer panel sets up the toolbar, hides the drag view, finishes the
 * activity on back, and hosts a nested content fragment that receives the panel's arguments. The
 * nested fragment reads the "id" query parameter and validates it through an InviteRepo on the IO
 * dispatcher. It then shows either the manager's welcome or an error state on the main dispatcher.
 * Its member service is wrapped in a dynamic proxy so that errors from suspend calls go through a
 * resolver chosen by return type. The buttons accept or ignore the invite on the host activity's
 * scope and close the panel.
 */
package com.heytap.familyguard.login

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.databinding.DialogBottomSheetBeInviteBinding
import com.heytap.familyguard.account.entity.LinkValidateResponse
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.R as CommonRes
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.extension.toResponse
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.proxy.FakeSuccessContinuationWrapper
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory
import com.heytap.familyguard.common.network.proxy.getSuspendReturnType
import com.heytap.familyguard.common.network.proxy.isSuspendMethod
import com.heytap.familyguard.common.network.proxy.updateAt
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.invite.data.InviteRepo
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BeInvitePanelFragment : COUIPanelFragment() {
    /**
     * Set in initView and used only as the fragment placed into the panel's content container.
     */
    private var childFragment: BeInviteBottomSheetDialogFragment? = null

    override fun initView(view: View) {
        super.initView(view)
        initToolbar()
        hideDragView()
        initOnBackKeyListener()
        setPanelDragListener {
            return@setPanelDragListener false
        }
        // Passes the panel's own arguments on, so whatever the launcher gave the panel is also
        // visible to the content fragment.
        childFragment = BeInviteBottomSheetDialogFragment().apply {
            arguments = this@BeInvitePanelFragment.arguments
        }
        // replace swaps out any fragment already in contentResId instead of stacking a second one
        // on top.
        childFragmentManager.beginTransaction()
            .replace(
                contentResId,
                childFragment!!
            )
            .commit()
    }

    private fun initToolbar() {
        toolbar.visibility = View.VISIBLE
        toolbar.title = getString(R.string.login_page_join_family_title)
        toolbar.setIsTitleCenterStyle(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        draggableLinearLayout.setDividerVisibility(false)
    }

    private fun initOnBackKeyListener() {
        // Only the release of the back key finishes the host activity, so one tap acts once.
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        setDialogOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                activity?.finish()
            }
            return@setDialogOnKeyListener false
        }
    }

    /**
     * Closes the enclosing bottom-sheet dialog when this panel sits inside one, and does nothing
     * otherwise.
     */
    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Holds the network work. inviteLink keeps the raw "id" parameter so the accept handler can
     * send it later.
     */
    class BeInviteBottomSheetDialogFragment : Fragment() {
        private var binding: DialogBottomSheetBeInviteBinding? = null
        var inviteLink: String? = null

        var inviteRepo: InviteRepo

        /**
         * Builds the service once for each fragment instance, before any view exists.
         */
        init {
            var service = ApiService.instance.retrofit.create(IMemberService::class.java)
            var retrofitHandler: InvocationHandler? = null
            // getInvocationHandler throws when the service object is not a proxy. In that case the
            // message is logged and the plain service is used unchanged.
            runCatching {
                retrofitHandler = Proxy.getInvocationHandler(service)
            }.exceptionOrNull()?.let {
                OppoLog.e("proxyRetrofit", "throw ${it.message}")
            }
            if (retrofitHandler != null) {
                // The new proxy forwards every call to the original handler. For a suspend method
                // whose return type has a resolver, the trailing continuation argument is swapped
                // for a wrapper first.
                service = Proxy.newProxyInstance(
                    IMemberService::class.java.classLoader,
                    arrayOf(IMemberService::class.java)
                ) { proxy, method, args ->
                    method.takeIf { it.isSuspendMethod() }?.getSuspendReturnType()?.let { returnType ->
                        ThrowableResolverFactory.getThrowableResolver(returnType)
                    }?.let { resolver ->
                        // Replace the trailing continuation so thrown errors go through the resolver
                        val index = args.lastIndex
                        // intercepted() returns the dispatcher-aware form of the continuation, and
                        // that form is what gets wrapped.
                        val continuation = (args.last() as Continuation<Any>).intercepted()
                        args.updateAt(index, FakeSuccessContinuationWrapper(continuation, resolver))
                    }
                    retrofitHandler?.invoke(proxy, method, args)
                } as IMemberService
            }
            // Runs on both paths, so inviteRepo is always assigned, proxied or not.
            inviteRepo = InviteRepo(service)
        }

        companion object {
            private const val TAG = "BeInviteBottomSheetDialogFragment"

            private const val INVITE_LINK_MAX_MEMBER = 6001004
            private const val INVITE_LINK_DISSOLVE = 6001020
            private const val INVITE_LINK_EXPIRED = 6001024
            private const val INVITE_LINK_MANAGER_CHANGED = 6001025
        }

        private fun dismiss() {
            (parentFragment as? BeInvitePanelFragment)?.dismiss()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // binding stays null until this runs, which is why the result handlers check it.
            binding = DialogBottomSheetBeInviteBinding.inflate(inflater, container, false)

            return binding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // No request is made when the activity, its intent, the data URI or the "id" parameter
            // is missing, and the inflated layout stays as it is.
            activity?.intent?.data?.let { data ->
                val weakRef = data.getQueryParameter("id").also {
                    inviteLink = it
                }
                weakRef?.let { link ->
                    val currentActivity = activity ?: return@let
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = inviteRepo.checkValidateLink(link)
                        // The first lambda handles success and the second gets the error code. The
                        // failure path re-reads the result's data so the manager's avatar and name
                        // can still be shown.
                        result.request(
                            {
                                // A successful result with a null body stops here and the UI is
                                // not changed.
                                onCheckLinkSuccess(currentActivity, response = it ?: return@request)
                            },
                            { code, _, _ ->
                                onCheckLinkFailure(code, result.toResponse().data)
                            }
                        )
                    }
                }
            }
        }

        /**
         * Loads the avatar when context, binding and response are all present. The four known link
         * codes retitle the toolbar and show a code-specific message. For example,
         * INVITE_LINK_EXPIRED with a manager name gives the expired text with that name. Any other
         * code shows a generic failure toast and dismisses the panel.
         */
        fun onCheckLinkFailure(code: Int, response: LinkValidateResponse?) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (context != null) {
                    binding?.let { binding ->
                        response?.let {
                            CommonImageLoader.loadImage(it.managerAvatar).into(binding.ivUser)
                        }
                    }
                }
                when (code) {
                    INVITE_LINK_MAX_MEMBER,
                    INVITE_LINK_DISSOLVE,
                    INVITE_LINK_EXPIRED,
                    INVITE_LINK_MANAGER_CHANGED -> {
                        (parentFragment as? BeInvitePanelFragment)?.toolbar?.apply {
                            title = getString(R.string.home_page_invite_link_invalid)
                        }
                        binding?.let { binding ->
                            response?.let {
                                binding.tvWholeFamilyName.text = getErrorMessage(code, it.managerUserName)
                            }
                        }
                    }
                    else -> {
                        context?.let {
                            CancelPrevToast.toast(it, CommonRes.string.common_operation_fail)
                        }
                        dismiss()
                    }
                }
                // In every case the add button becomes a close button and refuse is hidden. result
                // is null only when context or binding is missing, and that case is logged.
                val result = context?.let {
                    binding?.let { binding ->
                        binding.btnAdd.text = getString(CommonRes.string.common_tip_get_it)
                        binding.btnAdd.setOnClickListener {
                            dismiss()
                        }
                        binding.tvRefuse.visibility = View.GONE
                    }
                }
                if (result == null) {
                    OppoLog.w(TAG, "onCheckLinkFailure context is null")
                }
            }
        }

        /**
         * Fills the view with the manager's avatar and welcome text, then wires the accept and
         * refuse buttons.
         */
        fun onCheckLinkSuccess(activity: Activity, response: LinkValidateResponse) {
            lifecycleScope.launch(Dispatchers.Main) {
                val binding = binding ?: return@launch
                CommonImageLoader.loadImage(response.managerAvatar).into(binding.ivUser)
                binding.tvWholeFamilyName.text =
                    getString(R.string.app_name_home_page_invite_link_welcome, response.managerUserName)

                binding.btnAdd.setOnClickListener {
                    // When the connectivity check fails, nothing is sent and the panel stays open.
                    // The request runs on the activity's lifecycle scope rather than this
                    // fragment's, so calling dismiss right after launching does not cancel it.
                    if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                        (activity as? FragmentActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
                            // With no stored link the accept request is skipped, although the
                            // panel is still dismissed below.
                            val link = inviteLink ?: return@launch
                            inviteRepo.requestAcceptLinkInvite(response.familyId, 3, link).request(
                                {
                                    // On success the family id is stored and the status is
                                    // published. postValue lets the LiveData be set from a
                                    // background thread.
                                    StatUtil.reportEventType(activity, "event_id_add_group_success", 2)
                                    SingletonRepository.instance.setFamilyId(response.familyId)
                                    SingletonRepository.instance.familyStatus.postValue(1)
                                    OppoLog.d(TAG, "acceptInvite success")
                                },
                                { code, _, _ ->
                                    OppoLog.d(TAG, "acceptInvite code: $code")
                                }
                            )
                        }
                        // Dismisses straight away without waiting for the response, so an accept
                        // failure is only logged.
                        dismiss()
                    }
                }

                binding.tvRefuse.setOnClickListener {
                    if (requireContext().isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                        (activity as? FragmentActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
                            // The result of the ignore call is not examined.
                            inviteRepo.ignoreInvite(response.familyId)
                        }
                        dismiss()
                    }
                }
            }
        }

        /**
         * Maps the four link codes to text, and only the dissolve and expired texts include the
         * manager name. Any other code yields an empty string, though the only caller passes just
         * those four.
         */
        private fun getErrorMessage(code: Int, name: String?): String {
            return when (code) {
                INVITE_LINK_MAX_MEMBER -> {
                    getString(R.string.home_page_invite_link_max_member)
                }
                INVITE_LINK_DISSOLVE -> {
                    getString(R.string.app_name_home_page_invite_link_dissolve, name)
                }
                INVITE_LINK_EXPIRED -> {
                    getString(R.string.home_page_invite_link_expired, name)
                }
                INVITE_LINK_MANAGER_CHANGED -> {
                    getString(R.string.home_page_invite_link_mananger_changed)
                }
                else -> ""
            }
        }
    }
}
