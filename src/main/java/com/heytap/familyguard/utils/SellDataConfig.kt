/*
 * Builds a fixed family of five members. Each member is described three times, in the three shapes
 * the app uses: a MemberInfo, a FamilyMemberOV and a HomeDataResponse.FamilyMemberVO. Only the
 * current user's entries take their ids from SingletonRepository. The other four use the fixed ids
 * 200001 to 200004 and share the same family id. Every property is computed once, when the object
 * is first accessed, so all records reflect the repository and the clock at that moment.
 */
package com.heytap.familyguard.utils

import androidx.annotation.Keep
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.home.MemberInfo
import com.heytap.familyguard.home.net.response.HomeDataResponse

@Keep
object SellDataConfig {
    /**
     * Read once when the object initializes. The member records below capture this value, so
     * assigning a new familyId later does not change them.
     */
    var familyId = SingletonRepository.instance.familyId.value.toString()
    /**
     * As with familyId, the three self entries keep the value read at initialization even if
     * memberId is reassigned.
     */
    var memberId = SingletonRepository.instance.userId.value.toString()
    val self = MemberInfo(familyId, memberId, "老公", "file:///android_asset/images/avatar_self.webp", "OK", true, true, false, true, true, "ADULT", 0, 255, 31, "OPPO")
    val selfMemberOV = FamilyMemberOV(memberId, "CN", 0, "ADULT", true, "file:///android_asset/images/avatar_self.webp", "老公", "老公", "OK", familyId, true)
    /**
     * The timestamp subtracts 1000 * 60 * 60 * 24 * 4 = 345,600,000 ms, which is four days before
     * initialization; the product fits in Int. This record passes one more trailing argument than
     * the other VO records.
     */
    val selfMemberVO = HomeDataResponse.FamilyMemberVO(memberId, "CN", 0, "ADULT", true, "file:///android_asset/images/avatar_self.webp", "老公", "老公", "OK", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 4, false, true, -1L, false, -1L, true)
    /**
     * The same id string is used in all three shapes of a member, so lookups by member id match
     * across them.
     */
    val father = MemberInfo(familyId, "200001", "爸爸", "file:///android_asset/images/avatar_father.webp", "OK", true, true, false, false, false, "ADULT", 0, 255, 31, "OPPO")
    val fatherMemberOV = FamilyMemberOV("200001", "CN", 0, "ADULT", false, "file:///android_asset/images/avatar_father.webp", "爸爸", "爸爸", "OK", familyId, false)
    val fatherMemberVO = HomeDataResponse.FamilyMemberVO("200001", "CN", 0, "ADULT", false, "file:///android_asset/images/avatar_father.webp", "爸爸", "爸爸", "OK", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 4, false, false, -1L, false, -1L)
    val mather = MemberInfo(familyId, "200002", "妈妈", "file:///android_asset/images/avatar_mather.webp", "OK", true, true, true, false, false, "ADULT", 0, 0, 0, "OPPO")
    val matherMemberOV = FamilyMemberOV("200002", "CN", 0, "ADULT", false, "file:///android_asset/images/avatar_mather.webp", "妈妈", "妈妈", "OK", familyId, false)
    val matherMemberVO = HomeDataResponse.FamilyMemberVO("200002", "CN", 0, "ADULT", false, "file:///android_asset/images/avatar_mather.webp", "妈妈", "妈妈", "OK", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 4, false, false, -1L, false, -1L)
    val wife = MemberInfo(familyId, "200003", "老婆", "file:///android_asset/images/avatar_wife.webp", "OK", true, true, false, false, false, "ADULT", 0, 0, 0, "OPPO")
    val wifeMemberOV = FamilyMemberOV("200003", "CN", 0, "ADULT", false, "file:///android_asset/images/avatar_wife.webp", "老婆", "老婆", "OK", familyId, false)
    val wifeMemberVO = HomeDataResponse.FamilyMemberVO("200003", "CN", 0, "ADULT", false, "file:///android_asset/images/avatar_wife.webp", "老婆", "老婆", "OK", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 4, false, false, -1L, false, -1L)
    val daughter = MemberInfo(familyId, "200004", "女儿", "file:///android_asset/images/avatar_daughter.webp", "OK", true, true, true, false, false, "ADULT", 0, 0, 0, "OPPO")
    val daughterMemberOV = FamilyMemberOV("200004", "CN", 0, "CHILD", false, "file:///android_asset/images/avatar_daughter.webp", "女儿", "女儿", "OK", familyId, false)
    val daughterMemberVO = HomeDataResponse.FamilyMemberVO("200004", "CN", 0, "CHILD", false, "file:///android_asset/images/avatar_daughter.webp", "女儿", "女儿", "OK", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 4, false, false, -1L, false, -1L)
}
