/*
 * Builds a SpaceDataResponse through Gson from plain maps and checks what SpaceDataConverter makes
 * of three contents: a card (materialType 1), a banner (3) and a type-2 entry. One entity comes
 * out per content, in input order.
 */
package questionnaire

import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import questionnaire.util.SpaceDataConverter

/** The server's space content becomes the cards and banners the module stores and shows. */
class SpaceDataConverterTest {

    private fun response(vararg contents: Pair<Int, Map<String, Any>>): SpaceDataResponse {
        val gson = Gson()
        // Each content is turned into a JSON string and nested as text inside the response JSON;
        // version is fixed at 2.
        val infos = contents.map { (id, content) -> mapOf("serviceId" to id, "version" to 2, "content" to gson.toJson(content)) }
        val json = gson.toJson(mapOf("data" to mapOf(
            "moduleId" to "030301", "timestamp" to "123",
            "filletSizeConf" to mapOf("needCutTemplateTypes" to listOf(1), "filletSize" to 8.0),
            "serviceContentsInfos" to infos
        )))
        return gson.fromJson(json, SpaceDataResponse::class.java)
    }

    @Test
    fun cardAndBannerContentIsConverted() {
        val gson = Gson()
        val cardAttributes = mapOf("closeBtnText" to mapOf("zh-CN" to "close"), "jumpText" to mapOf("zh-CN" to "go"),
            "linkType" to 1, "linkUrl" to "https://h5.example/q", "isCloseBtn" to true)
        val card = mapOf("materialType" to 1, "contentTypeId" to 7, "antifatigueExposureMax" to 3,
            "title" to mapOf("zh-CN" to "title"), "desc" to mapOf("zh-CN" to "desc"), "picUrl" to "https://img.example/a.png",
            "operatePositions" to listOf(mapOf("sort" to 4)), "attributes" to gson.toJson(cardAttributes))
        val bannerAttributes = mapOf("masterTitle" to mapOf("zh-CN" to "big"), "masterTitleFontColor" to "#FF0000", "isBanner" to true)
        val banner = mapOf("materialType" to 3, "contentTypeId" to 8, "attributes" to gson.toJson(bannerAttributes))

        val entities = SpaceDataConverter.toSpaceDataEntities(response(5 to card, 6 to banner, 7 to mapOf("materialType" to 2)))

        assertEquals(3, entities.size)
        val cardEntity = entities[0]
        assertEquals("card", cardEntity.spaceType)
        // The priority 4 comes from the sort of the card's operatePositions entry.
        assertEquals(4, cardEntity.priority)
        assertEquals(8f, cardEntity.cornerRadius)
        assertEquals(7, cardEntity.contentTypeId)
        assertEquals(3, cardEntity.antifatigueExposureMax)
        assertEquals("030301", cardEntity.moduleId)
        val cardInfo = cardEntity.convertContent()!!
        assertEquals("desc", cardInfo.getTextInfo("desc")!!.text!!["zh-CN"])
        // jumpText is read back under the name "btnJump", and picUrl under "image_bg" below.
        assertEquals("go", cardInfo.getTextInfo("btnJump")!!.text!!["zh-CN"])
        assertEquals("https://img.example/a.png", cardInfo.getImageInfo("image_bg")!!.picUrl)
        assertEquals(1, cardInfo.linkType)
        assertTrue(cardInfo.isCloseBtn)
        assertEquals("Banner2", cardInfo.type)

        val bannerEntity = entities[1]
        assertEquals("banner", bannerEntity.spaceType)
        assertEquals(0f, bannerEntity.cornerRadius)
        val bannerInfo = bannerEntity.convertContent()!!
        // masterTitleFontColor becomes the colour of the "title" text info.
        assertEquals("#FF0000", bannerInfo.getTextInfo("title")!!.color)
        assertEquals("Banner1", bannerInfo.type)

        // materialType 2 still gives an entity, but with an empty spaceType;
        // QuestionnaireRulesTest shows such an entry is skipped when a card is picked.
        assertEquals("", entities[2].spaceType)
    }
}
