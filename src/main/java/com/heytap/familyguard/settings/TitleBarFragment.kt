package com.heytap.familyguard.settings

import com.heytap.familyguard.common.base.BasePreferenceFragment

/**
 * Base of the settings pages that carry a title bar: each page names its title, which the base
 * puts on the hosting screen.
 */
abstract class TitleBarFragment : BasePreferenceFragment() {
    abstract override fun getTitle(): String
}
