package cdp

import android.content.Context
import androidx.annotation.ColorInt

/**
 * Holds what the host gives the questionnaire module at start: its context, the app key and
 * secret of the content service, and an optional text colour for the card buttons.
 */
object AppContextProvider {

    private var appContext: Context? = null
    private var appKey: String = ""
    private var locale: String = ""

    @ColorInt
    private var textColor: Int = 0

    /**
     * Only the application context is kept.
     */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context, appKey: String, locale: String, @ColorInt textColor: Int = 0) {
        appContext = context.applicationContext
        this.appKey = appKey
        this.locale = locale
        this.textColor = textColor
    }

    @JvmStatic
    fun isInitialized(): Boolean = appContext != null

    /**
     * Throws when init was never called.
     */
    @JvmStatic
    fun getContext(): Context =
        appContext ?: throw IllegalStateException("AppContextProvider is not initialized")

    @JvmStatic
    fun getAppContext(): Context? = appContext

    @JvmStatic
    fun getAppKey(): String = appKey

    @JvmStatic
    fun getLocale(): String = locale

    /**
     * 0 keeps the layout's colour.
     */
    @JvmStatic
    fun textColor(): Int = textColor
}
