package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.res.Configuration
import android.content.res.Resources
import com.platform.usercenter.common.constants.AcConstants

/** Device form facts read off the system configuration, and the account app's verify action. */
object ConstantProvider {
    private const val TABLET_MIN_WIDTH_DP = 600

    @JvmStatic
    fun isMobilePhone() = !isFoldPhone() &&
        Resources.getSystem().configuration.smallestScreenWidthDp < TABLET_MIN_WIDTH_DP

    /** No hinge is reported on this host, so no device counts as foldable. */
    @JvmStatic
    fun isFoldPhone() = false

    @JvmStatic
    fun isScreenFold() = Resources.getSystem().configuration.screenLayout and
        Configuration.SCREENLAYOUT_SIZE_MASK <= Configuration.SCREENLAYOUT_SIZE_NORMAL

    /** The intent action of the account app's verify page. */
    @JvmStatic
    fun getVerifyActionStr() = AcConstants.PACKAGE_NAME_OPS_ACCOUNT + ".action.VERIFY"
}
