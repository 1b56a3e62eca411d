/*
 * Robolectric test that runs CdpSpaceService's ignore action on one card entity and checks both of
 * its effects. The callback must receive exactly one update of type TYPE_IGNORE_CARD, and the app
 * database must then list the entity's service among the ignored ones.
 */
package cdp.space

import android.view.View
import androidx.lifecycle.Lifecycle
import cdp.AppContextProvider
import com.coloros.timemanagement.TimeFamily
import com.oplus.questionnaire.core.CdpLifeCycleOwner
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import questionnaire.view.SpaceView

/** Ignoring a card puts its service on the ignore list and tells the host to take the card down. */
@RunWith(RobolectricTestRunner::class)
class CdpSpaceServiceTest {

    @Test
    fun ignoringACardHidesIt() {
        val context = RuntimeEnvironment.getApplication()
        AppContextProvider.init(context, "key", "secret")
        // The tables are emptied first, so the ignored ids read at the end can only come from this
        // test.
        runBlocking(Dispatchers.IO) { AppDatabase.db.clearAllTables() }
        val owner = CdpLifeCycleOwner().apply { lifecycleRegistry.currentState = Lifecycle.State.RESUMED }
        val updates = mutableListOf<UpdateModel>()
        val service = CdpSpaceService(context, owner, object : CdpSpaceService.Callback {
            override fun onReady(spaceView: SpaceView<View>?, dataSource: DataSource?, spaceDataEntity: SpaceDataEntity?) {}
            override fun onUpdate(updateModel: UpdateModel) { updates.add(updateModel) }
        }, MainScope())
        // The first argument, 31, is the value the last assertion expects among the ignored
        // service ids.
        val entity = SpaceDataEntity(31, "m", "1", 1, "card", "", 0, "{}", 7, 5, 0f)

        service.onIgnoreClick(context, entity)
        // Waits until the callback has recorded an update before any assertion runs.
        TimeFamily.await({ updates.isNotEmpty() }) { it }

        // single() also fails the test if more than one update was sent.
        assertEquals(UpdateModel.TYPE_IGNORE_CARD, updates.single().refreshType)
        assertTrue(runBlocking(Dispatchers.IO) { AppDatabase.db.ignoredServiceDao().allIgnoredServiceId }.contains(31))
    }
}
