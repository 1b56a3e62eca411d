/*
 * Declares two Retrofit POST endpoints for the questionnaire backend. Each one puts the app id and
 * a cdpMode segment into the URL path and sends caller-built headers as a header map. The request
 * body is converted to JSON. Each returns a Call that the caller still has to execute. The
 * anti-fatigue strategy uses the v2 route, and space content uses the v5 route.
 */
package questionnaire.net

import com.oplus.questionnaire.data.bean.AntiFatigueRequestBody
import com.oplus.questionnaire.data.bean.AntiFatigueResponse
import com.oplus.questionnaire.data.bean.SpaceDataRequestBody
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface QuestionnaireApi {
    @POST("operate_service/{appId}/v2/{cdpMode}/get_antifatigue_strategy")
    fun getAntiFatigueStrategy(
        @Path("appId") appId: String,
        @Path("cdpMode") cdpMode: String,
        @HeaderMap header: HashMap<String, String>,
        @Body body: AntiFatigueRequestBody
    ): Call<AntiFatigueResponse>

    @POST("operate_service/{appId}/v5/{cdpMode}/get_content")
    fun getSpaceData(
        @Path("appId") appId: String,
        @Path("cdpMode") cdpMode: String,
        @HeaderMap header: HashMap<String, String>,
        @Body body: SpaceDataRequestBody
    ): Call<SpaceDataResponse>
}
