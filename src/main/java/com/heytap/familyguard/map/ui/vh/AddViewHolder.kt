/*
 * Renders the add-fence cell of the fence list. Binding rounds its corners and makes a tap open
 * FenceEditActivity with the item's netId, user id and photo, waiting for a result under request
 * code 9. The edit-mode callbacks disable the cell and its addFence view, so no add can start
 * while the list is being edited, and re-enable them afterwards.
 */
package com.heytap.familyguard.map.ui.vh

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.map.FenceEditActivity
import com.heytap.familyguard.map.data.MixFenceData
import com.heytap.familyguard.map.databinding.ItemFenceAddBinding

class AddViewHolder(val binding: ItemFenceAddBinding) : BaseViewHolder(null, binding.root){

    companion object {
        const val TAG = "AddViewHolder"
        const val FENCE_EDIT_REQUEST_CODE = 9
    }

    override fun bind(item: MixFenceData) {
        setOutLine(itemView)
        itemView.setOnClickListener {
            doAddFenceAction(item.data.netId, item.userId, item.photoUrl)
        }
    }


    private fun doAddFenceAction(netId: Int, oppoId: String?, photo: String?) {
        OppoLog.i(TAG, "doAddFenceAction ${SensitiveLog.encryptDataSynchronized(oppoId)}")
        // startActivityForResult is an Activity method, so a holder whose context is not an
        // Activity only logs and opens nothing.
        if (context is Activity) {
            val intent = Intent(context, FenceEditActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an edit screen already on the back stack and drops
            // anything above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("oppo_id", oppoId)
            intent.putExtra("photo", photo)
            OppoLog.d(TAG, "toEdit netId : ${netId.toSensitiveLog()}")
            intent.putExtra("intent_fence_net_id", netId)
            try {
                context.startActivityForResult(intent, FENCE_EDIT_REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                OppoLog.e(TAG, "start failed! $e")
            }
        } else {
            OppoLog.i(TAG, "not use startActivityForResult")
        }
    }

    override fun showEditModeView(animate: Boolean) {
        binding.root.isEnabled = false
        binding.addFence.isEnabled = false
    }

    override fun showNoEditModeView(animate: Boolean) {
        binding.root.isEnabled = true
        binding.addFence.isEnabled = true
    }
}
