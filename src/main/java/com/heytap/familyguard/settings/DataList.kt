/*
 * Holds a fixed catalogue of personal-data entries, grouped under section titles, in which every
 * text is a resolved string resource. A Group has a title and a list of Item. Each Item is either
 * a UsersInfoItem leaf, carrying a title, a purpose and a scene, or a GroupUserInfoItem that nests
 * one further level of leaves. All strings are read once, through getStringRes, when the object is
 * first touched. They therefore stay in the locale that was active then and do not follow a later
 * language change.
 */
package com.heytap.familyguard.settings

import com.heytap.familyguard.FamilyGuardApplication
import com.heytap.familyguard.R

object DataList {

    /**
     * Default for the collectInfo and info fields of UsersInfoItem. No entry in dataItem passes
     * either field, so every leaf holds this value in both.
     */
    private const val SPLASH = "/"

    /**
     * Five groups in a fixed order. Their top-level item counts are 8, 1, 3, 4 and 2. The fourth
     * group mixes kinds: two leaves, one GroupUserInfoItem holding five leaves, and one more leaf,
     * so it has four items but eight leaves. The fifth group holds only GroupUserInfoItem entries,
     * with ten and two leaves. Many leaves reuse the same purpose and scene resources, so one
     * resource edit changes several rows at once. Order here is display order for any reader that
     * walks the list as it stands. Because the list is typed as List<Item>, a reader must branch
     * on the concrete class to reach purpose, scene or children.
     */
    val dataItem: List<Group> =
        listOf(
            DataList.Group(
                getStringRes(R.string.users_basic_information), listOf(
                    DataList.UsersInfoItem(
                        getStringRes(R.string.settings_name),
                        getStringRes(R.string.name_purpose_info),
                        getStringRes(R.string.name_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.id_number),
                        getStringRes(R.string.id_purpose_info),
                        getStringRes(R.string.id_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(com.heytap.familyguard.common.R.string.video_call_login_phone),
                        getStringRes(R.string.phone_number_email_purpose_info),
                        getStringRes(R.string.phone_number_email_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.email),
                        getStringRes(R.string.phone_number_email_purpose_info),
                        getStringRes(R.string.phone_number_email_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.register_sms_content),
                        getStringRes(R.string.text_purpose_info),
                        getStringRes(R.string.text_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.address),
                        getStringRes(R.string.address_bank_account_alipay_account_purpose_info),
                        getStringRes(R.string.address_bank_account_alipay_account_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.bank_account),
                        getStringRes(R.string.address_bank_account_alipay_account_purpose_info),
                        getStringRes(R.string.address_bank_account_alipay_account_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.alipay_account),
                        getStringRes(R.string.address_bank_account_alipay_account_purpose_info),
                        getStringRes(R.string.address_bank_account_alipay_account_scene_info),
                    ),
                )
            ),
            DataList.Group(
                getStringRes(R.string.users_private_information), listOf(
                    DataList.UsersInfoItem(
                        getStringRes(com.heytap.familyguard.health.R.string.member_share_data_health_title),
                        getStringRes(R.string.health_purpose_info),
                        getStringRes(R.string.health_scene_info),
                    )
                )
            ),
            DataList.Group(
                getStringRes(R.string.users_information), listOf(
                    DataList.UsersInfoItem(
                        getStringRes(R.string.picture),
                        getStringRes(R.string.create_family_album),
                        getStringRes(R.string.create_family_album_scene),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.video_document),
                        getStringRes(R.string.create_family_album),
                        getStringRes(R.string.create_family_album_scene),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.personal_info_leave_message_info),
                        getStringRes(R.string.note_purpose_info),
                        getStringRes(R.string.note_scene_info),
                    ),
                )
            ),
            DataList.Group(
                getStringRes(R.string.users_use_information), listOf(
                    DataList.UsersInfoItem(
                        getStringRes(R.string.functional_operating_behavior),
                        getStringRes(R.string.function_error_purpose_info),
                        getStringRes(R.string.function_error_scene_info),
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.error_or_crash_time_information),
                        getStringRes(R.string.function_error_purpose_info),
                        getStringRes(R.string.function_error_scene_info),
                    ),
                    GroupUserInfoItem(
                        getStringRes(R.string.app_operation_data),
                        list = listOf(
                            DataList.UsersInfoItem(
                                getStringRes(R.string.geofence_settings),
                                getStringRes(R.string.app_run_purpose_info),
                                getStringRes(R.string.app_run_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.settings_phone_time_usage),
                                getStringRes(R.string.app_run_purpose_info),
                                getStringRes(R.string.app_run_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.type_restriction),
                                getStringRes(R.string.app_run_purpose_info),
                                getStringRes(R.string.app_run_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.location_info),
                                getStringRes(R.string.app_run_purpose_info),
                                getStringRes(R.string.app_run_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.app_use_true),
                                getStringRes(R.string.app_run_purpose_info),
                                getStringRes(R.string.app_run_scene_info),
                            ),
                        )
                    ),
                    DataList.UsersInfoItem(
                        getStringRes(R.string.security_data),
                        getStringRes(R.string.safe_purpose_info),
                        getStringRes(R.string.app_run_scene_info),
                    ),
                )
            ),
            DataList.Group(
                getStringRes(R.string.device_attribute_info), listOf(
                    GroupUserInfoItem(
                        getStringRes(R.string.device_info),
                        list = listOf(
                            DataList.UsersInfoItem(
                                getStringRes(R.string.device_id),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.serial_number),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.brand),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.model),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.system_version),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.base_band_version),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.kernel_version),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.device_type),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.region_code),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.current_language),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                        ),
                    ),
                    GroupUserInfoItem(
                        getStringRes(R.string.internet_info),
                        list = listOf(
                            DataList.UsersInfoItem(
                                getStringRes(R.string.carrier_info),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                            DataList.UsersInfoItem(
                                getStringRes(R.string.network_protocol_version),
                                getStringRes(R.string.device_info_purpose_info),
                                getStringRes(R.string.device_info_scene_info),
                            ),
                        )
                    ),
                )
            ),
        )

    /**
     * Resolves the id against FamilyGuardApplication.appContext. If that context is null, it
     * returns an empty string instead of throwing. Entries built at such a moment would then keep
     * blank text for the rest of the process, since dataItem is not rebuilt.
     */
    private fun getStringRes(resId: Int): String {
        return FamilyGuardApplication.appContext?.getString(resId) ?: ""
    }

    /**
     * Open base that carries only the title. It is shared by the leaf and nested kinds so that
     * both can sit in one Group list.
     */
    open class Item(
        val title: String,
    )

    /**
     * Being a data class, two groups with equal title and equal list compare equal. The title is
     * nullable, though every group built in dataItem supplies one. The list may hold either Item
     * subclass, in any mix.
     */
    data class Group(
        val title: String?,
        val list: List<Item>,
    )

    /**
     * A leaf row. The title is forwarded to Item rather than redeclared, and the class is not a
     * data class, so equality between two instances is by identity.
     */
    class UsersInfoItem(
        title: String,
        val usePurpose: String,
        val useScene: String,
        val collectInfo: String = SPLASH,
        val info: String = SPLASH
    ) : Item(title)

    /**
     * A titled sub-list. Its children are typed as UsersInfoItem, so nesting can go at most one
     * level below a Group's own items.
     */
    class GroupUserInfoItem(
        title: String,
        val list: List<UsersInfoItem>,
    ) : Item(title)
}
