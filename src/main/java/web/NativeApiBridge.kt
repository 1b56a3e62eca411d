package web

import android.app.Activity
import android.webkit.JavascriptInterface
import com.oplus.questionnaire.data.update.UpdateModel
import questionnaire.cdp.CdpDataProcessor

/**
 * Bridge "nativeApiBridge" of the questionnaire page for the survey of serviceId.
 */
class NativeApiBridge(private val activity: Activity, private val serviceId: Int?) {

    /**
     * The page reports the survey submitted: the card of this service is taken down.
     */
    @JavascriptInterface
    fun onSurveySubmitted() {
        CdpDataProcessor.getUpdateLiveData().postValue(
            UpdateModel(serviceId, "survey submitted", UpdateModel.TYPE_SURVEY_SUBMITTED)
        )
    }
}
