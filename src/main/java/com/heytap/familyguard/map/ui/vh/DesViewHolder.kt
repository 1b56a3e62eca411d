/*
 * Holder for a static description row: bind only logs, and edit-mode changes fall through to the
 * empty base hooks.
 */
package com.heytap.familyguard.map.ui.vh

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.data.MixFenceData
import com.heytap.familyguard.map.databinding.ItemFenceDesBinding

class DesViewHolder(binding: ItemFenceDesBinding) : BaseViewHolder(null, binding.root) {
    companion object {
        const val TAG = "DesViewHolder"
    }

    override fun bind(item: MixFenceData) {
        OppoLog.d(TAG, "bind do noting")
    }
}
