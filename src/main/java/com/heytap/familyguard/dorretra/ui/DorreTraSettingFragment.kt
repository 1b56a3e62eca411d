/*
 * Shows a list of items from a shared DorreTraViewModel in a RecyclerView and turns list gestures
 * into view-model state: long press starts edit mode, checkbox changes update the selection, a
 * switch tap flips and saves an item, and a plain tap opens a bottom-sheet settings panel. Data is
 * loaded by viewModel.loadData on an IO coroutine and handed to the adapter on the main thread,
 * but only when phoneListResponse reports success. Observers set up in onActivityCreated drive the
 * no-network view, a progress dialog with a one-minute timer, error toasts and instruction-status
 * toasts. onCreateView must run first, because the observers and the first refresh use the
 * viewModel, adapter and views it creates.
 */
package com.heytap.familyguard.dorretra.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.darkmode.DarkModeUtil
import com.coloros.timemanagement.databinding.FragmentDorreTraBinding
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.common.widget.addOnWindowAttachListenerForFenceSetDialogUtil
import com.heytap.familyguard.common.widget.dialog.AfCOUIBottomSheetDialogFragment
import com.heytap.familyguard.dorretra.adapters.DorreTraAdapter
import com.heytap.familyguard.dorretra.core.DorreTraViewModel
import com.heytap.familyguard.util.ResultConst
import com.oplus.anim.EffectiveAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DorreTraSettingFragment : BaseFragment() {

    companion object {
        private const val TAG = "DorreTraFragment"
    }

    /**
     * Progress dialog shown while processStatus is above zero; the countdown timer checks whether
     * it is still showing on each tick and when it finishes.
     */
    private var processDialog: AlertDialog? = null

    private lateinit var binding: FragmentDorreTraBinding
    private lateinit var viewModel: DorreTraViewModel
    /**
     * Null until onCreateView has a context and again after onDestroy; every use goes through ?.
     * so calls made while it is null do nothing.
     */
    var adapter: DorreTraAdapter? = null

    private var noNetworkView: View? = null
    private var loadingView: View? = null
    private var noNetworkIcon: EffectiveAnimationView? = null

    /**
     * Stays true until the first dataChange event; only while it is true does an HTTP failure show
     * the no-network view, so later failed refreshes leave the current screen as it is.
     */
    private var isInitData = true
    /**
     * At most one timer is kept, because setCountDown cancels any earlier one before creating a
     * new one.
     */
    private var downTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to the activity, so anything else that asks this activity's ViewModelProvider for
        // DorreTraViewModel gets this same instance and its state.
        viewModel = ViewModelProvider(requireActivity()).get(DorreTraViewModel::class.java)

        binding = FragmentDorreTraBinding.inflate(inflater)
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        context?.let {
            // The adapter starts with an empty list and the current editMode value, or false if
            // that is null; refreshData fills it later. Callback positions are used as indexes
            // into viewModel.allData, so the adapter's list and allData must be in the same order.
            adapter = DorreTraAdapter(it, arrayListOf(), viewModel.editMode.value ?: false, object : DorreTraAdapter.OnItemClickListener {
                override fun onDelChecked(position: Int, checked: Boolean) {
                    OppoLog.d(TAG, "onDelChecked")
                    // The whole selection is re-read from the adapter after every change; for
                    // example, 3 checked of 3 items sets editSelectAllByAllItemChecked to true,
                    // and 2 of 3 sets it to false.
                    val checkedItems = adapter?.getCheckedItems()
                    viewModel.editSelectedApps.value = checkedItems
                    viewModel.editSelectAllByAllItemChecked.value = checkedItems?.size == adapter?.getDataSize()
                }

                override fun onLongClick(position: Int) {
                    OppoLog.d(TAG, "onLongClick")
                    // The selection is replaced by the pressed item before editMode turns on, so
                    // anything observing editMode already sees that selection.
                    viewModel.editSelectedApps.value = mutableListOf(viewModel.allData[position])
                    viewModel.editMode.value = true
                }

                override fun onSwitchClick(position: Int, isOn: Boolean) {
                    OppoLog.d(TAG, "onSwitchClick")
                    viewModel.changeType = 2
                    // The new switch state is not taken from isOn; checkState flips
                    // defaultBean.state and saves it on an IO coroutine.
                    viewModel.resetSettingData(viewModel.allData[position])
                    checkState()
                }

                override fun onClick(position: Int) {
                    OppoLog.d(TAG, "onClick")
                    viewModel.changeType = 0
                    // The tapped item is loaded into the view model before the panel opens, so the
                    // panel has data to read.
                    viewModel.resetSettingData(viewModel.allData[position])
                    showSettingDialog()
                }
            })
            binding.recyclerView.adapter = adapter
        }

        // Both shared layouts are attached to binding.container, and their views are then looked
        // up by id from binding.root.
        inflater.inflate(R.layout.layout_common_no_network, binding.container, true);
        noNetworkView = binding.root.findViewById(R.id.common_no_network)
        noNetworkIcon = binding.root.findViewById(R.id.iv_no_network_icon)
        inflater.inflate(R.layout.layout_common_default_loading, binding.container, true);
        loadingView = binding.root.findViewById(R.id.common_view_default_loading_body_container)
        loadingView?.let {
            // The cast requires binding.container to give its children FrameLayout.LayoutParams;
            // the loading body is then centred in it.
            val layoutParams: FrameLayout.LayoutParams = (it.layoutParams as FrameLayout.LayoutParams)
            layoutParams.gravity = Gravity.CENTER
            it.layoutParams = layoutParams
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reset on every activity creation, so the first load after a recreation can show the
        // no-network view again.
        isInitData = true

        initObservers()

        // The first load passes forceRefresh false; reloads triggered by dataChange use the
        // default of true.
        refreshData(false)

    }

    private fun initObservers() {
        // Both flags are cleared before observing, because LiveData hands its current value to a
        // new observer; a leftover true would otherwise start a reload or close the panel at once.
        viewModel.dataChange.value = false
        viewModel.editComplete.value = false
        // These observers are tied to this fragment's view lifecycle, like those in observeLoadStatus,
        // so they stop with this fragment's view.
        viewModel.phoneListResponse.observe(viewLifecycleOwner, Observer { result ->
            // 关闭loading
            loadingView?.visibility = View.GONE
            result?.apply {
                if (isSuccessful) {
                    OppoLog.d("AppLimitSettingFragment", "appListResponse: isSuccessful $isInitData")
                    if (noNetworkView?.visibility == View.VISIBLE) {
                        noNetworkView?.visibility = View.GONE
                    }
                    noNetworkIcon?.cancelAnimation()
                } else {
                    if (isHttpFailure) {
                        OppoLog.d("AppLimitSettingFragment", "appListResponse: isHttpFailure $isInitData")
                        if (isInitData) {
                            // 第一次进入显示断网
                            noNetworkView?.visibility = View.VISIBLE
                            if (DarkModeUtil.isNightMode(context)) {
                                noNetworkIcon?.setAnimation(R.raw.disconnection_night)
                            } else {
                                noNetworkIcon?.setAnimation(R.raw.disconnection)
                            }
                            noNetworkIcon?.playAnimation()
                        }
                    } else {
                        OppoLog.d("AppLimitSettingFragment", "appListResponse: $message")
                    }
                }
            }
        })
        viewModel.dataChange.observe(viewLifecycleOwner, Observer { change ->
            if (change) {
                // Any dataChange event ends the initial-load phase before the forced reload
                // starts.
                isInitData = false
                refreshData()
            }
        })
        viewModel.editMode.observe(viewLifecycleOwner, Observer { editMode ->
            if (!editMode) {
                // Only leaving edit mode is passed on here; entering it goes through the public
                // changeType method.
                adapter?.changeType(false)
            }
        })
        viewModel.editSelectAll.observe(viewLifecycleOwner, Observer { selectAll ->
            adapter?.selectAll(selectAll)
        })
        viewModel.editComplete.observe(viewLifecycleOwner, Observer { complete ->
            if (complete) {
                dismissSetTimeDialog()
            }
        })
        observeLoadStatus()
        observeInstructionStatus()
    }

    /**
     * Runs on the IO dispatcher from checkState; it reads and inverts the state of the item that
     * resetSettingData loaded, then saves it.
     */
    private suspend fun changeSwitchState() {
        OppoLog.d(TAG, "changeSwitchState")
        val state = viewModel.defaultBean.state
        viewModel.defaultBean.state = !state
        viewModel.saveData()
    }

    private fun checkState() {
        OppoLog.d(TAG, "checkState")
        lifecycleScope.launch(Dispatchers.IO) {
            changeSwitchState()
        }
    }

    /**
     * The list is loaded on IO and shown in a nested Main launch. It is applied only if
     * phoneListResponse.value is successful at that point. For example, a success with 0 items
     * hides the list and shows emptyView, while a failure changes neither view.
     */
    private fun refreshData(forceRefresh: Boolean = true) {
        // fetch data
        lifecycleScope.launch(Dispatchers.IO) {
            val dataList = viewModel.loadData(forceRefresh)
            lifecycleScope.launch(Dispatchers.Main) {
                val phoneListRes = viewModel.phoneListResponse.value
                if (phoneListRes?.isSuccessful == true) {
                    binding.recyclerView.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
                    adapter?.resetData(dataList)
                    binding.emptyView.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun observeLoadStatus() {
        // A value above zero shows the dialog; zero or below dismisses it, and dismissing also
        // cancels the timer.
        viewModel.processStatus.observe(viewLifecycleOwner) {
            if (it > 0) {
                showProcessDialog()
            } else {
                dismissProcessDialog()
            }
        }

        viewModel.operationResponse.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessful) {
                OppoLog.d(TAG, "operationSuccess")
            } else if (result.isHttpFailure) {
                OppoLog.d(TAG, "operationHttpFailure: ${result.code} ${result.message}")
                showToast(R.string.common_tip_net_error)
            } else {
                OppoLog.d(TAG, "operationBusinessFailure: ${result.code} ${result.message}")
                // Business errors are turned into a message by ResultConst; the String overload of
                // showToast skips an empty message.
                showToast(ResultConst.getErrorCodeString(requireContext(), result.code))
            }
        }
    }


    private fun cancelDownTimer() {
        downTimer?.let {
            it.cancel()
            downTimer = null
        }
    }

    /**
     * 60000 ms with 1000 ms ticks: on each tick, while the dialog is showing, the applying text is
     * applied again. After 60 s a timeout toast appears only if the dialog is still up, and the
     * dialog itself stays open.
     */
    private fun setCountDown() {
        cancelDownTimer()
        downTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (processDialog != null && processDialog!!.isShowing) {
                    processDialog?.apply {
                        addOnWindowAttachListenerForFenceSetDialogUtil(getString(R.string.set_limit_applying))
                    }
                }
            }

            override fun onFinish() {
                OppoLog.d("AppLimitSettingFragment", "Finish timer")
                // 1分钟后弹出提示
                if (processDialog != null && processDialog!!.isShowing) {
                    Toast.makeText(context, R.string.common_operation_timeout, Toast.LENGTH_SHORT).show()
                }
            }
        }
        downTimer?.start()
    }

    private fun dismissProcessDialog() {
        cancelDownTimer()
        if (processDialog?.isShowing == true) {
            processDialog?.dismiss()
        }
    }

    /**
     * Does nothing without an activity. Each call builds a new dialog, stores it in processDialog
     * and then starts the countdown.
     */
    private fun showProcessDialog() {
        activity?.let {
            val builder = COUIAlertDialogBuilder(it, com.heytap.familyguard.common.R.style.COUIAlertDialogRotatingStyle)
            processDialog = builder.show()
            processDialog?.let { dialog -> dialog.addOnWindowAttachListener() }
            processDialog?.show()
            setCountDown()
        }
    }

    private fun showToast(msgId: Int) {
        Toast.makeText(context, context?.resources?.getString(msgId), Toast.LENGTH_SHORT).show()
    }

    fun changeType(editMode: Boolean) {
        adapter?.changeType(editMode)
    }

    fun showSettingDialog() {
        // The tag used for the sheet is the panel class's simple name; dismissSetTimeDialog looks
        // it up with the same tag.
        val tempFragment = childFragmentManager.findFragmentByTag(DorreTraSettingPanelFragment::class.simpleName)
        val sheetDialogFragment =
            if (tempFragment == null || tempFragment !is AfCOUIBottomSheetDialogFragment) {
                AfCOUIBottomSheetDialogFragment()
            } else {
                tempFragment
            }
        // An existing sheet is reused but its open dialog is closed first, and it always gets a
        // new panel fragment before show is called.
        sheetDialogFragment.dialog?.dismiss()
        sheetDialogFragment.setMainPanelFragment(DorreTraSettingPanelFragment())
        sheetDialogFragment.setDraggable(false)
        sheetDialogFragment.setCanPullUp(false)
        sheetDialogFragment.setRetainInstance(true)
        sheetDialogFragment.show(childFragmentManager, DorreTraSettingPanelFragment::class.simpleName)
    }

    fun selectAll() {
        adapter?.selectAll(true)
    }

    fun unSelectAll() {
        adapter?.selectAll(false)
    }

    /**
     * Called when editComplete turns true; it does nothing if no sheet is registered under the
     * tag.
     */
    private fun dismissSetTimeDialog() {
        val tempFragment = childFragmentManager.findFragmentByTag(DorreTraSettingPanelFragment::class.simpleName)
        if (tempFragment is AfCOUIBottomSheetDialogFragment) {
            tempFragment.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter, unbinds the binding, stops any running countdown and stops the
        // no-network animation.
        adapter = null
        binding.unbind()
        cancelDownTimer()
        noNetworkIcon?.cancelAnimation()
    }

    private fun showToast(msg: String) {
        if (msg.isNotEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }


    private fun observeInstructionStatus() {
        // Collected while this fragment's own lifecycle, not its view's, is at least CREATED; null
        // or unsuccessful results show nothing.
        lifecycleScope.launch {
            viewModel.instructionStatus.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { result ->
                    OppoLog.d("AppLimitSettingFragment", "instructionStatus: ${result?.isSuccessful()}, ${result?.data?.status}")
                    if (result != null && result.isSuccessful()) {
                        result.data?.apply {
                            // Statuses 2, 3 and 6 each show a fixed toast; any status not listed
                            // shows nothing.
                            when (status) {
                                2 -> {
                                    showToast(R.string.common_operation_timeout)
                                }
                                3 -> {
                                    showToast(R.string.common_operation_fail)
                                }
                                6 -> {
                                    showToast(R.string.phone_limit_set_limit_success)
                                    OppoLog.d(TAG, "指令执行成功, message：${result.message}")
                                }
                                7 -> {
                                    // Status 7 shows the failure toast only when
                                    // checkAndBackAbnormalStatus returns false.
                                    if (!viewModel.checkAndBackAbnormalStatus()) {
                                        showToast(R.string.common_operation_fail)
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

}
