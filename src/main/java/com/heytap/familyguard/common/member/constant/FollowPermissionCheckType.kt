/*
 * Restricts Int fields and parameters to the twelve follow-permission check codes declared in
 * FollowPermissionConstant, so lint flags any other integer passed where a check type is expected.
 */
package com.heytap.familyguard.common.member.constant

import androidx.annotation.IntDef

/**
 * Desc:关注权限监听类型
 */
@IntDef(
    FollowPermissionConstant.FOLLOW_PERMISSION_INITIATIVE_EXIT_GROUP,
    FollowPermissionConstant.FOLLOW_PERMISSION_EXIT_ACCOUNT_SETTINGS,
    FollowPermissionConstant.FOLLOW_PERMISSION_EXIT_ACCOUNT_OTHER_DEVICE,
    FollowPermissionConstant.FOLLOW_PERMISSION_LOGIN_ACCOUNT,
    FollowPermissionConstant.FOLLOW_PERMISSION_LOGIN_OUT_ACCOUNT,
    FollowPermissionConstant.FOLLOW_PERMISSION_PASSIVE_EXIT_GROUP,
    FollowPermissionConstant.FOLLOW_PERMISSION_PASSIVE_DISSOLVE_GROUP,
    FollowPermissionConstant.FOLLOW_PERMISSION_INITIATIVE_DISSOLVE_GROUP,
    FollowPermissionConstant.FOLLOW_PERMISSION_ENTER_HOME,
    FollowPermissionConstant.FOLLOW_PERMISSION_MEMBER_CHANGE,
    FollowPermissionConstant.FOLLOW_PERMISSION_FIRST_ENTER_HOME,
    FollowPermissionConstant.FOLLOW_PERMISSION_APPLY
)
/**
 * With SOURCE retention the annotation is discarded after compilation, so the restriction reaches
 * only lint checks on fields and parameters, and nothing enforces it at runtime.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class FollowPermissionCheckType
