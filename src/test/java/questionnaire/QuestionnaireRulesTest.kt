/*
 * Exercises the questionnaire's fatigue rules on the Room database reached through AppDatabase.db.
 * setUp initialises AppContextProvider, clears all tables and empties both in-memory strategy
 * caches, so each test starts with no strategies. Room calls go through io on Dispatchers.IO.
 * Per-service exposure counts live in preferences under "<serviceId>_exposureSumTime", the
 * previous user operation under "last_user_operation", and the stored space list under
 * "space_data".
 */
package questionnaire

import android.content.Context
import cdp.AppContextProvider
import com.google.gson.Gson
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import questionnaire.cdp.CdpDataProcessor
import questionnaire.util.FatigueStrategyChecker
import questionnaire.util.getIntPreference
import questionnaire.util.putPreference
import questionnaire.util.recordUserOperation

/** The anti-fatigue rules, the ignore list and the pick of the card to show, on the module's database. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireRulesTest {

    private lateinit var context: Context

    /** Room refuses queries on the main thread: the database work runs on the IO dispatcher. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Only the service id, space type, content type and exposure limit vary; the default content
     * type 7 matches the strategy rows the tests insert.
     */
    private fun space(serviceId: Int, spaceType: String = "card", contentTypeId: Int = 7, exposureMax: Int = 5) =
        SpaceDataEntity(serviceId, "m", "1", 1, spaceType, "", 0, "{}", contentTypeId, exposureMax, 0f)

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        AppContextProvider.init(context, "key", "secret")
        io { AppDatabase.db.clearAllTables() }
        FatigueStrategyChecker.antiFatigueCache.clear()
        CdpDataProcessor.antiFatigueCache = null
    }

    @Test
    fun daoRoundTrip() = io {
        val dao = AppDatabase.db.antiFatigueStrategyDao()
        dao.insertAntiFatigueStrategy(listOf(AntiFatigueEntity(1, 10, 2, 5, 3), AntiFatigueEntity(2, 20, 1, 1, 1)))
        // A second row for content type 1 replaces the first: it reads back as (1, 11, 4, 6, 7)
        // and the count stays 2.
        dao.insertAntiFatigueStrategy(listOf(AntiFatigueEntity(1, 11, 4, 6, 7)))
        assertEquals(AntiFatigueEntity(1, 11, 4, 6, 7), dao.getAntiFatigueStrategyByContentType(1))
        assertEquals(2, dao.getAllAntiFatigueStrategy().size)
        assertNull(dao.getAntiFatigueStrategyByContentType(3))
        dao.clearAntiFatigueStrategy()
        assertTrue(dao.getAllAntiFatigueStrategy().isEmpty())

        val ignored = AppDatabase.db.ignoredServiceDao()
        ignored.insertIgnoredService(IgnoredRecord(5, 100L))
        // Two records for service 5 leave one id, and only the 200L record is returned, so the
        // later insert replaced the earlier one.
        ignored.insertIgnoredService(IgnoredRecord(5, 200L))
        assertEquals(listOf(5), ignored.getAllIgnoredServiceId())
        assertEquals(listOf(IgnoredRecord(5, 200L)), ignored.getIgnoredServiceByServiceId(5))
    }

    @Test
    fun ignoredServiceIsLeftOut() = io {
        CdpDataProcessor.ignoreService(42)
        // A null id is accepted and stores nothing: only service 42 is counted below.
        CdpDataProcessor.ignoreService(null)
        assertTrue(FatigueStrategyChecker.isLimitInIgnoreStrategy(space(42)))
        assertFalse(FatigueStrategyChecker.isLimitInIgnoreStrategy(space(43)))
        assertEquals(1, AppDatabase.db.ignoredServiceDao().getAllIgnoredServiceId().size)
    }

    @Test
    fun reachingTheExposureLimitTiresTheCard() = io {
        // An exposure count of 1, below the limit of 2, does not hold the card back; a count of 2
        // reaches the limit and does.
        putPreference(context, key = "9_exposureSumTime", value = 1)
        assertFalse(FatigueStrategyChecker.isSatisfyFatigueStrategy(space(9, exposureMax = 2)))
        putPreference(context, key = "9_exposureSumTime", value = 2)
        assertTrue(FatigueStrategyChecker.isSatisfyFatigueStrategy(space(9, exposureMax = 2)))
    }

    /**
     * Records an operation of type 0 for the service and content type at the given time, passing
     * the previous operation read from "last_user_operation" (-1 if none).
     */
    private fun ignore(serviceId: Int, contentTypeId: Int, time: Long) {
        recordUserOperation(context, serviceId, contentTypeId, 0,
            getIntPreference(context, key = "last_user_operation", defaultValue = -1), time)
    }

    @Test
    fun ignoresInARowHideTheContentTypeForItsPeriod() = io {
        AppDatabase.db.antiFatigueStrategyDao().insertAntiFatigueStrategy(listOf(AntiFatigueEntity(7, 1, 2, 10, 3)))
        val now = System.currentTimeMillis()
        ignore(1, 7, now)
        assertFalse(FatigueStrategyChecker.isSatisfyFatigueStrategy(space(1)))
        // After one ignore, content type 7 is still shown. After a second ignore in a row, another
        // service of the same type (2) is held back too.
        ignore(1, 7, now)
        assertTrue(FatigueStrategyChecker.isSatisfyFatigueStrategy(space(2)))
    }

    @Test
    fun theHiddenPeriodEnds() = io {
        AppDatabase.db.antiFatigueStrategyDao().insertAntiFatigueStrategy(listOf(AntiFatigueEntity(7, 1, 2, 10, 3)))
        // The same two ignores dated 4 × 86,400,000 ms back no longer hold the card back.
        val fourDaysAgo = System.currentTimeMillis() - 4 * 86400000L
        ignore(1, 7, fourDaysAgo)
        ignore(1, 7, fourDaysAgo)
        assertFalse(FatigueStrategyChecker.isSatisfyFatigueStrategy(space(1)))
    }

    @Test
    fun theFirstUsableSpaceEntryIsPicked() {
        // Only the database call runs through io; updateLocal runs under a plain runBlocking.
        io { CdpDataProcessor.ignoreService(2) }
        putPreference(context, key = "4_exposureSumTime", value = 5)
        // Service 1 has an empty type, 2 is ignored, and 4 has reached its limit of 5 exposures.
        // So 3, the banner, is picked and 5 is never reached, yet all five entries stay cached.
        val list = listOf(space(1, spaceType = ""), space(2), space(4), space(3, spaceType = "banner"), space(5))
        putPreference(context, key = "space_data", value = Gson().toJson(list))
        runBlocking { CdpDataProcessor.updateLocal() }
        assertEquals(3, CdpDataProcessor.selectedSpaceData?.serviceId)
        assertEquals(5, CdpDataProcessor.spaceDataCache?.size)
    }
}
