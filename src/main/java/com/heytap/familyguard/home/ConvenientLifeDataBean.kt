/*
 * Pairs one slot view with the icon, label and click action shown there.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.databinding.IncludeHomeConvenientLifeBinding

data class ConvenientLifeDataBean(
    var view: IncludeHomeConvenientLifeBinding,
    var drawableRes: Int,
    var nameRes: Int,
    var clickEvent: () -> Unit
)
