/*
 * Presents a bottom sheet that cannot be dragged, where the user checks apps in a full list, can
 * expand a search bar to filter them, and then hands the checked apps to a shared view model. The
 * view model is obtained from the activity in onViewCreated. It holds the app list, the selected
 * apps, the search word and the search bar state, so a recreated fragment can reopen search and
 * re-run the last query in onActivityCreated. Search bar state changes drive animToSearch and
 * animBack, which animate the search bar and the list through TopMarginView wrappers. The query
 * listener switches between the main list, a result list and an empty-result animation. Subclasses
 * supply both adapters, and the nested panel fragment hosts this fragment and resets the view
 * model when its view is destroyed outside of state saving.
 */
package com.coloros.timemanagement.applimit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.animation.EaseInterpolator
import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel
import com.coloros.timemanagement.databinding.LayoutRecyclerBottombarBinding
import com.coloros.timemanagement.util.toBooleanOrFalse
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.TopMarginView
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.coloros.timemanagement.model.AppItem
import com.coloros.timemanagement.R.string as StringRes
import com.coui.appcompat.darkmode.DarkModeUtil

/**
 * T is the item type shown by both adapters, while L is only passed through to the view model and
 * host types; subclasses must provide both adapters.
 */
@Suppress("UNCHECKED_CAST")
abstract class AbsAddAppLimitListFragment<T : AppItem, L : AppItem> :
    COUIBottomSheetDialogFragment(), View.OnTouchListener, LifecycleObserver,
    AppLimitSettingHost<T, L> {

    /**
     * Assigned in onViewCreated only when an activity is attached; every listener and lifecycle
     * method below that reads it assumes that assignment has happened.
     */
    lateinit var viewModel: AbsAppLimitSettingViewModel<T, L>

    /**
     * Kept as fields so onTouch can check whether the enter set is still running.
     */
    private var enterSet: AnimatorSet? = null
    private var exitSet: AnimatorSet? = null
    private var cubicBezierEnterInterpolator: Interpolator? = null
    private var cubicBezierExitInterpolator: Interpolator? = null
    private var searchMarginEnterAnimator: ObjectAnimator? = null
    private var searchMarginExitAnimator: ObjectAnimator? = null
    /**
     * Set true by animBack and false by animToSearch; while true, onQueryTextChange treats every
     * text change as a cleared query and starts no search.
     */
    private var isQueryTextCleared = false
    /**
     * Main-list positions matched by the last non-empty search, kept so notifyAdapter can rebind
     * just those rows.
     */
    private var searchResultIndexList: List<Int>? = null
    /**
     * True only while the search bar is expanded; an empty query restores the main list and mask
     * only in that state.
     */
    private var isRestoreFlag = false
    private var toolbar: COUIToolbar? = null

    private var recyclerViewTopMargin: TopMarginView? = null
    private var searchViewTopMargin: TopMarginView? = null

    private val location = IntArray(2)
    /**
     * Both adapters are built lazily by the subclass on first access, so each factory method runs
     * at most once per fragment instance.
     */
    private val resultAdapter: AbsAddAppLimitListAdapter<T, out RecyclerView.ViewHolder> by lazy {
        getSearchAdapter()
    }
    private val listAdapter: AbsAddAppLimitListAdapter<T, out RecyclerView.ViewHolder> by lazy {
        getAppListAdapter()
    }
    /**
     * Set in onCreateView; updateFuncButton is public and guards with isInitialized, while the
     * other methods assume onCreateView has already run.
     */
    private lateinit var binding: LayoutRecyclerBottombarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateDialog also disables dragging on the dialog's behavior.
        isDraggable = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hide the first child of the dialog content's parent
        ((dialog as? COUIBottomSheetDialog)?.contentView?.parent as? ViewGroup)?.getChildAt(0)?.isVisible = false
        // Fills the main list from the view model, then opens the search bar without animation if
        // the stored state is 1.
        listAdapter.submitList(viewModel.appList)
        if (viewModel.searchViewState == 1) {
            binding.searchBar.changeStateImmediately(1)
            if (viewModel.searchWord.isNotEmpty()) {
                // The query is re-applied after 100 ms inside lifecycleScope, so it is dropped if
                // the lifecycle is destroyed first; passing true also submits it, which
                // onQueryTextSubmit ignores by returning false.
                lifecycleScope.launch {
                    delay(100)
                    binding.searchBar.searchView.setQuery(viewModel.searchWord, true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any empty-result animation still playing; binding is set once onCreateView has
        // run.
        binding.resultLayout.lottieView.cancelAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no attached activity nothing is set up. initAnimators creates the wrappers that
        // animToSearch and animBack dereference with !!, so those animations need it to have run.
        activity?.let {
            viewModel = getViewModel(it)
            initView()
            initAnimators()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = COUIBottomSheetDialog(requireContext(), R.style.NavBottomSheetDialog)
        dialog.behavior.isDraggable = false
        // Back-key releases go to onKeyBack, which consumes the event only when it collapses an
        // expanded search; returning false otherwise leaves back handling to the dialog.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                return@setOnKeyListener onKeyBack()
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    /**
     * Does nothing until a non-empty search has stored its matched positions.
     */
    fun notifyAdapter() {
        searchResultIndexList?.forEach {
            listAdapter.notifyItemChanged(it)
        }
    }

    /**
     * The TopMarginView wrappers are the targets of the ObjectAnimators that animate the property
     * named by TOP_MARGIN_PROP.
     */
    private fun initAnimators() {
        cubicBezierEnterInterpolator = EaseInterpolator()
        cubicBezierExitInterpolator = EaseInterpolator()
        val recyclerTopMargin = TopMarginView()
        recyclerTopMargin.addView(binding.recyclerView)
        recyclerViewTopMargin = recyclerTopMargin
        val searchLayoutTopMargin = TopMarginView()
        searchLayoutTopMargin.addView(binding.searchBar)
        searchViewTopMargin = searchLayoutTopMargin
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRecyclerBottombarBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        // The top bar's first action resets the view model and calls submitListDismiss; the second
        // action calls next.
        toolbar = binding.toolbar.apply {
            setIsTitleCenterStyle(true)
            setCOUITopButtonBar(
                getString(StringRes.topBarTitle),
                { viewModel.reset(); viewModel.submitListDismiss() },
                { next() })
        }
        // Save starts disabled; the updateFuncButton call at the end of initView sets it from the
        // view model's current selection.
        updateFuncButton(false)
        binding.searchBar.apply {
            searchView?.searchAutoComplete?.run {
                imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
                // Done with at least one checked app in the result adapter calls next and then
                // collapses search, returning false; every other action returns true.
                setOnEditorActionListener { _, actionId, _ ->
                    OppoLog.d("appLimit searchApp onAction: $actionId ${resultAdapter.getCheckedApps().size}")
                    if (actionId == EditorInfo.IME_ACTION_DONE && !resultAdapter.getCheckedApps().isEmpty()) {
                        next()
                        onKeyBack()
                        return@setOnEditorActionListener false
                    }
                    true
                }
            }
            // Each state is copied into the view model so onActivityCreated can restore it. State
            // 1 expands search, and state 0 hides the results and shows the main list before
            // animating back.
            addOnStateChangeListener { _, state ->
                viewModel.searchViewState = state
                when (state) {
                    1 -> {
                        isRestoreFlag = true
                        logd(this::class.java.simpleName, "animToSearch")
                        animToSearch()
                    }
                    0 -> {
                        isRestoreFlag = false
                        binding.resultLayout.root.isVisible = false
                        binding.recyclerView.isVisible = true
                        logd(this::class.java.simpleName, "animBack")
                        animBack()
                    }
                }
            }
            setIconCanAnimate(false)
            searchView?.searchAutoComplete?.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
            // Tapping the collapsed bar expands it, and the functional button always collapses it.
            setOnClickListener {
                if (binding.searchBar.searchState == 0) {
                    binding.searchBar.changeState(1)
                }
            }
            functionalButton.setOnClickListener {
                binding.searchBar.changeState(0)
            }
            showCollapsed()
        }
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(context))
        }
        binding.resultLayout.resultRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = resultAdapter
            addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(context))
        }
        // The mask handles its own touches in onTouch.
        binding.maskView.setOnTouchListener(this)
        // A repeat count of 0 plays the empty-result animation once for each query that finds
        // nothing.
        binding.resultLayout.lottieView.repeatCount = 0

        updateFuncButton(viewModel.selectedApp?.isNotEmpty().toBooleanOrFalse())
        setQueryListener()
    }

    fun updateFuncButton(enable: Boolean) {
        if (::binding.isInitialized) {
            binding.toolbar.menu.findItem(R.id.save).isEnabled = enable
        }
    }

    /**
     * Reads the checked apps from the main list adapter rather than the result adapter and stores
     * them before calling submitLimitEditShow.
     */
    private fun next() {
        viewModel.selectedApp = listAdapter.getCheckedApps()
        viewModel.submitLimitEditShow()
    }

    /**
     * Returns true, consuming the back event, only when the search bar was expanded and has just
     * been collapsed.
     */
    private fun onKeyBack(): Boolean {
        if (binding.searchBar.searchState == 1) {
            binding.searchBar.changeState(0)
            return true
        }
        return false
    }

    /**
     * An ACTION_DOWN collapses search unless the enter animation is still running. Every event
     * returns true, so the mask never passes touches on.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            if (enterSet?.isRunning == true) {
                return true
            }
            binding.searchBar.changeState(0)
        }
        return true
    }

    /**
     * Truncates dp times density to whole pixels, and returns 0 when no context is attached
     * because density then falls back to 0. For example, 58 dp at density 3.0 gives 174 px.
     */
    private fun getDp(dp: Int): Int {
        val density = context?.resources?.displayMetrics?.density ?: 0f
        return (dp * density).toInt()
    }

    /**
     * Over 450 ms the search bar's margin moves from the bar's current top to the toolbar's top,
     * and the list margin shrinks from 98 dp to 58 dp, while the toolbar fades out in 100 ms. The
     * mask fades in only when no search word is set.
     */
    private fun animToSearch() {
        isQueryTextCleared = false
        searchMarginEnterAnimator = ObjectAnimator.ofInt(
            searchViewTopMargin!!,
            TOP_MARGIN_PROP,
            binding.searchBar.top,
            binding.toolbar.top
        )

        val recyclerViewTopMarginAnimator = ObjectAnimator.ofInt(
            recyclerViewTopMargin!!,
            TOP_MARGIN_PROP,
            getDp(RECYCLERVIEW_TOP_MARGIN_MAX),
            getDp(RECYCLERVIEW_TOP_MARGIN_MIN)
        )
        enterSet = AnimatorSet().apply {
            duration = TRANSLATE_UP_DURATION.toLong()
            interpolator = cubicBezierEnterInterpolator
            playTogether(searchMarginEnterAnimator, recyclerViewTopMarginAnimator)
            start()
        }
        toolbar?.animate()?.alpha(0f)?.setDuration(100)?.setStartDelay(0)?.start()
        if (viewModel.searchWord.isEmpty()) {
            binding.maskView.apply {
                isVisible = true
                alpha = 0f
                animate()?.alpha(1f)?.setDuration(100)?.setListener(null)?.start()
            }
        }
    }

    /**
     * Reverses animToSearch over 225 ms. The bar's margin goes from the toolbar's top to 16 dp
     * above its bottom, and the list margin grows from 58 dp back to 98 dp, while the toolbar
     * fades back in after a 100 ms delay.
     */
    private fun animBack() {
        isQueryTextCleared = true
        searchMarginExitAnimator = ObjectAnimator.ofInt(
            searchViewTopMargin!!,
            TOP_MARGIN_PROP,
            binding.toolbar.top,
            binding.toolbar.bottom - getDp(SEARCH_BAR_OFFSET)
        )
        exitSet = AnimatorSet().apply {
            duration = 225
            interpolator = cubicBezierExitInterpolator
            playTogether(
                searchMarginExitAnimator,
                ObjectAnimator.ofInt(
                    recyclerViewTopMargin!!,
                    TOP_MARGIN_PROP,
                    getDp(RECYCLERVIEW_TOP_MARGIN_MIN),
                    getDp(RECYCLERVIEW_TOP_MARGIN_MAX)
                )
            )
            start()
        }
        toolbar?.animate()?.alpha(1f)?.setDuration(100)?.setStartDelay(100)?.start()

        // If the empty view is hidden, the mask fades out and is hidden when the fade ends. If the
        // empty view is showing, it and the mask are hidden at once and a running animation is
        // paused.
        if (!binding.resultLayout.emptyView.isVisible) {
            binding.maskView.animate()?.alpha(0f)?.setDuration(100)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.maskView.isVisible = false
                    }
                })?.start()
        } else {
            binding.resultLayout.emptyView.isVisible = false
            binding.maskView.isVisible = false
            binding.maskView.alpha = 0f
            if (binding.resultLayout.lottieView.isAnimating) {
                binding.resultLayout.lottieView.pauseAnimation()
            }
        }
        // Clears old results so the next expansion starts with an empty result list.
        resultAdapter.submitList(emptyList())
    }

    private fun setQueryListener() {
        binding.searchBar.searchView.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {
            // The word and the cleared flag are written to the view model on every change,
            // including empty text.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.searchWord = newText
                viewModel.searchTextCleared = isQueryTextCleared
                if (TextUtils.isEmpty(newText) || isQueryTextCleared) {
                    // Restore the app list when the query is empty
                    if (isRestoreFlag) {
                        resultAdapter.submitList(emptyList())
                        binding.recyclerView.isVisible = true
                        binding.maskView.isVisible = true
                        binding.resultLayout.root.isVisible = false
                    }
                } else {
                    logd("AbsAddAppLimitListFragment", "onQueryTextChange search: $newText")
                    // search returns the matched main-list positions and the items to show. For
                    // example, first = [2, 5] shows the result list with those items, while an
                    // empty first shows the empty view instead.
                    val result = listAdapter.search(newText)
                    searchResultIndexList = result.first
                    resultAdapter.submitList(result.second)
                    binding.recyclerView.isVisible = false
                    binding.maskView.isVisible = false
                    binding.resultLayout.root.isVisible = true
                    // An empty index list means no matches. It shows the empty view with a night
                    // or day animation, chosen by DarkModeUtil.isNightMode.
                    if (result.first.isEmpty()) {
                        binding.resultLayout.resultRecyclerView.isVisible = false
                        binding.resultLayout.emptyView.isVisible = true
                        val lottieAnim = if (DarkModeUtil.isNightMode(context)) {
                            R.raw.lottie_no_searching_result_night
                        } else {
                            R.raw.lottie_no_searching_result
                        }
                        binding.resultLayout.lottieView.setAnimation(lottieAnim)
                        binding.resultLayout.lottieView.playAnimation()
                    } else {
                        binding.resultLayout.emptyView.isVisible = false
                        binding.resultLayout.resultRecyclerView.isVisible = true
                        if (binding.resultLayout.lottieView.isAnimating) {
                            binding.resultLayout.lottieView.pauseAnimation()
                        }
                    }
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
    }

    /**
     * Each is called once through its lazy delegate; the search adapter backs resultRecyclerView
     * and the app list adapter backs the main recyclerView.
     */
    abstract fun getSearchAdapter(): AbsAddAppLimitListAdapter<T, out RecyclerView.ViewHolder>
    abstract fun getAppListAdapter(): AbsAddAppLimitListAdapter<T, out RecyclerView.ViewHolder>

    companion object {
        // Margins and offsets are in dp and are converted by getDp; durations are in milliseconds.
        private const val RECYCLERVIEW_TOP_MARGIN_MIN = 58
        private const val RECYCLERVIEW_TOP_MARGIN_MAX = 98
        private const val TRANSLATE_UP_DURATION = 450
        private const val TITLE_FADE_DURATION = 100
        private const val SEARCH_BAR_OFFSET = 16
        private const val TOP_MARGIN_PROP = "topMargin"
        private const val FADE_DURATION = 100
    }

    /**
     * Hosts a new content fragment inside a COUI panel and resets the view model when its view is
     * torn down, unless onSaveInstanceState ran before that teardown and no onStart has run since.
     */
    abstract class AbsAddAppLimitListPanelFragment<T : AppItem, L : AppItem> :
        COUIPanelFragment() {

        private lateinit var viewModel: AbsAppLimitSettingViewModel<T, L>
        /**
         * True from onSaveInstanceState until the next onStart or onViewCreated; while true,
         * onDestroyView leaves the view model alone.
         */
        private var changeMode = false

        abstract fun getSettingOkButtonColorResId(): Int

        abstract fun createContentFragment(): AbsAddAppLimitListFragment<T, L>

        abstract fun getViewModel(activity: FragmentActivity): AbsAppLimitSettingViewModel<T, L>

        override fun initView(view: View) {
            super.initView(view)
            hideDragView()
            val contentFragment = createContentFragment()
            // Each initView call replaces whatever is in contentResId with a freshly created
            // content fragment; commit schedules the transaction rather than running it
            // immediately.
            childFragmentManager.beginTransaction().replace(contentResId, contentFragment).commit()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            activity?.let {
                viewModel = getViewModel(it)
            }
            changeMode = false
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            changeMode = true
        }

        override fun onStart() {
            super.onStart()
            changeMode = false
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // A teardown not preceded by state saving clears the view model and calls
            // submitListDismiss, the same as the top bar's first action.
            if (!changeMode) {
                viewModel.reset()
                viewModel.submitListDismiss()
            }
        }
    }
}
