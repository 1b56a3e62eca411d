package web

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.isVisible
import com.customer.feedback.sdk.R

/**
 * Chrome client of the questionnaire page: the page, created hidden, shows once it has loaded, in place of the
 * loading view, unless the error view has taken its place.
 */
class QuestionnaireChromeClient(private val activity: Activity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress < 100 || activity.findViewById<View>(R.id.error_rl)?.isVisible == true) return
        activity.findViewById<View>(R.id.loading_view)?.isVisible = false
        view.isVisible = true
    }
}
