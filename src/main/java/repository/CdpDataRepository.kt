package repository

import android.content.Context
import app.common.result.FetchResult
import cdp.AppContextProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import questionnaire.net.QuestionnaireService
import questionnaire.util.SpaceDataConverter
import questionnaire.util.getOpenId
import questionnaire.util.getPreference
import questionnaire.util.putPreference

/**
 * Fetches the anti-fatigue strategies and the space data from the content service and keeps them:
 * the strategies in the database, the space data as JSON in the questionnaire preferences.
 */
class CdpDataRepository {

    /**
     * Replaces the stored strategies with the server's. A failed request keeps the stored ones.
     */
    fun fetchAntiFatigue(context: Context, appKey: String, appSecret: String): FetchResult<List<AntiFatigueEntity>> {
        val response = QuestionnaireService.fetchAntiFatigueStrategy(context, appKey, appSecret)
            ?: return FetchResult.Failure(IllegalStateException("no anti-fatigue response"))
        val list = response.data ?: emptyList()
        val dao = AppDatabase.db.antiFatigueStrategyDao()
        AppDatabase.db.runInTransaction {
            dao.clearAntiFatigueStrategy()
            dao.insertAntiFatigueStrategy(list)
        }
        return FetchResult.Success(list)
    }

    /**
     * Replaces the stored space data with the server's. A failed request keeps the stored data.
     */
    fun fetchSpaceData(context: Context, appKey: String, appSecret: String): FetchResult<List<SpaceDataEntity>> {
        val response = QuestionnaireService.fetchSpaceData(context, appKey, appSecret, getOpenId(context), null)
            ?: return FetchResult.Failure(IllegalStateException("no space data response"))
        val list = SpaceDataConverter.toSpaceDataEntities(response)
        putPreference(context, key = KEY_SPACE_DATA, value = Gson().toJson(list))
        return FetchResult.Success(list)
    }

    /**
     * The stored space data, in server order; empty when none is stored.
     */
    fun getSpaceDataList(): List<SpaceDataEntity> {
        val json = getPreference(AppContextProvider.getContext(), PREFERENCES_NAME, KEY_SPACE_DATA, null) as String?
        if (json.isNullOrEmpty()) {
            return emptyList()
        }
        return Gson().fromJson(json, object : TypeToken<List<SpaceDataEntity>>() {}.type)
    }

    fun getSpaceDataFromRepositoryInternal(): List<SpaceDataEntity> = getSpaceDataList()

    private companion object {
        const val PREFERENCES_NAME = "questionnaire_preferences"
        const val KEY_SPACE_DATA = "space_data"
    }
}
