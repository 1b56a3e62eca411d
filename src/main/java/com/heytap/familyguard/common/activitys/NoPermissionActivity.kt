/*
 * Shows a screen saying a permission is missing, with a button leading to the permission settings.
 * The intent carries string resource ids for the permission name and description, a type flag, and
 * a permission array that is passed on to the settings call. For the media type, a
 * PermissionDialogUtil check runs first with two callbacks. One opens settings and the other only
 * closes the screen. Every button path ends by finishing the activity.
 */
package com.heytap.familyguard.common.activitys

import android.os.Bundle

import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.databinding.ActivityNoPermissionBinding
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.utils.IntentUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil

import com.coui.appcompat.textutil.FontSizeUtil

class NoPermissionActivity : BaseActivity() {

    companion object {
        const val PKG_FAMILY_GUARD_DETAIL = "package:com.heytap.familyguard"
        const val EXTRA_PERMISSION_NAME = "EXTRA_PERMISSION_NAME"
        const val EXTRA_PERMISSION_DES = "EXTRA_PERMISSION_DES"
        const val EXTRA_PERMISSION_TYPE = "EXTRA_PERMISSION_TYPE"

        /**
         * Values for EXTRA_PERMISSION_TYPE. Any value other than PERMISSION_TYPE_MEDIA takes the
         * default branch.
         */
        const val PERMISSION_TYPE_DEFAULT = 0
        const val PERMISSION_TYPE_MEDIA = 1
        const val EXTRA_PERMISSION_ARRAY = "EXTRA_PERMISSION_ARRAY"
    }

    private lateinit var permissionName: String
    private lateinit var permissionDes: String
    private lateinit var binding: ActivityNoPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A default of 0 marks a missing extra, because 0 is never a valid resource id.
        val permissionNameRes = IntentUtils.getIntExtra(intent, EXTRA_PERMISSION_NAME, 0)
        // This local shadows the permissionDes field, which is why the field is written and read
        // through this below.
        val permissionDes = IntentUtils.getIntExtra(intent, EXTRA_PERMISSION_DES, 0)
        val permissionType = IntentUtils.getIntExtra(intent, EXTRA_PERMISSION_TYPE, 0)
        val permissionArray = IntentUtils.getStringArrayExtra(intent, EXTRA_PERMISSION_ARRAY)
        // If either resource id is missing, the activity closes before inflating its layout, so
        // binding is never initialised on that path.
        if (permissionDes == 0 || permissionNameRes == 0) {
            finish()
            return
        }
        this.permissionName = appendAppName(permissionNameRes)
        this.permissionDes = appendAppName(permissionDes)
        binding = ActivityNoPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The resolved permission name is formatted into the no_permission title string.
        binding.tvTitle.text = getString(R.string.no_permission, permissionName)
        binding.tvDes.text = this.permissionDes
        binding.btnGoSettings.setOnClickListener {
            if (permissionType == PERMISSION_TYPE_MEDIA) {
                PermissionDialogUtil.checkPermissionMediaBefore(this, {
                    PermissionDialogUtil.gotoPermissionSetting(this, permissionArray)
                    finish()
                }) {
                    finish()
                }
            } else {
                PermissionDialogUtil.gotoPermissionSetting(this, permissionArray)
                finish()
            }
        }
        FontSizeUtil.setSuitableFontSize(binding.btnGoSettings, 4)
        com.coui.appcompat.pressfeedback.PressFeedbackHelper.applyPressFeedback(binding.btnGoSettings)
        // The image is dimmed to half opacity in night mode and kept fully opaque otherwise.
        if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(this)) {
            binding.image.alpha = 0.5f
        } else {
            binding.image.alpha = 1.0f
        }
    }
}
