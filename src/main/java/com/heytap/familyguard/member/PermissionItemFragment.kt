/*
 * Shows a list of permission items that cannot scroll by itself, plus a tip sentence whose
 * parent-consent and privacy-policy mentions are tappable. The host sets permissionItemDataList
 * and listener. onViewCreated first builds the views and then hands the list to the shared
 * adapter. Check changes flow from the adapter into onChecked and on to listener. canScroll lets
 * the host ask whether the list still has room to move vertically.
 */
package com.heytap.familyguard.member

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.member.adapter.PermissionItemAdapter
import com.heytap.familyguard.member.bean.PermissionItemData
import com.heytap.familyguard.member.databinding.FragmentMemberPermissionItemBinding

class PermissionItemFragment : Fragment(), PermissionItemAdapter.OnCheckedListener {

    companion object {
        const val TAG = "PermissionItemFragment"
    }

    /**
     * Assigned in onCreateView; onViewCreated and canScroll rely on it being set first.
     */
    lateinit var binding: FragmentMemberPermissionItemBinding

    /**
     * Receives check changes forwarded by onChecked; while null they are dropped.
     */
    var listener: PermissionItemAdapter.OnCheckedListener? = null

    /**
     * Read once in initData, so it must be set before the view is created; later reassignment is
     * not passed to the adapter.
     */
    var permissionItemDataList: List<PermissionItemData> = ArrayList()

    val adapter = PermissionItemAdapter()


    private fun initData() {
        adapter.onCheckedListener = this
        adapter.permissionItemDataList = permissionItemDataList
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        binding.rvList.run {
            // Turning off vertical scrolling in the layout manager lets the list lay out all its
            // items, so an outer container can do the scrolling.
            layoutManager = object : LinearLayoutManager(this@PermissionItemFragment.context) {
                override fun canScrollVertically() = false
            }
            adapter = this@PermissionItemFragment.adapter
        }
        val tag = getString(R.string.member_detail_parent_consent)
        val privacyPolicyTag = context.appendAppName(R.string.app_name_member_detail_privacy_policy)
        // The format string takes tag three times and privacyPolicyTag once. The index searches
        // below expect each to appear in the result.
        val content = getString(R.string.member_detail_permission_parent_consent_tips, tag, tag, privacyPolicyTag, tag)

        // Locate the three parent consent mentions and the privacy policy mention to make them clickable.
        val startTag = content.indexOf(tag)
        val endTag = startTag + tag.length

        // Searching from endTag skips the first match: if the first tag spans 10..14, the second
        // search starts at 14.
        val startTag1 = content.indexOf(tag, endTag)
        val endTag1 = startTag1 + tag.length

        // The privacy mention is searched from the start of the text, independent of the tag
        // positions.
        val startTag2 = content.indexOf(privacyPolicyTag)
        val endTag2 = startTag2 + privacyPolicyTag.length

        // The third tag is searched after the second one, so the three tag spans never overlap.
        val startTag3 = content.indexOf(tag, endTag1)
        val endTag3 = startTag3 + tag.length
        val spannableStringBuilder = SpannableStringBuilder(content)
        spannableStringBuilder.setSpan(object : COUIClickableSpan(requireContext()) {
            override fun onClick(widget: View) {
                openParentConsent()
            }
        }, startTag, endTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : COUIClickableSpan(requireContext()) {
            override fun onClick(widget: View) {
                openParentConsent()
            }
        }, startTag1, endTag1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only this span opens the privacy policy; the three tag spans open the consent screen.
        spannableStringBuilder.setSpan(object : COUIClickableSpan(requireContext()) {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }
        }, startTag2, endTag2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : COUIClickableSpan(requireContext()) {
            override fun onClick(widget: View) {
                openParentConsent()
            }
        }, startTag3, endTag3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvParentConsent.apply {
            text = spannableStringBuilder
            // Needed so taps reach the clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMemberPermissionItemBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached to the RecyclerView before initData gives it data and notifies
        // it.
        initView()
        initData()
    }

    /**
     * Explicit intent to ParentConsentActivity; with SINGLE_TOP, an instance already on top is
     * reused instead of stacked, and any failure is only logged.
     */
    fun openParentConsent() {
        OppoLog.d(PermissionItemFragment.TAG, "openParentConsent")
        try {
            val intent = Intent(activity, ParentConsentActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e(TAG, "openParentConsent exception:$e")
        }
    }

    /**
     * Chooses among the three announce actions by OS version, newest first, restricted to this
     * app's package; exceptions are logged.
     */
    fun openPrivacyPolicy() {
        OppoLog.d(TAG, "openPrivacyPolicy")
        try {
            val action = when {
                OsUtils.isAboveOS131() -> "com.oplus.familyguard.action.announce.v3"
                OsUtils.isAboveOS1211() -> "com.oplus.familyguard.action.announce.v2"
                else -> "com.oplus.familyguard.action.announce"
            }

            val intent = Intent(action)
            intent.setPackage(BaseApplication.getApplication().packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e(TAG, "openPrivacyPolicy exception:$e")
        }
    }

    /**
     * Direction -1 checks upward and 1 downward, so this is true if the list can move either way.
     */
    fun canScroll(): Boolean {
        return binding.rvList.canScrollVertically(-1) || binding.rvList.canScrollVertically(1)
    }

    override fun onChecked(position: Int, checked: Boolean) {
        listener?.onChecked(position, checked)
    }
}
