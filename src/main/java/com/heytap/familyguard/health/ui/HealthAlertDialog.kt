/*
 * Shows a bottom-style COUI alert dialog whose body is a RecyclerView of message rows. showDialog
 * closes any dialog this instance still has open, then builds a new one around a list of triples.
 * Each triple is either a single coloured message or a two-line row with an arrow icon. After the
 * dialog is shown, the weights of its panels are changed so that the custom list panel takes the
 * free vertical space.
 */
package com.heytap.familyguard.health.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.health.databinding.HealthAlertPanelBinding
import com.heytap.familyguard.health.databinding.ListitemAlertMessageBinding

internal class HealthAlertDialog {

    /**
     * Holds only the dialog most recently shown by this instance; it stays null until showDialog
     * runs.
     */
    private var mDialog: AlertDialog? = null


    /**
     * The reference is cleared only when the dialog is showing, so a dialog that is already hidden
     * keeps its reference until the next showDialog replaces it.
     */
    private fun dismissDialog() {
        if (mDialog != null && mDialog?.isShowing == true) {
            mDialog?.dismiss()
            mDialog = null
        }
    }


    /**
     * Both layout-param types are tried, because the panel's parent may be either LinearLayout
     * kind; any other type is left unchanged. Assigning the params back makes the view request a
     * new layout.
     */
    private fun setWeight(view: View, weight: Float) {
        val layoutParams = view.layoutParams
        (layoutParams as? LinearLayout.LayoutParams)?.weight = weight
        (layoutParams as? LinearLayoutCompat.LayoutParams)?.weight = weight
        view.layoutParams = layoutParams
    }

    private class AlertMessageItemHolder(val binding: ListitemAlertMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A null second element selects single-text mode, in which only text3 shows and the icon
         * id in third is ignored. Otherwise text1, text2 and the arrow show, and third must be a
         * valid drawable id.
         */
        fun bind(item: Triple<SpannableStringBuilder, SpannableStringBuilder?, Int>) {
            if (item.second == null) {
                binding.text3.visibility = View.VISIBLE
                binding.text1.visibility = View.GONE
                binding.text2.visibility = View.GONE
                binding.iconArrow.visibility = View.GONE
                binding.text3.text = item.first
            } else {
                binding.text3.visibility = View.GONE
                binding.text1.visibility = View.VISIBLE
                binding.text2.visibility = View.VISIBLE
                binding.iconArrow.visibility = View.VISIBLE
                binding.text1.text = item.first
                binding.text2.text = item.second
                binding.iconArrow.setImageResource(item.third)
            }

        }
    }

    /**
     * The adapter keeps the caller's list as given, so changing that list later is not reported to
     * the RecyclerView.
     */
    private class AlertMessageAdapter(private val list: List<Triple<SpannableStringBuilder, SpannableStringBuilder?, Int>>) :
        RecyclerView.Adapter<AlertMessageItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertMessageItemHolder {
            return AlertMessageItemHolder(
                ListitemAlertMessageBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: AlertMessageItemHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

    /**
     * 显示弹窗
     * @param context 上下文
     * @param title 标题
     * @param list 列表
     */
    fun showDialog(context: Context, title: String, list: List<Triple<SpannableStringBuilder, SpannableStringBuilder?, Int>>) {
        // Closing the previous dialog first means one instance never shows two dialogs at once.
        dismissDialog()
        val binding = HealthAlertPanelBinding.inflate(LayoutInflater.from(context))
        val builder = COUIAlertDialogBuilder(context, com.coui.appcompat.R.style.COUIAlertDialog_Bottom)
        builder.setView(binding.root)
        builder.setTitle(title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = AlertMessageAdapter(list)
        // A null listener still closes the dialog on tap, because AlertDialog buttons dismiss by
        // default.
        builder.setNegativeButton(R.string.relieve_guard_success_dialog_button, null)
        // show() both creates and displays the dialog; the panel lookups below work only after
        // this, because the dialog's views do not exist before it.
        mDialog = builder.show()
        mDialog?.let { it.addOnWindowAttachListener() }
        // the first panel takes the free space, the second none
        mDialog?.findViewById<View>(androidx.appcompat.R.id.customPanel)?.let { setWeight(it, 1f) }
        mDialog?.findViewById<View>(androidx.appcompat.R.id.contentPanel)?.let { setWeight(it, 0f) }
    }
}
