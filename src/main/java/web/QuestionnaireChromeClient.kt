package web

import android.app.Activity
import android.webkit.WebChromeClient

/**
 * Chrome client of the questionnaire page.
 */
class QuestionnaireChromeClient(private val activity: Activity) : WebChromeClient()
