/*
 * Extension binders that fill a shared title row: a title text, a manage label, and either a text
 * button or an icon button wired to the same callback. iconMode picks which of the two buttons is
 * shown and gets the listener, and the other is hidden. The resource overload also makes the whole
 * row clickable and adds press feedback to the shown button.
 */
package com.heytap.familyguard.common.title

import android.view.View

import androidx.annotation.StringRes

import com.heytap.familyguard.common.databinding.IncludeCommonItemTitleBinding
import com.heytap.familyguard.common.extension.changeVisibility

import com.coui.appcompat.pressfeedback.PressFeedbackHelper

fun IncludeCommonItemTitleBinding.bind(@StringRes title: Int, @StringRes manageTitle: Int, iconMode: Boolean, doOnManage: ((View) -> Unit)?) {
    // A null callback sets a null listener, clearing any earlier one.
    root.setOnClickListener(if (doOnManage != null) View.OnClickListener {
        doOnManage(it)
    } else null)
    tvTitle.setText(title)
    // A resource id of 0 means no label, so the text is cleared rather than passing 0 to setText.
    if (manageTitle != 0) {
        btnManage.setText(manageTitle)
    } else {
        btnManage.text = null
    }
    if (iconMode) {
        btnIconButton.setOnClickListener(if (doOnManage != null) View.OnClickListener {
            doOnManage(it)
        } else null)
        btnManage.changeVisibility(View.GONE)
        btnIconButton.changeVisibility(View.VISIBLE)
        PressFeedbackHelper.applyPressFeedback(btnIconButton)
    } else {
        btnManage.setOnClickListener(if (doOnManage != null) View.OnClickListener {
            doOnManage(it)
        } else null)
        btnManage.changeVisibility(View.VISIBLE)
        PressFeedbackHelper.applyPressFeedback(btnManage)
        btnIconButton.changeVisibility(View.GONE)
    }
}

/**
 * Unlike the resource overload, this one sets no root click listener and skips the applyPressFeedback call.
 */
fun IncludeCommonItemTitleBinding.bind(title: String, manageTitle: String?, iconMode: Boolean, doOnManage: ((View) -> Unit)?) {
    tvTitle.text = title
    btnManage.text = manageTitle
    if (iconMode) {
        btnIconButton.setOnClickListener(if (doOnManage != null) View.OnClickListener {
            doOnManage(it)
        } else null)
        btnManage.changeVisibility(View.GONE)
        btnIconButton.changeVisibility(View.VISIBLE)
    } else {
        btnManage.setOnClickListener(if (doOnManage != null) View.OnClickListener {
            doOnManage(it)
        } else null)
        btnManage.changeVisibility(View.VISIBLE)
        btnIconButton.changeVisibility(View.GONE)
    }
}
