/*
 * Turns a space data response into one SpaceDataEntity per service content entry. Each entry's
 * content string is parsed with Gson into Content and flattened into a ContentInfo of text items,
 * a background image and link settings. That ContentInfo is serialized back to JSON for the
 * entity. The module id, timestamp and fillet configuration come from the response and apply to
 * every entry.
 */
package questionnaire.util

import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.Content
import com.oplus.questionnaire.data.bean.ContentInfo
import com.oplus.questionnaire.data.bean.ImageInfo
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import com.oplus.questionnaire.data.bean.TextInfo
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import java.util.ArrayList

internal object SpaceDataConverter {
    /**
     * Returns an empty list when the response data or its content list is null.
     */
    fun toSpaceDataEntities(response: SpaceDataResponse): List<SpaceDataEntity> {
        val data = response.data
        val moduleId = data?.getModuleId()
        val timestamp = data?.getTimestamp()
        val spaceDataEntities: MutableList<SpaceDataEntity> = ArrayList()
        if (data != null && data.getServiceContentsInfos() != null) {
            // A null entry still produces an entity, with serviceId 0, version 0, an empty
            // template type and empty ContentInfo lists.
            for (info in data.getServiceContentsInfos()!!) {
                var content: Content? = null
                if (info != null) {
                    val contentStr = info.getContent()
                    if (contentStr != null) {
                        // Malformed JSON makes Gson throw JsonSyntaxException, which propagates
                        // out of this method.
                        content = Gson().fromJson(contentStr, Content::class.java)
                    }
                }
                val materialType = content?.materialType
                // Material type 1 maps to "card", 3 to "banner", and anything else, including null
                // content, to an empty string.
                val templateType: String = if (materialType == 1) {
                    "card"
                } else if (materialType == 3) {
                    "banner"
                } else {
                    ""
                }
                // Only the first operate position's sort is used; missing positions or a null sort
                // yield priority 0.
                val sort = if (content != null && content.operatePositions != null && content.operatePositions!!
                        .isNotEmpty()
                ) {
                    content.operatePositions!![0].sort
                } else {
                    null
                }
                val priority = sort ?: 0
                val textInfoList: MutableList<TextInfo> = ArrayList()
                // Text order differs by template: card gives title, desc, close button, then jump
                // text; banner gives close button and jump text first, then colored title and
                // desc.
                if (content != null) {
                    if (templateType == "card") {
                        if (content.title != null) {
                            val textInfoCard = TextInfo()
                            textInfoCard.setText(content.title)
                            textInfoCard.setType("title")
                            textInfoList.add(textInfoCard)
                        }
                        if (content.desc != null) {
                            val textInfoCard = TextInfo()
                            textInfoCard.setText(content.desc)
                            textInfoCard.setType("desc")
                            textInfoList.add(textInfoCard)
                        }
                    }
                    val attributes = content.convertAttributes()
                    if (attributes != null) {
                        if (attributes.closeBtnText != null) {
                            val textInfo = TextInfo()
                            textInfo.setText(attributes.closeBtnText)
                            textInfo.setType("btnClose")
                            textInfoList.add(textInfo)
                        }
                        if (attributes.jumpText != null) {
                            val textInfo = TextInfo()
                            textInfo.setText(attributes.jumpText)
                            textInfo.setType("btnJump")
                            textInfoList.add(textInfo)
                        }
                        if (templateType == "banner") {
                            if (attributes.masterTitle != null) {
                                val textInfo = TextInfo()
                                textInfo.setText(attributes.masterTitle)
                                textInfo.setColor(attributes.masterTitleFontColor)
                                textInfo.setType("title")
                                textInfoList.add(textInfo)
                            }
                            if (attributes.slaveTitle != null) {
                                val textInfo = TextInfo()
                                textInfo.setText(attributes.slaveTitle)
                                textInfo.setColor(attributes.slaveTitleFontColor)
                                textInfo.setType("desc")
                                textInfoList.add(textInfo)
                            }
                        }
                    }
                }
                val imageInfoList: MutableList<ImageInfo> = ArrayList()
                if (content?.picUrl != null) {
                    val imageInfo = ImageInfo()
                    imageInfo.setPicUrl(content.picUrl)
                    imageInfo.setType("image_bg")
                    imageInfoList.add(imageInfo)
                }
                val contentInfo = ContentInfo()
                contentInfo.setTextInfoList(textInfoList)
                contentInfo.setImageInfoList(imageInfoList)
                val attributes = content?.convertAttributes()
                // When attributes are null, the link fields, close button and type stay at
                // ContentInfo's defaults.
                if (attributes != null) {
                    contentInfo.setLinkType(attributes.linkType ?: 0)
                    contentInfo.setLinkUrl(attributes.linkUrl)
                    contentInfo.setLinkTitle(attributes.hLinkTitle)
                    contentInfo.setContainTitle(attributes.isContainTitle ?: false)
                    contentInfo.setBakLinkUrl(attributes.bakLinkUrl)
                    contentInfo.setCloseBtn(attributes.isCloseBtn)
                    // isBanner true gives "Banner1", false gives "Banner2", regardless of
                    // templateType.
                    contentInfo.setType(if (attributes.isBanner) "Banner1" else "Banner2")
                }
                val filletMaterialType = content?.materialType

                val filletSizeConf = data.filletSizeConf
                // A fillet size applies only when the response lists this material type; e.g.
                // needCutTemplateTypes [1] with filletSize 12f gives 12f for type 1 and 0f for
                // type 3.
                val filletSize = if (filletSizeConf != null && filletMaterialType != null) {
                    val needCutTemplateTypes = filletSizeConf.needCutTemplateTypes
                    val needCut =
                        needCutTemplateTypes != null && needCutTemplateTypes.contains(
                            filletMaterialType
                        )
                    if (needCut) filletSizeConf.filletSize ?: 0f else 0f
                } else {
                    0f
                }
                // Arguments are positional, so their order must match the SpaceDataEntity
                // constructor; the sixth slot is always an empty string.
                spaceDataEntities.add(
                    SpaceDataEntity(
                        info?.getServiceId() ?: 0,
                        moduleId ?: "",
                        timestamp ?: "",
                        info?.getVersion() ?: 0,
                        templateType,
                        "",
                        priority,
                        Gson().toJson(contentInfo),
                        content?.contentTypeId ?: 0,
                        content?.antifatigueExposureMax ?: 0,
                        filletSize
                    )
                )
            }
        }
        return spaceDataEntities
    }
}
