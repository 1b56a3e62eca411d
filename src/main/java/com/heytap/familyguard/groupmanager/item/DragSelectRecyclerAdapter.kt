/*
 * Shows a family member list in a RecyclerView with an add-member header row at adapter position
 * 0, so adapter position p always maps to multiChoices[p - 1]. Members are selected by tapping or
 * by a drag range. Chosen positions go into selection, and the matching member objects go into
 * selectList. removeData deletes the selected members and reports the removed ranges. Edit mode,
 * set through setEditMode, fades the header and decides whether rebound check boxes show. Payload
 * rebinds refresh only check box state or alpha instead of the whole row.
 */
package com.heytap.familyguard.groupmanager.item

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.checkbox.COUICheckBox
import com.heytap.familyguard.R
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.databinding.ItemAddMemberBinding
import com.heytap.familyguard.databinding.ItemMemberInfoBinding
import com.heytap.familyguard.home.net.response.HomeDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * viewHolderInfo reports layout direction and receives the removal positions. scope runs avatar
 * loading. hasHeader lets the selection methods skip position 0. listener receives item clicks and
 * header taps.
 */
class DragSelectRecyclerAdapter(multiChoices: ArrayList<HomeDataResponse.FamilyMemberVO>, private val viewHolderInfo: ViewHolderInfo,
                                private val scope: CoroutineScope,
                                val hasHeader: Boolean,
                                val listener: ViewReactionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View type for adapter position 0 only; every other position uses TYPE_NORMAL.
         */
        private const val TYPE_HEADER = 11
        private const val TYPE_NORMAL = 10
        const val TAG = "DragSelectRecyclerAdapter"
        /**
         * CHECKBOX_POSITION and CHECKBOX_STATE travel as the first payload of partial rebinds and
         * are read back in the payload overload of onBindViewHolder.
         */
        const val CHECKBOX_POSITION = 1
        const val CHECKBOX_STATE = 0
        /**
         * Milliseconds, used by both the header fade and the check box fade.
         */
        private const val ANIMATION_DURATION = 300
    }

    /**
     * updateData replaces this list wholesale and removeData shrinks it in place, so selection
     * positions only mean something against the current list.
     */
    internal var multiChoices = multiChoices
    /**
     * Assigned in every onCreateViewHolder call, before any holder reads resources from it.
     */
    internal lateinit var context: Context

    /**
     * Holds -1 for right-to-left and 1 otherwise; it is rewritten as a side effect each time
     * isRtlMode is read.
     */
    private var isRtl = 1
    /**
     * Adapter positions of the checked rows, counted with the header included.
     */
    val selection = hashSetOf<Int>()
    private var isEditMode = false
    /**
     * Binding of the most recently created header; the enable fade and setStateForAddItem act on
     * it.
     */
    private var headerBinding: ItemAddMemberBinding? = null
    /**
     * Cubic Bezier easing with control points (0.3, 0) and (0.1, 1), shared by every fade here.
     */
    private val pathInterpolator: TimeInterpolator = PathInterpolator(
        0.3f,
        0.0f,
        0.1f,
        1.0f
    )

    inner class ViewHolder(val binding: ItemMemberInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var fromLeft = 0
        var toLeft = 0
        var fromTop = 0
        var toTop = 0

        // Read when the holder is built, which is why onCreateViewHolder must assign context
        // first.
        val paddingOffset = context.resources.getDimensionPixelSize(2131167405)

        // position is the member index, already one less than the adapter position. The background
        // follows it: with 3 members itemCount is 4, so index 0 gets the top shape and index 2
        // (itemCount - 2) the bottom shape. With a single member, itemCount - 1 is 1, so the full
        // shape wins before any other check.
        fun bindTo(position: Int) {
            // The image load blocks, so it runs on the IO dispatcher; only the final
            // setImageDrawable is posted to the main thread.
            scope.launch(Dispatchers.IO) {
                val avatarUrl = multiChoices[position].avatarUrl
                if (avatarUrl != null) {
                    try {
                        // 获取图像 Drawable 对象
                        val request = CommonImageLoader.loadImage(avatarUrl)
                        // 设置图像加载选项
                        val targetWidthPx = context.resources.getDimensionPixelSize(R.dimen.member_info_icon_width)
                        val targetHeightPx = context.resources.getDimensionPixelSize(R.dimen.member_info_icon_height) // 根据需要设置目标高度
                        // submit().get() waits for the loader to finish; a failure goes to the
                        // catch below and no drawable is set.
                        val drawable = request.override(targetWidthPx, targetHeightPx).submit().get()
                        // 处理加载完成后的回调
                        launch(Dispatchers.Main){
                            binding.ivFace.setImageDrawable(drawable)
                        }
                    } catch (e: Exception) {
                        OppoLog.e(TAG, "bindTo exception:$e")
                    }
                } else {
                    launch(Dispatchers.Main){
                        // A member without an avatar URL gets the bundled sample avatar.
                        binding.ivFace.setImageDrawable(context.getDrawable(com.heytap.familyguard.common.R.drawable.ic_avatar_sample))
                    }
                }
            }

            // 设置项的背景
            if ((itemCount - 1) == 1) {
                // 仅有一个成员时
                binding.root.setBackgroundResource(R.drawable.item_member_bg_full)
                binding.root.setPadding(0, paddingOffset, 0, paddingOffset)
            } else if (position == 0) {
                // 第一个成员
                binding.root.setBackgroundResource(R.drawable.item_member_bg_top)
                binding.root.setPadding(0, paddingOffset, 0, 0)
            } else if (position == (itemCount - 1 - 1)) {
                // 最后一个成员
                binding.root.setBackgroundResource(R.drawable.item_member_bg_bottom)
                binding.root.setPadding(0, 0, 0, paddingOffset)
            } else {
                // 中间的成员
                binding.root.setBackgroundResource(R.drawable.item_member_bg_middle)
                binding.root.setPadding(0, 0, 0, 0)
            }

            // 设置内容
            binding.tvName.text = multiChoices[position].userName
            binding.tvNameSingle.text = multiChoices[position].userName
            // A manager row shows the name and state lines but hides the check box and the jump
            // arrow.
            if (multiChoices[position].isManager) {
                binding.tvState.text = context.getString(R.string.family_manager_me)
                binding.tvName.visibility = View.VISIBLE
                binding.tvState.visibility = View.VISIBLE
                binding.tvNameSingle.visibility = View.INVISIBLE
                binding.checkBox.visibility = View.INVISIBLE
                binding.couiPreferenceWidgetJump.visibility = View.INVISIBLE
            } else if (multiChoices[position].isFollow) {
                // Followed members show the guardian state line; all other members fall to the
                // single-line name below.
                binding.tvState.text = context.getString(R.string.in_the_guardian)
                binding.tvName.visibility = View.VISIBLE
                binding.tvState.visibility = View.VISIBLE
                binding.tvNameSingle.visibility = View.INVISIBLE
                binding.checkBox.visibility = View.VISIBLE
            } else {
                binding.tvName.visibility = View.INVISIBLE
                binding.tvState.visibility = View.INVISIBLE
                binding.tvNameSingle.visibility = View.VISIBLE
                binding.checkBox.visibility = View.VISIBLE
            }

            //设置状态
            setCheckboxPosition(binding.checkBox)
        }
    }

    inner class HeaderViewHolder(val binding: ItemAddMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Tapping the header content calls listener.onAddClick; setStateForAddItem disables
            // this content in edit mode.
            binding.contentLayout.setOnClickListener {
                listener.onAddClick()
            }
        }
    }

    /**
     * Member objects kept in step with selection by the toggle and range methods; getSelectionList
     * hands out this same list, not a copy.
     */
    private var selectList = arrayListOf<HomeDataResponse.FamilyMemberVO>()
    fun getSelectionList() = selectList

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_NORMAL
    }

    /**
     * The header type inflates the add-member layout and keeps its binding in headerBinding; every
     * other type builds a member holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        var holder: RecyclerView.ViewHolder
        if (viewType == TYPE_HEADER) {
            headerBinding = ItemAddMemberBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = HeaderViewHolder(headerBinding!!)
        } else {
            holder = ViewHolder(ItemMemberInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return holder
    }

    /**
     * One extra slot for the header row.
     */
    override fun getItemCount(): Int {
        return multiChoices.size + 1
    }

    /**
     * Shifts the adapter position down by one to reach the member index; the header never arrives
     * here because the payload overload returns for it first.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindTo(position - 1)
    }

    /**
     * Header rows only get their click listener. For members, an empty payload list means a full
     * bind; otherwise the first payload selects a partial update. In both cases the check box
     * state, checked background and divider are then refreshed from selection.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (getItemViewType(position) == TYPE_HEADER){
            (holder as HeaderViewHolder).bind()
            return
        }
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            var viewHolder = holder as ViewHolder
            when (payloads[0] as Int) {
                CHECKBOX_STATE -> {
                    // Marks the holder as not recyclable while its check box state is being
                    // changed.
                    holder.setIsRecyclable(false)
                }
                CHECKBOX_POSITION -> {
                    val checkBox = viewHolder.binding.checkBox
                    //设置位置
                    setCheckboxPosition(checkBox)
                }
            }
        }
        var viewHolder = holder as ViewHolder
        val checkBox: COUICheckBox = viewHolder.binding.checkBox
        setCheckboxState(checkBox, position)
        // selection holds adapter positions, so the unshifted position is used here.
        viewHolder.binding.contentLayout.setChecked(selection.contains(position))
        // Only the last adapter position hides its divider; with 3 members that is position 3.
        if (position == itemCount - 1) {
            viewHolder.binding.viewDiver.visibility = View.GONE
        } else {
            viewHolder.binding.viewDiver.visibility = View.VISIBLE
        }
    }

    private fun setCheckboxState(checkBox: COUICheckBox, position: Int) {
        // The selected state appears only when the row is in selection and edit mode is on;
        // outside edit mode every box gets the other state, even if selection still holds it.
        checkBox.state = if (selection.contains(position) && isEditMode) 2 else 0
    }

    /**
     * 根据编辑模式设置复选框的透明度
     *
     * @param checkBox the COUICheckBox to update
     */
    private fun setCheckboxPosition(checkBox: COUICheckBox) {
        // Outside edit mode the box is fully transparent, inside it fully opaque, whatever the
        // layout direction.
        val layoutDirectionRtl = isRtlMode
        if (!layoutDirectionRtl) {
            checkBox.alpha = (if (!isEditMode) 0.0f else 1.0f)
        } else {
            checkBox.alpha = (if (!isEditMode) 0.0f else 1.0f)
        }
    }

    private fun setAddButtonEnableAnimation(enable : Boolean){
        val isRtlMode = isRtlMode

        // Enabling fades the text and icon from 0.15 to 0.85 alpha; disabling runs the same range
        // backwards, and both play together.
        val addButtonTextToeditToNormalAnimation = if(enable)ObjectAnimator.ofFloat(headerBinding?.tvName,"alpha", *floatArrayOf(0.15f, 0.85f))
        else ObjectAnimator.ofFloat(headerBinding?.tvName,"alpha", *floatArrayOf(0.85f, 0.15f))

        val addButtonIconAnimationeditToNormalAnimation = if(enable)ObjectAnimator.ofFloat(headerBinding?.ivFace, "alpha", *floatArrayOf(0.15f, 0.85f))
        else ObjectAnimator.ofFloat(headerBinding?.ivFace, "alpha", *floatArrayOf(0.85f, 0.15f))

        val addButtonAnimatorSet = AnimatorSet()
        addButtonAnimatorSet.playTogether(addButtonTextToeditToNormalAnimation,
            addButtonIconAnimationeditToNormalAnimation)
        addButtonAnimatorSet.duration =
            ANIMATION_DURATION.toLong()
        addButtonAnimatorSet.interpolator =
            pathInterpolator
        addButtonAnimatorSet.start()
    }

    /**
     * 添加动画
     *
     * @param isRtl true fades the check box in, false fades it out
     */
    fun setAnimation(viewHolder: ViewHolder?, isRtl: Boolean) {
        val checkBox: COUICheckBox? = viewHolder?.binding?.checkBox
        val layoutDirectionRtl = isRtlMode
        val editToNormalAnimation =
            if (isRtl) ObjectAnimator.ofFloat(
                checkBox,
                "alpha",
                *floatArrayOf(
                    0.0f,
                    1.0f
                )
            ) else ObjectAnimator.ofFloat(checkBox, "alpha", *floatArrayOf(1.0f, 0.0f))
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(editToNormalAnimation)
        animatorSet.duration =
            ANIMATION_DURATION.toLong()
        animatorSet.interpolator =
            pathInterpolator
        animatorSet.start()
    }

    /**
     * Removes only the position from selection; selectList is left as it is.
     */
    fun removeSelectPos(pos: Int) {
        selection.remove(pos)
    }

    /**
     * Clears only selectList; selection keeps its positions.
     */
    fun removeAllSelect(){
        selectList.clear()
    }

    fun updateData(data: ArrayList<HomeDataResponse.FamilyMemberVO>) {
        multiChoices = data
        // Full refresh; selection is not touched, so its positions now index into the new list.
        notifyDataSetChanged()
    }

    fun setEditMode(isEditMode: Boolean) {
        // The header is updated before the flag is stored. Rows only pick up the new flag when
        // rebound, for example with a CHECKBOX_POSITION payload, so this must be called before
        // such a rebind.
        setStateForAddItem(!isEditMode)
        this.isEditMode = isEditMode
    }

    /**
     * 获取用户界面方向。
     * - 左到右
     * - 从右到左
     */
    private val isRtlMode: Boolean
        get() {
            // Asked of viewHolderInfo on every read, so a direction change takes effect on the
            // next bind.
            return if (viewHolderInfo.isRtlMode()){
                isRtl = -1
                true
            }else{
                isRtl = 1
                false
            }
        }

    fun setStateForAddItem(onAddAction : Boolean){
        // Disabling the header content stops taps from reaching onAddClick; the fade runs
        // alongside.
        headerBinding?.contentLayout?.setEnabled(onAddAction)
        setAddButtonEnableAnimation(onAddAction)
    }

    fun getCheckBoxState(position: Int): Boolean {
        return selection.contains(position)
    }

    /**
     * Indicate if selected or unselected on Drag selection
     * @param start order of current touched item
     * @param end order of last touched item
     * @param isSelected indicate select or unselect
     */
    fun selectRange(start: Int, end: Int, isSelected: Boolean) {
        // start and end are adapter positions and both are inclusive; a range starting at the
        // header, or at position 1, is ignored entirely.
        if (hasHeader && start == 0) {
            return
        }
        if (start == 1){
            return
        }
        var j = start
        while (j <= end) {
            if (isSelected) {
                // selection.add returns false for a position already held, so the member is not
                // appended to selectList twice.
                if (selection.add(j)) {
                    selectList.add(multiChoices[j - 1])
                }
            } else selection.remove(j).also {
                selectList.remove(multiChoices[j - 1])
            }
            j++
        }
        // For example, start 2 and end 4 rebind 3 rows with the CHECKBOX_STATE payload, updating
        // only their check boxes.
        notifyItemRangeChanged(start, end - start + 1, CHECKBOX_STATE)
    }

    /**
     * Item state check according to position of item
     * @param position position of item
     */
    fun toggleSelection(position: Int) {
        // Position 0 is skipped only when hasHeader is set; position 1 is skipped in every case.
        if (hasHeader && position == 0) {
            return
        }
        if (position == 1){
            return
        }
        // Flips one position and its member together, keeping selection and selectList in step.
        if (selection.contains(position)) {
            selection.remove(position)
            selectList.remove(multiChoices[position - 1])
        } else {
            selection.add(position)
            selectList.add(multiChoices[position - 1])
        }
        notifyItemChanged(position, CHECKBOX_STATE)
    }

    /**
     * 当itemView被点击时调用的方法
     * @param view 点击的 View 对象
     * @param position 点击的项目的位置
     */
    fun toggleClickItem(view : View?, position: Int,firstPosition: Int, lastPosition:Int) {
        if (hasHeader && position == 0) {
            return
        }
        if (position == 1){
            return
        }
        if (selection.contains(position)) {
            selection.remove(position)
            selectList.remove(multiChoices[position - 1])
        } else {
            selection.add(position)
            selectList.add(multiChoices[position - 1])
        }
        // The listener is told after the selection change, with the visible range passed through
        // as given; the row then gets a full rebind with no payload.
        listener.onClickItem(view,position,firstPosition, lastPosition)
        notifyItemChanged(position)
    }

    // Remove only selected items - IList remove
    fun removeData() {
        // Ascending order is needed because each removal shifts later members down, and the loop
        // corrects for that with successfulDeletions.
        val reverseSortedPositions: MutableList<Int> = ArrayList(selection)
        reverseSortedPositions.sort()
        // Receives the sorted positions before any member is removed.
        viewHolderInfo.calDestination(reverseSortedPositions as ArrayList<Int>)

        var successfulDeletions = 0
        var itemsRemovedInARow = 0
        var firstItemInARow = 0
        // Trace with selection {2, 3, 5}: position 2 removes member index 1 and opens a run.
        // Position 3 removes index 3 - 1 - 1 = 1 and extends the run. Position 5 removes index 2,
        // closes the run with notifyItemRangeRemoved(2, 2) and opens a new one. After the loop,
        // notifyItemRangeRemoved(3, 1) reports the last run, since position 5 has moved to 3.
        for (position in reverseSortedPositions) {
            multiChoices.removeAt(position - successfulDeletions - 1)
            if (itemsRemovedInARow == 0) {
                itemsRemovedInARow = 1
                firstItemInARow = position
            } else if (position == firstItemInARow + 1) {
                itemsRemovedInARow++
                firstItemInARow++
            } else {
                notifyItemRangeRemoved(
                    firstItemInARow - successfulDeletions + 1,
                    itemsRemovedInARow
                )
                itemsRemovedInARow = 1
                firstItemInARow = position
            }
            successfulDeletions++
        }
        // The last run is reported only when something was selected; selection is emptied here,
        // while selectList is left as it is.
        if (selection.size > 0) {
            selection.clear()

            notifyItemRangeRemoved(firstItemInARow - successfulDeletions + 1, itemsRemovedInARow)
        }
    }

    /**
     * Counts selected rows from selection rather than from selectList.
     */
    val countSelected: Int
        get() = selection.size

    /**
     * Callbacks to the outside: item clicks from toggleClickItem and header taps from
     * HeaderViewHolder.
     */
    interface ViewReactionListener {
        // 处理点击item
        fun onClickItem(view: View?, position: Int, firstPosition: Int, lastPosition: Int)
        // 处理添加动作
        fun onAddClick()
    }

    /**
     * 这个接口主要是从外部传递信息
     */
    interface ViewHolderInfo {
        /**
         * removeData calls calDestination with ascending adapter positions before the list
         * shrinks.
         */
        fun isRtlMode():Boolean
        // 计算位移信息
        fun calDestination(reverseSortedPositions: ArrayList<Int>)
    }
}
